// Stand-in for Bukkit 1.12's org.bukkit.configuration.file.FileConfiguration: top-level keys and their values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Keys are flat here and deep is ignored; Bukkit splits paths on dots into sections.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }

    public abstract void save(File file) throws IOException;
}
