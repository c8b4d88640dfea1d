// Stand-in of Bukkit's BlockPlaceEvent (stubs/, not the real Bukkit).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Cannot be cancelled here, unlike Bukkit's, which is Cancellable.
 */
public class BlockPlaceEvent extends BlockEvent {
    public BlockPlaceEvent(Block block, Player player) {
        super(Type.BLOCK_PLACE, block, player);
    }
}
