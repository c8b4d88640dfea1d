// Stand-in of Bukkit's CommandSender (stubs/, not the real Bukkit).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
