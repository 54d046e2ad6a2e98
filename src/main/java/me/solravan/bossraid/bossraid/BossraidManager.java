/*
 * One shared registry of all raids, loaded from and saved to the raid data file as a JSON list.
 * init must run before lookups or disinit, because the list is null until then.
 */
package me.solravan.bossraid.bossraid;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.solravan.bossraid.Main;
import me.solravan.bossraid.utils.file.GsonUtil;

import org.bukkit.Location;

public class BossraidManager {

    private static BossraidManager instance;

    public static BossraidManager getInstance() {
        if (instance == null) {
            instance = new BossraidManager();
        }
        return instance;
    }

    private List<Bossraid> bossraids;

    public void init() {
        bossraids = GsonUtil.loadObject(new TypeToken<List<Bossraid>>() {
        }, Main.getInstance().getBossraidData().getFile());
        // If the loader yields null, start with an empty list so that later calls have a list to
        // use.
        if (bossraids == null) {
            bossraids = new ArrayList<>();
        }

        // Rebuild each raid's transient locations, GUI and counters.
        bossraids.forEach(raid -> raid.deserialize());
    }

    public void disinit() {
        // Copy the locations into their string fields first, or the saved JSON would lack them.
        bossraids.forEach(raid -> raid.serialize());
        GsonUtil.saveObject(bossraids, Main.getInstance().getBossraidData().getFile());
    }

    public void createBossraid(String name){
        // Names are not checked for duplicates; if two raids share a name, getBossraid by name
        // returns either one.
        bossraids.add(new Bossraid(name));
    }

    public Bossraid getBossraid(String name) {
        // Case-insensitive; returns null when no raid matches.
        Optional<Bossraid> raid = bossraids.stream().filter(bossraid -> bossraid.getName().equalsIgnoreCase(name)).findAny();

        if(raid.isPresent()){
            return raid.get();
        }
        return null;
    }

    public Bossraid getBossraid(Location loc) {
        // Raids without a selection are skipped; if selections overlap, any one that contains loc
        // is returned.
        Optional<Bossraid> raid = bossraids.stream().filter(bossraid -> bossraid.getSelection() != null && bossraid.getSelection().contains(loc)).findAny();

        if(raid.isPresent()){
            return raid.get();
        }
        return null;
    }

    public List<Bossraid> getBossraids() {
        return bossraids;
    }
}
