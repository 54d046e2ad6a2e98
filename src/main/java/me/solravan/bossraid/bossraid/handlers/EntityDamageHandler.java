/*
 * Adds up player damage dealt to raid bosses. A hit counts only when a player hits a MythicMobs
 * entity and both carry raid-name tags that match, ignoring case. The amount is then added to that
 * raid's tally for the player. The start task sets the boss's tag, and the movement handler sets
 * the player's tag when they enter a waiting area.
 */
package me.solravan.bossraid.bossraid.handlers;

import io.lumine.xikage.mythicmobs.MythicMobs;

import me.solravan.bossraid.bossraid.Bossraid;
import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.bossraid.handlers.manager.Handler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageHandler extends Handler implements Listener {

    public EntityDamageHandler() {
        super(true);
    }


    @EventHandler
    public void onDmg(EntityDamageByEntityEvent e){
        if (MythicMobs.inst().getAPIHelper().isMythicMob(e.getEntity()) &&
                e.getEntity().hasMetadata("bossraid") &&
                e.getDamager() != null &&
                e.getDamager() instanceof Player &&
                e.getDamager().hasMetadata("bossraid")){
            String entityBossraidName = e.getEntity().getMetadata("bossraid").get(0).asString();
            String damagerBossraidName = e.getDamager().getMetadata("bossraid").get(0).asString();
            // Hits from players tagged for a different raid are not counted. Only direct hits
            // count, because a projectile's damager is not a Player.
            if (entityBossraidName.equalsIgnoreCase(damagerBossraidName)){
                Bossraid bossraid = BossraidManager.getInstance().getBossraid(entityBossraidName);
                // getDamage() is the damage before armour and other reductions, not the final
                // amount.
                bossraid.addDamage((Player) e.getDamager(), e.getDamage());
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
