/*
 * Plugin entry point that sets everything up on enable and tears it down on disable. Enable
 * prepares the data folder and both data files, loads saved raids, starts the handlers, registers
 * the bossraid command and schedules the start handler; disable stops the handlers, then saves the
 * raids.
 */
package me.solravan.bossraid;

import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.bossraid.handlers.BossraidStartHandler;
import me.solravan.bossraid.bossraid.handlers.manager.HandlerManager;
import me.solravan.bossraid.cmds.BossraidCommand;
import me.solravan.bossraid.files.BossraidData;
import me.solravan.bossraid.files.MessageData;
import me.solravan.bossraid.messages.Message;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    private BossraidData bossraidData;
    private MessageData messageData;

    @Override
    public void onEnable() {
        // Set first, because loading raids reads the data file through getInstance.
        instance = this;
        initFiles();

        BossraidManager.getInstance().init();

        HandlerManager.init();

        getCommand("bossraid").setExecutor(new BossraidCommand());

        // A 20-tick delay and period, so the start handler runs about once per second.
        new BossraidStartHandler().runTaskTimer(this, 20l, 20l);
    }

    @Override
    public void onDisable() {
        HandlerManager.disinit();
        BossraidManager.getInstance().disinit();

        // Cleared last, since saving the raids above still reaches the data file through
        // getInstance.
        instance = null;
    }

    private void initFiles(){
        if(!getDataFolder().exists()){
            getDataFolder().mkdirs();
        }

        bossraidData = new BossraidData(this);
        messageData = new MessageData(this);

        // Defaults are written only when the message file has no top-level keys, so edited
        // messages are never overwritten.
        if(messageData.getConfig().getKeys(false).isEmpty()){
            for(Message m : Message.values()){
                messageData.getConfig().set(m.getPath(), m.getDefaultMessage());
            }
            messageData.save();
        }


    }

    public BossraidData getBossraidData() {
        return bossraidData;
    }

    public MessageData getMessageData() {
        return messageData;
    }
}
