/*
 * Answers the help command: with no argument it lists every command, and otherwise it matches the
 * first argument to one topic and sends that topic's usage lines, each as an INFO message through
 * the plugin. A word that matches no topic gets an ERROR message naming it, then an INFO hint.
 * onCommand returns true on every path, so Bukkit never adds the usage text from plugin.yml on top
 * of these lines.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandHelp implements CommandExecutor {
    /**
     * Used only for ZDInv.sendMessage, which formats a line by its message type.
     */
    private final ZDInv plugin;

    public CommandHelp(ZDInv plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmnd, String label, String[] args) {
        // A bare '/zdiHelp' gets the list; every branch reads only args[0] and ignores any later
        // words.
        if (args.length == 0) {
            help(sender, "ZDInv 0.3 commands:",
                    "/zdiCreate, /zdiModify, /zdiDelete, /zdiShow, /zdiPort, /zdiGive, /zdiRegister, /zdiUnregister, /zdiTest",
                    "Type '/zdiHelp <command>' for help (e.g. '/zdiHelp create')");
            return true;
        }
        // Lowercased so that 'Create' and 'CREATE' reach the same branch; topics are command names
        // without the 'zdi' prefix.
        String topic = args[0].toLowerCase();
        if (topic.equals("create")) {
            help(sender, "/zdiCreate <square|cube|circle|sphere> <zone> [option:value]...",
                    "square: x1, z1, x2, z2 - cube: x1, y1, z1, x2, y2, z2 - circle: x1, z1, radius - sphere: x1, y1, z1, radius (e.g. x1:172.5)",
                    "Without them the corners of your WorldEdit selection are taken.",
                    "Options: secured, alwaysDefInv, creative (true/false), zoneAlias, worldAlias, layer (0-127)",
                    "Your inventory becomes the zone's default inventory.");
        } else if (topic.equals("modify")) {
            help(sender, "/zdiModify <world> <zone> <option:value>...",
                    "Options: type (square, cube, circle, sphere), xyz:selection (your WorldEdit selection), x1, y1, z1, x2, y2, z2, radius,",
                    "secured, alwaysDefInv, creative (true/false), zoneAlias, worldAlias, layer (0-127)");
        } else if (topic.equals("delete")) {
            help(sender, "/zdiDelete <zone> - deletes a zone of your world with all its inventories,",
                    "then '/zdiDelete delete' to confirm or '/zdiDelete cancel' to cancel");
        } else if (topic.equals("show")) {
            help(sender, "/zdiShow - all zones, /zdiShow <world> - the zones of a world",
                    "/zdiShow <world> <zone> - a zone and its default inventory",
                    "/zdiShow <world> <zone> <player> - the player's inventory in the zone");
        } else if (topic.equals("port")) {
            help(sender, "/zdiPort to <zone> [players] - teleports you or the players to the zone",
                    "/zdiPort off <zone> [players] - teleports the players in the zone or the players given to you");
        } else if (topic.equals("give")) {
            help(sender, "/zdiGive - gives you the default inventory of your current zone");
        } else if (topic.equals("register") || topic.equals("unregister")) {
            help(sender, "/zdiRegister [players] - registers you or the players",
                    "/zdiUnregister [players] - unregisters you or the players and gives back their offZone inventory");
        } else if (topic.equals("test")) {
            help(sender, "/zdiTest - writes a backup of the zones and inventories to backups/<date>");
        } else {
            // The word is echoed as typed, from args[0], not as the lowercased topic.
            plugin.sendMessage(sender, "Unknown command: " + args[0], ZDInv.MessageType.ERROR);
            plugin.sendMessage(sender, "Type '/zdiHelp' for a list of the commands", ZDInv.MessageType.INFO);
        }
        return true;
    }

    /**
     * Varargs, so each topic passes as many lines as it needs; each line becomes its own INFO
     * message, sent in the order given.
     */
    private void help(CommandSender sender, String... lines) {
        for (String line : lines) {
            plugin.sendMessage(sender, line, ZDInv.MessageType.INFO);
        }
    }
}
