// Stand-in for Bukkit 1.12's org.bukkit.command.PluginCommand: a command of a plug-in's plugin.yml, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission check or usage message on false, unlike Bukkit.
        return executor.onCommand(sender, this, label, args);
    }
}
