// Stand-in of Bukkit's ItemStack (stubs/, not the real Bukkit).
package org.bukkit.inventory;

import org.bukkit.material.MaterialData;

public class ItemStack {
    /**
     * Type, amount and durability are fixed here, whereas Bukkit's ItemStack has setters that
     * change them.
     */
    private final int typeId;
    private final int amount;
    private final short durability;
    private MaterialData data;

    public ItemStack(int typeId, int amount, short durability) {
        this.typeId = typeId;
        this.amount = amount;
        this.durability = durability;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public MaterialData getData() {
        return data;
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return typeId + "x" + amount + (durability != 0 ? ":" + durability : "") + (data != null ? "/" + data.getData() : "");
    }
}
