/*
 * Implements INMSHandler against one server build using the server's own entity classes. Holograms
 * and item displays are armour stands built with a world handle but shown to players only by
 * spawn, metadata, equipment and destroy packets sent via Util.sendPacket. Many methods take an
 * Object that must be a server entity: handle() casts it, and the handle's getBukkitEntity view
 * lets Bukkit's ArmorStand setters change state before packets are built. Name tags are cached in
 * CacheManager per player and entity, so refresh and clear can find them. SkullUpdateTask resends
 * a skull block and its tile data on the main thread.
 */
package me.PM2.HologramPackets.v1_19_R2;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.EntityHitbox;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.Main.runnable.PacketUpdateTask;
import me.PM2.HologramPackets.v1_19_R2.connection.PacketReader;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutEntityStatus;
import net.minecraft.network.protocol.game.PacketPlayOutEntityTeleport;
import net.minecraft.network.protocol.game.PacketPlayOutEntityVelocity;
import net.minecraft.network.protocol.game.PacketPlayOutPosition;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.network.protocol.game.PacketPlayOutTileEntityData;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntitySkull;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftItemStack;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public class NMSHandler implements INMSHandler {
    /**
     * Keyed by Location.toString(). Each SkullUpdateTask run stores the tile at its location,
     * replacing an earlier entry for the same string.
     */
    final Map<String, TileEntity> tileEntities = new HashMap<>();

    @Override
    public void sendNameTag(Player player, Entity entity, String text) {
        // The tag is placed at the entity's feet plus its hitbox height. A player at y=64 gets
        // y=65.8; an armour stand gets 65.975.
        Object stand = this.createHologram(text, entity.getLocation(), entity.getLocation().getY() + EntityHitbox.of(entity).getSize().getY());
        LivingEntity tag = this.getBukkitEntity(stand);
        // The tag is cached before spawning, so later refresh or clear calls find it. The
        // PacketUpdateTask instance is not kept.
        CacheManager.addLiving(player, entity, tag);
        this.spawn(player, stand);
        new PacketUpdateTask(player, tag, entity);
    }

    @Override
    public void sendNameTagRefresh(Player player, Entity entity) {
        // Does nothing when no tag is cached for the pair. Otherwise it resends spawn and metadata
        // for the same stand.
        LivingEntity tag = CacheManager.getLivingFor(player, entity);
        if (tag != null) {
            this.spawn(player, this.getNmsLivingEntity(tag));
        }
    }

    @Override
    public void broadcastNameTag(Collection<? extends Player> players, Entity entity, String text) {
        players.forEach(player -> this.sendNameTag(player, entity, text));
    }

    @Override
    public void broadcastNameTagRefresh(Collection<? extends Player> players, Entity entity) {
        players.forEach(player -> this.sendNameTagRefresh(player, entity));
    }

    @Override
    public void sendNameTagUpdate(Player player, Entity entity, String text) {
        Util.sendHologramText(player, entity, text);
    }

    @Override
    public void broadcastNameTagUpdate(Collection<? extends Player> players, Entity entity, String text) {
        players.forEach(player -> this.sendNameTagUpdate(player, entity, text));
    }

    @Override
    public void sendEntityEffect(Player player, Entity entity, int effect) {
        // The int is narrowed to a byte, so 256 is sent as 0.
        this.sendPacket(player, new PacketPlayOutEntityStatus(((CraftEntity) entity).getHandle(), (byte) effect));
    }

    @Override
    public void broadcastEntityEffect(Collection<? extends Player> players, Entity entity, int effect) {
        players.forEach(player -> this.sendEntityEffect(player, entity, effect));
    }

    @Override
    public void sendPlayerRefresh(Player player) {
        // Resets the player's packet reader first, then refreshes each cached entity that has a
        // tag for this player.
        PacketReader.resetPlayer(player);
        CacheManager.getEntityCache().keySet().forEach(entity -> this.sendNameTagRefresh(player, entity));
    }

    @Override
    public void clearPlayerHolograms(Player player) {
        // Sends a destroy packet for each cached tag of the player, then removes the packet
        // handler. The cache itself is left as is.
        CacheManager.getLivingForPlayer(player).forEach(tag -> this.sendPacket(player, this.createDestroyPacket(tag)));
        PacketReader.removePlayerHandler(player);
    }

    @Override
    public void sendPacket(Player player, Object packet) {
        Util.sendPacket(player, packet);
    }

    @Override
    public Object getNmsLivingEntity(LivingEntity entity) {
        return ((CraftEntity) entity).getHandle();
    }

    @Override
    public Object createSpawnPacket(LivingEntity entity) {
        return new PacketPlayOutSpawnEntity(((CraftEntity) entity).getHandle());
    }

    @Override
    public Object createDestroyPacket(LivingEntity entity) {
        return new PacketPlayOutEntityDestroy(entity.getEntityId());
    }

    @Override
    public Object createUpdatePacket(LivingEntity entity) {
        return new PacketPlayOutEntityTeleport(((CraftEntity) entity).getHandle());
    }

    @Override
    public Object createMetadataPacket(Object entity) {
        // Built from two values read from the entity handle. It reads the entity when built, so
        // name, visibility and pose changes must come first.
        return new PacketPlayOutEntityMetadata(handle(entity).ah(), handle(entity).al().c());
    }

    @Override
    public void spawn(Player player, Object entity) {
        // Spawn must precede metadata, because the client applies metadata only to an entity it
        // already knows.
        this.sendPacket(player, this.createSpawnPacket(this.getBukkitEntity(entity)));
        this.sendPacket(player, this.createMetadataPacket(entity));
    }

    @Override
    public Object getEntityId(Object livingEntity) {
        return handle(livingEntity).ah();
    }

    @Override
    public Object createHologram(String name, Location location, double y) {
        // Converts the absolute y into an offset. Location y=64 with y=65.8 gives 1.8 above
        // location.
        return this.createHologramWithOffset(name, location, y - location.getY(), true);
    }

    @Override
    public Object createHologramVisible(String name, Location location, boolean visible) {
        return this.createHologramWithOffset(name, location, 0, visible);
    }

    @Override
    public Object createHologramWithOffset(String name, Location location, double offsetY, boolean visible) {
        // Cloning leaves the caller's Location untouched. createTextAt shows the name, then the
        // visible flag overrides it.
        Object stand = this.createTextAt(location.clone().add(0, offsetY, 0), false);
        this.setCustomName(stand, name);
        this.setCustomNameVisible(stand, visible);
        return stand;
    }

    @Override
    public LivingEntity getBukkitEntity(Object livingEntity) {
        // Throws ClassCastException if the object is not a server entity, or its view is not a
        // LivingEntity.
        return (LivingEntity) handle(livingEntity).getBukkitEntity();
    }

    @Override
    public Object createItemPacket(Object livingEntity, ItemStack itemStack) {
        // Builds a head-slot equipment packet without changing the stand.
        return equipment(livingEntity, EnumItemSlot.HEAD, itemStack);
    }

    @Override
    public void moveBy(Object entity, float x, float y, float z) {
        Location location = this.getBukkitEntity(entity).getLocation();
        // Offsets are added after narrowing the current position to float. teleportTo keeps yaw
        // and pitch.
        this.teleportTo(entity, (float) location.getX() + x, (float) location.getY() + y, (float) location.getZ() + z);
    }

    @Override
    public void teleportTo(Object entity, float x, float y, float z) {
        Location location = this.getBukkitEntity(entity).getLocation();
        // Only the position changes; world, yaw and pitch are taken from the entity's current
        // location.
        this.getBukkitEntity(entity).teleport(new Location(location.getWorld(), x, y, z, location.getYaw(), location.getPitch()));
    }

    @Override
    public void setLocation(Object entity, float x, float y, float z) {
        this.teleportTo(entity, x, y, z);
    }

    @Override
    public void setHeadRotation(Object entity, float yaw, float pitch, float roll) {
        // EulerAngle takes x, y, z in radians: pitch goes to x, and yaw to y. For example, yaw 90
        // becomes about 1.571.
        armorStand(entity).setHeadPose(new EulerAngle(Math.toRadians(pitch), Math.toRadians(yaw), Math.toRadians(roll)));
    }

    @Override
    public void setVelocity(Object entity, float x, float y, float z) {
        this.getBukkitEntity(entity).setVelocity(new Vector(x, y, z));
    }

    @Override
    public Object getDataWatcher(Object entity) {
        // Returns a new metadata packet, not a data watcher.
        return this.createMetadataPacket(entity);
    }

    @Override
    public void setCustomName(Object entity, String name) {
        this.getBukkitEntity(entity).setCustomName(name);
    }

    @Override
    public void setCustomNameVisible(Object entity, boolean flag) {
        this.getBukkitEntity(entity).setCustomNameVisible(flag);
    }

    @Override
    public Object createLocationPacket(Location location) {
        // An empty flag set makes all coordinates absolute.
        return new PacketPlayOutPosition(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch(), Collections.emptySet(), 0, false);
    }

    @Override
    public Object setHelmet(Object armorStand, ItemStack helmet) {
        armorStand(armorStand).setHelmet(helmet);
        // Each equipment setter updates the stand, then returns a packet for the caller to send.
        // The packet holds a server copy of the item.
        return equipment(armorStand, EnumItemSlot.HEAD, helmet);
    }

    @Override
    public Object setBoots(Object armorStand, ItemStack boots) {
        armorStand(armorStand).setBoots(boots);
        return equipment(armorStand, EnumItemSlot.FEET, boots);
    }

    @Override
    public Object setChestplate(Object armorStand, ItemStack chestPlate) {
        armorStand(armorStand).setChestplate(chestPlate);
        return equipment(armorStand, EnumItemSlot.CHEST, chestPlate);
    }

    @Override
    public Object setHeldItem(Object armorStand, ItemStack heldItem) {
        armorStand(armorStand).setItemInHand(heldItem);
        return equipment(armorStand, EnumItemSlot.MAINHAND, heldItem);
    }

    @Override
    public Object createEntityAt(Location location) {
        return this.createArmorStandAt(location);
    }

    @Override
    public void setBodyRotation(Object armorStand, float x, float y, float z) {
        armorStand(armorStand).setBodyPose(new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)));
    }

    @Override
    public void setInvisible(Object entity, boolean invisible) {
        // Inverted because Bukkit's setter takes visibility.
        armorStand(entity).setVisible(!invisible);
    }

    @Override
    public String getCustomName(Object entity) {
        return this.getBukkitEntity(entity).getCustomName();
    }

    @Override
    public Object createArmorStandAt(Location location) {
        // Built with the world handle and position but not added to the world here, so players see
        // it only through packets. The teleport also applies yaw and pitch.
        EntityArmorStand stand = new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle(), location.getX(), location.getY(), location.getZ());
        stand.getBukkitEntity().teleport(location);
        return stand;
    }

    @Override
    public Object createTextAt(Location location, boolean smallArmorStand) {
        // A text stand is an invisible armour stand with its name shown.
        Object stand = this.createItemDropAt(location, smallArmorStand);
        this.setCustomNameVisible(stand, true);
        return stand;
    }

    @Override
    public Object createSlimeAt(Location location) {
        // No slimes here; callers get UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createItemDropAt(Location location, boolean smallArmorStand) {
        Object stand = this.createArmorStandAt(location);
        // The body is hidden and the size is as requested. The name stays hidden until shown.
        this.setInvisible(stand, true);
        armorStand(stand).setSmall(smallArmorStand);
        return stand;
    }

    @Override
    public void spawnEntity(Location location, Object entity) {
        // Moves the stand, then spawns it to every player in the target's world.
        this.getBukkitEntity(entity).teleport(location);
        this.sendSpawnPacket(location, entity);
    }

    @Override
    public void sendLocation(Player player, Location location) {
        // runTask runs the skull work on the main thread at the next tick, under the name-tag
        // plugin instance.
        new SkullUpdateTask(this, (CraftWorld) location.getWorld(), location, player).runTask(NameTagAPI.getEnabledInstance());
    }

    @Override
    public Object createItemStandAt(Location location, ItemStack headItem, boolean chestItem, boolean setText) {
        // chestItem picks the chest slot over the head. setText controls only name visibility.
        Object stand = this.createItemDropAt(location, false);
        if (chestItem) {
            this.setChestplate(stand, headItem);
        } else {
            this.setHelmet(stand, headItem);
        }
        this.setCustomNameVisible(stand, setText);
        return stand;
    }

    @Override
    public Object getNmsHandle(Object entity) {
        // Takes a CraftEntity or a server entity, and returns a spawn packet for it rather than
        // the handle.
        return this.getPacketEntity(entity instanceof CraftEntity ? ((CraftEntity) entity).getHandle() : entity);
    }

    @Override
    public Object removeEntity(Object entity) {
        this.getBukkitEntity(entity).remove();
        // Removes the Bukkit view and returns a destroy packet built from the same value
        // getEntityId returns.
        return new PacketPlayOutEntityDestroy(handle(entity).ah());
    }

    @Override
    public Object getEntityLocation(Object entity) {
        // Returns a teleport packet with the current position, not a Location.
        return this.createUpdatePacket(this.getBukkitEntity(entity));
    }

    @Override
    public Object getPacketEntity(Object entity) {
        return this.createSpawnPacket(this.getBukkitEntity(entity));
    }

    @Override
    public void setSlotItem(Object entity, ItemStack headItem) {
        // Slot items always go to the head.
        this.setHelmet(entity, headItem);
    }

    @Override
    public void sendSpawnPacket(Location location, Object entity) {
        location.getWorld().getPlayers().forEach(player -> this.spawn(player, entity));
    }

    /**
     * Package-level, so SkullUpdateTask can send tile data through sendPacket.
     */
    void updateSkull(Player player, PacketPlayOutTileEntityData packet) {
        this.sendPacket(player, packet);
    }

    private static PacketPlayOutEntityEquipment equipment(Object entity, EnumItemSlot slot, ItemStack item) {
        // The slot change is sent as a one-element list of slot and item pairs.
        return new PacketPlayOutEntityEquipment(handle(entity).ah(), List.of(Pair.of(slot, CraftItemStack.asNMSCopy(item))));
    }

    private static net.minecraft.world.entity.Entity handle(Object entity) {
        return (net.minecraft.world.entity.Entity) entity;
    }

    private static ArmorStand armorStand(Object entity) {
        return (ArmorStand) handle(entity).getBukkitEntity();
    }

    @Override
    public Object createVelocityPacket(Object entity) {
        return new PacketPlayOutEntityVelocity(handle(entity));
    }

    static class SkullUpdateTask extends BukkitRunnable {
        final CraftWorld world;
        final Location location;
        final Player player;
        final NMSHandler handler;

        /**
         * Keeps everything the deferred skull update needs.
         */
        SkullUpdateTask(final NMSHandler handler, final CraftWorld world, final Location location, final Player player) {
            this.handler = handler;
            this.world = world;
            this.location = location;
            this.player = player;
        }

        @Override
        public void run() {
            // The tile at the location's block position is stored under the location's string form
            // before use.
            TileEntity tile = this.world.getHandle().c_(new BlockPosition(this.location.getX(), this.location.getY(), this.location.getZ()));
            this.handler.tileEntities.put(this.location.toString(), tile);
            // The location must hold a skull block, because the cast and the call on skull need a
            // TileEntitySkull.
            TileEntitySkull skull = (TileEntitySkull)tile;
            Util.getCrates();
            // The block change goes before the tile data, so the client has the block when the
            // skull data arrives.
            this.player.sendBlockChange(this.location, this.location.getBlock().getBlockData());
            this.handler.updateSkull(this.player, skull.f());
            if (MonthlyCrate.getGuard() == null) {
                Util.setCrates(new MonthlyCrate[5]);
            }

        }
    }
}
