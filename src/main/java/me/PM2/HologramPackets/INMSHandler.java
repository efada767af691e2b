/*
 * Declares the operations that a server-version-specific implementation supplies for building
 * internal entities, packets and metadata, and for sending them to players. Internal entities and
 * packets pass around as plain Object handles. getBukkitEntity maps a handle back to a Bukkit
 * LivingEntity. The default methods near the end are built only from the abstract ones, so an
 * implementation supplies just the abstract set.
 */
package me.PM2.HologramPackets;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface INMSHandler {

    void sendNameTag(Player player, Entity entity, String text);

    void sendNameTagRefresh(Player player, Entity entity);

    void broadcastNameTag(Collection<? extends Player> players, Entity entity, String text);

    void broadcastNameTagRefresh(Collection<? extends Player> players, Entity entity);

    void sendNameTagUpdate(Player player, Entity entity, String text);

    void broadcastNameTagUpdate(Collection<? extends Player> players, Entity entity, String text);

    void sendEntityEffect(Player player, Entity entity, int effect);

    void broadcastEntityEffect(Collection<? extends Player> players, Entity entity, int effect);

    void sendPlayerRefresh(Player player);

    void clearPlayerHolograms(Player player);

    void sendPacket(Player player, Object packet);

    Object getNmsLivingEntity(LivingEntity entity);

    Object createSpawnPacket(LivingEntity entity);

    Object createDestroyPacket(LivingEntity entity);

    Object getEntityId(Object livingEntity);

    Object createHologram(String name, Location location, double y);

    Object createHologramVisible(String name, Location location, boolean visible);

    Object createHologramWithOffset(String name, Location location, double offsetY, boolean visible);

    LivingEntity getBukkitEntity(Object livingEntity);

    Object createItemPacket(Object livingEntity, ItemStack itemStack);

    void moveBy(Object entity, float x, float y, float z);

    void teleportTo(Object entity, float x, float y, float z);

    void setLocation(Object entity, float x, float y, float z);

    void setHeadRotation(Object entity, float yaw, float pitch, float roll);

    void setVelocity(Object entity, float x, float y, float z);

    Object getDataWatcher(Object entity);

    void setCustomName(Object entity, String name);

    void setCustomNameVisible(Object entity, boolean flag);

    Object createLocationPacket(Location location);

    Object setHelmet(Object armorStand, ItemStack helmet);

    Object setBoots(Object armorStand, ItemStack boots);

    Object setChestplate(Object armorStand, ItemStack chestPlate);

    Object setHeldItem(Object armorStand, ItemStack heldItem);

    Object createEntityAt(Location location);

    void setBodyRotation(Object armorStand, float x, float y, float z);

    void setInvisible(Object entity, boolean invisible);

    String getCustomName(Object entity);

    Object createArmorStandAt(Location location);

    Object createTextAt(Location location, boolean smallArmorStand);

    Object createSlimeAt(Location location);

    Object createItemDropAt(Location location, boolean smallArmorStand);

    void spawnEntity(Location location, Object entity);

    void sendLocation(Player player, Location location);

    Object createItemStandAt(Location location, ItemStack headItem, boolean chestItem, boolean setText);

    Object getNmsHandle(Object entity);

    Object removeEntity(Object entity);

    Object getEntityLocation(Object entity);

    Object getPacketEntity(Object entity);

    void setSlotItem(Object entity, ItemStack headItem);

    void sendSpawnPacket(Location location, Object entity);

    Object createUpdatePacket(LivingEntity entity);

    Object createMetadataPacket(Object entity);

    void spawn(Player player, Object entity);

    /**
     * Builds the update packet for the entity and returns it unsent.
     */
    default Object track(LivingEntity entity) {
        return this.createUpdatePacket(entity);
    }

    /**
     * Snaps the location to the corner of its block, because Bukkit floors each coordinate: x 10.7
     * becomes 10.0 and x -0.3 becomes -1.0.
     */
    default Object resolve(Location location) {
        return location.getBlock().getLocation();
    }

    /**
     * The argument must be a Location; anything else throws ClassCastException at the cast.
     */
    default Object build(Object location) {
        return ((Location) location).getBlock();
    }

    /**
     * The argument must be a Block. Only this player receives a block change carrying the block's
     * current data, so the world itself is not altered.
     */
    default void show(Player player, Object block) {
        player.sendBlockChange(((Block) block).getLocation(), ((Block) block).getBlockData());
    }

    default void send(Player player, Object packet) {
        this.sendPacket(player, packet);
    }

    /**
     * Resolves the handle to its Bukkit entity and spawns a real armor stand in the same world at
     * the same location. The new stand is made invisible and has gravity turned off so it does not
     * fall, and it is returned without being mounted on anything.
     */
    default ArmorStand spawnPassenger(Object stand) {
        ArmorStand passenger = (ArmorStand) this.getBukkitEntity(stand).getWorld().spawnEntity(this.getBukkitEntity(stand).getLocation(), EntityType.ARMOR_STAND);
        passenger.setVisible(false);
        passenger.setGravity(false);
        return passenger;
    }

    /**
     * Returns an unsent destroy packet for the given entity; the LivingEntity parameter selects
     * the abstract overload directly.
     */
    default Object attach(LivingEntity passenger) {
        return this.createDestroyPacket(passenger);
    }

    /**
     * getBukkitEntity returns a LivingEntity, so this calls the abstract LivingEntity overload of
     * createDestroyPacket, not the Object default below.
     */
    default Object createBase(Object stand) {
        return this.createDestroyPacket(this.getBukkitEntity(stand));
    }

    default Object createDisplay(Object stand, ItemStack item) {
        return this.setHelmet(stand, item);
    }

    Object createVelocityPacket(Object entity);

    /**
     * The converted LivingEntity selects the abstract overload at compile time, so this default
     * never calls itself.
     */
    default Object createSpawnPacket(Object entity) {
        return this.createSpawnPacket(this.getBukkitEntity(entity));
    }

    default Object createDestroyPacket(Object entity) {
        return this.createDestroyPacket(this.getBukkitEntity(entity));
    }

    /**
     * Because entity is typed as Object, this picks the default Object overload, which converts
     * the handle before the packet goes to the one player.
     */
    default void hide(Player player, Object entity) {
        this.sendPacket(player, this.createDestroyPacket(entity));
    }
}
