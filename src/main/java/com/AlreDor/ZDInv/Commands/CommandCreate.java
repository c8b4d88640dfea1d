/*
 * Handles a player command that builds a new inventory zone in the player's current world and
 * passes it to the plugin for saving. Checks run in order: the sender must be a player, the player
 * needs the permission, there must be at least two arguments, and the name must not be in use in
 * that world. A ZDInvZone is then filled with defaults, including the player's current inventory,
 * armor and world environment. Coordinates come first from a WorldEdit selection in the same
 * world, and key:value arguments can override them. The shape named in the first argument decides
 * which values are required, and box shapes have their corners sorted before the zone is saved.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.ZDInv;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for zone creation that holds only the plugin reference, which it uses for messages,
 * zone lookup, inventory serialisation and saving.
 */
public class CommandCreate implements CommandExecutor {

	private final ZDInv plugin;

	public CommandCreate(ZDInv plugin) {
		this.plugin = plugin;
	}

	/* (non-Javadoc)
	 * @see org.bukkit.command.CommandExecutor#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console and command blocks are refused because the world, inventory and selection all
		// come from a Player.
		if(!(sender instanceof Player)){
			sender.sendMessage("[ZDInv] This command is only available as a player directly from the server");
			return true;
		}
		Player player = (Player) sender;
		if(!player.hasPermission("zdi.create")){
			plugin.sendMessage(player, "You don't have the permissions for this command", ZDInv.MessageType.ERROR);
			return true;
		}
		if(args == null){
			plugin.sendMessage(player, "No arguments found.", ZDInv.MessageType.ERROR);
			plugin.sendMessage(player, "Type '/zdiHelp create' for help", ZDInv.MessageType.INFO);
			return true;
		}
		// args[0] is the shape and args[1] the zone name, so both must exist before anything else
		// is read.
		if(args.length < 2){
			plugin.sendMessage(player, "Too few arguments.", ZDInv.MessageType.ERROR);
			plugin.sendMessage(player, "Type '/zdiHelp create' for help", ZDInv.MessageType.INFO);
			return true;
		}
		List<ZDInvZone> zones = plugin.getZone(player.getWorld().getName());
		// The name offZone is refused in any letter case, with the same reply as a name already in
		// use.
		if(args[1].equalsIgnoreCase("offZone")){
			plugin.sendMessage(player, "Zonename allready taken", ZDInv.MessageType.ERROR);
			return true;
		}
		// Only zones of the player's current world are compared, ignoring case, so "Arena"
		// collides with "arena" in that world.
		for(ZDInvZone zone : zones){
			if(zone.getZoneName().equalsIgnoreCase(args[1])){
				plugin.sendMessage(player, "Zonename allready taken", ZDInv.MessageType.ERROR);
				plugin.sendMessage(player, "Use '/zdiDelete' to delete the zone", ZDInv.MessageType.INFO);
				player.sendMessage("or '/zdiModify' to, guess what... modify it :)");
				return true;
			}
		}
		// These flags record which values were actually supplied, by the selection or by
		// arguments, because the setters alone cannot show whether a value was given.
		boolean x1set = false, y1set = false, z1set = false, x2set = false, y2set = false, z2set = false, radiusset = false;
		ZDInvZone newZone = new ZDInvZone();
		newZone.setZoneName(args[1]);
		newZone.setWorldName(player.getWorld().getName());
		newZone.setCreator(player.getName());
		// The player's inventory and armor at the moment of creation become the zone's default
		// contents, stored as strings produced by the plugin.
		newZone.setDefaultInventory(plugin.itemStackToString(player.getInventory().getContents()));
		newZone.setDefaultArmor(plugin.itemStackToString(player.getInventory().getArmorContents()));
		// Any environment other than these three leaves the zone's environment untouched.
		switch(player.getWorld().getEnvironment()){
		case NETHER:
			newZone.setEnvironment(ZDInvZone.Environment.NETHER);
			break;
		case NORMAL:
			newZone.setEnvironment(ZDInvZone.Environment.NORMAL);
			break;
		case SKYLANDS:
			newZone.setEnvironment(ZDInvZone.Environment.SKYLANDS);
			break;
		}
		// Defaults are set before parsing so that later arguments can override them.
		newZone.setAlwaysDefaultInventory(false);
		newZone.setCreativeZone(false);
		newZone.setLayer((byte) 0);
		newZone.setSecured(true);
		boolean worldEdit = plugin.getServer().getPluginManager().isPluginEnabled("WorldEdit");
		// If there is no selection, or the selection is in another world, no coordinates are
		// preset and they must all come from arguments.
		if(worldEdit){
			Selection selection = ((WorldEditPlugin) plugin.getServer().getPluginManager().getPlugin("WorldEdit")).getSelection(player);
			if(selection == null){
				worldEdit = false;
			}else{
				if(selection.getWorld().getName().equals(player.getWorld().getName())){
					// The maximum point goes into corner 1 and the minimum into corner 2, and the
					// sorting step later swaps them. All six flags are set, so a selection meets
					// every shape's needs; for circle and sphere the centre is then the
					// selection's maximum corner unless x1, y1 or z1 are given.
					newZone.setX1(selection.getMaximumPoint().getX());
					newZone.setY1(selection.getMaximumPoint().getY());
					newZone.setZ1(selection.getMaximumPoint().getZ());
					newZone.setX2(selection.getMinimumPoint().getX());
					newZone.setY2(selection.getMinimumPoint().getY());
					newZone.setZ2(selection.getMinimumPoint().getZ());
					x1set = true;
					y1set = true;
					z1set = true;
					x2set = true;
					y2set = true;
					z2set = true;
				}else{
					worldEdit = false;
				}
			}
		}
		// Options start at index 2 and each is key:value with a key in any case, and a repeated
		// key overrides the earlier one. For example "x1:10" splits into ["x1","10"] and sets x1
		// to 10.0. A token with no colon, or "x1:" (split drops the trailing empty string), has
		// length 1 and is silently ignored.
		for(int i = 2; i < args.length; i++){
			String[] split = args[i].split(":");
			if(split.length == 2){
				if(split[0].equalsIgnoreCase("x1")){
					try {
						// Double.valueOf throws NumberFormatException on text such as "abc", and
						// the first bad value ends the command without saving anything.
						newZone.setX1(Double.valueOf(split[1]));
						x1set = true;
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number (e.g. x1:172.5)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("y1")){
					try {
						newZone.setY1(Double.valueOf(split[1]));
						y1set = true;
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number (e.g. y1:172.5)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("z1")){
					try {
						newZone.setZ1(Double.valueOf(split[1]));
						z1set = true;
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number (e.g. z1:172.5)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("x2")){
					try {
						newZone.setX2(Double.valueOf(split[1]));
						x2set = true;
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number (e.g. x2:172.5)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("y2")){
					try {
						newZone.setY2(Double.valueOf(split[1]));
						y2set = true;
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number (e.g. y2:172.5)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("z2")){
					try {
						newZone.setZ2(Double.valueOf(split[1]));
						z2set = true;
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number (e.g. z2:172.5)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("radius")){
					try {
						newZone.setRadius(Double.valueOf(split[1]));
						radiusset = true;
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number (e.g. radius:21.7)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("secured")){
					try {
						// A NumberFormatException from stringToBoolean is reported as an
						// unreadable boolean, and the command stops.
						newZone.setSecured(plugin.stringToBoolean(split[1]));
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a boolean (e.g. secured:false)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("alwaysDefInv")){
					try {
						newZone.setAlwaysDefaultInventory(plugin.stringToBoolean(split[1]));
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a boolean (e.g. alwaysDefInv:true)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("creative")){
					try {
						newZone.setCreativeZone(plugin.stringToBoolean(split[1]));
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a boolean (e.g. creative:true)", ZDInv.MessageType.INFO);
						return true;
					}
				}else if(split[0].equalsIgnoreCase("zoneAlias")){
					// Aliases are stored as given. An alias containing a colon splits into three
					// parts and is rejected as unknown.
					newZone.setZoneAlias(split[1]);
				}else if(split[0].equalsIgnoreCase("worldAlias")){
					newZone.setWorldAlias(split[1]);
				}else if(split[0].equalsIgnoreCase("layer")){
					try {
						// Byte.valueOf only accepts -128 to 127, so "layer:200" throws. Negative
						// values are turned into the same error by hand, which leaves 0 to 127
						// valid.
						newZone.setLayer(Byte.valueOf(split[1]));
						if(newZone.getLayer() < 0){
							throw new NumberFormatException(split[1]);
						}
					} catch (NumberFormatException nfe){
						plugin.sendMessage(sender, "Couldn't interpret: " + args[i], ZDInv.MessageType.ERROR);
						plugin.sendMessage(sender, "Expected a number between 0 and 127 (e.g. layer:3)", ZDInv.MessageType.INFO);
						return true;
					}
				}else{
					plugin.sendMessage(sender, "Unknown argument: " + args[i], ZDInv.MessageType.ERROR);
					plugin.sendMessage(sender, "Type '/zdiHelp create' for help.", ZDInv.MessageType.INFO);
					return true;
				}
			}else if(split.length != 1){
				plugin.sendMessage(sender, "Unknown argument: " + args[i], ZDInv.MessageType.ERROR);
				plugin.sendMessage(sender, "Type '/zdiHelp create' for help.", ZDInv.MessageType.INFO);
				return true;
			}
		}
		// The shape is checked only after all options are parsed, so the requirements apply to the
		// merged selection and argument values. An option error can therefore be reported before
		// an unknown type.
		if(args[0].equalsIgnoreCase("square")){
			newZone.setType(ZDInvZone.Type.SQUARE);
			// A square ignores height, so y1 and y2 are not required.
			if(!x1set || !z1set || !x2set || !z2set) {
				plugin.sendMessage(sender, "You have to set x1, z1, x2 and z2", ZDInv.MessageType.ERROR);
				return true;
			}
		}else if(args[0].equalsIgnoreCase("cube")){
			newZone.setType(ZDInvZone.Type.CUBE);
			if(!x1set || !y1set || !z1set || !x2set || !y2set || !z2set){
				plugin.sendMessage(sender, "You have to set x1, y1, z1, x2, y2 and z2", ZDInv.MessageType.ERROR);
				return true;
			}
		}else if(args[0].equalsIgnoreCase("circle")){
			newZone.setType(ZDInvZone.Type.CIRCLE);
			// Circles and spheres use x1, z1 (and y1 for a sphere) as the centre, and x2, y2 and
			// z2 are optional.
			if(!x1set || !z1set || !radiusset){
				plugin.sendMessage(sender, "You have to set x1, z1 and the radius", ZDInv.MessageType.ERROR);
				return true;
			}
		}else if(args[0].equalsIgnoreCase("sphere")){
			newZone.setType(ZDInvZone.Type.SPHERE);
			if(!x1set || !y1set || !z1set || !radiusset){
				plugin.sendMessage(sender, "You have to set x1, y1, z1 and the radius", ZDInv.MessageType.ERROR);
				return true;
			}
		}else{
			plugin.sendMessage(player, "Unknown type given: " + args[0], ZDInv.MessageType.ERROR);
			plugin.sendMessage(player, "Type '/zdiHelp create' for help", ZDInv.MessageType.INFO);
			return true;
		}
		// Order the corners so that the first point holds the smaller coordinates
		if(newZone.getType() == ZDInvZone.Type.SQUARE || newZone.getType() == ZDInvZone.Type.CUBE){
			double x1 = newZone.getX1();
			double y1 = newZone.getY1();
			double z1 = newZone.getZ1();
			double x2 = newZone.getX2();
			double y2 = newZone.getY2();
			double z2 = newZone.getZ2();
			// For example, x1=50 and x2=10 become x1=10 and x2=50. Equal values take the else
			// branch, which changes nothing.
			if(x1 < x2){
				newZone.setX1(x1);
				newZone.setX2(x2);
			}else{
				newZone.setX1(x2);
				newZone.setX2(x1);
			}
			if(z1 < z2){
				newZone.setZ1(z1);
				newZone.setZ2(z2);
			}else{
				newZone.setZ1(z2);
				newZone.setZ2(z1);
			}
			// For a square without y values, whatever y values the zone currently holds are sorted
			// all the same.
			if(y1 < y2){
				newZone.setY1(y1);
				newZone.setY2(y2);
			}else{
				newZone.setY1(y2);
				newZone.setY2(y1);
			}
		}
		// Saving is reached only after every check has passed. Each path returns true, so Bukkit
		// never prints the command's usage text.
		plugin.saveZone(newZone);
		plugin.sendMessage(player, "New zone '" + newZone.getZoneName() + "' successfully created", ZDInv.MessageType.SUCCESS);
		return true;
	}

}
