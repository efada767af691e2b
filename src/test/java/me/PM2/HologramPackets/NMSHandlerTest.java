/*
 * Checks the packets NMSHandler sends to the player Viewer for an armor-stand hologram named
 * Crate. Expected packets are built from the same packet classes and compared by toString, so each
 * check fixes type, entity id, position and metadata. tagged() caches the stand as what Viewer
 * sees for a new armor stand, and the name-update and clearing tests rely on it.
 */
package me.PM2.HologramPackets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.v1_19_R2.NMSHandler;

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
    /**
     * The location has Y 64, but packets show 65.5, so the third argument sets the stand's height.
     */
    private final Object stand = this.handler.createHologram("Crate", this.location, 65.5);
    private final int id = (int) this.handler.getEntityId(this.stand);

    {
        // Runs for each test after the stand is created, so only packets from the test itself are
        // compared.
        StandInServer.output.reset();
    }

    private List<String> sent() {
        return StandInServer.sentTo("Viewer");
    }

    private static List<String> lines(Object... packets) {
        return Arrays.stream(packets).map(Object::toString).toList();
    }

    private Entity tagged() {
        Entity target = StandInServer.world.spawnEntity(this.location, EntityType.ARMOR_STAND);
        CacheManager.getEntityCache().put(target, new HashMap<>(Map.of(this.player, this.handler.getBukkitEntity(this.stand))));
        return target;
    }

    @Test
    void spawnSendsTheStandAndItsName() {
        this.handler.spawn(this.player, this.stand);
        // spawn sends the spawn packet, then metadata holding the name and true.
        assertEquals(lines(new PacketPlayOutSpawnEntity(this.id, EntityType.ARMOR_STAND, 1, 65.5, 2),
                new PacketPlayOutEntityMetadata(this.id, Arrays.asList("Crate", true))), sent());
    }

    @Test
    void previewDataIsTheStandsSpawnPlaceAndNamePackets() {
        // The three getters return the stand's spawn, teleport and metadata packets. The teleport
        // carries yaw and pitch 0.
        List.of(this.handler.getNmsHandle(this.handler.getBukkitEntity(this.stand)), this.handler.getEntityLocation(this.stand), this.handler.getDataWatcher(this.stand))
                .forEach(packet -> this.handler.sendPacket(this.player, packet));
        assertEquals(lines(new PacketPlayOutSpawnEntity(this.id, EntityType.ARMOR_STAND, 1, 65.5, 2), new PacketPlayOutEntityTeleport(this.id, 1, 65.5, 2, 0, 0),
                new PacketPlayOutEntityMetadata(this.id, Arrays.asList("Crate", true))), sent());
    }

    @Test
    void nameUpdateGoesToTheViewerOfTheTag() {
        this.handler.sendNameTagUpdate(this.player, tagged(), "Opened");
        assertEquals(lines(new PacketPlayOutEntityMetadata(this.id, Arrays.asList("Opened", true))), sent());
        // The update sends new metadata to Viewer and also changes the stand's stored custom name.
        assertEquals("Opened", this.handler.getCustomName(this.stand));
    }

    @Test
    void nameUpdateForAnUntaggedEntitySendsNothing() {
        this.handler.sendNameTagUpdate(this.player, StandInServer.world.spawnEntity(this.location, EntityType.ARMOR_STAND), "Opened");
        // An entity not in the cache gets no packet.
        assertTrue(sent().isEmpty());
    }

    @Test
    void clearingAPlayerDestroysItsTags() {
        tagged();
        this.handler.clearPlayerHolograms(this.player);
        // Clearing Viewer sends one destroy packet for the cached stand's id.
        assertEquals(lines(new PacketPlayOutEntityDestroy(this.id)), sent());
    }
}
