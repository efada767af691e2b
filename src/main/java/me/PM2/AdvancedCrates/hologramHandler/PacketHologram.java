/*
 * Wraps one hologram entity that exists only through packets, created and driven by an
 * INMSHandler, and tracks which players have it spawned. Changes are sent as packets to every
 * viewer, or added to a shared list once queueTo has given one. The removed flag stops showing and
 * state refreshes until start() clears it, and updating can pause state refreshes while leaving
 * the hologram visible.
 */
package me.PM2.AdvancedCrates.hologramHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PacketHologram {
    private final INMSHandler handler;
    private final Object handle;
    /**
     * Players the entity has been spawned for; show adds to it, while reset and remove empty it.
     */
    private final Set<Player> viewers = new HashSet<>();
    private Location location;
    private ItemStack item;
    private boolean updating = true;
    private boolean removed;
    private List<Object> queue;

    public PacketHologram(INMSHandler handler, Location location, String text) {
        this.handler = handler;
        // Copies of the location are kept and returned so that callers changing their Location
        // cannot move the stored one.
        this.location = location.clone();
        this.handle = handler.createHologram(text, location, location.getY());
    }

    public Object getHandle() {
        return this.handle;
    }

    public LivingEntity getEntity() {
        return this.handler.getBukkitEntity(this.handle);
    }

    public int getHologramId() {
        return this.getEntity().getEntityId();
    }

    public Location getLocation() {
        return this.location.clone();
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
        this.handler.setSlotItem(this.handle, item);
        // The item packet goes to the viewers, or to the queue if one is set.
        this.send(this.handler.createItemPacket(this.handle, item));
    }

    public void setText(String text) {
        this.handler.setCustomName(this.handle, text);
    }

    public boolean isNative() {
        // A hologram counts as native while no item has been set on it.
        return this.item == null;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void teleport(Location location) {
        this.location = location.clone();
        this.getEntity().teleport(location);
    }

    public void show(Player player) {
        this.show(player, false);
    }

    public void show(Player player, boolean respawn) {
        if (this.removed) {
            return;
        }
        // Set.add returns false for a player who already views it, so the spawn and state packets
        // are sent only the first time unless respawn is true.
        if (this.viewers.add(player) || respawn) {
            this.handler.spawn(player, this.handle);
            this.update(player);
        }
    }

    public void update() {
        this.statePackets().forEach(this::send);
    }

    public void update(Player player) {
        this.statePackets().forEach(packet -> this.handler.sendPacket(player, packet));
    }

    private List<Object> statePackets() {
        List<Object> packets = new ArrayList<>();
        // A paused or removed hologram yields no packets, so both update methods send nothing.
        if (!this.updating || this.removed) {
            return packets;
        }
        // Packets are built in this order: position update, metadata, then the item if one is set.
        packets.add(this.handler.createUpdatePacket(this.getEntity()));
        packets.add(this.handler.createMetadataPacket(this.handle));
        if (this.item != null) {
            packets.add(this.handler.createItemPacket(this.handle, this.item));
        }
        return packets;
    }

    // A hologram given a queue leaves its changes there for its owner's viewer refresh to send once to each viewer.
    public void queueTo(List<Object> queue) {
        this.queue = queue;
    }

    private void send(Object packet) {
        if (this.queue != null) {
            this.queue.add(packet);
            return;
        }
        // Without a queue, the packet goes straight to each current viewer.
        this.viewers.forEach(player -> this.handler.sendPacket(player, packet));
    }

    public void start() {
        this.removed = false;
        this.updating = true;
    }

    public void reset() {
        // Forgets the viewers without sending destroy packets, so the next show spawns the entity
        // again.
        this.viewers.clear();
    }

    public Object getDestroyPacket() {
        return this.handler.createDestroyPacket(this.getEntity());
    }

    public void remove() {
        this.remove(true);
    }

    public void remove(boolean sendDestroy) {
        // Marked first so that any later show does nothing until start() is called.
        this.removed = true;
        if (sendDestroy) {
            this.viewers.forEach(player -> this.handler.sendPacket(player, this.getDestroyPacket()));
        }
        // Viewers are dropped whether or not destroy packets were sent.
        this.viewers.clear();
    }
}
