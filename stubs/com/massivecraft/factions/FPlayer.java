// Stand-in for Factions' com.massivecraft.factions.FPlayer: a player's faction (null when in none) and power.
package com.massivecraft.factions;

public class FPlayer {

    private Faction faction;
    private double power;

    public Faction getFaction() {
        return faction;
    }

    public void setFaction(Faction faction) {
        this.faction = faction;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }
}
