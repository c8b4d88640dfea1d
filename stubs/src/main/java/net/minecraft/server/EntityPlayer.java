// Stand-in of the Minecraft server's EntityPlayer (stubs/, not the real server): holds the chest window that
// a player has open until CraftPlayer.closeWindow().
package net.minecraft.server;

import org.bukkit.craftbukkit.entity.CraftPlayer;

public class EntityPlayer extends EntityHuman {
    private final CraftPlayer player;
    private IInventory window;

    public EntityPlayer(CraftPlayer player) {
        this.player = player;
    }

    // opens a chest window
    public void a(IInventory inventory) {
        if (!inventory.a(this)) {
            return;
        }
        window = inventory;
        String slots = "";
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                slots += " " + i + "=" + inventory.getItem(i);
            }
        }
        player.sendMessage("[window " + inventory.getName() + "]" + slots);
    }

    public IInventory getWindow() {
        return window;
    }

    public void closeWindow() {
        window = null;
    }
}
