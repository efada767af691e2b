// Stand-in for CraftBukkit's player: prints what it is sent; an operator holds every permission; its open inventory.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_19_R2.CraftServer;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final PlayerInventory inventory = new CraftInventoryPlayer();
    private InventoryView openInventory;
    private boolean op;

    public CraftPlayer(CraftServer server, CraftWorld world, String name) {
        super(world, world.getBlockAt(0, 64, 0).getLocation(), EntityType.PLAYER);
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        this.server.print("[to " + this.name + "] " + message);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isOp() {
        return this.op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Depends only on op status and ignores the permission asked for; CraftBukkit also applies
        // permission defaults and attachments, so a non-op can hold one.
        return this.op;
    }

    @Override
    public boolean isOnline() {
        return this.server.getPlayer(getUniqueId()) == this;
    }

    @Override
    public PlayerInventory getInventory() {
        return this.inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is called, so listeners cannot cancel the open as they can on
        // CraftBukkit.
        closeInventory();
        this.openInventory = new InventoryView(inventory, this);
        inventory.getViewers().add(this);
        return this.openInventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return this.openInventory != null ? this.openInventory : new InventoryView(this.inventory, this);
    }

    @Override
    public void closeInventory() {
        if (this.openInventory != null) {
            InventoryView closed = this.openInventory;
            closed.getTopInventory().getViewers().remove(this);
            this.openInventory = null;
            this.server.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }

    @Override
    public EntityPlayer getHandle() {
        if (super.getHandle() == null) {
            new EntityPlayer(this.server, this);
        }
        return (EntityPlayer) super.getHandle();
    }

    @Override
    public void sendBlockChange(Location location, Material type, byte data) {
        this.server.print("[to " + this.name + "] block " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " is " + type);
    }

    @Override
    public void sendBlockChange(Location location, BlockData data) {
        this.sendBlockChange(location, data.getMaterial(), (byte) 0);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        this.server.print("[sound to " + this.name + "] " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        this.spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        if (particle == Particle.REDSTONE && !(data instanceof Particle.DustOptions)) {
            throw new IllegalArgumentException("REDSTONE needs DustOptions");
        }
        this.server.print("[particle to " + this.name + "] " + particle + " x" + count + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }
}
