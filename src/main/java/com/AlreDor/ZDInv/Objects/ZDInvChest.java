/*
 * Extends the server's large double-chest inventory so it always reports 45 slots, whatever the
 * two halves given to the constructor hold.
 */
package com.AlreDor.ZDInv.Objects;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.IInventory;
import net.minecraft.server.InventoryLargeChest;

public class ZDInvChest extends InventoryLargeChest {

    public ZDInvChest(String string, IInventory iinventory, IInventory iinventory1) {
        super(string, iinventory, iinventory1);
    }

    private int visibleSize = 45;
    
    public void setVisibleSize( int newVisibleSize ) {
        visibleSize = newVisibleSize;
    }
    
    @Override
    public int getSize() {
        // Returns the fixed value of 45, which is five rows of nine, whatever visibleSize holds.
        return 45;
    }
    
    // Any player may use this chest.
    @Override
    public boolean a(EntityHuman player) {
        return true;
    }
}
