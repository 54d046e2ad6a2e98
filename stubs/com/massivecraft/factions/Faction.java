// Stand-in for Factions' com.massivecraft.factions.Faction.
package com.massivecraft.factions;

public class Faction {

    private final String tag;

    public Faction(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
