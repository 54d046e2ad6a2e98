/*
 * Ends a raid when a MythicMobs boss carrying a raid-name tag dies. Players still tagged for that
 * raid are moved to its waiting location. Each winner who is online is announced and, if a reward
 * command is set, given it through the console. The boss's drops and experience are then removed,
 * and the raid is marked unavailable and reset. While a raid is unavailable and in STANDBY, the
 * start task counts down its reset timer.
 */
package me.solravan.bossraid.bossraid.handlers;

import io.lumine.xikage.mythicmobs.MythicMobs;

import java.util.UUID;

import me.solravan.bossraid.bossraid.Bossraid;
import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.bossraid.handlers.manager.Handler;
import me.solravan.bossraid.messages.Message;
import me.solravan.bossraid.messages.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class BossraidEndHandler extends Handler implements Listener {
    public BossraidEndHandler() {
        super(true);
    }

    @EventHandler
    public void onDeath(EntityDeathEvent e){
        if (MythicMobs.inst().getAPIHelper().isMythicMob(e.getEntity()) && e.getEntity().hasMetadata("bossraid")){
            // The raid is found by the name the start task stored on the boss when it spawned; an
            // unknown name gives null, and the death is then ignored.
            Bossraid bossraid = BossraidManager.getInstance().getBossraid(e.getEntity().getMetadata("bossraid").get(0).asString());
            if(bossraid != null){
                Bukkit.getServer().getOnlinePlayers().stream().filter(player -> player.hasMetadata("bossraid")).filter(player -> player.getMetadata("bossraid").get(0).asString().equalsIgnoreCase(bossraid.getName())).forEach(player ->{
                    player.teleport(bossraid.getWaitingLocation());
                });
                // Winners are stored as UUID strings; a winner who is offline is skipped and gets
                // no broadcast and no reward.
                bossraid.getWinners().forEach(winner -> {
                    Player p = Bukkit.getPlayer(UUID.fromString(winner));
                    if (p != null){
                        MessageManager.broadcast(Message.BOSSRAID_WIN.toString().replace("%player%", p.getName()).replace("%bossraid%", bossraid.getName()));
                        if(bossraid.getReward() != null){
                            // The reward is one console command with %player% replaced by the
                            // winner's name, so it runs once per online winner.
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), bossraid.getReward().replace("%player%", p.getName()));
                        }
                    }
                });
                e.getDrops().clear();
                bossraid.setAvailable(false);
                bossraid.reset();
                e.setDroppedExp(0);

            }
        }
    }


    @Override
    public void init() {

    }

    @Override
    public void disinit() {

    }
}
