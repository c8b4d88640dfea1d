// Stand-in of the Minecraft server's IInventory (stubs/, not the real server).
package net.minecraft.server;

public interface IInventory {
    int getSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack itemStack);

    String getName();

    // may this player use it
    boolean a(EntityHuman player);
}
