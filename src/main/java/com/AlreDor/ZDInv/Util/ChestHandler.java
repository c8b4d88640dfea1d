/*
 * Shows a stored inventory to a player as a chest. Either a person's saved inventory or a zone's
 * default inventory and armor strings are turned into Bukkit stacks and copied into a ZDInvChest,
 * with slots 0–35 for the main inventory and 36–39 for armor. Slots 41–44 then get marker items,
 * including the 32-bit id split into two 16-bit damage values. The chest is then handed to the
 * player's server handle.
 */
package com.AlreDor.ZDInv.Util;

import com.AlreDor.ZDInv.Objects.ZDInvChest;
import com.AlreDor.ZDInv.Objects.ZDInvPerson;
import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.ZDInv;

import net.minecraft.server.TileEntityChest;

import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChestHandler
{
	public void displayChest(Player player, ZDInvPerson zdInventory)
	{
    	ItemStack[] itemStacks = new ZDInv().stringToItemStack(zdInventory.getInventory());
    	ItemStack[] armorStacks = new ZDInv().stringToItemStack(zdInventory.getArmor());
    	
    	// The chest name is world:zone:player; the zone overload uses DefaultInv in place of the
    	// player name.
    	ZDInvChest chest = new ZDInvChest(zdInventory.getWorldName()+ ":"+ zdInventory.getZoneName() +":" + zdInventory.getPlayerName(), new TileEntityChest(), new TileEntityChest());
    	
    	chest = insertItemStack(itemStacks, armorStacks, chest);
    	
    	int id = zdInventory.getId();
    	// The cast keeps only the bit pattern, e.g. id 70000 gives high 1 and low 4464, while low
    	// halves above 32767 become negative shorts.
    	short idHigh = (short) (id >> 16);
    	short idLow = (short) (id & 0x0000ffff);
    	
    	//Sperrleiste
    	chest.setItem(41, new net.minecraft.server.ItemStack(340, 1, 2649));
    	
    	//ZDInvIdentifier
    	chest.setItem(42, new net.minecraft.server.ItemStack(339, 1, 9));
    	
    	//Id erster Teil
    	chest.setItem(43, new net.minecraft.server.ItemStack(339, 1, idHigh));
    	//Id zweiter Teil
    	chest.setItem(44, new net.minecraft.server.ItemStack(339, 1, idLow));
    	

    	((CraftPlayer) player).getHandle().a(chest);
	}
	
	public void displayChest(Player player, ZDInvZone zdInvZone)
	{
    	ItemStack[] itemStacks = new ZDInv().stringToItemStack(zdInvZone.getDefaultInventory());
    	ItemStack[] armorStacks = new ZDInv().stringToItemStack(zdInvZone.getDefaultArmor());
    	
    	// Same steps as the person overload; only the name suffix and the slot-42 damage value
    	// differ.
    	ZDInvChest chest = new ZDInvChest(zdInvZone.getWorldName()+ ":"+ zdInvZone.getZoneName() +":" + "DefaultInv", new TileEntityChest(), new TileEntityChest());
    	
    	chest = insertItemStack(itemStacks, armorStacks, chest);
    	
    	int id = zdInvZone.getId();
    	short idHigh = (short) (id >> 16);
    	short idLow = (short) (id & 0x0000ffff);
    	
    	//Sperrleiste 
    	chest.setItem(41, new net.minecraft.server.ItemStack(340, 1, 2649));
    	
    	//ZDInvIdentifier
    	chest.setItem(42, new net.minecraft.server.ItemStack(339, 1, 26));
    	
    	//Id erster Teil
    	chest.setItem(43, new net.minecraft.server.ItemStack(339, 1, idHigh));
    	//Id zweiter Teil
    	chest.setItem(44, new net.minecraft.server.ItemStack(339, 1, idLow));

    	((CraftPlayer) player).getHandle().a(chest);
	}
	
	/**
	 * Needs at least 36 item stacks and 4 armor stacks, or indexing throws.
	 */
	private ZDInvChest insertItemStack(ItemStack[] itemStacks, ItemStack[] armorStacks, ZDInvChest chest)
	{
		int slot = 0;
		
    	for (int i = 0; i < 36;i++)
    	{
    		// Chest slots 0–26 take stacks 9–35 and chest slots 27–35 take stacks 0–8, e.g. i=30
    		// reads stack 3.
    		if (i <= 26)
    			slot = i+9;
    		else
    			slot = i-27;
    		
    		if (itemStacks[slot] != null)
    		{
    			net.minecraft.server.ItemStack itemStack = new net.minecraft.server.ItemStack(itemStacks[slot].getTypeId(), itemStacks[slot].getAmount(), itemStacks[slot].getDurability());
    			
    			chest.setItem(i, itemStack);
    		}
    	}
    	
    	for (int i = 0;i < 4;i++)
    	{
    		// Armor with type id 0 is skipped as well as null, leaving that chest slot empty.
    		if (armorStacks[i] != null && armorStacks[i].getTypeId() != 0)
    		{
    			net.minecraft.server.ItemStack armorStack = new net.minecraft.server.ItemStack(armorStacks[i].getTypeId(), armorStacks[i].getAmount(), armorStacks[i].getDurability());
    			
    			chest.setItem(i+36, armorStack);
    		}
    	}
    	
    	return chest;
	}
}
