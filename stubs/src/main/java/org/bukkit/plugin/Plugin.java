// Stand-in of Bukkit's Plugin (stubs/, not the real Bukkit).
package org.bukkit.plugin;

public interface Plugin {
}
