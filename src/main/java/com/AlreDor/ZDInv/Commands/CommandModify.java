/*
 * Handles a command that edits an existing zone, found by the first two arguments, through a list
 * of key:value arguments applied in order. Each accepted argument changes a new ZDInvZone built
 * from the found zone, and a line showing the old value and the new text is sent to the sender.
 * Any bad argument sends an error and returns at once, so plugin.updateZone is reached only after
 * every argument was accepted. Before saving, square and cube zones get their corners sorted so
 * the low values sit in x1/y1/z1, and the sender is recorded as creator.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.ZDInv;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandModify implements CommandExecutor {
    /**
     * Plugin instance used for zone lookup, messages, boolean parsing and storing the edited zone.
     */
    private final ZDInv plugin;

    public CommandModify(ZDInv plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, errors included, so Bukkit never prints the command's usage text;
     * problems are reported through messages instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmnd, String string, String[] args) {
        // The permission check applies only to players; the console and other non-player senders
        // skip it.
        if (sender instanceof Player && !((Player) sender).hasPermission("zdi.modify")) {
            plugin.sendMessage(sender,"You don't have the permissions for this command", ZDInv.MessageType.ERROR);
            return true;
        }

        // args[0] and args[1] go to getZone in that order, and the key:value edits start at index
        // 2, so two arguments alone save the zone with only the creator and corner order changed.
        if (args.length < 2) {
            plugin.sendMessage(sender, "Too few arguments.", ZDInv.MessageType.ERROR);
            plugin.sendMessage(sender, "Type '/zdiHelp modify' for help", ZDInv.MessageType.INFO);
            return true;
        }
        ZDInvZone original = plugin.getZone(args[0], args[1]);
        if (original == null) {
            sender.sendMessage(ChatColor.RED + "[ZDInv]: " + ChatColor.WHITE + "Zone not found.");
            return true;
        }
        // All edits go to this new object rather than to original, and every early return leaves
        // it unsaved, so a half-applied list such as "x1:5 y1:oops" stores nothing.
        ZDInvZone zone = new ZDInvZone(original);
        
        plugin.sendMessage(sender,"Modifying zone " + args[1] + "...", ZDInv.MessageType.INFO);
        // Every branch that reaches the summary message sets oldValue first, so this placeholder
        // is never shown.
        String oldValue = "ERROR";
        for (int i = 2; i < args.length; i++) {
            // String.split drops trailing empty strings, so "x1:" yields one part and lands in the
            // single-part branch; "a:b:c" yields three parts and is rejected.
            String[] split = args[i].split(":");
            if (split.length == 2) {
                if (split[0].equalsIgnoreCase("type")) {
                    // Checked against the zone's current type, so any type argument aborts an
                    // OFFZONE edit, even one listed after other valid edits.
                    if (zone.getType() == ZDInvZone.Type.OFFZONE) {
                        plugin.sendMessage(sender, "You can't change the type of the OffZone", ZDInv.MessageType.ERROR);
                        return true;
                    }
                    if (split[1].equalsIgnoreCase("square")) {
                        oldValue = String.valueOf(zone.getType());
                        zone.setType(ZDInvZone.Type.SQUARE);
                    }
                    else if (split[1].equalsIgnoreCase("cube")) {
                        oldValue = String.valueOf(zone.getType());
                        zone.setType(ZDInvZone.Type.CUBE);
                    }
                    else if (split[1].equalsIgnoreCase("circle")) {
                        oldValue = String.valueOf(zone.getType());
                        zone.setType(ZDInvZone.Type.CIRCLE);
                    }
                    else if (split[1].equalsIgnoreCase("sphere")) {
                        oldValue = String.valueOf(zone.getType());
                        zone.setType(ZDInvZone.Type.SPHERE);
                    }
                    else {
                        // Returns before any save and quotes the whole argument, for example
                        // "type:cone".
                        plugin.sendMessage(sender,"Unknown type: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Possible types: square, cube, circle, sphere", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                // set the zone to wherever you have selected with worldedit
                else if (split[0].equalsIgnoreCase("xyz")) {
                    // Both old and new value print as "unknown" in the summary line, since the
                    // real corners come from the selection rather than from split[1].
                    oldValue = "unknown";
                    split[1] = "unknown";
                    if (!plugin.getServer().getPluginManager().isPluginEnabled("WorldEdit")) {
                        plugin.sendMessage(sender,"WorldEdit not found.", ZDInv.MessageType.ERROR);
                        return true;
                    }
                    // Non-player senders get a null selection here, so they hit the "No WorldEdit
                    // selection found" error and never reach the Player cast below.
                    Selection selection = !(sender instanceof Player) ? null : ((WorldEditPlugin)plugin.getServer().getPluginManager().getPlugin("WorldEdit")).getSelection((Player) sender);
                    if (selection == null) {
                        plugin.sendMessage(sender,"No WorldEdit selection found.", ZDInv.MessageType.ERROR);
                        return true;
                    }
                    // Worlds are compared by name.
                    if (!selection.getWorld().getName().equals(((Player) sender).getWorld().getName())) {
                        plugin.sendMessage(sender,"Please select a region in your current world.", ZDInv.MessageType.ERROR);
                        return true;
                    }
                    else {
                        // The maximum point goes into the 1 corner and the minimum into the 2
                        // corner; for square and cube zones the sort below swaps them back, while
                        // circle and sphere zones keep this order.
                        zone.setX1(selection.getMaximumPoint().getX());
                        zone.setY1(selection.getMaximumPoint().getY());
                        zone.setZ1(selection.getMaximumPoint().getZ());
                        zone.setX2(selection.getMinimumPoint().getX());
                        zone.setY2(selection.getMinimumPoint().getY());
                        zone.setZ2(selection.getMinimumPoint().getZ());
                        plugin.sendMessage(sender,"If you want to see the new coordinates, use /zdiShow", ZDInv.MessageType.INFO);
                    }
                }
                else if (split[0].equalsIgnoreCase("x1")) {
                    // Double.valueOf accepts forms such as 172.5, -3 or 1e2; anything else throws
                    // NumberFormatException, which sends the hint and aborts the whole command.
                    try {
                        oldValue = String.valueOf(zone.getX1());
                        zone.setX1(Double.valueOf(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number (e.g. x1:172.5)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("y1")) {
                    try {
                        oldValue = String.valueOf(zone.getY1());
                        zone.setY1(Double.valueOf(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number (e.g. y1:172.5)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("z1")) {
                    try {
                        oldValue = String.valueOf(zone.getZ1());
                        zone.setZ1(Double.valueOf(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number (e.g. z1:172.5)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("x2")) {
                    try {
                        oldValue = String.valueOf(zone.getX2());
                        zone.setX2(Double.valueOf(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number (e.g. x2:172.5)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("y2")) {
                    try {
                        oldValue = String.valueOf(zone.getY2());
                        zone.setY2(Double.valueOf(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number (e.g. y2:172.5)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("z2")) {
                    try {
                        oldValue = String.valueOf(zone.getZ2());
                        zone.setZ2(Double.valueOf(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number (e.g. z2:172.5)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("radius")) {
                    try {
                        oldValue = String.valueOf(zone.getRadius());
                        zone.setRadius(Double.valueOf(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number (e.g. radius:21.7)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("secured")) {
                    try {
                        oldValue = String.valueOf(zone.isSecured());
                        // If plugin.stringToBoolean throws a NumberFormatException, the command is
                        // aborted just like a failed number parse.
                        zone.setSecured(plugin.stringToBoolean(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a boolean (e.g. secured:false)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("alwaysDefInv")) {
                    try {
                        oldValue = String.valueOf(zone.isAlwaysDefaultInventory());
                        zone.setAlwaysDefaultInventory(plugin.stringToBoolean(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a boolean (e.g. alwaysDefInv:true)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("creative")) {
                    try {
                        oldValue = String.valueOf(zone.isCreativeZone());
                        zone.setCreativeZone(plugin.stringToBoolean(split[1]));
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a boolean (e.g. creative:true)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else if (split[0].equalsIgnoreCase("zoneAlias")) {
                    // Alias text is stored as typed with no check; it cannot contain a colon,
                    // because the split would then give three parts.
                    oldValue = String.valueOf(zone.getZoneAlias());
                    zone.setZoneAlias(split[1]);
                }
                else if (split[0].equalsIgnoreCase("worldAlias")) {
                    oldValue = String.valueOf(zone.getWorldAlias());
                    zone.setWorldAlias(split[1]);
                }
                else if (split[0].equalsIgnoreCase("layer")) {
                    try {
                        oldValue = String.valueOf(zone.getLayer());
                        // Byte.valueOf covers -128 to 127, so "layer:200" throws here; "layer:-3"
                        // parses and is set, then the check below throws so negatives get the same
                        // error, leaving only 0 to 127.
                        zone.setLayer(Byte.valueOf(split[1]));
                        if (zone.getLayer() < 0) {
                            throw new NumberFormatException(split[1]);
                        }
                    } catch (NumberFormatException nfe) {
                        plugin.sendMessage(sender,"Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
                        plugin.sendMessage(sender,"Expected a number between 0 and 127 (e.g. layer:3)", ZDInv.MessageType.INFO);
                        return true;
                    }
                }
                else {
                    plugin.sendMessage(sender,"Unknown argument: " + args[i], ZDInv.MessageType.ERROR);
                    plugin.sendMessage(sender,"Type '/zdiHelp create' for help.", ZDInv.MessageType.INFO);
                    return true;
                }
                // Sent once per accepted argument; for a type change split[1] shows the text as
                // typed, for example "Cube", while oldValue shows the enum name.
                sender.sendMessage(ChatColor.GRAY + "Changed " + ChatColor.WHITE + split[0] + ChatColor.GRAY + " from " + ChatColor.WHITE + oldValue + ChatColor.GRAY + " to " + ChatColor.WHITE + split[1]);
            }
            else if (split.length == 1) {
                // A bare word without a colon, or a key with an empty value, ends here and stops
                // the command.
                plugin.sendMessage(sender,"Can't add permissions yet", ZDInv.MessageType.ERROR);
                return true;
            }
            else {
                plugin.sendMessage(sender,"Unknown argument: " + args[i], ZDInv.MessageType.ERROR);
                plugin.sendMessage(sender,"Type '/zdiHelp create' for help.", ZDInv.MessageType.INFO);
                return true;
            }
        }
        
        // keep the smaller coordinates in x1/y1/z1 and the bigger ones in x2/y2/z2
        if (zone.getType() == ZDInvZone.Type.SQUARE || zone.getType() == ZDInvZone.Type.CUBE) {
            double x1 = zone.getX1();
            double y1 = zone.getY1();
            double z1 = zone.getZ1();
            double x2 = zone.getX2();
            double y2 = zone.getY2();
            double z2 = zone.getZ2();
            if (x1 < x2) {
                zone.setX1(x1);
                zone.setX2(x2);
            }
            else {
                zone.setX1(x2);
                zone.setX2(x1);
            }
            if (z1 < z2) {
                zone.setZ1(z1);
                zone.setZ2(z2);
            }
            else {
                zone.setZ1(z2);
                zone.setZ2(z1);
            }
            if (y1 < y2) {
                zone.setY1(y1);
                zone.setY2(y2);
            }
            else {
                zone.setY1(y2);
                zone.setY2(y1);
            }
        }

        // The creator field is overwritten with the name of whoever ran the modification, console
        // included.
        zone.setCreator(sender.getName());
        plugin.updateZone(zone);
        plugin.sendMessage(sender,"Done", ZDInv.MessageType.SUCCESS);
        return true;
    }
}
