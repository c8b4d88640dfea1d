// Stand-in of Bukkit's Listener (stubs/, not the real Bukkit).
package org.bukkit.event;

public interface Listener {
}
