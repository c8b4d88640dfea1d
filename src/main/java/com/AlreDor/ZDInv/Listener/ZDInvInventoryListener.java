/*
 * Saves edits made in a 45-slot chest window back to stored data when that window closes. Slots 41
 * to 44 hold marker items: the durability of slot 42 picks a person inventory (9) or a zone
 * default inventory (26), and slots 43 and 44 carry a 32-bit record id. The id is looked up
 * through the plugin, and a fresh record is built from the old record's fields. The chest contents
 * are remapped into a 36-slot inventory plus 4 armor slots, serialized by the plugin and written
 * back, and the player is told the result.
 */
package com.AlreDor.ZDInv.Listener;

import com.AlreDor.ZDInv.Objects.ZDInvPerson;
import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.inventory.ItemStack;
import org.getspout.spoutapi.event.inventory.InventoryCloseEvent;
import org.getspout.spoutapi.event.inventory.InventoryListener;

public class ZDInvInventoryListener extends InventoryListener {

    /**
     * Shared plugin instance used for record lookups, item serialization, updates and player
     * messages.
     */
    public final ZDInv plugin;

    public ZDInvInventoryListener(final ZDInv plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onInventoryClose(InventoryCloseEvent ice) {
        // A missing inventory, or one whose size is not 45, is not one of these edit windows, so
        // nothing is saved.
        if ( ice.getBottomInventory() == null ) return;
        if ( ice.getInventory() == null ) return;
        if ( ice.getInventory().getSize() != 45 ) return;
        ItemStack [] itemStacks = ice.getInventory().getContents();
        // The four marker slots are checked for null first, so the type and durability reads below
        // cannot fail on an empty slot.
        if ( itemStacks[41] == null 
                || itemStacks[42] == null
                || itemStacks[43] == null
                || itemStacks[44] == null ) return;
        // Slot 41 must be type 340 with durability 2649, and slots 42 to 44 must be type 339; any
        // mismatch leaves the window unsaved.
        if ( itemStacks[41].getTypeId() != 340 
                || itemStacks[41].getDurability() != 2649 
                || itemStacks [42].getTypeId() != 339 
                || itemStacks [43].getTypeId() != 339
                || itemStacks [44].getTypeId() != 339 ) return;
        
        if ( itemStacks [42].getDurability() == 9 ) {
            // Slot 43 gives the high 16 bits and slot 44 the low 16 bits. The mask stops a
            // negative low durability from overwriting the high half, so durabilities 1 and -1
            // give 65536 | 65535 = 131071.
            int id = ((itemStacks [43].getDurability() << 16 ) | (itemStacks [44].getDurability() & 65535));
            ZDInvPerson oldZDInventory = plugin.getZDInventory( id );
            // A null lookup means no record with this id exists now, so the player is warned and
            // nothing is written.
            if ( oldZDInventory == null ) {
                plugin.sendMessage( ice.getPlayer() , "Saving changes failed. Try again.", ZDInv.MessageType.ERROR );
                plugin.sendMessage(ice.getPlayer(), "Looks like the database entry was changed while you 'chest window' was open.", ZDInv.MessageType.INFO);   
                return;
            }
            ZDInvPerson zDInventory = new ZDInvPerson ();
            zDInventory.setPlayerName( oldZDInventory.getPlayerName());
            zDInventory.setWorldName( oldZDInventory.getWorldName());
            zDInventory.setZoneName( oldZDInventory.getZoneName());
            ItemStack [] itemStack = new ItemStack [36];
            ItemStack [] armor = new ItemStack [4];
            // Chest slots 0 to 26 fill player slots 9 to 35, and chest slots 27 to 35 fill player
            // slots 0 to 8. Chest slots 36 to 39 become armor slots 0 to 3.
            for ( int i = 0; i < 27; i++ ) {
                itemStack [i+9] = itemStacks [i];
            }
            for ( int i = 0; i < 9; i++ ) {
                itemStack [i] = itemStacks [i+27];
            }
            for ( int i = 0; i < 4; i++ ) {
                armor [i] = itemStacks [i+36];
            }
            zDInventory.setInventory( plugin.itemStackToString( itemStack ) );
            zDInventory.setArmor(plugin.itemStackToString( armor ) );
            plugin.updateZDInventory(zDInventory );
            plugin.sendMessage(ice.getPlayer(), "Changes successfully saved", ZDInv.MessageType.SUCCESS );
        } else if ( itemStacks [42].getDurability() == 26 ) {
            int id = ((itemStacks [43].getDurability() << 16 ) | (itemStacks [44].getDurability() & 65535));
            ZDInvZone oldZone = plugin.getZone( id );
            if ( oldZone == null ) {
                plugin.sendMessage( ice.getPlayer() , "Saving changes failed. Try again.", ZDInv.MessageType.ERROR );
                plugin.sendMessage(ice.getPlayer(), "Looks like the database entry was changed while you 'chest window' was open.", ZDInv.MessageType.INFO);   
                return;
            }
            ZDInvZone newZone = new ZDInvZone(oldZone);
            newZone.setAlwaysDefaultInventory( oldZone.isAlwaysDefaultInventory() );
            newZone.setCreator( oldZone.getCreator());
            newZone.setPermissions( oldZone.getPermissions() );
            newZone.setRadius( oldZone.getRadius () );
            newZone.setSecured( oldZone.isSecured() );
            newZone.setType( oldZone.getType() );
            newZone.setWorldName( oldZone.getWorldName() );
            newZone.setX1( oldZone.getX1() );
            newZone.setY1( oldZone.getY1() );
            newZone.setZ1( oldZone.getZ1 () );
            newZone.setX2( oldZone.getX2() );
            newZone.setY2( oldZone.getY2() );
            newZone.setZ2( oldZone.getZ2() );
            newZone.setZoneName( oldZone.getZoneName() );
            // Uses the same slot layout as the person branch above.
            ItemStack [] itemStack = new ItemStack [36];
            ItemStack [] armor = new ItemStack [4];
            for ( int i = 0; i < 27; i++ ) {
                itemStack [i+9] = itemStacks [i];
            }
            for ( int i = 0; i < 9; i++ ) {
                itemStack [i] = itemStacks [i+27];
            }
            for ( int i = 0; i < 4; i++ ) {
                armor [i] = itemStacks [i+36];
            }
            newZone.setDefaultInventory( plugin.itemStackToString( itemStack ) );
            newZone.setDefaultArmor(plugin.itemStackToString( armor ) );
            plugin.updateZone(newZone );
            plugin.sendMessage(ice.getPlayer(), "Changes successfully saved", ZDInv.MessageType.SUCCESS );
        }
        return;
    }
}
