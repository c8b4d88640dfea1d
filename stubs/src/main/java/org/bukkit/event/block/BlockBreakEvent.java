// Stand-in of Bukkit's BlockBreakEvent (stubs/, not the real Bukkit).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Cannot be cancelled here, unlike Bukkit's, which is Cancellable.
 */
public class BlockBreakEvent extends BlockEvent {
    public BlockBreakEvent(Block block, Player player) {
        super(Type.BLOCK_BREAK, block, player);
    }
}
