/*
 * Teleports players between a player and a zone found by name in that player's current world. With
 * "off", named players who are in the zone, or with no names all players the plugin lists for that
 * zone, are brought to the caller; with "to", named players or else the caller go to the ground
 * above the zone's x1/z1 corner. Only players may run it, and it needs the zdi.port permission.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.ZDInv;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandPort implements CommandExecutor
{
    final ZDInv plugin;
    public CommandPort(ZDInv plugin)
    {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender cs, Command cmnd, String label, String[] args)
    {
        if (!(cs instanceof Player))
        {
            cs.sendMessage("[ZDInv] Sry, this command is only available as a player directly from the server");
            return true;
        }
        
        if (!((Player)cs).hasPermission("zdi.port"))
        {
            plugin.sendMessage(cs, "You don't have the permissions for this command", ZDInv.MessageType.ERROR);
            return true;
        }
        
        // Missing arguments end the command silently, without a usage hint.
        if (args==null) return true;
        
        if (args.length<2) return true;
        
        // args[1] is the zone name, searched only in the caller's world; args[0] selects the mode
        // and arguments from index 2 are player names.
        ZDInvZone zone = plugin.getZone(((Player)cs).getWorld().getName(), args[1]);
        
        if (zone==null)
        {
            plugin.sendMessage(cs, "Zone not found.", ZDInv.MessageType.ERROR);
            return true;
        }
        
        if (args[0].equalsIgnoreCase("off")) // port the players from the zone to you
        {
            if (args.length>2) // if players set are specified
            {
                for (int i = 2; i < args.length; i++)
                {
                    Player player = plugin.getServer().getPlayer(args[i]);
                    if (player!=null)
                    {
                        // The zone name match is a case-sensitive String.equals against args[1].
                        if (plugin.getPlayersCurrentZoneName(player).equals(args[1]))
                        {
                            player.teleport((Player)cs);
                        }
                        else plugin.sendMessage(cs, "Player was not in the given zone." ,ZDInv.MessageType.ERROR);
                    }
                    else plugin.sendMessage(cs, "Player not found: " + args[i], ZDInv.MessageType.ERROR);
                }
            }
            else
            {
                if (plugin.getZone(((Player)cs).getWorld().getName(), args[1])!=null)
                {
                    // getPlayersInZone receives only the name, not the caller's world.
                    List<Player> playersInZone = plugin.getPlayersInZone(args[1]);
                    for (Player player : playersInZone)
                    {
                        player.teleport((Player) cs);
                    }
                }
                else plugin.sendMessage(cs, "Zone not found.", ZDInv.MessageType.ERROR);
            }
        }
        else if (args[0].equalsIgnoreCase("to")) // port the players to the zone's first corner in their current world
        {
            if (args.length>2) // if players set are specified
            {
                for (int i = 2; i < args.length; i++)
                {
                    Player player = plugin.getServer().getPlayer(args[i]);
                    if (player!=null)
                    {
                        // Uses each player's own world with the zone's coordinates; the height is
                        // the highest block in that column plus one, and the int casts truncate
                        // toward zero, so x1 = -3.7 looks up column -3 while the teleport keeps
                        // -3.7.
                        player.teleport(new Location(player.getWorld(), zone.getX1(), player.getWorld().getHighestBlockYAt((int) zone.getX1(), (int) zone.getZ1())+1, zone.getZ1()));
                    }
                    else plugin.sendMessage(cs, "Player not found: " + args[i], ZDInv.MessageType.ERROR);
                }
            }
            else // if players aren't specified, port the caller to the zone
            {
                ((Player)cs).teleport(new Location(((Player)cs).getWorld(),zone.getX1(), ((Player)cs).getWorld().getHighestBlockYAt((int)zone.getX1(), (int)zone.getZ1())+1, zone.getZ1()));
            }
        }
        else
        {
            plugin.sendMessage(cs, "Unknown argument: " + args[0], ZDInv.MessageType.ERROR);
            plugin.sendMessage(cs, "Type '/zdiHelp port' for help", ZDInv.MessageType.INFO);
            return true;
        }
        // Sent after either mode even when some named players were not found or not in the zone.
        plugin.sendMessage(cs, "Teleporting finished.", ZDInv.MessageType.SUCCESS);
   
        return true;
    }
}
