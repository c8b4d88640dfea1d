// Stand-in of Bukkit's Block (stubs/, not the real Bukkit).
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
    private final Location location;
    private final BlockState state;

    public Block(Location location, BlockState state) {
        this.location = location;
        this.state = state;
    }

    public Location getLocation() {
        return location;
    }

    public BlockState getState() {
        return state;
    }
}
