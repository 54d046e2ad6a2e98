/*
 * Holds two shared static handles: the WorldEdit plugin instance and a scheduled thread pool for
 * background tasks.
 */
package me.solravan.bossraid.utils;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;

public class API {
    /**
     * Looked up once at class load, and null if WorldEdit isn't loaded.
     */
    private static final WorldEditPlugin worldEdit = (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");

    public static WorldEditPlugin getWorldEdit() {
        return worldEdit;
    }

    /**
     * Ten pooled threads, none of them the server's main thread.
     */
    public static final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10);

}
