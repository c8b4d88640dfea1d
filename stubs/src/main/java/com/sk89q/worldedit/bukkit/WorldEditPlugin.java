// Stand-in of the WorldEdit plug-in (stubs/, not the real WorldEdit): each player's selection.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final Map<Player, Selection> selections = new HashMap<Player, Selection>();

    public Selection getSelection(Player player) {
        return selections.get(player);
    }

    public void setSelection(Player player, Selection selection) {
        selections.put(player, selection);
    }
}
