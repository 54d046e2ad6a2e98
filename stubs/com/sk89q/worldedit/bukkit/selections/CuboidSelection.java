// Stand-in for WorldEdit 6's com.sk89q.worldedit.bukkit.selections.CuboidSelection: the box between two corners.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class CuboidSelection extends Selection {

    public CuboidSelection(World world, Location pt1, Location pt2) {
        super(world, pt1, pt2);
    }
}
