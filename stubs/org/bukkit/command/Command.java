// Stand-in for Bukkit 1.12's org.bukkit.command.Command: the command a sender runs.
package org.bukkit.command;

/**
 * Empty here; Bukkit's Command carries a name, aliases and usage.
 */
public abstract class Command {
}
