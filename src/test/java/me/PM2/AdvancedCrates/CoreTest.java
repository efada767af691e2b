/*
 * Tests crate config files, reroll permissions read from a crate file, inventory menu sizing and
 * filling, location helpers, crate saving after a failed load, and off-hand clicks on crate
 * blocks. Every test runs against the shared test server and world, and each one gets its own
 * temporary folder for crate files.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.listeners.CrateBlockListener;
import me.PM2.AdvancedCrates.rewards.CompressedRerollPermission;
import me.PM2.AdvancedCrates.utils.LocationUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {
    /**
     * JUnit creates a new instance for each test method, so each test adds its own player named
     * Alex.
     */
    private final Player player = StandInServer.server.addPlayer("Alex", StandInServer.world);

    @TempDir
    Path folder;

    private Crate crate(String name) {
        // The crate is backed by name.yml in this test's temporary folder.
        return new Crate(name, new SimpleConfig(this.folder.resolve(name + ".yml").toString(), false, false), null, true);
    }

    @Test
    void crateFileIsCreatedSavedAndReadBack() throws Exception {
        String path = this.folder.resolve("crates/new.yml").toString();
        // With true as the second argument the file is created on construction; reading the value
        // back through a new config proves it was written to disk.
        SimpleConfig config = new SimpleConfig(path, true, false);
        assertTrue(new File(path).exists());
        config.set("rewards.gem.permission", "crate.gem");
        config.saveConfig();
        assertEquals("crate.gem", new SimpleConfig(path, false, false).getString("rewards.gem.permission"));
    }

    @Test
    void rerollsComeFromTheCrateFileByPermission() {
        Crate crate = crate("Rerolls");
        // The permission set after the first call is seen without reloading, so
        // getRerollPermissions reads the live config each time.
        assertTrue(crate.getRerollPermissions().isEmpty());
        crate.getConfig().set("rerolls.vip.permission", "crate.reroll.vip");
        crate.getConfig().set("rerolls.vip.amount", 3);
        CompressedRerollPermission permission = crate.getRerollPermissions().get(0);
        assertEquals("crate.reroll.vip", permission.getPermission());
        assertEquals(3, permission.getRerolls());
        assertEquals("vip", permission.getLabel());
    }

    @Test
    void inventorySizeStaysBetweenMinimumAndDoubleChest() {
        // 63 slots are capped at 54, and 9 slots are raised to the given minimum of 27.
        assertEquals(54, new InventoryBuilder(this.player, 63, "Big").getSize());
        assertEquals(27, new InventoryBuilder(this.player, 9, "Small", 27).getSize());
        InventoryBuilder menu = new InventoryBuilder(this.player, 18, "&aCrates");
        menu.setItem(3, new org.bukkit.inventory.ItemStack(Material.CHEST));
        // fillEmpty keeps the chest in slot 3 and fills empty slots such as 0 with gray glass.
        menu.fillEmpty();
        assertEquals(Material.CHEST, menu.getInventory().getItem(3).getType());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, menu.getInventory().getItem(0).getType());
        menu.open();
        assertSame(menu.getInventory(), this.player.getOpenInventory().getTopInventory());
    }

    @Test
    void locationsRoundTripAndCentreAboveBlock() {
        Location block = new Location(StandInServer.world, 10, 64, -3);
        assertEquals("world;10;64;-3", LocationUtils.serialize(block));
        assertEquals(block, LocationUtils.deserialize("world;10;64;-3"));
        // The centre adds 0.5 to x and z and 1.5 to y: 10, 64, -3 becomes 10.5, 65.5, -2.5.
        Location centre = LocationUtils.centerAboveBlock(block);
        assertEquals(10.5, centre.getX());
        assertEquals(65.5, centre.getY());
        assertEquals(-2.5, centre.getZ());
        block.getBlock().setType(Material.CHEST);
        block.clone().add(0, 1, 0).getBlock().setType(Material.STONE);
        LocationUtils.clearBlockAbove(block);
        assertEquals(Material.AIR, block.getBlock().getType());
        assertEquals(Material.AIR, block.clone().add(0, 1, 0).getBlock().getType());
    }

    @Test
    void aCrateFileThatFailedToLoadIsNotWrittenBack() throws Exception {
        Path file = this.folder.resolve("Broken.yml");
        // The file holds YAML that cannot be parsed, and save must leave its text unchanged.
        Files.writeString(file, "rewards: [unclosed");
        crate("Broken").save();
        assertEquals("rewards: [unclosed", Files.readString(file));
    }

    @Test
    void aCrateBlockClickCountsOnlyForTheMainHand() {
        // The listener is built with nulls, so an off-hand click must return before touching them
        // and leave the event uncancelled.
        PlayerInteractEvent offHand = new PlayerInteractEvent(this.player, Action.RIGHT_CLICK_BLOCK, null, StandInServer.world.getBlockAt(0, 64, 0), EquipmentSlot.OFF_HAND);
        new CrateBlockListener(null, null).onInteract(offHand);
        assertFalse(offHand.isCancelled());
    }
}
