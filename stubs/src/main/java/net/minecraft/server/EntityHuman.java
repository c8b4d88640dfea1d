// Stand-in of the Minecraft server's EntityHuman (stubs/, not the real server).
package net.minecraft.server;

public abstract class EntityHuman {
}
