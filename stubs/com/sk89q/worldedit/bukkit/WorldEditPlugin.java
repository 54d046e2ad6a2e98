// Stand-in for the WorldEdit 6 plug-in (com.sk89q.worldedit.bukkit.WorldEditPlugin): each player's selection.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

    private final Map<Player, Selection> selections = new WeakHashMap<>();

    public Selection getSelection(Player player) {
        return selections.get(player);
    }

    /** Sets the player's selection, as the wand's two clicks do. */
    public void setSelection(Player player, Selection selection) {
        selections.put(player, selection);
    }
}
