// Stand-in of Bukkit's MaterialData (stubs/, not the real Bukkit): an item type with its data byte.
package org.bukkit.material;

public class MaterialData {
    private final byte data;

    public MaterialData(int type, byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
