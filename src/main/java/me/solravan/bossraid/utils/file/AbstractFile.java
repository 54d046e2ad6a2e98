/*
 * Ties a subclass to one file in the plug-in's data folder, creating the file when it is absent
 * and, if asked, loading it as YAML that getConfig exposes and save writes back.
 */
package me.solravan.bossraid.utils.file;

import java.io.File;
import java.io.IOException;

import me.solravan.bossraid.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class AbstractFile {

    private File file;
    private FileConfiguration config;

    public AbstractFile(Main main, String fileName, boolean yaml) {
        file = new File(main.getDataFolder(), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // When yaml is false, config stays null, so getConfig and save are only usable on
        // YAML-backed files.
        if (yaml) {
            config = YamlConfiguration.loadConfiguration(file);
        }
    }

    public File getFile() {
        return file;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
