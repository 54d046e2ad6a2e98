// Stand-in for Bukkit 1.12's org.bukkit.metadata.FixedMetadataValue: a value a plug-in hangs on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

    private final JavaPlugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    public JavaPlugin getOwningPlugin() {
        return owningPlugin;
    }

    public String asString() {
        // A null value gives "null", not Bukkit's empty string.
        return String.valueOf(value);
    }
}
