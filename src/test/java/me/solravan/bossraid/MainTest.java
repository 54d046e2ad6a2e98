/*
 * Checks the plugin's life cycle against the files in plugins/Bossraid under the test's server
 * root. Starting must write messages.yml with every default message and register the countdown
 * task and the GUI click guard. Stopping must save raids to bossraid-data.json. A restart must
 * restore the raids and pick up edited messages. Restarts go through restartServer, so what one
 * server saves, the next one reads.
 */
package me.solravan.bossraid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import me.solravan.bossraid.bossraid.Bossraid;
import me.solravan.bossraid.bossraid.RaidState;
import me.solravan.bossraid.messages.Message;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.Test;

/** Start and stop (J1), persistence (J17) and the messages file (J18). */
public class MainTest extends BossraidTest {

    private File dataFile(String name) {
        return new File(folder.getRoot(), "plugins/Bossraid/" + name);
    }

    @Test
    public void enableSetsThePluginUpAndDisableSavesTheRaids() throws IOException {
        FileConfiguration messages = YamlConfiguration.loadConfiguration(dataFile("messages.yml"));
        for (Message message : Message.values()) {
            // Each Message constant must be in messages.yml under its path with its default text;
            // the null fallback makes a missing key fail instead of passing.
            assertEquals(message.getDefaultMessage(), messages.getString(message.getPath(), null));
        }
        run(admin, "bossraid create Keep");
        assertLastTold(admin, Message.BOSSRAID_CREATE_SUCCESS.toString().replace("%name%", "Keep"));
        // Setting COUNTDOWN by hand starts the countdown without anyone in the waiting area.
        raid("Keep").setRaidState(RaidState.COUNTDOWN);
        // After 19 ticks the countdown still reads 180; the 20th tick takes it to 179, so it
        // counts down once per 20 ticks.
        tick(19);
        assertEquals(180, raid("Keep").getWaitingCountdown());
        tick(1);
        assertEquals(179, raid("Keep").getWaitingCountdown());
        // A click on slot 53 of the raid's GUI must come back cancelled.
        InventoryClickEvent click = new InventoryClickEvent(admin, raid("Keep").getGui(), 53);
        Bukkit.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        server.stop();
        // Stopping the server is what writes the data file; the raid name appears in it as a
        // quoted JSON string.
        assertTrue(new String(Files.readAllBytes(dataFile("bossraid-data.json").toPath())).contains("\"Keep\""));
    }

    private static String[] settings(Bossraid raid) {
        // Every setting as a string in a fixed order, so two raids compare with one
        // assertArrayEquals; a missing location or selection throws, so the raid must be fully set
        // up.
        return new String[] {raid.getBossType(), raid.getReward(), raid.getWaitingTimer() + "", raid.getResetTimer() + "",
            raid.isAvailable() + "", raid.getWaitingLocation().toString(), raid.getBossLocation().toString(),
            raid.getPlayerLocation().toString(), raid.getCanceltpLocation().toString(),
            raid.getSelection().getMinimumPoint().toString(), raid.getSelection().getMaximumPoint().toString()};
    }

    @Test
    public void raidsSurviveARestart() throws ReflectiveOperationException {
        Example.setUpRaid(admin, "Keep");
        // Timers are changed so the test shows that they, too, survive the restart.
        run(admin, "bossraid Keep set waitingtimer 30");
        run(admin, "bossraid Keep set resettimer 45");
        Bossraid before = raid("Keep");
        // The raid is mid-countdown when the server stops, and it must come back in STANDBY.
        before.setRaidState(RaidState.COUNTDOWN);
        restartServer();
        // Lower-case lookup, as names are matched ignoring case.
        Bossraid after = raid("keep");
        // The restored raid must be a new object built from the saved data.
        assertNotSame(before, after);
        assertArrayEquals(settings(before), settings(after));
        assertEquals(RaidState.STANDBY, after.getRaidState());
        // (5, 70, -5) is a corner of the box from Example.select, so the loaded selection must
        // still include its edges.
        assertTrue(after.getSelection().contains(Example.at(5, 70, -5)));
    }

    @Test
    public void editedMessagesAreUsed() throws Exception {
        FileConfiguration messages = YamlConfiguration.loadConfiguration(dataFile("messages.yml"));
        // Edits use & colour codes, which the plugin must turn into section-sign codes, as the
        // expected line shows.
        messages.set("message-prefix", "&9[Raids]");
        messages.set("bossraid-not-found", "&cNo raid by that name.");
        messages.save(dataFile("messages.yml"));
        // messages.yml is read at start-up, so the edits take effect only after a restart.
        restartServer();
        // No raid exists on this server, so the not-found reply is the admin's first line, prefix
        // and text joined by a space.
        run(admin, "bossraid Keep set bossspawn");
        assertEquals("\u00A79[Raids] \u00A7cNo raid by that name.", admin.getMessages().get(0));
    }
}
