// Stand-in of Bukkit's Command (stubs/, not the real Bukkit).
package org.bukkit.command;

public class Command {
}
