// Stand-in of Bukkit's PluginManager (stubs/, not the real Bukkit): the enabled plug-ins by name, and the
// listeners that registerEvent() keeps per Event.Type and priority, called by callEvent().
package org.bukkit.plugin;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final Map<Event.Priority, List<Map.Entry<Event.Type, Listener>>> listeners = new EnumMap<Event.Priority, List<Map.Entry<Event.Type, Listener>>>(Event.Priority.class);

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    public boolean isPluginEnabled(String name) {
        // This stub counts any added plug-in as enabled, even before its onEnable runs, while
        // Bukkit also requires the plug-in itself to report that it is enabled.
        return plugins.containsKey(name);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
        if (!listeners.containsKey(priority)) {
            listeners.put(priority, new ArrayList<Map.Entry<Event.Type, Listener>>());
        }
        // This stub ignores the plugin argument and keeps only the type and listener, while Bukkit
        // ties each listener to the plug-in that registered it.
        listeners.get(priority).add(new AbstractMap.SimpleEntry<Event.Type, Listener>(type, listener));
    }

    // Low before Normal; a listener's exception is logged and the event goes on, as on a server
    public <T extends Event> T callEvent(T event) {
        for (List<Map.Entry<Event.Type, Listener>> registered : listeners.values()) {
            for (Map.Entry<Event.Type, Listener> entry : registered) {
                if (entry.getKey() == event.getType()) {
                    try {
                        call(entry.getValue(), event);
                    } catch (RuntimeException ex) {
                        Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event " + event.getType(), ex);
                    }
                }
            }
        }
        return event;
    }

    private static void call(Listener listener, Event event) {
        switch (event.getType()) {
            case PLAYER_MOVE:
                ((PlayerListener) listener).onPlayerMove((PlayerMoveEvent) event);
                break;
            case PLAYER_TELEPORT:
                ((PlayerListener) listener).onPlayerTeleport((PlayerTeleportEvent) event);
                break;
            case PLAYER_JOIN:
                ((PlayerListener) listener).onPlayerJoin((PlayerJoinEvent) event);
                break;
            case PLAYER_QUIT:
                ((PlayerListener) listener).onPlayerQuit((PlayerQuitEvent) event);
                break;
            case PLAYER_INTERACT:
                ((PlayerListener) listener).onPlayerInteract((PlayerInteractEvent) event);
                break;
            case PLAYER_DROP_ITEM:
                ((PlayerListener) listener).onPlayerDropItem((PlayerDropItemEvent) event);
                break;
            case BLOCK_PLACE:
                ((BlockListener) listener).onBlockPlace((BlockPlaceEvent) event);
                break;
            case BLOCK_BREAK:
                ((BlockListener) listener).onBlockBreak((BlockBreakEvent) event);
                break;
            case CUSTOM_EVENT:
                ((CustomEventListener) listener).onCustomEvent(event);
                break;
        }
    }
}
