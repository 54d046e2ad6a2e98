// Stand-in for Bukkit 1.12's org.bukkit.ChatColor: the colours the plug-in uses and the code translations.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GOLD('6'), GREEN('a'), RED('c');

    private static final String CODES = "([0-9A-FK-ORa-fk-or])";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Keeps the letter's case (&A stays §A), unlike Bukkit, which lowercases it.
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + CODES, "\u00A7$1");
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("\u00A7" + CODES, "");
    }
}
