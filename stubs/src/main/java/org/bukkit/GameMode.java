// Stand-in of Bukkit's GameMode (stubs/, not the real Bukkit).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
