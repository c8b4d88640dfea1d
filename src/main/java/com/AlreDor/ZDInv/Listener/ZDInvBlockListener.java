/*
 * Stops registered players from placing or breaking blocks whose location lies in the plugin's
 * anti-cheat area near a border, and sends them an error message. Both handlers run the same chain
 * of early returns: an event already cancelled by another listener is left alone, then the
 * plugin-wide anti-cheat switch, the switch for that action and the player's registration must all
 * hold. Only then is the area checked.
 */
package com.AlreDor.ZDInv.Listener;

import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

public class ZDInvBlockListener extends BlockListener {
    /**
     * Kept so every handler can read the plugin's settings and registration state.
     */
    public final ZDInv plugin;

    public ZDInvBlockListener(final ZDInv plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void onBlockPlace(BlockPlaceEvent event) {
        if (event.isCancelled()) return;
        if (!plugin.isAntiCheat()) return;
        if (!plugin.isCancelBlockPlace()) return;
        if (!plugin.isPlayerRegistered(event.getPlayer())) return;
        // The test uses the location of the block being placed, so a player standing inside the
        // area may still build just outside it.
        if (plugin.playerInAntiCheatArea(event.getPlayer(), event.getBlock().getLocation())) {
            plugin.sendMessage(event.getPlayer(), "You can't place anything near the border.", ZDInv.MessageType.ERROR );
              event.setCancelled( true );
        }
        return;
    }
    
    @Override
    public void onBlockBreak(BlockBreakEvent event) {
        if (event.isCancelled()) return;
        if (!plugin.isAntiCheat()) return;
        if (!plugin.isCancelBlockBreak()) return;
        if (!plugin.isPlayerRegistered(event.getPlayer())) return;
        // As with placing, the broken block's location is tested, not where the player stands.
        if (plugin.playerInAntiCheatArea(event.getPlayer(), event.getBlock().getLocation())) {
            plugin.sendMessage(event.getPlayer(), "You can't break anything near the border.", ZDInv.MessageType.ERROR );
              event.setCancelled( true );
        }
        return;
    }
}
