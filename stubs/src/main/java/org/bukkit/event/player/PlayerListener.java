// Stand-in of Bukkit's PlayerListener (stubs/, not the real Bukkit).
package org.bukkit.event.player;

import org.bukkit.event.Listener;

/**
 * Holds only six of Bukkit's PlayerListener handlers.
 */
public class PlayerListener implements Listener {
    public void onPlayerMove(PlayerMoveEvent event) {
    }

    public void onPlayerTeleport(PlayerTeleportEvent event) {
    }

    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    public void onPlayerQuit(PlayerQuitEvent event) {
    }

    public void onPlayerInteract(PlayerInteractEvent event) {
    }

    public void onPlayerDropItem(PlayerDropItemEvent event) {
    }
}
