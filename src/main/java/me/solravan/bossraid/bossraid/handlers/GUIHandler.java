/*
 * Keeps players in the raid waiting menu. Clicks are cancelled in any inventory whose uncoloured
 * title ends with "Bossraid". A click on slot 53 takes the player out of the raid. Closing the
 * menu while tagged for a raid that is not INGAME reopens that raid's GUI one tick later. Leaving
 * removes the player's tag, sends them to the cancel location and updates the GUI. If they were
 * the last tagged player during a countdown, the raid goes back to STANDBY, as the leave path in
 * MovementHandler does.
 */
package me.solravan.bossraid.bossraid.handlers;

import java.util.Optional;

import me.solravan.bossraid.Main;
import me.solravan.bossraid.bossraid.Bossraid;
import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.bossraid.RaidState;
import me.solravan.bossraid.bossraid.handlers.manager.Handler;
import me.solravan.bossraid.messages.Message;
import me.solravan.bossraid.messages.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class GUIHandler extends Handler implements Listener {

    public GUIHandler() {
        super(true);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e){
        if(e.getInventory() == null){
            return;
        }
        if(e.getCurrentItem() == null){
            return;
        }
        if(!(e.getWhoClicked() instanceof Player)){
            return;
        }
        Player p = (Player) e.getWhoClicked();
        // The match is a suffix check on the title without colour codes, so every inventory titled
        // this way is locked, not only a single raid's.
        if (e.getInventory().getTitle() != null && ChatColor.stripColor(e.getInventory().getTitle()).endsWith("Bossraid")){
            e.setCancelled(true);
            // Slot 53 is the last slot of a 54-slot, six-row inventory.
            if (e.getSlot() == 53){
                // The exit runs one tick later, so the inventory close and teleport happen outside
                // the click event's handling.
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () ->{
                    playerExitRaid(p);
                }, 1L);
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e){
        if(e.getInventory() == null){
            return;
        }
        if (e.getInventory().getTitle() != null && ChatColor.stripColor(e.getInventory().getTitle()).endsWith("Bossraid")){
           if (e.getPlayer().hasMetadata("bossraid")){
               Bossraid bossraid = BossraidManager.getInstance().getBossraid(e.getPlayer().getMetadata("bossraid").get(0).asString());
               // Once the raid is INGAME, players may close the menu for good.
               if(bossraid.getRaidState() == RaidState.INGAME){
                   return;
               }
               if (bossraid.getGui() != null) {
                   // The reopen waits one tick because the inventory is still closing while this
                   // event runs.
                   Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
                       e.getPlayer().openInventory(bossraid.getGui());
                   }, 1L);
               }
           }
        }
    }


    /**
     * The order matters: the tag is removed before closeInventory, so onClose finds no tag and
     * does not reopen the menu. The removal also keeps this player out of the search for remaining
     * players.
     */
    private void playerExitRaid(Player p){
                        if (!p.hasMetadata("bossraid")){
                            return;
                        }
                        Bossraid bossraid = BossraidManager.getInstance().getBossraid(p.getMetadata("bossraid").get(0).asString());
                        if (bossraid != null){
                            p.removeMetadata("bossraid", Main.getInstance());
                            p.closeInventory();
                            p.teleport(bossraid.getCanceltpLocation());
                            bossraid.updateGUI(p, false);
                            MessageManager.message(p, Message.WAITING_AREA_LEAVE.toString().replace("%bossraid%", bossraid.getName()));
                            if (bossraid.getRaidState() == RaidState.COUNTDOWN) {
                                // Because this player's tag is already gone, finding nobody means
                                // the waiting area is empty.
                                Optional<? extends Player> o = Bukkit.getServer().getOnlinePlayers().stream().filter(player -> player.hasMetadata("bossraid")).filter(player -> player.getMetadata("bossraid").get(0).asString().equalsIgnoreCase(bossraid.getName())).findAny();
                                if (!o.isPresent()){
                                    bossraid.setRaidState(RaidState.STANDBY);
                                    // Example: a waiting countdown of 8 is reset, while a
                                    // countdown of 30 only goes to STANDBY and keeps its value for
                                    // the next player who enters.
                                    if (bossraid.getWaitingCountdown() < 11 ){ //reset the bossraid if no one is at the bossraid and it's about to start
                                        bossraid.reset();
                                    }
                                }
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
