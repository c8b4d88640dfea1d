/*
 * Turns player events into calls on the plugin. Move and teleport both pass only the destination
 * coordinates to playerMoves. Join registers the player when register-on-login is enabled,
 * skipping operators unless registerOPs is set. Quit unregisters the player. Right-clicking a
 * marked sign registers or unregisters the player. Item drops in the anti-cheat area are
 * cancelled.
 */
package com.AlreDor.ZDInv.Listener;

import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.block.Sign;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class ZDInvPlayerListener extends PlayerListener {

    public final ZDInv plugin;

    public ZDInvPlayerListener(final ZDInv plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPlayerMove (PlayerMoveEvent pme) {
        if (pme.isCancelled()) return;
        // Uses the target location, so the plugin sees where the player is going, not where they
        // were.
        plugin.playerMoves( pme.getPlayer(), pme.getTo().getX(), pme.getTo().getY(), pme.getTo().getZ());
    }
    
      @Override
    public void onPlayerTeleport (PlayerTeleportEvent pte) {
        if (pte.isCancelled()) return;
        // Handled like a move so a teleport into or out of an area is noticed too.
        plugin.playerMoves( pte.getPlayer(), pte.getTo().getX(), pte.getTo().getY(), pte.getTo().getZ());
    }
    
    @Override
    public void onPlayerJoin(PlayerJoinEvent pje) {
        if ( !plugin.isRegisterOnLogin() ) return;
        // An operator is skipped only when registerOPs is off; other players are registered
        // whenever register-on-login is on.
        if ( (pje.getPlayer().isOp() )&&(!plugin.isRegisterOPs()) ) return;
        plugin.registerPlayer ( pje.getPlayer() );
    }
    
    @Override
    public void onPlayerQuit(PlayerQuitEvent pqe ) {
        // Runs on every quit with no setting checked, so registration never carries over to the
        // next login.
        plugin.unregisterPlayer( pqe.getPlayer() );
    }

    @Override
    public void onPlayerInteract (PlayerInteractEvent pie) {
        if (pie.isCancelled()) return;
        if (!( pie.getPlayer().hasPermission( "zdi.signs" )  )) {
            plugin.sendMessage( pie.getPlayer(), "You don't have the permissions to use this sign.", ZDInv.MessageType.ERROR );
            return;
        }
        // Reading the block state is needed to cast to Sign; a click on air gives a null block,
        // which this check filters out.
        if ((pie.getClickedBlock() != null ) && (pie.getClickedBlock().getState() instanceof Sign )) {
            Sign sign = (Sign)pie.getClickedBlock().getState();
            if ((sign.getLine(1).equalsIgnoreCase("ZDInv"))||(sign.getLine(1).equalsIgnoreCase("[ZDInv]"))) {
                if (sign.getLine(2).equalsIgnoreCase("register")) {
                    plugin.registerPlayer( pie.getPlayer() );
                } else if (sign.getLine(2).equalsIgnoreCase("unregister")) {
                    plugin.unregisterPlayer( pie.getPlayer() );
                }                
            }
        }
    }

    @Override
    public void onPlayerDropItem (PlayerDropItemEvent pde) {
        if (pde.isCancelled() && (!plugin.isAntiCheat()) && (!plugin.isCancelPlayerDrop()) ) return;
        // This overload takes only the player, unlike the block listener, which passes a block
        // location.
        if (plugin.playerInAntiCheatArea( pde.getPlayer() )) {
              plugin.sendMessage(pde.getPlayer(), "You can't throw anything near the border.", ZDInv.MessageType.ERROR);
              pde.setCancelled(true);
        }
        return;
    }
}
