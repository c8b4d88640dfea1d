// Stand-in of Bukkit's Player (stubs/, not the real Bukkit): what ZDInv asks of a player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    boolean isOp();

    boolean hasPermission(String permission);

    World getWorld();

    Location getLocation();

    PlayerInventory getInventory();

    void setGameMode(GameMode gameMode);

    boolean teleport(Location location);

    boolean teleport(Player destination);
}
