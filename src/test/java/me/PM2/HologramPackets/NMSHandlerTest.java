package me.PM2.HologramPackets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.v1_19_R2.NMSHandler;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutEntityTeleport;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class NMSHandlerTest {
    private final NMSHandler handler = new NMSHandler();
    private final CraftPlayer player = StandInServer.server.addPlayer("Viewer", StandInServer.world);
    private final Location location = new Location(StandInServer.world, 1, 64, 2);
    private final Object stand = this.handler.createHologram("Crate", this.location, 1.5);
    private final int id = (int) this.handler.getEntityId(this.stand);

    private List<Packet<?>> sent() {
        return this.player.getHandle().b.getSent();
    }

    private Entity tagged() {
        Entity target = StandInServer.world.spawnEntity(this.location, EntityType.ARMOR_STAND);
        CacheManager.getEntityCache().put(target, new HashMap<>(Map.of(this.player, this.handler.getBukkitEntity(this.stand))));
        return target;
    }

    @Test
    void spawnSendsTheStandAndItsName() {
        this.handler.spawn(this.player, this.stand);
        assertEquals(List.of(new PacketPlayOutSpawnEntity(this.id, EntityType.ARMOR_STAND, 1, 65.5, 2),
                new PacketPlayOutEntityMetadata(this.id, Arrays.asList("Crate", true))), sent());
    }

    @Test
    void previewDataIsTheStandsSpawnPlaceAndNamePackets() {
        List.of(this.handler.getNmsHandle(this.handler.getBukkitEntity(this.stand)), this.handler.getEntityLocation(this.stand), this.handler.getDataWatcher(this.stand))
                .forEach(packet -> this.handler.sendPacket(this.player, packet));
        assertEquals(List.of(new PacketPlayOutSpawnEntity(this.id, EntityType.ARMOR_STAND, 1, 65.5, 2), new PacketPlayOutEntityTeleport(this.id, 1, 65.5, 2, 0, 0),
                new PacketPlayOutEntityMetadata(this.id, Arrays.asList("Crate", true))), sent());
    }

    @Test
    void nameUpdateGoesToTheViewerOfTheTag() {
        this.handler.sendNameTagUpdate(this.player, tagged(), "Opened");
        assertEquals(List.of(new PacketPlayOutEntityMetadata(this.id, Arrays.asList("Opened", true))), sent());
        assertEquals("Opened", this.handler.getCustomName(this.stand));
    }

    @Test
    void nameUpdateForAnUntaggedEntitySendsNothing() {
        this.handler.sendNameTagUpdate(this.player, StandInServer.world.spawnEntity(this.location, EntityType.ARMOR_STAND), "Opened");
        assertTrue(sent().isEmpty());
    }

    @Test
    void moveSendsTheNewPlace() {
        this.handler.moveBy(this.stand, 1, 2, 3);
        this.handler.sendPacket(this.player, this.handler.createUpdatePacket(this.handler.getBukkitEntity(this.stand)));
        assertEquals(List.of(new PacketPlayOutEntityTeleport(this.id, 2, 67.5, 5, 0, 0)), sent());
    }

    @Test
    void clearingAPlayerDestroysItsTags() {
        tagged();
        this.handler.clearPlayerHolograms(this.player);
        assertArrayEquals(new int[] {this.id}, ((PacketPlayOutEntityDestroy) sent().get(0)).ids());
    }

    @Test
    void onlyPacketsCanBeSent() {
        assertThrows(ClassCastException.class, () -> this.handler.sendPacket(this.player, "text"));
        assertThrows(UnsupportedOperationException.class, () -> this.handler.createSlimeAt(this.location));
    }
}
