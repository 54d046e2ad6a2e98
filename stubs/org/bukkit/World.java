// Stand-in for Bukkit 1.12's org.bukkit.World: a name, its block types (AIR where none is set) and its spawned mobs.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {

    private final String name;
    private final Map<String, Material> blockTypes = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blockTypes, x + "," + y + "," + z);
    }

    public List<Entity> getEntities() {
        // A live list, unlike Bukkit's, which returns a new one.
        return entities;
    }
}
