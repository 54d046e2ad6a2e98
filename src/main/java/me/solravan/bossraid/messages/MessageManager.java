/*
 * Sends or broadcasts text with the configured prefix and one space in front; the Player overload
 * behaves exactly like the CommandSender one.
 */
package me.solravan.bossraid.messages;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageManager {

    public static void message(Player p, String message) {
        p.sendMessage(Message.MESSAGE_PREFIX.toString() + " " + message);
    }

    public static void message(CommandSender sender, String message) {
        sender.sendMessage(Message.MESSAGE_PREFIX.toString() + " " + message);
    }

    public static void broadcast(String message) {
        Bukkit.getServer().broadcastMessage(Message.MESSAGE_PREFIX.toString() + " " + message);
    }

}
