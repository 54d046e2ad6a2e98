/*
 * Tracks players crossing into and out of raid areas, ignoring moves that stay within the same
 * block. Entering an area from outside, while its raid is available and not INGAME, does four
 * things: it tags the player with the raid name, starts the COUNTDOWN if it is not already
 * running, adds the player to the GUI and opens it. Leaving an available raid's area removes the
 * tag. If no tagged player remains during a countdown, the raid goes back to STANDBY. The start,
 * damage, GUI and end handlers all read the tag set here.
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
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class MovementHandler extends Handler implements Listener {

    public MovementHandler() {
        super(true);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        // Comparing block coordinates skips head turns and small steps inside one block, which
        // fire this event very often.
        if(e.getFrom().getBlockX() == e.getTo().getBlockX() && e.getFrom().getBlockY() == e.getTo().getBlockY() &&  e.getFrom().getBlockZ() == e.getTo().getBlockZ()){
            return;
        }
        Player p = e.getPlayer();
        // Raids are looked up by location; a step straight from one raid's area into another's
        // gives two non-null values, and neither branch runs.
        Bossraid toRaid = BossraidManager.getInstance().getBossraid(e.getTo());
        Bossraid fromRaid = BossraidManager.getInstance().getBossraid(e.getFrom());
        if (toRaid != null && fromRaid == null && toRaid.isAvailable() && toRaid.getRaidState() != RaidState.INGAME){ //player has entered the bossraid area
            p.setMetadata("bossraid", new FixedMetadataValue(Main.getInstance(), toRaid.getName()));
            MessageManager.message(p, Message.WAITING_AREA_ENTER.toString().replace("%bossraid%", toRaid.getName()));
            if (toRaid.getRaidState() != RaidState.COUNTDOWN){
                toRaid.setRaidState(RaidState.COUNTDOWN);
                // The start broadcast is sent only when the counter is at its full timer value.
                // Example: with a timer of 60, everyone leaves at 40, so the raid goes to STANDBY
                // without a reset. The next player to enter resumes COUNTDOWN at 40 with no
                // broadcast.
                if (toRaid.getWaitingCountdown() == toRaid.getWaitingTimer()){
                    MessageManager.broadcast(Message.BOSSRAID_COUNTDOWN_START.toString().replace("%bossraid%",toRaid.getName()));
                }

            }
            toRaid.updateGUI(p,true);
            openGUI(p, toRaid);
        }

        // Leaving the area of a raid that is unavailable changes nothing here.
        if (toRaid == null && fromRaid != null && fromRaid.isAvailable()){ //player has left the bossraid area
            // This check skips players who entered while the raid was INGAME or unavailable, since
            // they were never tagged.
            if(p.hasMetadata("bossraid")){
                fromRaid.updateGUI(p, false);
                p.removeMetadata("bossraid",Main.getInstance());
                // The tag is removed before the inventory closes, so GUIHandler.onClose does not
                // reopen the raid menu.
                p.closeInventory();
                MessageManager.message(p, Message.WAITING_AREA_LEAVE.toString().replace("%bossraid%",fromRaid.getName()));
                if (fromRaid.getRaidState() == RaidState.COUNTDOWN) {
                    // The search runs after this player's tag is removed, so an empty result means
                    // nobody is left waiting.
                    Optional<? extends Player> o = Bukkit.getServer().getOnlinePlayers().stream().filter(player -> player.hasMetadata("bossraid")).filter(player -> player.getMetadata("bossraid").get(0).asString().equalsIgnoreCase(fromRaid.getName())).findAny();
                    if (!o.isPresent()){
                        fromRaid.setRaidState(RaidState.STANDBY);
                        if (fromRaid.getWaitingCountdown() < 11 ){ //reset the bossraid if no one is at the bossraid and it's about to start
                            fromRaid.reset();
                        }
                    }
                }

            }
        }

    }

    private void openGUI(Player p, Bossraid bossraid){
            p.openInventory(bossraid.getGui());
    }


    @Override
    public void init() {

    }

    @Override
    public void disinit() {

    }
}
