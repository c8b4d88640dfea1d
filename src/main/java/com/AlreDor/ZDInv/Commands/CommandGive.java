/*
 * Resets the sending player's inventory and armor to the defaults of the zone they are standing
 * in. The current zone's world and zone names are replaced by their aliases when these are set and
 * non-empty. The zone is then looked up again under the resolved names, and its stored default
 * strings are converted into item stacks.
 */
package com.AlreDor.ZDInv.Commands;

import com.AlreDor.ZDInv.Objects.ZDInvZone;
import com.AlreDor.ZDInv.ZDInv;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandGive implements CommandExecutor {

	private final ZDInv plugin;

	public CommandGive(ZDInv plugin) {
		this.plugin = plugin;
	}

	/* (non-Javadoc)
	 * @see org.bukkit.command.CommandExecutor#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage("[ZDInv] " + "This command is only available as a player directly from the server");
			return true;
		}
		Player player = (Player) sender;
		if(!player.hasPermission("zdi.give")){
			plugin.sendMessage(player, "You don't have the permissions for this command", ZDInv.MessageType.ERROR);
			return true;
		}
		ZDInvZone zone = plugin.getPlayersCurrentZone(player);
		String worldName = zone.getWorldName();
		String zoneName = zone.getZoneName();
		// With an alias, the defaults come from the aliased zone; a zone "b" aliased to "a" hands
		// out the contents of "a".
		if(zone.getWorldAlias() != null && !zone.getWorldAlias().equals("")){
			worldName = zone.getWorldAlias();
		}
		if(zone.getZoneAlias() != null && !zone.getZoneAlias().equals("")){
			zoneName = zone.getZoneAlias();
		}
		// Null when no zone exists under the resolved names; the player then gets an error and
		// keeps their current items.
		zone = plugin.getZone(worldName, zoneName);
		if(zone != null){
			// The whole inventory is overwritten, so any items the player was carrying are lost.
			player.getInventory().setContents(plugin.stringToItemStack(zone.getDefaultInventory()));
			player.getInventory().setArmorContents(plugin.stringToItemStack(zone.getDefaultArmor()));
		}else{
			plugin.sendMessage(player, "Something went wrong, please try again.", ZDInv.MessageType.ERROR);
		}
		return true;
	}

}
