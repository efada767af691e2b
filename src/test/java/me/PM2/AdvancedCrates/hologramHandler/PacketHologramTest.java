/*
 * Checks which packets PacketHologram sends to the player Watcher through NMSHandler as it is
 * shown, moved, updated, removed and given items. sent() cuts each line at its first '[', so the
 * checks see only packet class names.
 */
package me.PM2.AdvancedCrates.hologramHandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.HologramPackets.v1_19_R2.NMSHandler;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PacketHologramTest {
    private final CraftPlayer player = StandInServer.server.addPlayer("Watcher", StandInServer.world);
    private final PacketHologram hologram = new PacketHologram(new NMSHandler(), new Location(StandInServer.world, 0, 70, 0), "Prize");

    {
        // JUnit makes a new instance for each test, so output is cleared before every test, right
        // after the player and hologram are created.
        StandInServer.output.reset();
    }

    private List<String> sent() {
        return StandInServer.sentTo("Watcher").stream().map(line -> line.substring(0, line.indexOf('['))).toList();
    }

    @Test
    void aViewerGetsTheSpawnOnceThenUpdates() {
        // The entity starts at the Y of the location it was given, 70.
        assertEquals(70, this.hologram.getEntity().getLocation().getY());
        this.hologram.show(this.player);
        this.hologram.teleport(new Location(StandInServer.world, 0, 72, 0));
        this.hologram.update();
        this.hologram.show(this.player);
        // Only the first show spawns the entity. After the spawn and its metadata, the teleport,
        // update and second show produce only teleport and metadata packets, so a viewer already
        // shown is never spawned twice.
        assertEquals(List.of("PacketPlayOutSpawnEntity", "PacketPlayOutEntityMetadata", "PacketPlayOutEntityTeleport", "PacketPlayOutEntityMetadata",
                "PacketPlayOutEntityTeleport", "PacketPlayOutEntityMetadata"), sent());
        assertEquals(72, this.hologram.getEntity().getLocation().getY());
    }

    @Test
    void aRemovedHologramIsDestroyedAndNotShownAgain() {
        this.hologram.show(this.player);
        this.hologram.remove();
        this.hologram.show(this.player);
        assertTrue(this.hologram.isRemoved());
        // The last packet is the destroy, so the show after remove sends nothing.
        assertEquals("PacketPlayOutEntityDestroy", sent().get(sent().size() - 1));
    }

    @Test
    void aViewerSeesEachItemAsItChanges() {
        this.hologram.show(this.player);
        this.hologram.setItem(new ItemStack(Material.DIAMOND_SWORD));
        this.hologram.setItem(new ItemStack(Material.AIR));
        // The fifth and sixth packets Watcher receives are expected to be equipment packets after
        // the two setItem calls, the second of which sets AIR.
        assertEquals(List.of("PacketPlayOutEntityEquipment", "PacketPlayOutEntityEquipment"), sent().subList(4, 6));
    }
}
