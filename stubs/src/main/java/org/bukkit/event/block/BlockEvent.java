// Stand-in of Bukkit's BlockEvent (stubs/, not the real Bukkit): a block that a player places or breaks.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Bukkit's BlockEvent holds no player; its subclasses do.
 */
public abstract class BlockEvent extends Event {
    private final Block block;
    private final Player player;

    protected BlockEvent(Type type, Block block, Player player) {
        super(type);
        this.block = block;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }
}
