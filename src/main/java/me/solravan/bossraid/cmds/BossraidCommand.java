/*
 * Handles the bossraid admin command and picks a branch by argument count. Two arguments create or
 * toggle a raid, three set a location from the player's position, four set the boss type or a
 * timer, and five or more set a reward command. Each branch after the permission check looks the
 * raid up by name and reports results through prefixed messages. Input that matches no branch
 * falls through to the usage list, and the method always returns true, so Bukkit never prints the
 * command's own usage text.
 */
package me.solravan.bossraid.cmds;

import com.sk89q.worldedit.bukkit.selections.Selection;

import io.lumine.xikage.mythicmobs.MythicMobs;

import me.solravan.bossraid.bossraid.Bossraid;
import me.solravan.bossraid.bossraid.BossraidManager;
import me.solravan.bossraid.bossraid.RaidState;
import me.solravan.bossraid.messages.Message;
import me.solravan.bossraid.messages.MessageManager;
import me.solravan.bossraid.utils.API;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BossraidCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders without the permission get no reply at all.
        if (!sender.hasPermission("bossraid.command")) {
            return true;
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("create")) {
                // The duplicate check and the create both go through BossraidManager, so create is
                // reached only when getBossraid finds nothing for the name.
                if (BossraidManager.getInstance().getBossraid(args[1]) != null) {
                    MessageManager.message(sender, Message.BOSSRAID_NAME_EXISTS.toString());
                    return true;
                }

                BossraidManager.getInstance().createBossraid(args[1]);
                MessageManager.message(sender,
                        Message.BOSSRAID_CREATE_SUCCESS.toString().replace("%name%", args[1]));
                return true;
            }

            if (args[0].equalsIgnoreCase("toggle")) {
                Bossraid raid = BossraidManager.getInstance().getBossraid(args[1]);
                if (raid == null) {
                    MessageManager.message(sender, Message.BOSSRAID_NOT_FOUND.toString());
                    return true;
                }

                // A raid can be toggled only once all six settings exist: boss location, boss
                // type, player spawn, selection, waiting location and cancel-teleport location.
                // The check applies when disabling as well as enabling.
                if (raid.getBossLocation() == null || raid.getBossType() == null || raid.getPlayerLocation() == null
                        || raid.getSelection() == null || raid.getWaitingLocation() == null
                        || raid.getCanceltpLocation() == null) {
                    MessageManager.message(sender, Message.BOSSRAID_TOGGLE_ERROR.toString());
                    return true;
                }

                // Either direction also resets the state to STANDBY; for example, an enabled raid
                // becomes disabled and in STANDBY.
                raid.setAvailable(!raid.isAvailable());
                raid.setRaidState(RaidState.STANDBY);
                MessageManager.message(sender, Message.BOSSRAID_TOGGLE_SUCCESS.toString().replace("%state%",
                        raid.isAvailable() ? "enabled" : "disabled"));
                return true;
            }
        }

        if (args.length == 3) {
            // Console senders get no reply here, because every set form below reads the sender's
            // own location.
            if (!(sender instanceof Player))
                return true;
            Bossraid raid = BossraidManager.getInstance().getBossraid(args[0]);
            if (raid == null) {
                MessageManager.message(sender, Message.BOSSRAID_NOT_FOUND.toString());
                return true;
            }
            // An unknown third word under set returns without a message, while a second word other
            // than set falls through to the usage list.
            if (args[1].equalsIgnoreCase("set")) {
                if (args[2].equalsIgnoreCase("waitingarea")) {
                    Player p = (Player) sender;
                    Selection selection = API.getWorldEdit().getSelection(p);

                    // Requires a WorldEdit selection and a non-air block one below the player's
                    // feet. subtract changes the Location it is called on, so it is applied to a
                    // clone.
                    if (selection == null || p.getLocation().clone().subtract(0, 1, 0).getBlock()
                            .getType() == Material.AIR) {
                        MessageManager.message(p, Message.WAITINGAREA_LOCATION_ERROR.toString());
                        return true;
                    }

                    // The region and the standing point are saved together, so the waiting
                    // location is where the admin stood when setting the area.
                    raid.setSelection(selection);
                    raid.setWaitingLocation(p.getLocation());

                    MessageManager.message(p, Message.WAITINGAREA_LOCATION_SET.toString());
                    return true;
                }

                else if (args[2].equalsIgnoreCase("canceltp")) {

                    raid.setCanceltpLocation(((Player) sender).getLocation());
                    MessageManager.message(sender, Message.CANCEL_TP_LOCATION_SET.toString());
                    return true;
                }

                else if (args[2].equalsIgnoreCase("bossspawn")) {

                    raid.setBossLocation(((Player) sender).getLocation());
                    MessageManager.message(sender, Message.BOSSSPAWN_LOCATION_SET.toString());
                    return true;
                } else if (args[2].equalsIgnoreCase("playerspawns")) {

                    raid.setPlayerLocation(((Player) sender).getLocation());
                    MessageManager.message(sender, Message.PLAYERSPAWN_LOCATION_SET.toString());
                    return true;
                }
                return true;
            }
        }

        if (args.length == 4) {

            // There is no Player check in this branch, so the console can also set the boss type
            // and timers.
            Bossraid raid = BossraidManager.getInstance().getBossraid(args[0]);
            if (raid == null) {
                MessageManager.message(sender, Message.BOSSRAID_NOT_FOUND.toString());
                return true;
            }

            if (args[1].equalsIgnoreCase("set")) {
                if (args[2].equalsIgnoreCase("boss")) {
                    // The name must match a mob MythicMobs knows, and only the name string is
                    // stored on the raid.
                    if (MythicMobs.inst().getAPIHelper().getMythicMob(args[3]) == null) {
                        MessageManager.message(sender, Message.BOSS_TYPE_ERROR.toString());
                        return true;
                    }

                    raid.setBossType(args[3]);
                    MessageManager.message(sender, Message.BOSS_TYPE_SUCCESS.toString());
                    return true;
                }

                else if (args[2].equalsIgnoreCase("waitingtimer")) {
                    // isInteger accepts any int, including zero and negatives, and these values go
                    // to the setter unchanged.
                    if (!isInteger(args[3])) {
                        MessageManager.message(sender, ChatColor.RED + "You must specify a time in seconds.");
                        return true;
                    }

                    raid.setWaitingTimer(Integer.valueOf(args[3]));
                    MessageManager.message(sender, ChatColor.GREEN + "Waiting timer changed.");
                    return true;
                }

                else if (args[2].equalsIgnoreCase("resettimer")) {
                    if (!isInteger(args[3])) {
                        MessageManager.message(sender, ChatColor.RED + "You must specify a time in seconds.");
                        return true;
                    }

                    raid.setResetTimer(Integer.valueOf(args[3]));
                    MessageManager.message(sender, ChatColor.GREEN + "Reset timer changed.");
                    return true;
                }
            }

        }

        // With five or more arguments only the reward form is handled; any other form falls
        // through to usage.
        if (args.length > 4) {

            Bossraid raid = BossraidManager.getInstance().getBossraid(args[0]);
            if (raid == null) {
                MessageManager.message(sender, Message.BOSSRAID_NOT_FOUND.toString());
                return true;
            }

            if (args[1].equalsIgnoreCase("set") && args[2].equalsIgnoreCase("reward")) {
                // Joins every word from the fourth onward, each followed by a space, so the words
                // "say hello" are stored as "say hello " with a trailing space.
                StringBuilder builder = new StringBuilder();
                for (int i = 3; i < args.length; i++) {
                    builder.append(args[i]);
                    builder.append(' ');
                }

                raid.setReward(builder.toString());
                MessageManager.message(sender, Message.BOSSRAID_REWARD_SET.toString());
                return true;
            }
        }

        // Reached when no branch returned, for example a two-argument command whose first word is
        // neither create nor toggle, or a single argument.
        MessageManager.message(sender, "/bossraid create <name>");
        MessageManager.message(sender, "/bossraid <name> set waitingarea");
        MessageManager.message(sender, "/bossraid <name> set bossspawn");
        MessageManager.message(sender, "/bossraid <name> set playerspawns");
        MessageManager.message(sender, "/bossraid <name> set canceltp");
        MessageManager.message(sender, "/bossraid <name> set waitingtimer <time-in-seconds>");
        MessageManager.message(sender, "/bossraid <name> set resettimer <time-in-seconds>");
        MessageManager.message(sender, "/bossraid <name> set canceltp");
        MessageManager.message(sender, "/bossraid <name> set boss <MythicMobsCreature>");
        MessageManager.message(sender, "/bossraid <name> set reward <command to be run by console...>");
        MessageManager.message(sender, "/bossraid toggle <name> | must be used to initially enable a bossraid.");

        return true;
    }

    /**
     * True when Integer.parseInt accepts s, meaning an optional sign and decimal digits within int
     * range; "1.5" and "5000000000" both give false.
     */
    private boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
