// Stand-in of CraftBukkit's CraftPlayer (stubs/, not the real CraftBukkit): a connected player. What its client
// does (walk, drop, place, break, click a sign, close a window) fires the event, and what a listener cancels
// does not happen.
package org.bukkit.craftbukkit.entity;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.IInventory;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.getspout.spoutapi.event.inventory.InventoryCloseEvent;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final EntityPlayer handle = new EntityPlayer(this);
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;

    public CraftPlayer(CraftServer server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    // no plug-in declares its permissions: ops have them, others don't
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /**
     * The stored Location object itself is returned, whereas Bukkit's getLocation builds a new
     * Location on each call.
     */
    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean teleport(Location to) {
        return go(new PlayerTeleportEvent(this, to));
    }

    @Override
    public boolean teleport(Player destination) {
        return teleport(destination.getLocation());
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public boolean move(Location to) {
        return go(new PlayerMoveEvent(this, to));
    }

    private boolean go(PlayerMoveEvent event) {
        if (fire(event)) {
            location = event.getTo();
        }
        return !event.isCancelled();
    }

    // a drop that goes through leaves the slot empty
    public boolean drop(int slot) {
        // Unlike Bukkit's, this PlayerDropItemEvent carries no dropped item entity, so a listener
        // cannot see what is being dropped.
        if (fire(new PlayerDropItemEvent(this))) {
            inventory.setItem(slot, null);
            return true;
        }
        return false;
    }

    public boolean place(Location at) {
        return fire(new BlockPlaceEvent(new Block(at, null), this));
    }

    public boolean breakBlock(Location at) {
        return fire(new BlockBreakEvent(new Block(at, null), this));
    }

    public void clickSign(final String[] lines) {
        Sign sign = new Sign() {
            @Override
            public String getLine(int index) {
                return lines[index];
            }
        };
        // Unlike Bukkit's, the event carries no action, item or block face, and the sign block is
        // placed at the player's own location.
        fire(new PlayerInteractEvent(this, new Block(location, sign)));
    }

    // the window's slots as Bukkit items, the player's own inventory below them
    public void closeWindow() {
        IInventory window = handle.getWindow();
        ItemStack[] slots = new ItemStack[window.getSize()];
        for (int i = 0; i < slots.length; i++) {
            net.minecraft.server.ItemStack item = window.getItem(i);
            if (item != null) {
                slots[i] = new ItemStack(item.id, item.count, (short) item.damage);
            }
        }
        handle.closeWindow();
        fire(new InventoryCloseEvent(this, new Inventory(slots), inventory));
    }

    private boolean fire(Event event) {
        return !server.getPluginManager().callEvent(event).isCancelled();
    }

    @Override
    public String toString() {
        return name + " in " + location + " " + gameMode + ", " + inventory;
    }
}
