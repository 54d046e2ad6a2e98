// Stand-in for Factions' com.massivecraft.factions.FPlayers: the Factions player of each player.
package com.massivecraft.factions;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class FPlayers {

    private static final FPlayers instance = new FPlayers();
    private final Map<Player, FPlayer> fPlayers = new WeakHashMap<>();

    public static FPlayers getInstance() {
        return instance;
    }

    public FPlayer getByPlayer(Player player) {
        // Kept per Player object only; Factions persists players.
        return fPlayers.computeIfAbsent(player, p -> new FPlayer());
    }
}
