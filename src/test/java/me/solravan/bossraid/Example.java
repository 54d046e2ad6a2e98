/*
 * Has a main that runs a whole raid end to end on a server rooted at target/example-server, plus
 * static helpers that the tests share. at builds a Location in the world named "world", select
 * gives a player a WorldEdit box, and setUpRaid configures and enables a raid through the same
 * commands an admin would type. main wipes the folder first, so each run starts with no saved
 * raids. It then walks two players into the box, ticks through the countdown, fires damage and
 * death events at the boss and ticks through the cooldown.
 */
package me.solravan.bossraid;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import io.lumine.xikage.mythicmobs.MythicMobs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Runs Bossraid on the stand-in server the way a server does: loads it from plugin.yml, lets an admin set the Keep
 * raid up with /bossraid, then takes two players through one raid. What the players and the console are told is
 * printed as it happens.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        File folder = new File("target/example-server");
        if (folder.exists()) {
            try (Stream<Path> files = Files.walk(folder.toPath())) {
                // Files.walk lists each folder before its contents; reverse order deletes contents
                // first, so every folder is empty when its turn comes.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Server server = new Server(folder);
        server.start();
        Player admin = server.join("Admin", at(0, 65, 0));
        admin.addPermission("bossraid.command");
        System.out.println("-- the admin sets the Keep raid up");
        setUpRaid(admin, "Keep");
        // A 30 second reset timer lets the cooldown at the end run out in 30 * 20 ticks.
        Bukkit.dispatchCommand(admin, "bossraid Keep set resettimer 30");

        System.out.println("-- Alex and Steve walk into the waiting area");
        Player alex = server.join("Alex", at(10, 65, 0));
        Player steve = server.join("Steve", at(10, 65, 2));
        // Only alex gets a faction and power, so only alex's head shows faction lore.
        FPlayers.getInstance().getByPlayer(alex).setFaction(new Faction("Wolves"));
        FPlayers.getInstance().getByPlayer(alex).setPower(12.5);
        // Moving from x 10 to x 2 crosses into the selected box (x from -5 to 5), which is what
        // puts a player in the waiting area.
        alex.move(at(2, 65, 0));
        steve.move(at(2, 65, 2));
        // Entering opens the raid's GUI; stripColor turns the title and lore into plain text for
        // printing.
        System.out.println("-- Alex's screen shows the " + ChatColor.stripColor(alex.getOpenInventory().getTitle()) + ":");
        for (ItemStack item : alex.getOpenInventory().getContents()) {
            // Empty slots come back null and are skipped.
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                // Heads without lore print the name alone.
                String lore = meta.getLore() == null ? "" : " " + meta.getLore();
                System.out.println("   " + ChatColor.stripColor(meta.getDisplayName() + lore));
            }
        }
        System.out.println("-- the countdown runs for 180 seconds");
        // 180 seconds of 20 ticks each covers the whole countdown, after which the boss is
        // spawned.
        server.getScheduler().tick(180 * 20);
        // Players are not in the world's entity list, so the spawned boss is its first entry.
        Entity boss = Bukkit.getWorld("world").getEntities().get(0);
        System.out.println("-- the boss stands at " + boss.getLocation() + "; Alex is at " + alex.getLocation());

        // alex deals 12 + 9 = 21 against steve's 15, so alex is the top damager.
        System.out.println("-- they hit the boss (Alex 12 + 9, Steve 15) and it dies");
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(alex, boss, 12));
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, boss, 15));
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(alex, boss, 9));
        // The death event ends the raid; RaidCycleTest shows the plugin clearing the drops and
        // setting the 50 experience to 0.
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(boss, new ArrayList<>(), 50));

        System.out.println("-- the 30 second cooldown runs");
        server.getScheduler().tick(30 * 20);
        server.stop();
    }

    static Location at(double x, double y, double z) {
        return new Location(Bukkit.getWorld("world"), x, y, z);
    }

    /** The player selects the box round (0, 65, 0) with the WorldEdit wand. */
    static Selection select(Player player) {
        // Spans x and z from -5 to 5 and y from 64 to 70, taking in the stone at (0, 64, 0) and
        // the admin's spot above it.
        Selection selection = new CuboidSelection(Bukkit.getWorld("world"), at(-5, 64, -5), at(5, 70, 5));
        ((WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit")).setSelection(player, selection);
        // The same object is returned so tests can check that the raid keeps it.
        return selection;
    }

    /**
     * The admin, standing at (0, 65, 0), puts stone under their feet, selects the box round it and sets the raid up:
     * waiting area, the spots (each a few blocks away), boss, reward, enabled.
     */
    static void setUpRaid(Player admin, String name) {
        // Read first because the spots below need yaw and pitch, which at() does not set.
        World world = admin.getLocation().getWorld();
        // Both the stone underfoot and the selection must be in place before "set waitingarea",
        // which fails if either is missing.
        at(0, 64, 0).getBlock().setType(Material.STONE);
        select(admin);
        // SkeletonKing must be a registered MythicMobs type before "set boss" accepts it.
        MythicMobs.inst().getAPIHelper().addMythicMob("SkeletonKing");
        Bukkit.dispatchCommand(admin, "bossraid create " + name);
        Bukkit.dispatchCommand(admin, "bossraid " + name + " set waitingarea");
        // Each set command records where the admin stands, so the admin is teleported to each spot
        // first: boss at z 40, players at z 30.5, cancel spot at x 20.
        admin.teleport(new Location(world, 0, 65, 40, 180, 0));
        Bukkit.dispatchCommand(admin, "bossraid " + name + " set bossspawn");
        admin.teleport(new Location(world, 0.5, 65, 30.5, 180, 15));
        Bukkit.dispatchCommand(admin, "bossraid " + name + " set playerspawns");
        // x 20 lies outside the box, so a player sent here has left the waiting area.
        admin.teleport(at(20, 65, 0));
        Bukkit.dispatchCommand(admin, "bossraid " + name + " set canceltp");
        admin.teleport(at(0, 65, 0));
        Bukkit.dispatchCommand(admin, "bossraid " + name + " set boss SkeletonKing");
        // %player% stays literal; it is filled with the winner's name when the reward runs.
        Bukkit.dispatchCommand(admin, "bossraid " + name + " set reward give %player% diamond 5");
        // Toggle comes last because enabling needs every setting above; its reply is the admin's
        // last message.
        Bukkit.dispatchCommand(admin, "bossraid toggle " + name);
    }
}
