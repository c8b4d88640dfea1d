// Stand-in of Bukkit's PlayerMoveEvent (stubs/, not the real Bukkit).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
    /**
     * No from location and no setTo, unlike Bukkit's.
     */
    private final Location to;

    protected PlayerMoveEvent(Type type, Player player, Location to) {
        super(type, player);
        this.to = to;
    }

    public PlayerMoveEvent(Player player, Location to) {
        this(Type.PLAYER_MOVE, player, to);
    }

    public Location getTo() {
        return to;
    }
}
