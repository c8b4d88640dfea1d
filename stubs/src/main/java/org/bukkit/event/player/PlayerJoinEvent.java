// Stand-in of Bukkit's PlayerJoinEvent (stubs/, not the real Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player) {
        super(Type.PLAYER_JOIN, player);
    }
}
