// Stand-in for Bukkit 1.12's org.bukkit.block.Block: one block of a world, read and set through its type.
package org.bukkit.block;

import java.util.Map;

import org.bukkit.Material;

public class Block {

    private final Map<String, Material> worldTypes;
    private final String position;

    public Block(Map<String, Material> worldTypes, String position) {
        this.worldTypes = worldTypes;
        this.position = position;
    }

    public Material getType() {
        return worldTypes.getOrDefault(position, Material.AIR);
    }

    public void setType(Material type) {
        worldTypes.put(position, type);
    }
}
