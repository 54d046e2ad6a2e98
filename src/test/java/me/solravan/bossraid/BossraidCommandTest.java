/*
 * Drives each /bossraid admin subcommand through the command dispatcher and checks two things: the
 * last chat line the admin got, and the settings read back from the raid through BossraidManager.
 * Each test starts on a new server in its own folder, so raids made in one test never reach
 * another. Raid names are typed in mixed case on purpose, because lookups ignore case: "keep" in a
 * command reaches the raid created as "Keep". Tests that need a fully set-up raid reuse
 * Example.setUpRaid.
 */
package me.solravan.bossraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldedit.bukkit.selections.Selection;

import io.lumine.xikage.mythicmobs.MythicMobs;

import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.bossraid.RaidState;
import me.solravan.bossraid.messages.Message;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The /bossraid admin commands (jobs J2 to J9). */
public class BossraidCommandTest extends BossraidTest {

    @Test
    public void createRefusesANameThatExistsInAnyCase() {
        run(admin, "bossraid create Keep");
        // Success lines fill %name% with the name as typed, and assertLastTold adds the message
        // prefix, so only the bare message text is built here.
        assertLastTold(admin, Message.BOSSRAID_CREATE_SUCCESS.toString().replace("%name%", "Keep"));
        // The second create differs from the first only in case, so it must be refused and leave
        // the manager holding one raid, not two.
        run(admin, "bossraid create KEEP");
        assertLastTold(admin, Message.BOSSRAID_NAME_EXISTS.toString());
        assertEquals(1, BossraidManager.getInstance().getBossraids().size());
    }

    @Test
    public void waitingAreaIsTheSelectionAndTheSpotStoodOn() {
        run(admin, "bossraid create Keep");
        // Gives the admin the box from (-5, 64, -5) to (5, 70, 5) around the spot (0, 65, 0) where
        // the admin stands.
        Selection selection = Example.select(admin);
        // The block under the admin's feet must be solid for the waiting area to be accepted; the
        // admin stands at y 65, so the stone goes at y 64.
        Example.at(0, 64, 0).getBlock().setType(Material.STONE);
        run(admin, "bossraid keep set waitingarea");
        assertLastTold(admin, Message.WAITINGAREA_LOCATION_SET.toString());
        // assertSame shows the raid holds the very Selection object the admin has.
        assertSame(selection, raid("Keep").getSelection());
        // The waiting location is the admin's own position when the command runs.
        assertEquals(admin.getLocation().toString(), raid("Keep").getWaitingLocation().toString());
    }

    @Test
    public void waitingAreaNeedsARaidASelectionAndASolidBlock() {
        // The raid does not exist yet, so the not-found reply comes before any other check.
        run(admin, "bossraid Keep set waitingarea");
        assertLastTold(admin, Message.BOSSRAID_NOT_FOUND.toString());
        run(admin, "bossraid create Keep");
        Example.at(0, 64, 0).getBlock().setType(Material.STONE);
        // The block underfoot is solid but there is no selection yet, so the command must fail.
        run(admin, "bossraid Keep set waitingarea");
        assertLastTold(admin, Message.WAITINGAREA_LOCATION_ERROR.toString());
        Example.select(admin);
        Example.at(0, 64, 0).getBlock().setType(Material.AIR);
        // Now there is a selection but air underfoot, so the command must fail again.
        run(admin, "bossraid Keep set waitingarea");
        assertLastTold(admin, Message.WAITINGAREA_LOCATION_ERROR.toString());
        // A failed set must not keep the selection, even though the admin has one by now.
        assertNull(raid("Keep").getSelection());
    }

    @Test
    public void spotsAreWhereTheAdminStands() {
        run(admin, "bossraid create Keep");
        // Yaw 90 and pitch 10 make the comparison also prove that the boss spawn keeps the admin's
        // facing, not just the position.
        Location bossSpawn = new Location(admin.getLocation().getWorld(), 0, 65, 40, 90, 10);
        admin.teleport(bossSpawn);
        run(admin, "bossraid Keep set bossspawn");
        assertLastTold(admin, Message.BOSSSPAWN_LOCATION_SET.toString());
        admin.teleport(Example.at(0, 65, 30));
        run(admin, "bossraid Keep set playerspawns");
        assertLastTold(admin, Message.PLAYERSPAWN_LOCATION_SET.toString());
        admin.teleport(Example.at(20, 65, 0));
        run(admin, "bossraid Keep set canceltp");
        assertLastTold(admin, Message.CANCEL_TP_LOCATION_SET.toString());
        assertEquals(bossSpawn.toString(), raid("Keep").getBossLocation().toString());
        assertEquals(Example.at(0, 65, 30).toString(), raid("Keep").getPlayerLocation().toString());
        assertEquals(Example.at(20, 65, 0).toString(), raid("Keep").getCanceltpLocation().toString());
    }

    @Test
    public void bossMustBeAMythicMobsType() {
        run(admin, "bossraid create Keep");
        // Only SkeletonKing is registered as a MythicMobs type; Ghost never is, so it is refused
        // and the boss type stays null.
        MythicMobs.inst().getAPIHelper().addMythicMob("SkeletonKing");
        run(admin, "bossraid Keep set boss Ghost");
        assertLastTold(admin, Message.BOSS_TYPE_ERROR.toString());
        assertNull(raid("Keep").getBossType());
        run(admin, "bossraid Keep set boss SkeletonKing");
        assertLastTold(admin, Message.BOSS_TYPE_SUCCESS.toString());
        assertEquals("SkeletonKing", raid("Keep").getBossType());
    }

    @Test
    public void timersTakeWholeSeconds() {
        run(admin, "bossraid create Keep");
        run(admin, "bossraid Keep set waitingtimer 30");
        // Timer replies are literal coloured text rather than Message entries, so the expected
        // lines are built from ChatColor.
        assertLastTold(admin, ChatColor.GREEN + "Waiting timer changed.");
        run(admin, "bossraid Keep set resettimer 45");
        assertLastTold(admin, ChatColor.GREEN + "Reset timer changed.");
        // 1.5 is not a whole number, so it is refused and the reset timer keeps 45.
        run(admin, "bossraid Keep set resettimer 1.5");
        assertLastTold(admin, ChatColor.RED + "You must specify a time in seconds.");
        assertEquals(30, raid("Keep").getWaitingTimer());
        assertEquals(45, raid("Keep").getResetTimer());
    }

    @Test
    public void rewardIsTheRestOfTheLine() {
        run(admin, "bossraid create Keep");
        // Everything after "reward" is kept as one command, %player% included; RaidCycleTest shows
        // it run for the winner.
        run(admin, "bossraid Keep set reward give %player% diamond 5");
        assertLastTold(admin, Message.BOSSRAID_REWARD_SET.toString());
        // trim() lets the stored reward differ from the typed text only by surrounding spaces.
        assertEquals("give %player% diamond 5", raid("Keep").getReward().trim());
    }

    @Test
    public void toggleNeedsEverySettingThenFlips() {
        run(admin, "bossraid create Keep");
        // A raid with settings still missing cannot be enabled.
        run(admin, "bossraid toggle Keep");
        assertLastTold(admin, Message.BOSSRAID_TOGGLE_ERROR.toString());
        // setUpRaid fills every setting and ends with /bossraid toggle, so the admin's last line
        // is that toggle's reply.
        Example.setUpRaid(admin, "Keep");
        assertLastTold(admin, Message.BOSSRAID_TOGGLE_SUCCESS.toString().replace("%state%", "enabled"));
        assertTrue(raid("Keep").isAvailable());
        // Enabling leaves the raid in STANDBY, waiting for players.
        assertEquals(RaidState.STANDBY, raid("Keep").getRaidState());
        // A second toggle on the enabled raid disables it.
        run(admin, "bossraid toggle Keep");
        assertLastTold(admin, Message.BOSSRAID_TOGGLE_SUCCESS.toString().replace("%state%", "disabled"));
    }

    @Test
    public void otherFormsListTheUsageAndOthersAreToldNothing() {
        // "bossraid Keep" matches no subcommand, so the admin gets the 11-line usage, whose last
        // line is about toggle.
        run(admin, "bossraid Keep");
        assertEquals(11, admin.getMessages().size());
        assertLastTold(admin, "/bossraid toggle <name> | must be used to initially enable a bossraid.");
        // Guest never gets bossraid.command, so the command must send nothing and create no raid.
        Player guest = server.join("Guest", Example.at(0, 65, 0));
        run(guest, "bossraid create Keep");
        assertTrue(guest.getMessages().isEmpty());
        assertNull(raid("Keep"));
    }
}
