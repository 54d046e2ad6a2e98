/*
 * Raid stages: new raids start in CONSTRUCTION, and a reload moves running raids back to STANDBY.
 */
package me.solravan.bossraid.bossraid;

public enum RaidState {

    CONSTRUCTION, STANDBY, COUNTDOWN, INGAME;

}
