// Stand-in of Bukkit's PlayerDropItemEvent (stubs/, not the real Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No dropped item and no cancelling here, unlike Bukkit's.
 */
public class PlayerDropItemEvent extends PlayerEvent {
    public PlayerDropItemEvent(Player player) {
        super(Type.PLAYER_DROP_ITEM, player);
    }
}
