// Stand-in for MythicMobs 4's io.lumine.xikage.mythicmobs.mobs.MythicMob: one mob type.
package io.lumine.xikage.mythicmobs.mobs;

public class MythicMob {
}
