// Stand-in for Bukkit 1.12's org.bukkit.Material: the types the plug-in uses and one solid block.
package org.bukkit;

/**
 * Only four constants, unlike Bukkit's full list of types.
 */
public enum Material {
    AIR, STONE, SKULL_ITEM, STAINED_GLASS_PANE
}
