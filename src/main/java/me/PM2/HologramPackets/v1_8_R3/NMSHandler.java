/*
 * Builds name tags and holograms for the v1_8_R3 server internals as invisible armor stands that
 * exist only as packets sent to chosen players. A hologram is built through createArmorStandAt,
 * createItemDropAt, createTextAt and createHologramWithOffset, then shown to a player by spawn,
 * which sends a living-entity spawn packet and then a metadata packet. Name tags are stored in
 * CacheManager per player and entity, so refreshing and clearing can find them later. Most methods
 * take Object and cast it to NMS types through handle, so callers pass NMS entities unless a
 * method unwraps a CraftEntity itself. Changes to equipment, position, velocity or name happen
 * only in memory until a packet built from the entity is sent.
 */
package me.PM2.HologramPackets.v1_8_R3;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.EntityHitbox;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.Main.runnable.PacketUpdateTask;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.TileEntity;
import net.minecraft.server.v1_8_R3.TileEntitySkull;
import net.minecraft.server.v1_8_R3.Vector3f;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class NMSHandler implements INMSHandler {
    /**
     * Equipment slot indexes as the 1.8 equipment packet numbers them; setEquipment uses them for
     * both the entity and the packet, and createItemPacket uses HEAD_SLOT directly.
     */
    private static final int HELD_SLOT = 0;
    private static final int BOOTS_SLOT = 1;
    private static final int CHEST_SLOT = 3;
    private static final int HEAD_SLOT = 4;
    /**
     * Filled only by SkullUpdateTask.run, keyed by Location.toString().
     */
    final Map<String, TileEntity> tileEntities = new HashMap<>();

    @Override
    public void sendNameTag(Player player, Entity entity, String text) {
        // The tag sits on top of the entity's hitbox: an entity at y 64 with hitbox height 1.8
        // gives an absolute y of 65.8, which createHologram turns back into an offset of 1.8.
        Object stand = this.createHologram(text, entity.getLocation(), entity.getLocation().getY() + EntityHitbox.of(entity).getSize().getY());
        LivingEntity tag = this.getBukkitEntity(stand);
        // The tag is cached before it is spawned so sendNameTagRefresh, sendPlayerRefresh and
        // clearPlayerHolograms can find it for this player.
        CacheManager.addLiving(player, entity, tag);
        this.spawn(player, stand);
        new PacketUpdateTask(player, tag, entity);
    }

    @Override
    public void sendNameTagRefresh(Player player, Entity entity) {
        // Does nothing when this player has no cached tag for the entity; otherwise the cached
        // stand is spawned again with its current metadata.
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
        Util.updateName(player, entity, text);
    }

    @Override
    public void broadcastNameTagUpdate(Collection<? extends Player> players, Entity entity, String text) {
        players.forEach(player -> this.sendNameTagUpdate(player, entity, text));
    }

    @Override
    public void sendEntityEffect(Player player, Entity entity, int effect) {
        // The effect is narrowed to a byte, so values above 127 wrap: 300 is sent as 44.
        this.sendPacket(player, new PacketPlayOutEntityStatus(((CraftEntity) entity).getHandle(), (byte) effect));
    }

    @Override
    public void broadcastEntityEffect(Collection<? extends Player> players, Entity entity, int effect) {
        players.forEach(player -> this.sendEntityEffect(player, entity, effect));
    }

    @Override
    public void sendPlayerRefresh(Player player) {
        // Walks every cached entity; those without a tag for this player are skipped by the null
        // check in sendNameTagRefresh.
        CacheManager.getEntityCache().keySet().forEach(entity -> this.sendNameTagRefresh(player, entity));
    }

    @Override
    public void clearPlayerHolograms(Player player) {
        // Sends only destroy packets; the cache entries stay in CacheManager.
        CacheManager.getLivingForPlayer(player).forEach(tag -> this.sendPacket(player, this.createDestroyPacket(tag)));
    }

    @Override
    public void sendPacket(Player player, Object packet) {
        Util.sendPacket(player, packet);
    }

    @Override
    public Object getNmsLivingEntity(LivingEntity entity) {
        // Requires a Bukkit entity backed by CraftEntity, or the cast throws ClassCastException.
        return ((CraftEntity) entity).getHandle();
    }

    @Override
    public Object createSpawnPacket(LivingEntity entity) {
        return new PacketPlayOutSpawnEntityLiving((EntityLiving) ((CraftEntity) entity).getHandle());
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
        // Passing true makes the 1.8 packet carry every watched value, not just the changed ones,
        // so name, name visibility and invisibility all reach the client.
        return new PacketPlayOutEntityMetadata(handle(entity).getId(), handle(entity).getDataWatcher(), true);
    }

    @Override
    public void spawn(Player player, Object entity) {
        // Spawn goes first so the client already knows the entity id when the metadata packet for
        // it arrives.
        this.sendPacket(player, new PacketPlayOutSpawnEntityLiving((EntityLiving) entity));
        this.sendPacket(player, this.createMetadataPacket(entity));
    }

    @Override
    public Object getEntityId(Object livingEntity) {
        return handle(livingEntity).getId();
    }

    @Override
    public Object createHologram(String name, Location location, double y) {
        // Converts an absolute height into an offset from the location: location y 64 and y 65.8
        // give an offset of 1.8.
        return this.createHologramWithOffset(name, location, y - location.getY(), true);
    }

    @Override
    public Object createHologramVisible(String name, Location location, boolean visible) {
        return this.createHologramWithOffset(name, location, 0, visible);
    }

    @Override
    public Object createHologramWithOffset(String name, Location location, double offsetY, boolean visible) {
        // createTextAt turns the name on; the next two lines then set the real name and the
        // requested visibility.
        Object stand = this.createTextAt(location.clone().add(0, offsetY, 0), false);
        this.setCustomName(stand, name);
        this.setCustomNameVisible(stand, visible);
        return stand;
    }

    @Override
    public LivingEntity getBukkitEntity(Object livingEntity) {
        return (LivingEntity) handle(livingEntity).getBukkitEntity();
    }

    @Override
    public Object createItemPacket(Object livingEntity, ItemStack itemStack) {
        // Sends a copy of the item for the head slot without changing the entity's own equipment.
        return new PacketPlayOutEntityEquipment(handle(livingEntity).getId(), HEAD_SLOT, CraftItemStack.asNMSCopy(itemStack));
    }

    @Override
    public void moveBy(Object entity, float x, float y, float z) {
        net.minecraft.server.v1_8_R3.Entity handle = handle(entity);
        // Moves relative to the current position and keeps yaw and pitch; clients see it only
        // after an update packet such as createUpdatePacket.
        handle.setLocation(handle.locX + x, handle.locY + y, handle.locZ + z, handle.yaw, handle.pitch);
    }

    @Override
    public void teleportTo(Object entity, float x, float y, float z) {
        handle(entity).setLocation(x, y, z, handle(entity).yaw, handle(entity).pitch);
    }

    @Override
    public void setLocation(Object entity, float x, float y, float z) {
        this.teleportTo(entity, x, y, z);
    }

    /**
     * The head pose vector takes pitch as its first component and yaw as its second.
     */
    @Override
    public void setHeadRotation(Object entity, float yaw, float pitch, float roll) {
        ((EntityArmorStand) entity).setHeadPose(new Vector3f(pitch, yaw, roll));
    }

    @Override
    public void setVelocity(Object entity, float x, float y, float z) {
        // Sets only the motion fields; createVelocityPacket is needed to send them.
        handle(entity).motX = x;
        handle(entity).motY = y;
        handle(entity).motZ = z;
    }

    @Override
    public Object getDataWatcher(Object entity) {
        // Returns a metadata packet built from the entity's data watcher, not the watcher itself.
        return this.createMetadataPacket(entity);
    }

    @Override
    public void setCustomName(Object entity, String name) {
        handle(entity).setCustomName(name);
    }

    @Override
    public void setCustomNameVisible(Object entity, boolean flag) {
        handle(entity).setCustomNameVisible(flag);
    }

    @Override
    public Object createLocationPacket(Location location) {
        // The empty flag set makes every coordinate and angle absolute for the receiving player.
        return new PacketPlayOutPosition(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch(), Collections.emptySet());
    }

    @Override
    public Object setHelmet(Object armorStand, ItemStack helmet) {
        return this.setEquipment(armorStand, HEAD_SLOT, helmet);
    }

    @Override
    public Object setBoots(Object armorStand, ItemStack boots) {
        return this.setEquipment(armorStand, BOOTS_SLOT, boots);
    }

    @Override
    public Object setChestplate(Object armorStand, ItemStack chestPlate) {
        return this.setEquipment(armorStand, CHEST_SLOT, chestPlate);
    }

    @Override
    public Object setHeldItem(Object armorStand, ItemStack heldItem) {
        return this.setEquipment(armorStand, HELD_SLOT, heldItem);
    }

    @Override
    public Object createEntityAt(Location location) {
        return this.createArmorStandAt(location);
    }

    @Override
    public void setBodyRotation(Object armorStand, float x, float y, float z) {
        ((EntityArmorStand) armorStand).setBodyPose(new Vector3f(x, y, z));
    }

    @Override
    public void setInvisible(Object entity, boolean invisible) {
        handle(entity).setInvisible(invisible);
    }

    @Override
    public String getCustomName(Object entity) {
        return handle(entity).getCustomName();
    }

    @Override
    public Object createArmorStandAt(Location location) {
        // The stand is built against the world's handle but not added to it, so it exists only
        // through the packets sent for it. The location's world must be a CraftWorld.
        EntityArmorStand stand = new EntityArmorStand(((CraftWorld) location.getWorld()).getHandle());
        stand.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return stand;
    }

    @Override
    public Object createTextAt(Location location, boolean smallArmorStand) {
        Object stand = this.createItemDropAt(location, smallArmorStand);
        this.setCustomNameVisible(stand, true);
        return stand;
    }

    @Override
    public Object createSlimeAt(Location location) {
        // Slimes are not offered by this handler, so callers get an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createItemDropAt(Location location, boolean smallArmorStand) {
        EntityArmorStand stand = (EntityArmorStand) this.createArmorStandAt(location);
        // Invisible so only the custom name and any equipment show.
        stand.setInvisible(true);
        stand.setSmall(smallArmorStand);
        return stand;
    }

    @Override
    public void spawnEntity(Location location, Object entity) {
        // The position is set before spawning because the spawn packet is built from the entity's
        // current coordinates.
        handle(entity).setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        this.sendSpawnPacket(location, entity);
    }

    @Override
    public void sendLocation(Player player, Location location) {
        // runTask schedules the work on the main server thread for the next tick, using the
        // enabled plugin instance.
        new SkullUpdateTask(this, (CraftWorld) location.getWorld(), location, player).runTask(NameTagAPI.getEnabledInstance());
    }

    @Override
    public Object createItemStandAt(Location location, ItemStack headItem, boolean chestItem, boolean setText) {
        // Chooses either the chest or head slot for the item; setText then decides whether the
        // name, already turned on by nothing here, is shown.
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
        // Accepts either a Bukkit CraftEntity or an NMS entity and returns a spawn packet for it.
        return this.getPacketEntity(entity instanceof CraftEntity ? ((CraftEntity) entity).getHandle() : entity);
    }

    @Override
    public Object removeEntity(Object entity) {
        // The entity is marked dead in memory, and the destroy packet that removes it from clients
        // is returned for the caller to send.
        handle(entity).die();
        return new PacketPlayOutEntityDestroy(handle(entity).getId());
    }

    @Override
    public Object getEntityLocation(Object entity) {
        return new PacketPlayOutEntityTeleport(handle(entity));
    }

    @Override
    public Object getPacketEntity(Object entity) {
        return new PacketPlayOutSpawnEntityLiving((EntityLiving) entity);
    }

    @Override
    public void setSlotItem(Object entity, ItemStack headItem) {
        this.setHelmet(entity, headItem);
    }

    @Override
    public void sendSpawnPacket(Location location, Object entity) {
        // Goes to the players in the location's world at the moment of the call; players who join
        // later get nothing from this.
        location.getWorld().getPlayers().forEach(player -> this.spawn(player, entity));
    }

    /**
     * Sets the item on the entity and returns a packet with a separate copy; the caller must send
     * that packet for clients to see the change.
     */
    private Object setEquipment(Object entity, int slot, ItemStack item) {
        ((EntityLiving) entity).setEquipment(slot, CraftItemStack.asNMSCopy(item));
        return new PacketPlayOutEntityEquipment(handle(entity).getId(), slot, CraftItemStack.asNMSCopy(item));
    }

    /**
     * Plain cast: anything that is not an NMS entity throws ClassCastException.
     */
    private static net.minecraft.server.v1_8_R3.Entity handle(Object entity) {
        return (net.minecraft.server.v1_8_R3.Entity) entity;
    }

    @Override
    public Object createVelocityPacket(Object entity) {
        return new PacketPlayOutEntityVelocity(handle(entity));
    }

    @Override
    public void show(Player player, Object block) {
        // Resends the block's current server type and data to one player.
        player.sendBlockChange(((org.bukkit.block.Block) block).getLocation(), ((org.bukkit.block.Block) block).getType(), ((org.bukkit.block.Block) block).getData());
    }

    /**
     * Runs on the main thread and, for one player, reads the tile entity at loc, stores it in the
     * handler's tileEntities and resends the block and skull data.
     */
    static class SkullUpdateTask extends BukkitRunnable {
        final CraftWorld world;
        final Location loc;
        final Player player;
        final NMSHandler handler;

        SkullUpdateTask(NMSHandler handler, CraftWorld world, Location loc, Player player) {
            this.handler = handler;
            this.world = world;
            this.loc = loc;
            this.player = player;
        }

        public void run() {
            // The tile entity at the block is cached under loc.toString(), which includes world,
            // coordinates, yaw and pitch. Two locations at the same block but with different yaw or
            // pitch get separate keys.
            TileEntity te = this.world.getHandle().getTileEntity(new BlockPosition(this.loc.getX(), this.loc.getY(), this.loc.getZ()));
            Util.getFlags();
            this.handler.tileEntities.put(this.loc.toString(), te);

            // The cast fails unless the block holds a skull. A missing tile entity passes the cast but
            // fails at getUpdatePacket.
            TileEntitySkull skull = (TileEntitySkull)te;
            // The block is resent before the skull's tile data, so the client has the block when the
            // data arrives.
            this.player.sendBlockChange(this.loc, this.loc.getBlock().getType(), this.loc.getBlock().getData());
            this.handler.sendPacket(this.player, skull.getUpdatePacket());
            if (MonthlyCrate.getFlags() == null) {
                Util.setFlags(new int[4]);
            }
        }
    }
}
