// Stand-in of the Minecraft server's ItemStack (stubs/, not the real server): item id, count and damage.
package net.minecraft.server;

public class ItemStack {
    public final int id;
    public final int count;
    public final int damage;

    public ItemStack(int id, int count, int damage) {
        this.id = id;
        this.count = count;
        this.damage = damage;
    }

    @Override
    public String toString() {
        return id + "x" + count + (damage != 0 ? ":" + damage : "");
    }
}
