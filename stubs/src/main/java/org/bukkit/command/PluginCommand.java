// Stand-in of Bukkit's PluginCommand (stubs/, not the real Bukkit): a command of plugin.yml and its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    /**
     * Null until set, unlike Bukkit, where the owning plug-in is the default.
     */
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
