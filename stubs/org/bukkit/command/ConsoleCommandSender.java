// Stand-in for Bukkit 1.12's org.bukkit.command.ConsoleCommandSender: the server's console, which may do anything;
// what it is told is printed and kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {

    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        // Kept for reading back; Bukkit's console keeps none.
        messages.add(message);
        System.out.println("[Console] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    public List<String> getMessages() {
        return messages;
    }
}
