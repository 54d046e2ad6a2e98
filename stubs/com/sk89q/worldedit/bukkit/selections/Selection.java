// Stand-in for WorldEdit 6's com.sk89q.worldedit.bukkit.selections.Selection: a box of whole blocks in one world.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Selection {

    private final World world;
    private final Location min;
    private final Location max;

    protected Selection(World world, Location pos1, Location pos2) {
        this.world = world;
        this.min = new Location(world, Math.min(pos1.getBlockX(), pos2.getBlockX()),
                Math.min(pos1.getBlockY(), pos2.getBlockY()), Math.min(pos1.getBlockZ(), pos2.getBlockZ()));
        this.max = new Location(world, Math.max(pos1.getBlockX(), pos2.getBlockX()),
                Math.max(pos1.getBlockY(), pos2.getBlockY()), Math.max(pos1.getBlockZ(), pos2.getBlockZ()));
    }

    public World getWorld() {
        return world;
    }

    public Location getMinimumPoint() {
        return min.clone();
    }

    public Location getMaximumPoint() {
        return max.clone();
    }

    public boolean contains(Location loc) {
        return loc.getWorld() == world
                && loc.getBlockX() >= min.getBlockX() && loc.getBlockX() <= max.getBlockX()
                && loc.getBlockY() >= min.getBlockY() && loc.getBlockY() <= max.getBlockY()
                && loc.getBlockZ() >= min.getBlockZ() && loc.getBlockZ() <= max.getBlockZ();
    }
}
