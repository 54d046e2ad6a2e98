// Stand-in for Bukkit 1.12's org.bukkit.inventory.ItemFactory: a new meta for a type, SkullMeta for skulls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactory {

    public ItemMeta getItemMeta(Material material) {
        // AIR gets a meta here; Bukkit gives null.
        return material == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }
}
