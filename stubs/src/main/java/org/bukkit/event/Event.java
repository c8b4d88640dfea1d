// Stand-in of Bukkit's Event with the old Event.Type and Event.Priority (stubs/, not the real Bukkit).
package org.bukkit.event;

public abstract class Event {
    public enum Type {
        PLAYER_MOVE, PLAYER_TELEPORT, PLAYER_JOIN, PLAYER_QUIT, PLAYER_INTERACT, PLAYER_DROP_ITEM, BLOCK_PLACE, BLOCK_BREAK, CUSTOM_EVENT
    }

    // called in this order
    public enum Priority {
        Low, Normal
    }

    private final Type type;
    private boolean cancelled;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
