// Stand-in of Spout's InventoryListener (stubs/, not the real Spout): hands Spout's custom events to their methods.
package org.getspout.spoutapi.event.inventory;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;

public class InventoryListener extends CustomEventListener {
    public void onInventoryClose(InventoryCloseEvent event) {
    }

    @Override
    public void onCustomEvent(Event event) {
        if (event instanceof InventoryCloseEvent) {
            onInventoryClose((InventoryCloseEvent) event);
        }
    }
}
