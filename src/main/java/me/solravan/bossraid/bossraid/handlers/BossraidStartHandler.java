/*
 * A repeating task that advances every raid's timers by one step per run. A raid in COUNTDOWN
 * loses one from its waiting countdown and broadcasts the remaining time once it is 10 or less. At
 * zero it switches to INGAME, teleports its tagged players into the arena and spawns the boss with
 * the raid name as its tag. EntityDamageHandler and BossraidEndHandler match on that tag. A raid
 * that is unavailable and in STANDBY instead counts its reset timer down until it becomes
 * available again.
 */
package me.solravan.bossraid.bossraid.handlers;

import io.lumine.xikage.mythicmobs.MythicMobs;
import io.lumine.xikage.mythicmobs.api.exceptions.InvalidMobTypeException;

import me.solravan.bossraid.Main;
import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.bossraid.RaidState;
import me.solravan.bossraid.messages.Message;
import me.solravan.bossraid.messages.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class BossraidStartHandler extends BukkitRunnable {

    @Override
    public void run() {
        
                BossraidManager.getInstance().getBossraids().forEach(bossraid -> {
                    if (bossraid.getRaidState() == RaidState.COUNTDOWN) {
                        bossraid.setWaitingCountdown(bossraid.getWaitingCountdown() - 1);
                        // Example: a countdown of 11 becomes 10, which is broadcast; a countdown
                        // of 1 becomes 0, which starts the raid instead of being broadcast.
                        if (bossraid.getWaitingCountdown() < 11){
                            if (bossraid.getWaitingCountdown() > 0){
                                MessageManager.broadcast(Message.BOSSRAID_COUNTDOWN_BROADCAST.toString()
                                        .replace("%bossraid%",bossraid.getName())
                                        .replace("%time%", bossraid.getWaitingCountdown() +""));
                            }
                            if (bossraid.getWaitingCountdown() <= 0){
                                // Setting INGAME first means later runs skip the countdown branch,
                                // so the boss is spawned only once for each countdown.
                                bossraid.setRaidState(RaidState.INGAME);
                                Bukkit.getOnlinePlayers().stream().filter(player -> player.hasMetadata("bossraid")).filter(player -> player.getMetadata("bossraid").get(0).asString().equalsIgnoreCase(bossraid.getName())).forEach(player ->{
                                    player.teleport(bossraid.getPlayerLocation());
                                });
                                Entity entity;
                                try {
                                    // Adding 0.5 on x and z places the boss in the centre of the
                                    // stored block; the clone leaves the stored location itself
                                    // unchanged.
                                    entity = MythicMobs.inst().getAPIHelper().spawnMythicMob(bossraid.getBossType(), bossraid.getBossLocation().clone().add(0.5,0,0.5));
                                } catch (InvalidMobTypeException e) {
                                    Bukkit.getLogger().severe("MythicMob type invalid, disabling bossraid...");
                                    Bukkit.getOnlinePlayers().stream().filter(player -> player.hasMetadata("bossraid")).filter(player -> player.getMetadata("bossraid").get(0).asString().equalsIgnoreCase(bossraid.getName())).forEach(player ->{
                                        player.teleport(bossraid.getWaitingLocation());
                                        player.removeMetadata("bossraid", Main.getInstance());
                                    });
                                    bossraid.reset();
                                    bossraid.setRaidState(RaidState.CONSTRUCTION);
                                    bossraid.setBossType(null);
                                    bossraid.setAvailable(false);
                                    return;
                                }
                                // The tag value is the raid name, which the damage and death
                                // handlers look up.
                                entity.setMetadata("bossraid", new FixedMetadataValue(Main.getInstance(), bossraid.getName()));
                                MessageManager.broadcast(Message.BOSSRAID_START.toString().replace("%bossraid%", bossraid.getName()));
                            }
                        }
                    }
                    // The reset countdown is not restored here. Example: with a reset countdown of
                    // 1, one run brings it to 0 and the raid becomes available. After that,
                    // isAvailable() keeps this branch from running again and repeating the
                    // broadcast.
                    if (bossraid.getRaidState() == RaidState.STANDBY && !bossraid.isAvailable()){
                        bossraid.setResetCountdown(bossraid.getResetCountdown() - 1);
                        if (bossraid.getResetCountdown() <= 0){
                            bossraid.setAvailable(true);
                            MessageManager.broadcast(Message.BOSSRAID_RESET_COUNTDOWN_OVER.toString().replace("%bossraid%", bossraid.getName()));
                        }
                    }
                });

            }

}
