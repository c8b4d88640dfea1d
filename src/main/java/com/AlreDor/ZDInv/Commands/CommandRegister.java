/*
 * Handles both the register and the unregister commands with one executor, choosing the action
 * from the label the command was typed under. With no arguments the sender acts on themself, so
 * the console must name players. With arguments, each name is looked up among online players and
 * registered or unregistered through the plugin.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandRegister implements CommandExecutor {
    private final ZDInv plugin;
    
    public CommandRegister(ZDInv plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmnd, String label, String[] args) {
        if (args.length==0 && !(sender instanceof Player)) {
            plugin.sendMessage(sender,"You need to enter a name: /zdiRegister PlayerName", ZDInv.MessageType.ERROR);
            return true;
        }
        
        // Only players are checked for zdi.modify; the console always passes this check.
        if (sender instanceof Player && !((Player)sender).hasPermission("zdi.modify")) {
            plugin.sendMessage(sender,"You don't have the permissions for this command", ZDInv.MessageType.ERROR);
            return true;
        }
        
        if (args.length == 0) {
            // Any label other than zdiUnregister, compared ignoring case, falls through to
            // registering.
            if (label.equalsIgnoreCase("zdiUnregister")) { // same executor serves register and unregister
                // The cast holds because a console sender with no arguments has already returned
                // above.
                plugin.unregisterPlayer((Player)sender);
            }
            else {
                plugin.registerPlayer((Player)sender);
            }
        }
        else {
            // Names are handled one by one, so a missing name reports an error and the rest still
            // run; the success line below is sent either way.
            for (String arg : args) {
                Player player = plugin.getServer().getPlayer(arg);
                if (player != null) {
                    if (label.equalsIgnoreCase("zdiUnregister")) {
                        plugin.unregisterPlayer(player);
                    }
                    else {
                        plugin.registerPlayer(player);
                    }
                }
                else {
                    plugin.sendMessage(sender, "Player " + arg + " not found.", ZDInv.MessageType.ERROR);
                }
            }
        }
        plugin.sendMessage(sender, "Command executed.", ZDInv.MessageType.SUCCESS);
        return true;
    }
}
