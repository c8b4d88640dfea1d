// Stand-in of Bukkit's Server (stubs/, not the real Bukkit): what ZDInv asks of its host.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    GameMode getDefaultGameMode();

    Player getPlayer(String name);
}
