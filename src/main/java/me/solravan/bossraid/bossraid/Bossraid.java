/*
 * Holds one raid arena's settings and live state, and saves them through Gson. Locations and the
 * WorldEdit selection are transient, so serialize copies them into string fields before a save and
 * deserialize rebuilds them after a load, together with the countdowns, the damage map and the
 * GUI. During a fight, addDamage adds up damage per player, keyed by UUID string, and getWinners
 * picks the top damagers. updateGUI keeps a 54-slot inventory of player heads in step with who has
 * joined, and the exit pane stays in the last slot.
 */
package me.solravan.bossraid.bossraid;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.solravan.bossraid.utils.file.LocationUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Bossraid {

    private String name;

    /**
     * Gson skips transient fields, so the serialized strings below carry the locations and the
     * selection across saves.
     */
    private transient Selection selection;
    private transient Location bossLocation;
    private transient Location playerLocation;
    private transient Location waitingLocation;
    private transient Location canceltpLocation;

    private RaidState raidState;

    private String bossType;

    private String reward;

    private String serializedSelection;
    private String serializedPlayerLocation;
    private String serializedBossLocation;
    private String serializedCanceltpLocation;
    private String serializedWaitingLocation;

    /**
     * Configured starting values for the two countdowns; the constructor, reset and deserialize
     * copy waitingTimer into waitingCountdown.
     */
    private int waitingTimer = 180; //3 min
    private int resetTimer = 180; //3min
    /**
     * Not transient, so it is written to the file, but deserialize overwrites it with 0 after a
     * load.
     */
    private int resetCountdown;

    private boolean available = false;

    /**
     * Rebuilt from waitingTimer by the constructor, deserialize and reset, since Gson does not
     * fill transient fields.
     */
    private transient int waitingCountdown;

    /**
     * Damage per player, keyed by UUID string; it is never saved, so it starts empty after a load
     * and after a reset.
     */
    private transient Map<String, Double> damageDone;

    /**
     * An inventory is not serialized, so the GUI is recreated both here and in deserialize.
     */
    private transient Inventory gui;

    /**
     * A new raid starts in CONSTRUCTION with both countdowns at their full timer values.
     */
    public Bossraid(String name) {
        this.name = name;
        this.raidState = RaidState.CONSTRUCTION;
        this.waitingCountdown = waitingTimer;
        this.resetCountdown = resetTimer;
        this.damageDone = new HashMap<>();
        // 6 rows of 9 give 54 slots, numbered 0 to 53; the title is built from the raid name.
        this.gui = Bukkit.createInventory(null, 9 * 6, ChatColor.GOLD + this.name + " Bossraid");

        addExitButton();
    }

    /**
     * Runs before saving. A null location keeps its previous serialized string instead of clearing
     * it, so a location set to null comes back after a reload.
     */
    public void serialize() {
        if(bossLocation != null) serializedBossLocation = LocationUtils.serializeLocation(bossLocation);
        if(waitingLocation != null) serializedWaitingLocation = LocationUtils.serializeLocation(waitingLocation);
        if(playerLocation != null) serializedPlayerLocation = LocationUtils.serializeLocation(playerLocation);
        if(canceltpLocation != null) serializedCanceltpLocation = LocationUtils.serializeLocation(canceltpLocation);
        if(selection != null && selection.getWorld() != null){
            // Stored as world%min%max. deserializeSelection splits on % and expects this exact
            // order, so the serialized location strings must not contain %. A selection with no
            // world is not written, and the earlier string stays.
            serializedSelection = selection.getWorld().getName() + "%" + LocationUtils.serializeLocation(selection.getMinimumPoint()) + "%" +  LocationUtils.serializeLocation(selection.getMaximumPoint());
        }
    }

    /**
     * Must run after Gson loads the object, because Gson leaves the transient fields unset; it
     * restores the locations, the selection, the countdowns, the damage map and the GUI from the
     * saved strings and timers.
     */
    public void deserialize() {
        if(serializedBossLocation != null) bossLocation = LocationUtils.deserializeLocation(serializedBossLocation);
        if(serializedWaitingLocation != null) waitingLocation = LocationUtils.deserializeLocation(serializedWaitingLocation);
        if(serializedSelection != null) selection = deserializeSelection(serializedSelection);
        if(serializedPlayerLocation != null) playerLocation = LocationUtils.deserializeLocation(serializedPlayerLocation);
        if(serializedCanceltpLocation != null) canceltpLocation = LocationUtils.deserializeLocation(serializedCanceltpLocation);
        this.waitingCountdown = waitingTimer;
        // Unlike the constructor and reset, this starts the reset countdown at 0 after a load.
        this.resetCountdown = 0;
        this.damageDone = new HashMap<>();

        this.gui = Bukkit.createInventory(null, 9 * 6, ChatColor.GOLD + this.name + " Bossraid");

        // A raid saved mid-fight cannot resume, because its countdown and damage are gone, so it
        // goes back to STANDBY; CONSTRUCTION and STANDBY stay as saved.
        if(this.raidState == RaidState.INGAME || this.raidState == RaidState.COUNTDOWN){
            this.raidState = RaidState.STANDBY;
        }

        // The new inventory is empty, so the exit pane has to be added again.
        addExitButton();
    }

    /**
     * Returns the raid to STANDBY with full countdowns and an empty damage map, ready for the next
     * round.
     */
    public void reset(){
        setRaidState(RaidState.STANDBY);
        this.waitingCountdown = waitingTimer;
        this.resetCountdown = resetTimer;
        this.damageDone = new HashMap<>();
    }

    /**
     * Adds to the player's running total, and a first hit starts from 0: hits of 4.5 and then 3
     * give 7.5.
     */
    public void addDamage(Player p, double damage){
        double count = damageDone.getOrDefault(p.getUniqueId().toString(), 0d);
        damageDone.put(p.getUniqueId().toString(), count + damage);
    }

    /**
     * Returns the UUID strings of every player tied for the highest total, in one pass that starts
     * from 0. For example {A:5, B:8, C:8} gives [A], then [B] after clearing, then [B, C]. An
     * empty map gives an empty list. Players with a total of exactly 0 are listed only if nobody
     * has more, and negative totals are never listed.
     */
    public List<String> getWinners() {
        double maxValue = 0;

        List<String> maxKeys = new ArrayList<>();

        for(Map.Entry<String, Double> entry : damageDone.entrySet()) {
            if(maxValue == entry.getValue()) {
                maxValue = entry.getValue();
                maxKeys.add(entry.getKey());
            } else if(entry.getValue() > maxValue) {
                maxValue = entry.getValue();
                maxKeys.clear();
                maxKeys.add(entry.getKey());
            }
        }

        return maxKeys;
    }

    /**
     * Builds a head for p that shows faction tag and power. It adds the head when joined is true
     * and the player is absent, or removes it and closes the gap when joined is false and the
     * player is present. Repeating a call with the same flag changes nothing.
     */
    public void updateGUI(Player p, boolean joined) {
        SkullMeta meta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);

        FPlayer fPlayer = FPlayers.getInstance().getByPlayer(p);
        Faction faction = fPlayer.getFaction();

        List<String> lore = new ArrayList<>();
        if(faction != null) {
            lore.add(ChatColor.GOLD + "Faction: " + ChatColor.GREEN + faction.getTag());
            // Rounds power to two decimals: 12.3456 becomes 1234.56, rounds to 1235, and ends as
            // 12.35.
            lore.add(ChatColor.GOLD + "Power: " + ChatColor.GREEN + Math.round(fPlayer.getPower() * 100.0) / 100.0);
        }

        meta.setLore(lore);
        meta.setDisplayName(ChatColor.GREEN + p.getName());
        meta.setOwner(p.getName());
        // Data value 3 selects the player-head variant of the skull item.
        ItemStack stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        stack.setItemMeta(meta);

        if(joined) {
            if(!guiContainsPlayer(p)) {
                gui.addItem(stack);
            }
        } else {
            if(guiContainsPlayer(p)) {
                // Finds the first slot whose head owner matches this player's name exactly, with
                // case; guiContainsPlayer ignores case.
                int i = 0;
                for(ItemStack itemStack : gui.getContents()) {
                    if(itemStack != null && ((SkullMeta) itemStack.getItemMeta()).getOwner().equals(stack.hasItemMeta() ? ((SkullMeta) stack.getItemMeta()).getOwner() : "")) {
                        break;
                    }
                    i++;
                }
                gui.setItem(i, new ItemStack(Material.AIR));
                // shift the following heads one slot back to close the gap
                for(int index = i + 1; index < gui.getSize(); index++) {
                    // Walking upward, each later head moves down one slot, so with heads at 0, 1
                    // and 2 and slot 1 removed, the heads end at 0 and 1. The exit pane is not a
                    // head and stays in slot 53.
                    ItemStack item = gui.getItem(index);
                    if(item != null && item.getType() == Material.SKULL_ITEM) {
                        gui.setItem(index - 1, item);
                        gui.setItem(index, new ItemStack(Material.AIR));
                    }
                }
            }
        }
    }

    /**
     * Matches heads by owner name and ignores case; items that are not heads, such as the exit
     * pane, are skipped.
     */
    private boolean guiContainsPlayer(Player p) {
        for(ItemStack itemStack : gui.getContents()) {
            if(itemStack != null && itemStack.getType() == Material.SKULL_ITEM && itemStack.hasItemMeta()) {
                SkullMeta meta = (SkullMeta) itemStack.getItemMeta();

                if(meta.getOwner().equalsIgnoreCase(p.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Data value 14 gives the red pane. Slot 53 is the bottom-right corner, and gui.addItem fills
     * the lowest free slots first, so heads do not land on the pane while it is there.
     */
    private void addExitButton(){
        ItemMeta meta = Bukkit.getItemFactory().getItemMeta(Material.STAINED_GLASS_PANE);
        meta.setDisplayName(ChatColor.RED + "Exit");
        ItemStack stack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
        stack.setItemMeta(meta);
        gui.setItem(53, stack);
    }

    /**
     * Expects world%min%max as written by serialize; if that world is not loaded, Bukkit.getWorld
     * passes null into the selection.
     */
    private CuboidSelection deserializeSelection(String s) {
        String[] parts = s.split("%");
        return new CuboidSelection(Bukkit.getWorld(parts[0]), LocationUtils.deserializeLocation(parts[1]), LocationUtils.deserializeLocation(parts[2]));
    }

    public Inventory getGui() {
        return gui;
    }

    public String getName() {
        return name;
    }

    public Selection getSelection() {
        return selection;
    }

    public void setSelection(Selection selection) {
        this.selection = selection;
    }

    public Location getBossLocation() {
        return bossLocation;
    }

    public void setBossLocation(Location bossLocation) {
        this.bossLocation = bossLocation;
    }

    public Location getWaitingLocation() {
        return waitingLocation;
    }

    public void setWaitingLocation(Location waitingLocation) {
        this.waitingLocation = waitingLocation;
    }

    public Location getPlayerLocation() {
        return playerLocation;
    }

    public void setPlayerLocation(Location playerLocation) {
        this.playerLocation = playerLocation;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getBossType() {
        return bossType;
    }

    public void setBossType(String bossType) {
        this.bossType = bossType;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public RaidState getRaidState() {
        return raidState;
    }

    public void setRaidState(RaidState raidState) {
        this.raidState = raidState;
    }

    public int getWaitingTimer() {
        return waitingTimer;
    }

    public void setWaitingTimer(int waitingTimer) {
        this.waitingTimer = waitingTimer;
    }

    public Location getCanceltpLocation() {
        return canceltpLocation;
    }

    public void setCanceltpLocation(Location canceltpLocation) {
        this.canceltpLocation = canceltpLocation;
    }

    public int getResetTimer() {
        return resetTimer;
    }

    public void setResetTimer(int resetTimer) {
        this.resetTimer = resetTimer;
    }

    /**
     * The timer getters return configured lengths, while these countdown getters return the
     * current remaining values.
     */
    public int getWaitingCountdown() {
        return waitingCountdown;
    }

    public void setWaitingCountdown(int waitingCountdown) {
        this.waitingCountdown = waitingCountdown;
    }

    public int getResetCountdown() {
        return resetCountdown;
    }

    public void setResetCountdown(int resetCountdown) {
        this.resetCountdown = resetCountdown;
    }
}
