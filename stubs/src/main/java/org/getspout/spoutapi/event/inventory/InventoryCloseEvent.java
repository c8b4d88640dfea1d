// Stand-in of Spout's InventoryCloseEvent (stubs/, not the real Spout): a window closed, with its slots and the
// player's own inventory below it.
package org.getspout.spoutapi.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event {
    private final Player player;
    private final Inventory inventory;
    private final Inventory bottomInventory;

    public InventoryCloseEvent(Player player, Inventory inventory, Inventory bottomInventory) {
        super(Type.CUSTOM_EVENT);
        this.player = player;
        this.inventory = inventory;
        this.bottomInventory = bottomInventory;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getBottomInventory() {
        return bottomInventory;
    }
}
