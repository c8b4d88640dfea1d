// Stand-in of Bukkit's Inventory (stubs/, not the real Bukkit): slots that hold item stacks or null.
package org.bukkit.inventory;

public class Inventory {
    protected final ItemStack[] contents;

    public Inventory(ItemStack[] contents) {
        this.contents = contents;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        for (int i = 0; i < contents.length; i++) {
            contents[i] = i < items.length ? items[i] : null;
        }
    }
}
