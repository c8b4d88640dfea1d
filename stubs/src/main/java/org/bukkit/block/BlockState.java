// Stand-in of Bukkit's BlockState (stubs/, not the real Bukkit).
package org.bukkit.block;

public interface BlockState {
}
