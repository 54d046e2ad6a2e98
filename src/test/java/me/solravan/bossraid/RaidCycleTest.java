/*
 * Plays one raid from the players' side. Before each test, setUpRaid configures and enables a
 * raid, and two players join outside the box at x 10. enter walks players into the box; tests then
 * check metadata, chat, console broadcasts, the GUI of heads and the raid's state while the
 * scheduler ticks through the countdown, the fight and the reset timer. Damage and death reach the
 * plugin as Bukkit events called on the plugin manager. Only alex has a faction and power.
 */
package me.solravan.bossraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.solravan.bossraid.bossraid.Bossraid;
import me.solravan.bossraid.bossraid.RaidState;
import me.solravan.bossraid.messages.Message;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Test;

/** One raid from the players' side: enter, GUI, countdown, boss, damage, death, cooldown (jobs J10 to J16). */
public class RaidCycleTest extends BossraidTest {

    private Bossraid keep;
    private Player alex;
    private Player steve;

    /**
     * JUnit runs the base class's startServer first, so the server and admin already exist here.
     */
    @Before
    public void setUpRaid() {
        Example.setUpRaid(admin, "Keep");
        keep = raid("Keep");
        alex = server.join("Alex", Example.at(10, 65, 0));
        steve = server.join("Steve", Example.at(10, 65, 2));
        FPlayers.getInstance().getByPlayer(alex).setFaction(new Faction("Wolves"));
        // 12.345 shows how power is displayed, rounded to two places as 12.35.
        FPlayers.getInstance().getByPlayer(alex).setPower(12.345);
    }

    private void enter(Player... players) {
        for (Player player : players) {
            // Only x changes, from 10 outside the box to 2 inside; z is kept, so the two players
            // stay two blocks apart.
            player.move(Example.at(2, 65, player.getLocation().getZ()));
        }
    }

    private static String head(Inventory gui, int slot) {
        // Null for an empty slot, otherwise the skull's owner name, which tells whose head it is.
        return gui.getItem(slot) == null ? null : ((SkullMeta) gui.getItem(slot).getItemMeta()).getOwner();
    }

    private List<String> console() {
        // Broadcasts reach the console sender too, so its lines show what the server announced.
        return server.getConsoleSender().getMessages();
    }

    /** The two players enter and wait out the 180 s countdown; returns the boss. */
    private Entity startRaid() {
        enter(alex, steve);
        // 180 seconds is 3600 ticks; by then the boss is the only entity in the world.
        tick(180 * 20);
        return Bukkit.getWorld("world").getEntities().get(0);
    }

    private static void hit(Player player, Entity boss, double damage) {
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, boss, damage));
    }

    @Test
    public void enteringTagsThePlayerAndShowsTheirHead() {
        enter(alex);
        // A player in the waiting area carries "bossraid" metadata holding the raid name.
        assertEquals("Keep", alex.getMetadata("bossraid").get(0).asString());
        assertTrue(alex.getMessages().contains(line(Message.WAITING_AREA_ENTER, "Keep")));
        // The first player in starts the countdown, which is broadcast.
        assertTrue(console().contains(line(Message.BOSSRAID_COUNTDOWN_START, "Keep")));
        assertEquals(RaidState.COUNTDOWN, keep.getRaidState());
        assertSame(keep.getGui(), alex.getOpenInventory());
        // Alex, first in, takes slot 0; the lore shows the faction tag and the rounded power.
        SkullMeta head = (SkullMeta) keep.getGui().getItem(0).getItemMeta();
        assertEquals("Alex", head.getOwner());
        assertEquals(Arrays.asList(ChatColor.GOLD + "Faction: " + ChatColor.GREEN + "Wolves",
                ChatColor.GOLD + "Power: " + ChatColor.GREEN + "12.35"), head.getLore());
        enter(steve);
        assertEquals("Steve", head(keep.getGui(), 1));
        // Steve takes the next slot; with no faction, his lore is an empty list, not null.
        assertEquals(Collections.emptyList(), keep.getGui().getItem(1).getItemMeta().getLore());
    }

    @Test
    public void leavingRemovesTheHeadAndTheLastOneOutStopsTheCountdown() {
        enter(alex, steve);
        // Back at x 10 alex is outside the box, which counts as leaving.
        alex.move(Example.at(10, 65, 0));
        assertFalse(alex.hasMetadata("bossraid"));
        // Heads move up: steve goes from slot 1 to slot 0 and slot 1 empties.
        assertEquals("Steve", head(keep.getGui(), 0));
        assertNull(head(keep.getGui(), 1));
        assertLastTold(alex, Message.WAITING_AREA_LEAVE.toString().replace("%bossraid%", "Keep"));
        tick(1);
        assertNull(alex.getOpenInventory());
        // Steve is still in, so the countdown goes on.
        assertEquals(RaidState.COUNTDOWN, keep.getRaidState());
        // After about 171 seconds, with 9 left, the last player leaves, so the raid drops to
        // STANDBY and the countdown resets to the full 180.
        tick(171 * 20);
        steve.move(Example.at(10, 65, 2));
        assertEquals(RaidState.STANDBY, keep.getRaidState());
        assertEquals(180, keep.getWaitingCountdown());
    }

    @Test
    public void guiClicksAreCancelledExitLeavesAndClosingReopens() {
        enter(alex, steve);
        // Clicks on a head slot are cancelled.
        InventoryClickEvent click = new InventoryClickEvent(alex, keep.getGui(), 1);
        Bukkit.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        // Closing the GUI while still in the waiting area makes it open again a tick later.
        alex.closeInventory();
        tick(1);
        assertSame(keep.getGui(), alex.getOpenInventory());
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(alex, keep.getGui(), 53));
        // Slot 53 is the exit; the second click comes after alex has already left and must not
        // upset the checks below.
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(alex, keep.getGui(), 53)); // a double click
        tick(1);
        assertFalse(alex.hasMetadata("bossraid"));
        // Leaving by the exit teleports the player to the cancel spot.
        assertEquals(keep.getCanceltpLocation().toString(), alex.getLocation().toString());
        assertEquals("Steve", head(keep.getGui(), 0));
        assertLastTold(alex, Message.WAITING_AREA_LEAVE.toString().replace("%bossraid%", "Keep"));
        tick(1);
        assertNull(alex.getOpenInventory());
    }

    @Test
    public void countdownEndsWithTheBossAtItsSpawnAndThePlayersAtTheirs() {
        Entity boss = startRaid();
        // Countdown broadcasts start at 10 seconds left; 11 is never announced.
        assertTrue(console().contains(line(Message.BOSSRAID_COUNTDOWN_BROADCAST, "Keep").replace("%time%", "10")));
        assertFalse(console().contains(line(Message.BOSSRAID_COUNTDOWN_BROADCAST, "Keep").replace("%time%", "11")));
        assertTrue(console().contains(line(Message.BOSSRAID_START, "Keep")));
        assertEquals(RaidState.INGAME, keep.getRaidState());
        assertEquals(keep.getPlayerLocation().toString(), alex.getLocation().toString());
        // The boss appears half a block further in x and z than the boss spawn (0, 65, 40), at the
        // block centre.
        assertEquals(keep.getBossLocation().clone().add(0.5, 0, 0.5).toString(), boss.getLocation().toString());
        assertEquals("Keep", boss.getMetadata("bossraid").get(0).asString());
        tick(1);
        // The GUI of players sent into the raid is closed by the next tick.
        assertNull(steve.getOpenInventory());
    }

    @Test
    public void anUnknownBossTypeSendsThePlayersBackAndDisablesTheRaid() {
        // Ghost is never registered with MythicMobs, so the spawn fails when the countdown ends.
        keep.setBossType("Ghost");
        enter(alex, steve);
        tick(180 * 20);
        // No boss spawns, and players go back to the waiting location without their tag; the raid
        // drops to CONSTRUCTION and is disabled with its boss type cleared.
        assertTrue(Bukkit.getWorld("world").getEntities().isEmpty());
        assertEquals(keep.getWaitingLocation().toString(), alex.getLocation().toString());
        assertFalse(alex.hasMetadata("bossraid"));
        assertEquals(RaidState.CONSTRUCTION, keep.getRaidState());
        assertNull(keep.getBossType());
        assertFalse(keep.isAvailable());
    }

    @Test
    public void theTopDamagerWinsTheReward() {
        Entity boss = startRaid();
        // guest was never in the raid, so its 100 damage must not make it the winner.
        Player guest = server.join("Guest", Example.at(0, 65, 30));
        // alex deals 12 + 9 = 21 and steve 15, so alex wins.
        hit(alex, boss, 12);
        hit(steve, boss, 15);
        hit(alex, boss, 9);
        hit(guest, boss, 100);
        // The list must be mutable because the plugin empties the drops.
        List<ItemStack> drops = new ArrayList<>(Collections.singletonList(new ItemStack(Material.STONE)));
        EntityDeathEvent death = new EntityDeathEvent(boss, drops, 50);
        Bukkit.getPluginManager().callEvent(death);
        assertTrue(console().contains(line(Message.BOSSRAID_WIN, "Keep").replace("%player%", "Alex")));
        // The console runs the reward with %player% filled in, and it is the last console line.
        assertEquals("Server ran: give Alex diamond 5", console().get(console().size() - 1));
        assertFalse(console().contains("Server ran: give Steve diamond 5"));
        assertTrue(drops.isEmpty());
        assertEquals(0, death.getDroppedExp());
        // Every raid player, the loser too, is sent back to the waiting location.
        assertEquals(keep.getWaitingLocation().toString(), steve.getLocation().toString());
        // The raid returns to STANDBY but stays unavailable until the reset timer runs out.
        assertEquals(RaidState.STANDBY, keep.getRaidState());
        assertFalse(keep.isAvailable());
    }

    @Test
    public void aTieRewardsEveryTopDamager() {
        Entity boss = startRaid();
        // 10 each is a tie for the top, so both players are rewarded.
        hit(alex, boss, 10);
        hit(steve, boss, 10);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(boss, new ArrayList<>(), 0));
        assertTrue(console().contains("Server ran: give Alex diamond 5"));
        assertTrue(console().contains("Server ran: give Steve diamond 5"));
    }

    @Test
    public void theRaidIsAvailableAgainAfterTheResetTimer() {
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(startRaid(), new ArrayList<>(), 0));
        // The reset timer is left at its default; still closed after 179 seconds and open at 180,
        // so that default is 180 seconds.
        tick(179 * 20);
        assertFalse(keep.isAvailable());
        tick(20);
        assertTrue(keep.isAvailable());
        assertTrue(console().contains(line(Message.BOSSRAID_RESET_COUNTDOWN_OVER, "Keep")));
    }
}
