// Stand-in for MythicMobs 4's io.lumine.xikage.mythicmobs.api.bukkit.BukkitAPIHelper: the mob types and the mobs spawned.
package io.lumine.xikage.mythicmobs.api.bukkit;

import io.lumine.xikage.mythicmobs.api.exceptions.InvalidMobTypeException;
import io.lumine.xikage.mythicmobs.mobs.MythicMob;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class BukkitAPIHelper {

    private final Map<String, MythicMob> mobTypes = new HashMap<>();
    private final Set<Entity> mobs = Collections.newSetFromMap(new WeakHashMap<>());

    /** Adds a mob type, as MythicMobs does for each one in its mob files. */
    public void addMythicMob(String type) {
        mobTypes.put(type, new MythicMob());
    }

    public MythicMob getMythicMob(String type) {
        return mobTypes.get(type);
    }

    public Entity spawnMythicMob(String type, Location location) throws InvalidMobTypeException {
        if (!mobTypes.containsKey(type)) {
            throw new InvalidMobTypeException(type);
        }
        Entity mob = new Entity(location);
        mobs.add(mob);
        location.getWorld().getEntities().add(mob);
        return mob;
    }

    public boolean isMythicMob(Entity entity) {
        return mobs.contains(entity);
    }
}
