// Stand-in of Bukkit's PlayerInventory (stubs/, not the real Bukkit): 36 slots and 4 armor slots (36-39).
package org.bukkit.inventory;

/**
 * Lacks Bukkit's item-in-hand and per-piece armor getters and setters.
 */
public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super(new ItemStack[36]);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) {
            armor[i] = i < items.length ? items[i] : null;
        }
    }

    public void setItem(int slot, ItemStack item) {
        if (slot < contents.length) {
            contents[slot] = item;
        } else {
            armor[slot - contents.length] = item;
        }
    }

    @Override
    public String toString() {
        return "slots:" + slots(contents, 0) + ", armor:" + slots(armor, contents.length);
    }

    private static String slots(ItemStack[] items, int first) {
        String text = "";
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text += " " + (first + i) + "=" + items[i];
            }
        }
        return text.isEmpty() ? " -" : text;
    }
}
