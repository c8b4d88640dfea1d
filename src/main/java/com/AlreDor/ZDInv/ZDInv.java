/*
 * Keeps each player's inventory separate for each zone of a world, swapping stored contents in and
 * out of the database as the player crosses zone borders. On enable it reads config.properties
 * into static flags, connects commands and listeners based on those flags, makes sure the tables
 * exist and caches every zone in the zones list; registering online players then depends on that
 * cache. Movement reaches playerMoves, which asks checkZone for the target zone and, on a change,
 * runs playerLeavesZone (serialise and store the inventory) before playerEntersZone (load the
 * stored or default inventory). The playerZones map is both the register of players and their
 * current zone.
 */
package com.AlreDor.ZDInv;

import com.AlreDor.ZDInv.Commands.CommandCreate;
import com.AlreDor.ZDInv.Commands.CommandDelete;
import com.AlreDor.ZDInv.Commands.CommandGive;
import com.AlreDor.ZDInv.Commands.CommandHelp;
import com.AlreDor.ZDInv.Commands.CommandModify;
import com.AlreDor.ZDInv.Commands.CommandPort;
import com.AlreDor.ZDInv.Commands.CommandRegister;
import com.AlreDor.ZDInv.Commands.CommandShow;
import com.AlreDor.ZDInv.Commands.CommandTest;
import com.AlreDor.ZDInv.Listener.ZDInvBlockListener;
import com.AlreDor.ZDInv.Listener.ZDInvInventoryListener;
import com.AlreDor.ZDInv.Listener.ZDInvPlayerListener;
import com.AlreDor.ZDInv.Objects.ZDInvPerson;
import com.AlreDor.ZDInv.Objects.ZDInvZone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.persistence.PersistenceException;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ZDInv extends JavaPlugin {

    private final static Logger log = Logger.getLogger("Minecraft");
    private final ZDInvPlayerListener playerListener = new ZDInvPlayerListener(this);
    private final ZDInvBlockListener blockListener = new ZDInvBlockListener(this);
    /**
     * Maps each registered player to the zone they are in. Having a key here is what counts as
     * registered, and the stored zone is the one whose inventory the player is carrying now.
     */
    private HashMap<Player, ZDInvZone> playerZones = new HashMap<Player, ZDInvZone>();
    /**
     * Cache of all zone rows. It is first filled in onEnable after setupDatabase and replaced by a
     * fresh query after each saveZone and successful deleteZone, so checkZone and the border-band
     * test walk this list instead of querying.
     */
    private List<ZDInvZone> zones;
    // defaults, if no prop. file found
    private static int antiCheatDistance = 7;
    /**
     * Static and shared. loadProperties overwrites these values, and onEnable reads several of
     * them once to decide which events get registered.
     */
    private static boolean antiCheat = true;
    private static boolean cancelPlayerDrop = true;
    private static boolean cancelBlockPlace = true;
    private static boolean cancelBlockBreak = true;
    private static boolean registerOnLogin = true;
    private static boolean registerOPs = true;
    private static boolean saveInventoryOnRegister = true;
    private static boolean useSigns = false;
    

    /**
     * Properties are loaded first because the flags below decide which events are registered; an
     * event that is not registered never reaches the listener at all. zdi, zdinv and zdiHelp share
     * one help executor, and zdiRegister and zdiUnregister share one register executor.
     */
    @Override
    public void onEnable() {
        loadProperties();
        CommandHelp commandHelp = new CommandHelp(this);
        getCommand("zdi").setExecutor(commandHelp);
        getCommand("zdinv").setExecutor(commandHelp);
        getCommand("zdiHelp").setExecutor(commandHelp);
        getCommand("zdiCreate").setExecutor(new CommandCreate(this));
        getCommand("zdiModify").setExecutor(new CommandModify(this));
        getCommand("zdiDelete").setExecutor(new CommandDelete(this));
        getCommand("zdiShow").setExecutor(new CommandShow(this));
        getCommand("zdiTest").setExecutor(new CommandTest(this));
        getCommand("zdiPort").setExecutor(new CommandPort(this));
        getCommand("zdiGive").setExecutor(new CommandGive(this));
        CommandRegister commandRegister = new CommandRegister(this);
        getCommand("zdiRegister").setExecutor(commandRegister);
        getCommand("zdiUnregister").setExecutor(commandRegister);

        PluginManager pluginManager = getServer().getPluginManager();
        // non-client relevant Listener
        pluginManager.registerEvent(Event.Type.PLAYER_MOVE, this.playerListener, Event.Priority.Normal, this);
        pluginManager.registerEvent(Event.Type.PLAYER_TELEPORT, this.playerListener, Event.Priority.Normal, this);
        pluginManager.registerEvent(Event.Type.PLAYER_JOIN, this.playerListener, Event.Priority.Normal, this);
        pluginManager.registerEvent(Event.Type.PLAYER_QUIT, this.playerListener, Event.Priority.Normal, this);
        // Sign interaction is listened to only when UseSigns is true.
        if (ZDInv.useSigns) {
            pluginManager.registerEvent(Event.Type.PLAYER_INTERACT, this.playerListener, Event.Priority.Normal, this);
        }        
        // client relevant Listeners
        if (ZDInv.antiCheat) {
            if (ZDInv.cancelPlayerDrop) {
                pluginManager.registerEvent(Event.Type.PLAYER_DROP_ITEM, this.playerListener, Event.Priority.Low, this);
            }
            
            if (ZDInv.cancelBlockPlace) {
                pluginManager.registerEvent(Event.Type.BLOCK_PLACE, this.blockListener, Event.Priority.Low, this);
            }
            
            if (ZDInv.cancelBlockBreak) {
                pluginManager.registerEvent(Event.Type.BLOCK_BREAK, this.blockListener, Event.Priority.Low, this);
            }
        }
        
        // Whether the plugin named Spout is enabled is checked once, at this point, so custom
        // events are registered only if it is already enabled now.
        if (pluginManager.isPluginEnabled("Spout")) {
            pluginManager.registerEvent(Event.Type.CUSTOM_EVENT, new ZDInvInventoryListener(this), Event.Priority.Normal, this);
        }
        
        // setup: database
        setupDatabase();
        // setup: load all zones into RAM
        zones = getDatabase().find(ZDInvZone.class).findList();
        
        // setup: register players if needed
        if (isRegisterOnLogin()) {
            // This step needs the zone cache loaded just above, because registerPlayer's initial
            // check walks zones. Ops are skipped unless RegisterOPs is true.
            CraftServer craftServer = (CraftServer) getServer();
            Player[] playerList = craftServer.getOnlinePlayers();
            for (Player player : playerList) {
                if (!player.isOp() || isRegisterOPs()) {
                    registerPlayer(player);
                }               
            }          
        }
        
        sendLog("Enabled (Version 0.3)");
    }

    /**
     * Unregistering each registered online player stores the inventory of the zone they are in and
     * hands back their offZone inventory. As a result, items carried inside a zone do not stay on
     * the player once the plugin stops.
     */
    @Override
    public void onDisable() {
        CraftServer craftServer = (CraftServer) getServer();
        Player[] playerList = craftServer.getOnlinePlayers();
        for (Player player : playerList) {
            if (playerZones.containsKey(player)) {
                unregisterPlayer(player);
            }
        }
        sendLog("Disabled");
    }
    
    /**
     * These static getters expose the values set by loadProperties; before it runs they return the
     * field initializers.
     */
    public static boolean isRegisterOnLogin() {
        return registerOnLogin;
    }
    
    public static boolean isRegisterOPs() {
        return registerOPs;
    }
    
    public static boolean isSaveInventoryOnRegister() {
        return saveInventoryOnRegister;
    }
    
    public static boolean isCancelPlayerDrop() {
        return cancelPlayerDrop;
    }
    
    public static boolean isCancelBlockPlace() {
        return cancelBlockPlace;
    }
    
    public static boolean isCancelBlockBreak() {
        return cancelBlockBreak;
    }

    public static int getAntiCheatDistance() {
        return antiCheatDistance;
    }

    public static boolean isAntiCheat() {
        return antiCheat;
    }

    /**
     * Reads config.properties from the data folder into the static flags. When no file exists, it
     * writes one with the default values instead, and the fields keep their initializers, which
     * match what is written. A key missing from an existing file reads as null, which
     * Boolean.valueOf turns into false.
     */
    private void loadProperties() {
        File mainDirectory = this.getDataFolder();
        File configFile = new File(mainDirectory + File.separator + "config.properties");

        Properties properties = new Properties();
        if (!configFile.exists()) {
            sendLog("Property-File not found. Creating...");
            try (FileOutputStream out = new FileOutputStream(configFile)) {
                configFile.createNewFile();
                // write defaults
                properties.setProperty("AntiCheat", "true");
                properties.setProperty("CancelPlayerDrop", "true");
                properties.setProperty("CancelBlockPlace", "true");
                properties.setProperty("CancelBlockBreak", "true");
                properties.setProperty("AntiCheatDistance", "7");
                properties.setProperty("RegisterOnLogin", "true");
                properties.setProperty("RegisterOPs", "true");
                properties.setProperty("SaveInventoryOnRegister", "true");
                properties.setProperty("UseSigns", "false");
                // flush prop file
                properties.store(out, "ZDInv config file");
                sendLog("Property-File successfully created.");
                // Both returns skip the final log line, so "Using standard" appears only after an
                // IOException.
                return;
            } catch (IOException ex) {
                sendLog("Couldn't create the Property-File:");
                sendLog(ex.toString());
            }
        } else {
            try (FileInputStream in = new FileInputStream(configFile)) {
                properties.load(in);
                // Boolean.valueOf accepts "true" in any case and reads every other text as false;
                // for example, "yes" gives false.
                antiCheat = Boolean.valueOf(properties.getProperty("AntiCheat"));
                cancelPlayerDrop = Boolean.valueOf(properties.getProperty("CancelPlayerDrop"));
                cancelBlockPlace = Boolean.valueOf(properties.getProperty("CancelBlockPlace"));
                cancelBlockBreak = Boolean.valueOf(properties.getProperty("CancelBlockBreak"));
                antiCheatDistance = Integer.valueOf(properties.getProperty("AntiCheatDistance"));
                registerOnLogin = Boolean.valueOf(properties.getProperty("RegisterOnLogin"));
                registerOPs = Boolean.valueOf(properties.getProperty("RegisterOPs"));
                saveInventoryOnRegister = Boolean.valueOf(properties.getProperty("SaveInventoryOnRegister"));
                useSigns = Boolean.valueOf(properties.getProperty("UseSigns"));
                sendLog("Properties successfully loaded.");
                return;
            } catch (IOException ex) {
                sendLog("Couldn't load the Property-File:");
                sendLog(ex.toString());
            }
        }
        sendLog("Using standard");
    }

    private void loadWhitelist() {
    }

    /**
     * Probes the zone table with a row count. If that query fails with a PersistenceException, as
     * it does when the tables do not exist yet, installDDL creates the schema for the classes
     * listed by getDatabaseClasses.
     */
    private void setupDatabase() {
        try {
            this.getDatabase().find(ZDInvZone.class).findRowCount();
        } catch (PersistenceException ex) {
            sendLog("creating database");
            installDDL();
        }

    }

    /**
     * Lists the entity classes the plugin's database maps. Both the zone table and the per-player
     * inventory table are created from these by installDDL.
     */
    @Override
    public List<Class<?>> getDatabaseClasses() {
        List<Class<?>> list = new ArrayList<Class<?>>();
        list.add(ZDInvZone.class);
        list.add(ZDInvPerson.class);
        return list;
    }

    public void sendLog(String msg) {
        log.info("[ZDInv]: " + msg);
    }

    public enum MessageType {
        ERROR, WARNING, INFO, SUCCESS
    }

    /**
     * Prefixes the text with a tag coloured by type (red error, yellow warning, gray info, green
     * success), then switches to white for the message itself.
     */
    public void sendMessage(CommandSender sender, String message, MessageType messageType) {
        switch (messageType) {
            case ERROR:
                sender.sendMessage(ChatColor.RED + "[ZDInv]: " + ChatColor.WHITE + message);
                break;
            case WARNING:
                sender.sendMessage(ChatColor.YELLOW + "[ZDInv]: " + ChatColor.WHITE + message);
                break;
            case INFO:
                sender.sendMessage(ChatColor.GRAY + "[ZDInv]: " + ChatColor.WHITE + message);
                break;
            case SUCCESS:
                sender.sendMessage(ChatColor.GREEN + "[ZDInv]: " + ChatColor.WHITE + message);
                break;
            default:
                break;
        }
    }

    /**
     * Called with the target coordinates of a move. It does nothing for an unregistered player or
     * when no zone exists. A change is detected by comparing world and zone names rather than
     * references, so a zone object from an earlier load of the list still matches its reloaded
     * copy.
     */
    public void playerMoves(Player player, double newX, double newY, double newZ) {
        // do nothing until there is a registered player with some zones
        if (zones.isEmpty() || !isPlayerRegistered(player)) {
            return;
        }
        ZDInvZone newZone = checkZone(player.getWorld().getName(), newX, newY, newZ);
        ZDInvZone oldZone = playerZones.get(player);

        // compare zones by world- and zonename; in a world without an offZone the player stays in his zone
        if (newZone != null && (!oldZone.getWorldName().equals(newZone.getWorldName()) || !oldZone.getZoneName().equals(newZone.getZoneName()))) {
            // The order matters: the current inventory is saved under the old zone before the new
            // zone's inventory replaces it, and only then is the map updated.
            playerLeavesZone(player, oldZone);
            playerEntersZone(player, newZone);
            playerZones.put(player, newZone);
        }
    }

    /**
     * Enters the player into playerZones in the world's offZone. When this world has no offZone,
     * it first creates one for the world and one for the world name with "_nether" appended. The
     * entry is put before the initial playerMoves call because playerMoves ignores unregistered
     * players. That call then stores the carried inventory as the offZone inventory and loads the
     * zone at the player's position if it differs.
     */
    public void registerPlayer(Player player) {
        // return, if player already exists
        if (playerZones.containsKey(player)) {
            return;
        }

        ZDInvZone offZone = getZone(player.getWorld().getName(), "offZone");
        // perform first start at this world...creates "offZones" for this world and its nether only if not already existing
        if (offZone == null) {
            this.sendLog("First use of ZDInv at this world? - Creating 'offZones'");
            offZone = new ZDInvZone();
            // create zone defaults
            offZone.setAlwaysDefaultInventory(false);
            offZone.setCreator("ZDInvSystem");
            offZone.setDefaultArmor(";null;null;null;null");
            // Each ";null" stands for one empty slot, so a new offZone starts with an empty
            // inventory; the armor string holds four empty slots.
            offZone.setDefaultInventory(";null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null");
            offZone.setEnvironment(ZDInvZone.Environment.NORMAL);
            offZone.setCreativeZone(false);
            offZone.setLayer((byte) 0);
            offZone.setRadius(0.0d);
            offZone.setSecured(false);
            offZone.setType(ZDInvZone.Type.OFFZONE);
            offZone.setWorldName(player.getWorld().getName());
            offZone.setX1(0.0d);
            offZone.setX2(0.0d);
            offZone.setY1(0.0d);
            offZone.setY2(0.0d);
            offZone.setZ1(0.0d);
            offZone.setZ2(0.0d);
            offZone.setZoneName("offZone");

            ZDInvZone netherOffZone = new ZDInvZone();
            // create zone defaults
            netherOffZone.setAlwaysDefaultInventory(false);
            netherOffZone.setCreator("ZDInvSystem");
            netherOffZone.setDefaultArmor(";null;null;null;null");
            netherOffZone.setDefaultInventory(";null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null;null");
            netherOffZone.setEnvironment(ZDInvZone.Environment.NETHER);
            netherOffZone.setCreativeZone(false);
            netherOffZone.setLayer((byte) 0);
            netherOffZone.setRadius(0.0d);
            netherOffZone.setSecured(false);
            netherOffZone.setType(ZDInvZone.Type.OFFZONE);
            // The world alias points the nether offZone at the normal world's name. As a result,
            // playerLeavesZone and playerEntersZone store and load the same offZone inventory in
            // both worlds.
            netherOffZone.setWorldAlias(player.getWorld().getName());
            netherOffZone.setWorldName(player.getWorld().getName() + "_nether");
            netherOffZone.setX1(0.0d);
            netherOffZone.setX2(0.0d);
            netherOffZone.setY1(0.0d);
            netherOffZone.setY2(0.0d);
            netherOffZone.setZ1(0.0d);
            netherOffZone.setZ2(0.0d);
            netherOffZone.setZoneName("offZone");
            
            // save both offZones
            updateZone(offZone);
            updateZone(netherOffZone);
            
            this.sendLog("Done");
        }

        //add player to playerZones
        playerZones.put(player, offZone);
        // initial zone-check
        playerMoves(player, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ());

        //fire message
        this.sendMessage(player, "registered", ZDInv.MessageType.INFO);
    }

    /**
     * Saves the inventory under the zone the player is in, then loads the offZone inventory of the
     * player's present world if one exists, and removes the player from the register. The game
     * mode is reset to the server default even for a player who was not registered, which also
     * ends creative mode set by a creative zone.
     */
    public void unregisterPlayer(Player player) {
        if (playerZones.containsKey(player)) {
            // save the inventory of the current zone
            playerLeavesZone(player, playerZones.get(player));
            // restore the offZone inventory, if the world has an offZone
            ZDInvZone offZone = getZone(player.getWorld().getName(), "offZone");
            if (offZone != null) {
                playerEntersZone(player, offZone);
            }
            // remove player from register
            playerZones.remove(player);

            this.sendMessage(player, "unregistered", ZDInv.MessageType.INFO);
            this.sendLog(player.getName() + " saved & unregistered");
        }
        player.setGameMode(getServer().getDefaultGameMode());
    }

    /**
     * Matches by zone name only, across all worlds; for example, "offZone" returns players in the
     * offZone of any world.
     */
    public List<Player> getPlayersInZone(String zone) {
        List<Player> ret = new ArrayList<Player>();

        for (Map.Entry<Player, ZDInvZone> entry : playerZones.entrySet()) {
            ZDInvZone currentZone = entry.getValue();
            if (currentZone.getZoneName().equals(zone)) {
                ret.add(entry.getKey());
            }
        }

        return ret;
    }

    /**
     * Precondition: the player is registered, because the map lookup result is dereferenced
     * directly.
     */
    public String getPlayersCurrentZoneName(Player player) {
        return playerZones.get(player).getZoneName();
    }

    /**
     * Finds the cached zone with the recorded name in the player's present world. It returns null
     * when the recorded zone belongs to another world, for example after moving into a world
     * without an offZone, where playerMoves keeps the old entry.
     */
    public ZDInvZone getPlayersCurrentZone(Player player) {
        String currentZoneName = getPlayersCurrentZoneName(player);
        String currentWorldName = player.getWorld().getName();

        for (ZDInvZone zone : zones) {
            if (zone.getZoneName().equals(currentZoneName) && zone.getWorldName().equals(currentWorldName)) {
                return zone;
            }
        }
        return null;
    }

    /**
     * Returns the cache list itself. saveZone and deleteZone replace this list rather than modify
     * it.
     */
    public List<ZDInvZone> getCurrentZones() {
        return zones;
    }

    /**
     * Picks the zone of the given world that contains the point, preferring higher layers. A zone
     * whose layer is below the best match so far is skipped, and a matching zone of equal or
     * higher layer replaces it, so among equal layers the later one in the list wins. SQUARE
     * ignores y, CUBE tests all three ranges, and CIRCLE and SPHERE compare the distance from
     * (X1,Z1) or (X1,Y1,Z1) with the radius. For example, a circle centred at 0,0 with radius 10
     * contains x=6, z=8, which lies exactly 10 away. With no match, the result is the world's
     * offZone, or null if the world has none.
     */
    private ZDInvZone checkZone(String worldName, double x, double y, double z) {
        ZDInvZone offZone = null;
        ZDInvZone newZone = null;

        for (ZDInvZone zone : zones) {
            // skip if zone is lower layer than the zone found so far
            if (newZone != null && zone.getLayer() < newZone.getLayer()) {
                continue;
            }

            if (zone.getWorldName().equals(worldName)) {
                switch (zone.getType()) {
                    case SQUARE:
                        if (x >= zone.getX1() && x <= zone.getX2() && z >= zone.getZ1() && z <= zone.getZ2()) {
                            newZone = zone;
                        }
                        break;
                    case CUBE:
                        if (x >= zone.getX1() && x <= zone.getX2() && z >= zone.getZ1() && z <= zone.getZ2() && y >= zone.getY1() && y <= zone.getY2()) {
                            newZone = zone;
                        }
                        break;
                    case CIRCLE:
                        if (Math.sqrt(((zone.getX1() - x) * (zone.getX1() - x)) + ((zone.getZ1() - z) * (zone.getZ1() - z))) <= zone.getRadius()) {
                            newZone = zone;
                        }
                        break;
                    case SPHERE:
                        if (Math.sqrt(((zone.getX1() - x) * (zone.getX1() - x)) + ((zone.getY1() - y) * (zone.getY1() - y)) + ((zone.getZ1() - z) * (zone.getZ1() - z))) <= zone.getRadius()) {
                            newZone = zone;
                        }
                        break;
                    case OFFZONE:
                        offZone = zone;
                        break;
                }
            }
        }

        // if no zone matches the coordinates, return the offZone
        return (newZone == null) ? offZone : newZone;
    }

    /**
     * Serialises the player's inventory and armor into a record keyed by player, zone and world.
     * The zone and world aliases are used when set, so several zones can share one stored
     * inventory. A creative zone switches the player back to survival before the snapshot is
     * taken.
     */
    public void playerLeavesZone(Player player, ZDInvZone oldZone) {
        ZDInvPerson newInv = new ZDInvPerson();
        // set player and zone name
        newInv.setPlayerName(player.getName());
        if (oldZone.getZoneAlias() != null) {
            newInv.setZoneName(oldZone.getZoneAlias());
        } else {
            newInv.setZoneName(oldZone.getZoneName());
        }
        // set world name
        if (oldZone.getWorldAlias() != null) {
            newInv.setWorldName(oldZone.getWorldAlias());
        } else {
            newInv.setWorldName(oldZone.getWorldName());
        }
        // set SURVIVAL if CREATIVE
        if (oldZone.isCreativeZone()) {
            player.setGameMode(GameMode.SURVIVAL);
        }
        // set inventory & armor
        newInv.setInventory(itemStackToString(player.getInventory().getContents()));
        newInv.setArmor(itemStackToString(player.getInventory().getArmorContents()));
        // add it to database
        updateZDInventory(newInv);

        // Moving into or out of an offZone is silent; only named zones announce entering and
        // leaving.
        if (!oldZone.getZoneName().equals("offZone")) {
            sendMessage(player, oldZone.getZoneName() + " left", ZDInv.MessageType.INFO);
        }
    }

    /**
     * Uses the same alias-before-name keys as playerLeavesZone, so the record saved on leaving is
     * the one found on entering.
     */
    public void playerEntersZone(Player player, ZDInvZone newZone) {
        String worldName;
        // select world name
        if (newZone.getWorldAlias() != null) {
            worldName = newZone.getWorldAlias();
        } else {
            worldName = newZone.getWorldName();
        }
        String zoneName;
        // select zone name
        if (newZone.getZoneAlias() != null) {
            zoneName = newZone.getZoneAlias();
        } else {
            zoneName = newZone.getZoneName();
        }

        // get inventory from database
        ZDInvPerson inv = getZDInventory(worldName, zoneName, player.getName());
        // if no inventory is stored or the zone always uses its default, load default inventory
        if ((inv == null) || newZone.isAlwaysDefaultInventory()) {
            // The zone's default strings are used on a first visit and, for zones set to always
            // use the default, on every visit.
            player.getInventory().setContents(stringToItemStack(newZone.getDefaultInventory()));
            player.getInventory().setArmorContents(stringToItemStack(newZone.getDefaultArmor()));
        } else {
            player.getInventory().setContents(stringToItemStack(inv.getInventory()));
            player.getInventory().setArmorContents(stringToItemStack(inv.getArmor()));
        }
        // set CREATIVE if so
        if (newZone.isCreativeZone()) {
            player.setGameMode(GameMode.CREATIVE);
        }
        
        if (!newZone.getZoneName().equals("offZone")) {
            sendMessage(player, newZone.getZoneName() + " entered", ZDInv.MessageType.INFO);
        }      
    }

    /**
     * Persists the zone and reloads the whole cache, so checkZone sees the change on the next
     * move.
     */
    public void saveZone(ZDInvZone zone) {
        this.getDatabase().save(zone);
        zones = this.getDatabase().find(ZDInvZone.class).findList();
    }

    /**
     * Finds the zone by world and zone name, ignoring case. When no row matches, it returns false
     * and leaves the cache untouched.
     */
    public boolean deleteZone(String worldName, String zoneName) {
        ZDInvZone zone = getZone(worldName, zoneName);
        if (zone != null) {
            this.getDatabase().delete(zone);
            zones = this.getDatabase().find(ZDInvZone.class).findList();
            return true;
        }
        return false;
    }

    public List<ZDInvZone> getZone() {
        return this.getDatabase().find(ZDInvZone.class).findList();
    }

    /**
     * Compares the id as text using case-insensitive equality; findUnique yields null when no row
     * matches.
     */
    public ZDInvZone getZone(int id) {
        return this.getDatabase().find(ZDInvZone.class).where().ieq("id", String.valueOf(id)).findUnique();
    }

    public List<ZDInvZone> getZone(String worldName) {
        return this.getDatabase().find(ZDInvZone.class).where().ieq("worldName", worldName).findList();
    }

    /**
     * findUnique expects at most one row, which updateZone keeps true by deleting before saving.
     */
    public ZDInvZone getZone(String worldName, String zoneName) {
        return this.getDatabase().find(ZDInvZone.class).where().ieq("worldName", worldName).ieq("zoneName", zoneName).findUnique();
    }

    /**
     * Replaces any zone with the same world and zone name (matched ignoring case) with the given
     * one. The cache is reloaded after the delete when a row existed, and again after the save.
     */
    public void updateZone(ZDInvZone newZone) {
        this.deleteZone(newZone.getWorldName(), newZone.getZoneName());
        this.saveZone(newZone);
    }

    public void saveZDInventory(ZDInvPerson inv) {
        this.getDatabase().save(inv);
    }

    /**
     * Deletes every stored inventory under this world and zone key and returns the number of rows
     * removed.
     */
    public int deleteZDInventory(String worldName, String zoneName) {
        List<ZDInvPerson> invList = this.getZDInventory(worldName, zoneName);
        return this.getDatabase().delete(invList);
    }

    public boolean deleteZDInventory(String worldName, String zoneName, String playerName) {
        ZDInvPerson inv = this.getZDInventory(worldName, zoneName, playerName);
        if (inv != null) {
            this.getDatabase().delete(inv);
            return true;
        }
        return false;
    }

    public List<ZDInvPerson> getZDInventory() {
        return this.getDatabase().find(ZDInvPerson.class).findList();
    }

    public ZDInvPerson getZDInventory(int id) {
        return this.getDatabase().find(ZDInvPerson.class).where().ieq("id", String.valueOf(id)).findUnique();
    }

    public List<ZDInvPerson> getZDInventory(String worldName, String zoneName) {
        return this.getDatabase().find(ZDInvPerson.class).where().ieq("worldName", worldName).ieq("zoneName", zoneName).findList();
    }

    public ZDInvPerson getZDInventory(String worldName, String zoneName, String playerName) {
        return this.getDatabase().find(ZDInvPerson.class).where().ieq("worldName", worldName).ieq("zoneName", zoneName).ieq("playerName", playerName).findUnique();
    }

    /**
     * Deleting before saving keeps a single record per world, zone and player, which the three-key
     * getZDInventory lookup relies on with findUnique.
     */
    public void updateZDInventory(ZDInvPerson inv) {
        this.deleteZDInventory(inv.getWorldName(), inv.getZoneName(), inv.getPlayerName());
        this.saveZDInventory(inv);
    }

    // reads an option's boolean; anything but true or false is refused as a NumberFormatException
    public boolean stringToBoolean(String value) {
        // Both checks ignore case, so "False" passes and Boolean.valueOf then gives false.
        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
            throw new NumberFormatException(value);
        }
        return Boolean.valueOf(value);
    }

    /*
     *  Help-methods for inventories 
     */
    public String itemStackToString(ItemStack[] itemStacks) {
        // Builds one ";"-prefixed entry per slot, in array order: "null" for an empty slot,
        // otherwise typeId:amount:durability:data, with "null" for absent material data. For
        // example, a stack of type 1, amount 64, durability 0 and data 0 followed by an empty slot
        // gives ";1:64:0:0;null".
        String invString = "";
        for (ItemStack itemStack : itemStacks) {
            if (itemStack != null) {
                invString += ";" + itemStack.getTypeId() + ":" + itemStack.getAmount() + ":" + itemStack.getDurability();
                if (itemStack.getData() == null) {
                    invString += ":null";
                } else {
                    invString += ":" + itemStack.getData().getData();

                }
            } else {
                invString += ";" + "null";
            }
        }
        return invString;
    }

    /**
     * Reverses itemStackToString. The leading ";" makes the first split piece empty, so the array
     * has one slot fewer than the pieces and slot i reads piece i+1. For example, ";1:64:0:0;null"
     * splits into three pieces and yields two slots, the second left null.
     */
    public ItemStack[] stringToItemStack(String invString) {
        String[] firstSplit = invString.split("\\;");
        ItemStack[] itemStack = new ItemStack[firstSplit.length - 1];
        for (int i = 0; i < firstSplit.length - 1; i++) {
            if (!firstSplit[i + 1].equals("null")) {
                String[] secondSplit = firstSplit[i + 1].split("\\:");
                itemStack[i] = new ItemStack(Integer.valueOf(secondSplit[0]), Integer.valueOf(secondSplit[1]), Short.valueOf(secondSplit[2]));
                // The data byte is applied only when the fourth field is not "null".
                if (!secondSplit[3].equals("null")) {
                    itemStack[i].setData(new MaterialData(Integer.valueOf(secondSplit[0]), Byte.valueOf(secondSplit[3])));
                }
            }
        }
        return itemStack;
    }

    /**
     * Being registered means exactly having a key in playerZones.
     */
    public boolean isPlayerRegistered(Player player) {
        return playerZones.containsKey(player);
    }

    public boolean playerInAntiCheatArea(Player player) {
        return playerInAntiCheatArea(player, player.getLocation());
    }

    /**
     * Reports whether a location lies in a border band of width d, the configured distance. Inside
     * a SQUARE or CIRCLE zone, the band is the inner strip along the edge; for example, with X1=0,
     * X2=100 and d=7, x=5 is in the band and x=50 is not when z is also central. CUBE and SPHERE
     * zones never count. A player whose recorded zone is not in the present world gives false.
     */
    public boolean playerInAntiCheatArea(Player player, Location location) {
        int distance = ZDInv.getAntiCheatDistance();
        ZDInvZone currentZone = getPlayersCurrentZone(player);
        String currentWorld = player.getWorld().getName();
        if (currentZone == null) {
            return false;
        }
        
        if (currentZone.getType() != ZDInvZone.Type.OFFZONE) {
            switch (currentZone.getType()) {
                case SQUARE:
                    if (location.getX() < (currentZone.getX1() + distance)
                            || location.getZ() < (currentZone.getZ1() + distance)
                            || location.getX() > (currentZone.getX2() - distance)
                            || location.getZ() > (currentZone.getZ2() - distance)) {
                        return true;
                    }
                    break;
                case CIRCLE:
                    // For example, with radius 20 and d 7, any point 13 or more from the centre is
                    // in the band.
                    if (Math.sqrt(((currentZone.getX1() - location.getX()) * (currentZone.getX1() - location.getX())) + ((currentZone.getZ1() - location.getZ()) * (currentZone.getZ1() - location.getZ()))) >= currentZone.getRadius() - distance) {
                        return true;
                    }
                    break;
            }
        } else {
            // In the offZone, the band lies around each SQUARE or CIRCLE zone of the current world
            // and also covers the zone itself. With X1=0 and d=7, x=-5 gives true because -5 > -7.
            // These comparisons are strict, so a point exactly d outside the edge does not count.
            for (ZDInvZone zone : zones) {
                if (zone.getWorldName().equals(currentWorld)) {
                    switch (zone.getType()) {
                        case SQUARE:
                            if (location.getX() > zone.getX1() - distance && location.getX() < zone.getX2() + distance && location.getZ() > zone.getZ1() - distance && location.getZ() < zone.getZ2() + distance) {
                                return true;
                            }
                            break;
                        case CIRCLE:
                            if (Math.sqrt(((zone.getX1() - location.getX()) * (zone.getX1() - location.getX())) + ((zone.getZ1() - location.getZ()) * (zone.getZ1() - location.getZ()))) <= zone.getRadius() + distance) {
                                return true;
                            }
                            break;
                    }
                }
            }
        }
        return false;
    }
}
