// Stand-in of CraftBukkit's CraftServer (stubs/, not the real CraftBukkit): loads the plug-in of plugin.yml as a
// server does, holds the worlds "world" and "world_nether" and the players, dispatches commands, and takes the
// console's lines (see README.md). Every message is printed with its receiver's name, and the log with its level.
package org.bukkit.craftbukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    private static final Logger log = Logger.getLogger("Minecraft");
    private final File root;
    private final PrintStream out;
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
    private final Map<String, CraftPlayer> playersGone = new HashMap<String, CraftPlayer>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(getName(), message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;

    // hostPlugins: "Spout" and "WorldEdit", the plug-ins this server runs beside ZDInv
    public CraftServer(File root, final PrintStream out, String... hostPlugins) {
        this.root = root;
        this.out = out;
        // This stub has only these two worlds, while a server loads the worlds named in its
        // configuration.
        worlds.put("world", new World("world", World.Environment.NORMAL));
        worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
        for (String name : hostPlugins) {
            pluginManager.addPlugin(name, name.equals("WorldEdit") ? new WorldEditPlugin() : new JavaPlugin());
        }
        log.setUseParentHandlers(false);
        for (Handler handler : log.getHandlers()) {
            log.removeHandler(handler);
        }
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() != null ? " " + record.getThrown() : ""));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    // reads plugin.yml, creates its main class with its data folder plugins/NAME, then enables it
    @SuppressWarnings("unchecked")
    public JavaPlugin start() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command.toLowerCase(), new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.initialize(this, name, new File(root, "plugins" + File.separator + name), commands, Boolean.TRUE.equals(description.get("database")));
        pluginManager.addPlugin(name, plugin);
        log.info("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        // This stub only calls the plug-in's onDisable, while a real server stop also saves the
        // worlds and disconnects the players.
        plugin.onDisable();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public GameMode getDefaultGameMode() {
        // This stub always returns SURVIVAL, while CraftBukkit returns the default game mode set
        // in the server's properties.
        return GameMode.SURVIVAL;
    }

    @Override
    public CraftPlayer getPlayer(String name) {
        for (CraftPlayer player : players) {
            // This stub finds a player only by the whole name, in any case, while Bukkit's
            // getPlayer also accepts the start of a name and returns the closest online match.
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player[] getOnlinePlayers() {
        return players.toArray(new Player[players.size()]);
    }

    // one who quit joins again as the same player, with his inventory, armor, spot, game mode and op, while this runs
    public CraftPlayer join(String name, boolean op) {
        CraftPlayer player = playersGone.remove(name.toLowerCase());
        if (player == null) {
            player = new CraftPlayer(this, name, op, new Location(worlds.get("world"), 0, World.GROUND + 1, 0));
        }
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        playersGone.put(player.getName().toLowerCase(), player);
    }

    // the label is the name typed; an executor's exception is logged, as on a server
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        try {
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException ex) {
            log.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", ex);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public void print(String receiver, String message) {
        out.println(receiver + ": " + message.replaceAll("\u00A7.", ""));
    }

    // one line of the console: a console command, or what a connected player's client does
    public void console(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].startsWith("/")) {
            dispatchCommand(console, line.trim().substring(1));
            return;
        }
        if (words[0].equals("join")) {
            join(words[1], words.length > 2 && words[2].equals("op"));
            return;
        }
        boolean command = words.length > 1 && words[1].startsWith("/");
        CraftPlayer player = words.length > 1 ? getPlayer(words[command ? 0 : 1]) : null;
        if (player == null) {
            out.println("No such player or line: " + line);
            return;
        }
        if (command) {
            dispatchCommand(player, line.substring(line.indexOf('/') + 1));
            return;
        }
        World world = player.getWorld();
        if (words[0].equals("quit")) {
            quit(player);
        } else if (words[0].equals("move")) {
            player.move(at(world, words, 2));
        } else if (words[0].equals("tp")) {
            player.teleport(at(worlds.get(words[2]), words, 3));
        } else if (words[0].equals("give")) {
            player.getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Integer.parseInt(words[3]), Integer.parseInt(words[4]), words.length > 5 ? Short.parseShort(words[5]) : 0));
        } else if (words[0].equals("inv")) {
            out.println(player);
        } else if (words[0].equals("drop")) {
            report(words, player.drop(Integer.parseInt(words[2])));
        } else if (words[0].equals("place")) {
            report(words, player.place(at(world, words, 2)));
        } else if (words[0].equals("break")) {
            report(words, player.breakBlock(at(world, words, 2)));
        } else if (words[0].equals("sign")) {
            player.clickSign((line.trim().split(" +", 3)[2] + "|||").split("\\|", -1));
        } else if (words[0].equals("select")) {
            ((WorldEditPlugin) pluginManager.getPlugin("WorldEdit")).setSelection(player, new Selection(at(world, words, 2), at(world, words, 5)));
        } else if (words[0].equals("chest")) {
            player.getHandle().getWindow().setItem(Integer.parseInt(words[2]), new net.minecraft.server.ItemStack(Integer.parseInt(words[3]), Integer.parseInt(words[4]), 0));
        } else if (words[0].equals("close")) {
            player.closeWindow();
        } else {
            out.println("Unknown line: " + line);
        }
    }

    private static Location at(World world, String[] words, int first) {
        return new Location(world, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]), Double.parseDouble(words[first + 2]));
    }

    private void report(String[] words, boolean done) {
        out.println(words[0] + " " + words[1] + ": " + (done ? "done" : "cancelled"));
    }
}
