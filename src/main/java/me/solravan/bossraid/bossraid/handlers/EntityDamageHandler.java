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
            String ebossraidName = e.getEntity().getMetadata("bossraid").get(0).asString();
            String dbossraidName = e.getDamager().getMetadata("bossraid").get(0).asString();
            if (ebossraidName.equalsIgnoreCase(dbossraidName)){
                Bossraid bossraid = BossraidManager.getInstance().getBossraid(ebossraidName);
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
