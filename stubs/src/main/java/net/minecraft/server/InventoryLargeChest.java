// Stand-in of the Minecraft server's InventoryLargeChest (stubs/, not the real server): two chests seen as one.
package net.minecraft.server;

public class InventoryLargeChest implements IInventory {
    private final String name;
    private final IInventory left;
    private final IInventory right;

    public InventoryLargeChest(String name, IInventory left, IInventory right) {
        this.name = name;
        this.left = left;
        this.right = right;
    }

    @Override
    public int getSize() {
        return left.getSize() + right.getSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot < left.getSize() ? left.getItem(slot) : right.getItem(slot - left.getSize());
    }

    @Override
    public void setItem(int slot, ItemStack itemStack) {
        if (slot < left.getSize()) {
            left.setItem(slot, itemStack);
        } else {
            right.setItem(slot - left.getSize(), itemStack);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean a(EntityHuman player) {
        return left.a(player) && right.a(player);
    }
}
