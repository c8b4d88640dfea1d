// Stand-in of Bukkit's PlayerQuitEvent (stubs/, not the real Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) {
        super(Type.PLAYER_QUIT, player);
    }
}
