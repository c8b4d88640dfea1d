// Stand-in of the Minecraft server's TileEntityChest (stubs/, not the real server): a chest of 27 slots.
package net.minecraft.server;

public class TileEntityChest implements IInventory {
    private final ItemStack[] items = new ItemStack[27];

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack itemStack) {
        items[slot] = itemStack;
    }

    @Override
    public String getName() {
        return "Chest";
    }

    @Override
    public boolean a(EntityHuman player) {
        return true;
    }
}
