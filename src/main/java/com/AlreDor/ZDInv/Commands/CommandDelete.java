/*
 * Runs a two-step zone deletion command. The first call with an argument stores that zone name and
 * the requesting player, then asks for confirmation. A later call with "delete" removes the zone's
 * inventories and then the zone itself, in the world the sender is in at that moment; "cancel" or
 * any other argument drops the request. The pending request is kept in instance fields of this
 * executor, so all senders share it and only one deletion can be pending at a time.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandDelete implements CommandExecutor{

	private final ZDInv plugin;
	/**
	 * True from the call that names a zone until the next call with any argument, which always
	 * resets it.
	 */
	private boolean delete = false;
	/**
	 * The player who started the pending deletion; only this name can confirm or cancel it.
	 */
	private String senderName;
	private String deletingZone;

	public CommandDelete(ZDInv plugin) {
		this.plugin = plugin;
	}

	/* (non-Javadoc)
	 * @see org.bukkit.command.CommandExecutor#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage("[ZDInv] Sry, this command is only available as a player directly from the server");
			return true;
		}
		Player player = (Player) sender;
		if(!player.hasPermission("zdi.delete")){
			plugin.sendMessage(player, "You don't have the permissions for this command", ZDInv.MessageType.ERROR);
			return true;
		}
		if(args == null || args.length == 0){
			plugin.sendMessage(player, "No arguments found.", ZDInv.MessageType.ERROR);
			plugin.sendMessage(player, "Type '/zdiHelp delete' for help", ZDInv.MessageType.INFO);
			return true;
		}
		// While nothing is pending, args[0] is always taken as the zone name, so a first
		// "/zdiDelete delete" would queue a zone called "delete".
		if(!delete){
			plugin.sendMessage(player, "This will delete all connected inventories as well", ZDInv.MessageType.WARNING);
			plugin.sendMessage(player, "Pleas enter '/zdiDelete delete' to confirm the deletion of " + args[0], ZDInv.MessageType.INFO);
			player.sendMessage("or type '/zdiDelete cancel' to cancel the deletion");
			delete = true;
			senderName = ((Player) sender).getName();
			deletingZone = args[0];
			return true;
		}
		// A "cancel" or "delete" from any player other than the one who started the request falls
		// through to the last branch and discards the pending request.
		if(args[0].equalsIgnoreCase("cancel") && senderName.equals(((Player) sender).getName())){
			plugin.sendMessage(player, "Deletion canceled", ZDInv.MessageType.SUCCESS);
			delete = false;
			senderName = null;
			deletingZone = null;
		}else if(args[0].equalsIgnoreCase("delete") && senderName.equals(((Player) sender).getName())){
			// Inventories are removed before the zone, so their count is reported even when the
			// zone itself is not found.
			int deletedInventories = plugin.deleteZDInventory(((Player) sender).getWorld().getName(), deletingZone);
			if(plugin.deleteZone(((Player) sender).getWorld().getName(), deletingZone)){
				plugin.sendMessage(player, "The zone '" + deletingZone + "' was erased", ZDInv.MessageType.SUCCESS);
				plugin.sendMessage(player, "" + deletedInventories + " Inventories were deleted", ZDInv.MessageType.SUCCESS);
			}else{
				plugin.sendMessage(player, "The zone '" + deletingZone + "' was not found", ZDInv.MessageType.ERROR);
				plugin.sendMessage(player, " " + deletedInventories + " Inventories were deleted", ZDInv.MessageType.ERROR);	
			}
			delete = false;
			senderName = null;
			deletingZone = null;
		}else{
			plugin.sendMessage(player, "Something interrupted the deleting, pls try again", ZDInv.MessageType.ERROR);
			delete = false;
			senderName = null;
			deletingZone = null;
		}
		return true;
	}

}
