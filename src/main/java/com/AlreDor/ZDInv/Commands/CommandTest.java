/*
 * Runs a backup on command. A player without the zdi.test permission gets an error. Any other
 * sender, whether the console or a permitted player, makes BackupHandler save and gets a success
 * message.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.Util.BackupHandler;
import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTest implements CommandExecutor {
    private final ZDInv plugin;

    public CommandTest(ZDInv plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmnd, String label, String[] args) {
        // Only Player senders face the permission check, so the console always reaches the backup.
        if (sender instanceof Player && !((Player) sender).hasPermission("zdi.test")) {
            plugin.sendMessage(sender, "You don't have the permissions for this command", ZDInv.MessageType.ERROR);
            // Returning true in both branches tells Bukkit the command was handled, so it never
            // prints the usage text.
            return true;
        }
        new BackupHandler(plugin).save();
        plugin.sendMessage(sender, "Backup of the zones and inventories written to the folder 'backups'", ZDInv.MessageType.SUCCESS);
        return true;
    }
}
