// Stand-in for MythicMobs 4's io.lumine.xikage.mythicmobs.api.exceptions.InvalidMobTypeException.
package io.lumine.xikage.mythicmobs.api.exceptions;

public class InvalidMobTypeException extends Exception {

    public InvalidMobTypeException(String type) {
        super("No MythicMob type " + type);
    }
}
