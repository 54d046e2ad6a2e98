// Stand-in for a Minecraft 1.12 server (host program, not rebuilt): worlds, online players, commands, the scheduler
// and the plugin manager, and the loading of the plug-in that plugin.yml on the class path names.
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import io.lumine.xikage.mythicmobs.MythicMobs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    // one WorldEdit for the whole JVM, since Bossraid's API class keeps the first one it gets in a static final
    private static final WorldEditPlugin WORLD_EDIT = new WorldEditPlugin();

    private final File folder;
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ItemFactory itemFactory = new ItemFactory();
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        worlds.put("world", new World("world"));
        pluginManager.addPlugin("WorldEdit", WORLD_EDIT);
        new MythicMobs();
        Bukkit.setServer(this);
    }

    /** Loads the plug-in that plugin.yml names, gives it its data folder and commands, and enables it. */
    @SuppressWarnings("unchecked")
    public void start() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + name));
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command, new PluginCommand());
        }
        pluginManager.addPlugin(name, plugin);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** A player logs in at the given spot. */
    public Player join(String name, Location location) {
        Player player = new Player(name, location);
        players.add(player);
        return player;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

    public Player getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUniqueId().equals(id)).findAny().orElse(null);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public void broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /** A plug-in's command runs its executor; any other line is run by the server, as its console shows. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            console.sendMessage("Server ran: " + commandLine.trim());
            return true;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }
}
