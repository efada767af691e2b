package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.cratesHandler.CrateHandler;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.listeners.CrateBlockListener;
import me.PM2.AdvancedCrates.rewards.CompressedRerollPermission;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.PreCrateDropEvent;
import me.PM2.AdvancedCrates.utils.PreRewardGiveEvent;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.AdvancedCrates.utils.VersionUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreTest {
    private final Player player = StandInServer.server.addPlayer("Alex", StandInServer.world);

    @TempDir
    Path folder;

    private Crate crate(String name) {
        return new Crate(name, new SimpleConfig(this.folder.resolve(name + ".yml").toString(), false, false), null, true);
    }

    @Test
    void cratesAreFoundByNameIgnoringCase() {
        CrateHandler handler = new CrateHandler();
        Crate monthly = crate("Monthly");
        handler.addCrate(monthly);
        handler.addCrate(crate("Daily"));
        assertSame(monthly, handler.findCrate("monthly"));
        assertNull(handler.findCrate("weekly"));
        handler.removeCrate(monthly);
        assertNull(handler.findCrate("Monthly"));
    }

    @Test
    void crateFileIsCreatedSavedAndReadBack() throws Exception {
        String path = this.folder.resolve("crates/new.yml").toString();
        SimpleConfig config = new SimpleConfig(path, true, false);
        assertTrue(new File(path).exists());
        config.set("rewards.gem.permission", "crate.gem");
        config.saveConfig();
        assertEquals("crate.gem", new SimpleConfig(path, false, false).getString("rewards.gem.permission"));
    }

    @Test
    void rerollsComeFromTheCrateFileByPermission() {
        Crate crate = crate("Rerolls");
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
        assertEquals(54, new InventoryBuilder(this.player, 63, "Big").getSize());
        assertEquals(27, new InventoryBuilder(this.player, 9, "Small", 27).getSize());
        InventoryBuilder menu = new InventoryBuilder(this.player, 18, "&aCrates");
        menu.setItem(3, new org.bukkit.inventory.ItemStack(Material.CHEST));
        menu.fillEmpty();
        assertEquals(Material.CHEST, menu.getInventory().getItem(3).getType());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, menu.getInventory().getItem(0).getType());
        menu.open();
        assertSame(menu.getInventory(), this.player.getOpenInventory().getTopInventory());
    }

    @Test
    void longTitlesAreCutOnNewServers() {
        assertTrue(VersionUtils.Version.v1_14.isSupported());
        String title = "&a" + "x".repeat(40);
        assertEquals(32, ((CraftInventory) new InventoryBuilder(this.player, 9, title).getInventory()).getTitle().length());
    }

    @Test
    void locationsRoundTripAndCentreAboveBlock() {
        Location block = new Location(StandInServer.world, 10, 64, -3);
        assertEquals("world;10;64;-3", LocationUtils.serialize(block));
        assertEquals(block, LocationUtils.deserialize("world;10;64;-3"));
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
    void numberAndFlagChecksOfConfigValues() {
        assertTrue(Utils.isInteger("12"));
        assertFalse(Utils.isInteger("1.5"));
        assertTrue(Utils.isDouble("1.5"));
        assertFalse(Utils.isDouble(null));
        assertTrue(Utils.isLong("9999999999"));
        assertTrue(Utils.isBoolean("FALSE"));
        assertFalse(Utils.isBoolean("yes"));
        assertFalse(Utils.isNumber("x"));
        assertEquals("\u00a7aHi", Utils.format("&aHi"));
        assertTrue(Utils.supportsSilent());
        assertFalse(Utils.supportsUnloadCancel());
    }

    public static class EventCounter implements Listener {
        final List<Object> seen = new ArrayList<>();

        @EventHandler
        public void onDrop(PreCrateDropEvent event) {
            this.seen.add(event);
            event.setCancelled(true);
        }

        @EventHandler
        public void onGive(PreRewardGiveEvent event) {
            this.seen.add(event);
        }
    }

    @Test
    void pluginEventsCanBeListenedToAndCancelled() {
        EventCounter counter = new EventCounter();
        StandInServer.server.getPluginManager().registerEvents(counter, null);
        PreCrateDropEvent drop = new PreCrateDropEvent(this.player, new ArrayList<>(), false);
        StandInServer.server.getPluginManager().callEvent(drop);
        assertTrue(drop.isCancelled());
        assertEquals(1, counter.seen.size());
        assertThrows(IllegalArgumentException.class, () -> StandInServer.server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(org.bukkit.event.Event event) {
            }
        }, null));
    }

    @Test
    void aBrokenConfigFileIsReportedNotThrown() throws Exception {
        Path file = this.folder.resolve("broken.yml");
        java.nio.file.Files.writeString(file, "key: [unclosed");
        assertNull(new SimpleConfig(file.toString(), false, false).getString("key"));
    }

    @Test
    void aCrateBlockClickCountsOnlyForTheMainHand() {
        PlayerInteractEvent offHand = new PlayerInteractEvent(this.player, Action.RIGHT_CLICK_BLOCK, null, StandInServer.world.getBlockAt(0, 64, 0), EquipmentSlot.OFF_HAND);
        new CrateBlockListener(null, null).onInteract(offHand);
        assertFalse(offHand.isCancelled());
    }
}
