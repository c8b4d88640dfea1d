// Stand-in of WorldEdit's Selection (stubs/, not the real WorldEdit): the cuboid between two corners.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class Selection {
    private final Location minimumPoint;
    private final Location maximumPoint;

    public Selection(Location first, Location second) {
        minimumPoint = new Location(first.getWorld(), Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()), Math.min(first.getZ(), second.getZ()));
        maximumPoint = new Location(first.getWorld(), Math.max(first.getX(), second.getX()), Math.max(first.getY(), second.getY()), Math.max(first.getZ(), second.getZ()));
    }

    public World getWorld() {
        return minimumPoint.getWorld();
    }

    public Location getMinimumPoint() {
        return minimumPoint;
    }

    public Location getMaximumPoint() {
        return maximumPoint;
    }
}
