/*
 * Converts a Location to and from a string of world name, x, y, z, yaw and pitch joined by
 * semicolons.
 */
package me.solravan.bossraid.utils.file;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtils {

    public static String serializeLocation(Location loc) {
        return loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";" + loc.getYaw()
                + ";" + loc.getPitch();
    }

    public static Location deserializeLocation(String s) {
        String[] parts = s.split(";");
        // Expects exactly that field order; an unknown world name yields a Location whose world is
        // null.
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
    }
}
