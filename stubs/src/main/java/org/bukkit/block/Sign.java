// Stand-in of Bukkit's Sign (stubs/, not the real Bukkit).
package org.bukkit.block;

public interface Sign extends BlockState {
    String getLine(int index);
}
