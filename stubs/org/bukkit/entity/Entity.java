// Stand-in for Bukkit 1.12's org.bukkit.entity.Entity: an id, a spot and metadata.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    /**
     * Holds one value per key here, so plug-ins overwrite each other; Bukkit keeps a list with one
     * value per plug-in.
     */
    public List<FixedMetadataValue> getMetadata(String key) {
        List<FixedMetadataValue> values = new ArrayList<>();
        if (metadata.containsKey(key)) {
            values.add(metadata.get(key));
        }
        return values;
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void removeMetadata(String key, JavaPlugin owningPlugin) {
        if (hasMetadata(key) && metadata.get(key).getOwningPlugin() == owningPlugin) {
            metadata.remove(key);
        }
    }
}
