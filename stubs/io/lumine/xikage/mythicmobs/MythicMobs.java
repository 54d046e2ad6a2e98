// Stand-in for the MythicMobs 4 plug-in (io.lumine.xikage.mythicmobs.MythicMobs): the one the server loaded.
package io.lumine.xikage.mythicmobs;

import io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper;

public class MythicMobs {

    private static MythicMobs instance;
    private final BukkitAPIHelper apiHelper = new BukkitAPIHelper();

    public MythicMobs() {
        instance = this;
    }

    public static MythicMobs inst() {
        return instance;
    }

    public BukkitAPIHelper getAPIHelper() {
        return apiHelper;
    }
}
