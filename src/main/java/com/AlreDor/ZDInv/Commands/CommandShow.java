/*
 * Shows zone and inventory data to a sender, choosing what to show by how many arguments follow
 * the command. With none it lists every zone, and with one it lists the zones matching that
 * argument. With two it prints the details of one zone and, for players, opens its default
 * inventory as a chest. With three or more it looks up one person's inventory in a zone and opens
 * it the same way. All data comes from lookups on the plugin, and the console gets only the text
 * and is told to log in to see inventories.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.Objects.ZDInvPerson;
import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.Util.ChestHandler;
import com.AlreDor.ZDInv.ZDInv;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandShow implements CommandExecutor {
    private final ZDInv plugin;

    public CommandShow(ZDInv plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmnd, String string, String[] args) {
        // Console senders skip the permission check; players need zdi.show.
        if (sender instanceof Player && !((Player) sender).hasPermission("zdi.show")) {
            sender.sendMessage(ChatColor.RED + "[ZDInv]: " + ChatColor.WHITE + "You don't have the permissions for this command");
            return true;
        }
        
        if (args == null || args.length == 0) {
            List<ZDInvZone> zones = plugin.getZone();
            // A null list from the plugin means no zones, while an empty list would instead print
            // Found 0 zones with nothing under it.
            if (zones == null) {
                plugin.sendMessage(sender, "No Zones found.", ZDInv.MessageType.ERROR);
            }
            else {
                plugin.sendMessage(sender, "Found " + zones.size() + " zones:", ZDInv.MessageType.SUCCESS);
                for (ZDInvZone zone : zones) {
                    sender.sendMessage(ChatColor.GRAY + "World: " + ChatColor.WHITE + zone.getWorldName()+ ChatColor.GRAY + " Zone: " + ChatColor.WHITE + zone.getZoneName());
                }
            }
            return true;
        }

        if (args.length == 1) {
            // Same listing as above but narrowed by the single argument, printing only zone names.
            List<ZDInvZone> zones = plugin.getZone(args[0]);
            if (zones == null) {
                plugin.sendMessage(sender, "No Zones found.", ZDInv.MessageType.ERROR);
            }
            else {
                plugin.sendMessage(sender, "Found " + zones.size() + " zones:", ZDInv.MessageType.SUCCESS);
                for (ZDInvZone zone : zones) {
                    sender.sendMessage(ChatColor.GRAY + "Zone: " + ChatColor.WHITE + zone.getZoneName());
                }
            }
            return true;
        }

        if (args.length == 2) {
            ZDInvZone zone = plugin.getZone(args[0], args[1]);
            if (zone == null) {
                sender.sendMessage(ChatColor.RED + "[ZDInv]: " + ChatColor.WHITE + "Zone not found.");
                return true;
            }

            sender.sendMessage(ChatColor.GRAY + "World name: " + ChatColor.WHITE + zone.getWorldName());
            sender.sendMessage(ChatColor.GRAY + "Zone name: " + ChatColor.WHITE + zone.getZoneName());
            sender.sendMessage(ChatColor.GRAY + "Last modifier: " + ChatColor.WHITE + zone.getCreator());
            // Each known shape prints the same ID line with its own type word; a type not listed
            // here prints no ID line at all.
            switch (zone.getType()) {
                case SQUARE:
                    sender.sendMessage(ChatColor.GRAY + "ID: " + ChatColor.WHITE + zone.getId() + ChatColor.GRAY + " Type: " + ChatColor.WHITE + "square");
                    break;
                case CUBE:
                    sender.sendMessage(ChatColor.GRAY + "ID: " + ChatColor.WHITE + zone.getId() + ChatColor.GRAY + " Type: " + ChatColor.WHITE + "cube");
                    break;
                case CIRCLE:
                    sender.sendMessage(ChatColor.GRAY + "ID: " + ChatColor.WHITE + zone.getId() + ChatColor.GRAY + " Type: " + ChatColor.WHITE + "circle");
                    break;
                case SPHERE:
                    sender.sendMessage(ChatColor.GRAY + "ID: " + ChatColor.WHITE + zone.getId() + ChatColor.GRAY + " Type: " + ChatColor.WHITE + "sphere");
                    break;
            }
            sender.sendMessage(ChatColor.GRAY + "Always default Inv: " + ChatColor.WHITE + zone.isAlwaysDefaultInventory());
            // Counts the inventories the plugin holds for the same two arguments, calling size on
            // the returned collection directly.
            sender.sendMessage(ChatColor.GRAY + "Connected inventories: " + ChatColor.WHITE + plugin.getZDInventory(args[0], args[1]).size());
            sender.sendMessage(ChatColor.GRAY + "Secured: " + ChatColor.WHITE + zone.isSecured() + ChatColor.GRAY + " Creative: " + ChatColor.WHITE + zone.isCreativeZone());
            // Coordinates are cast to int, which drops the fraction toward zero, so 12.9 shows as
            // 12 and -3.7 as -3.
            sender.sendMessage(ChatColor.GRAY + "X1: " + ChatColor.WHITE + (int) zone.getX1() + ChatColor.GRAY + " Y1: " + ChatColor.WHITE + (int) zone.getY1() + ChatColor.GRAY + " Z1: " + ChatColor.WHITE + (int) zone.getZ1());
            sender.sendMessage(ChatColor.GRAY + "X2: " + ChatColor.WHITE + (int) zone.getX2() + ChatColor.GRAY + " Y2: " + ChatColor.WHITE + (int) zone.getY2() + ChatColor.GRAY + " Z2: " + ChatColor.WHITE + (int) zone.getZ2());
            sender.sendMessage(ChatColor.GRAY + "Radius: " + ChatColor.WHITE + (int) zone.getRadius() + ChatColor.GRAY + " Layer: " + ChatColor.WHITE + zone.getLayer());
            
            // A chest view needs a player, so the console stops after the text details.
            if (!(sender instanceof Player)) {
                plugin.sendMessage(sender, "To see the default inventory log in.", ZDInv.MessageType.INFO);
            }
            else {
            
                // Without Spout the sender is only warned that edits will not be saved; the chest
                // still opens.
                if (!plugin.getServer().getPluginManager().isPluginEnabled("Spout")) {
                    plugin.sendMessage(sender, "Changes in the default inventory can not be saved\n(Spout not found).", ZDInv.MessageType.WARNING);
                }
                new ChestHandler().displayChest((Player) sender, zone);
            }
            return true;
        }

        if (args.length >= 3) {
            // Only the first three arguments are used, and any after them are ignored.
            ZDInvPerson inv = plugin.getZDInventory(args[0], args[1], args[2]);
            if (inv == null) {
                plugin.sendMessage(sender, "No inventory found.", ZDInv.MessageType.ERROR);
                plugin.sendMessage(sender, "Maybe the person didn't enter the zone yet.", ZDInv.MessageType.INFO);
            }
            else {
                plugin.sendMessage(sender, "The player has an inventory in the zone", ZDInv.MessageType.SUCCESS);
                
                if (!(sender instanceof Player)) {
                    plugin.sendMessage(sender, "To see the inventory log in.", ZDInv.MessageType.INFO);
                }
                else {
                    plugin.sendMessage(sender, "Trying to display the inventory...", ZDInv.MessageType.INFO);
                    
                    // This is the same Spout check as in the zone view: it gives a warning only,
                    // and the person's inventory is then shown as a chest.
                    if (!plugin.getServer().getPluginManager().isPluginEnabled("Spout")) {
                        plugin.sendMessage(sender, "Changes in the inventory can not be saved\n(Spout not found)", ZDInv.MessageType.WARNING);
                    }
                    new ChestHandler().displayChest((Player) sender, inv);
                }
            }
            return true;
        }

        return true;
    }
}
