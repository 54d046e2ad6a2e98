/*
 * Base class for the plugin tests. The JUnit TemporaryFolder gives every test its own server root,
 * and startServer runs before each test. Subclasses use the protected helpers to send commands,
 * advance the scheduler, look raids up and check chat.
 */
package me.solravan.bossraid;

import static org.junit.Assert.assertEquals;

import java.util.List;

import me.solravan.bossraid.bossraid.Bossraid;
import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.messages.Message;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Each test starts a stand-in server in a fresh folder, with Bossraid loaded from plugin.yml and an admin online. */
public abstract class BossraidTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so saved raid data and
     * messages.yml never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Server server;
    protected Player admin;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = new Server(folder.getRoot());
        server.start();
        admin = server.join("Admin", Example.at(0, 65, 0));
        admin.addPermission("bossraid.command");
    }

    /**
     * Stopping writes the plugin's data, and the new server starts on the same folder, so it loads
     * what was saved; admin becomes a new Player object.
     */
    protected void restartServer() throws ReflectiveOperationException {
        server.stop();
        startServer();
    }

    protected static void run(CommandSender sender, String commandLine) {
        Bukkit.dispatchCommand(sender, commandLine);
    }

    /**
     * A tick is a twentieth of a second, so tests pass seconds times 20.
     */
    protected void tick(int ticks) {
        server.getScheduler().tick(ticks);
    }

    /**
     * Returns null when no raid has that name, as the tests assert.
     */
    protected static Bossraid raid(String name) {
        return BossraidManager.getInstance().getBossraid(name);
    }

    /** The line the plug-in sends for a message, with %bossraid% filled. */
    protected static String line(Message message, String bossraid) {
        // Broadcast lines are matched in full against this, with the prefix and a space.
        return Message.MESSAGE_PREFIX + " " + message.toString().replace("%bossraid%", bossraid);
    }

    protected static void assertLastTold(Player player, String message) {
        List<String> messages = player.getMessages();
        // Only the last line counts, and the player must have been told something, else get(-1)
        // throws.
        assertEquals(Message.MESSAGE_PREFIX + " " + message, messages.get(messages.size() - 1));
    }
}
