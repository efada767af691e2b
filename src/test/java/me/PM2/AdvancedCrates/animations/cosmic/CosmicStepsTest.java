/*
 * Runs two steps of CosmicAnimation, Finish and RemoveEntity, and checks what reaches the player
 * Cosmo or the world. Each test builds a CosmicAnimation around one shared origin and entries
 * list, with null for the arguments it leaves unset.
 */
package me.PM2.AdvancedCrates.animations.cosmic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.v1_19_R2.NMSHandler;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import sun.misc.Unsafe;

class CosmicStepsTest {
    private final CraftPlayer player = StandInServer.server.addPlayer("Cosmo", StandInServer.world);
    private final Location origin = new Location(StandInServer.world, 3, 65, 3);
    private final List<Object> entries = new ArrayList<>();

    private CosmicAnimation animation(LivingEntity entity) {
        return new CosmicAnimation(null, this.player, null, null, this.origin, new ItemStack(Material.CHEST), null, entity, this.origin, new NMSHandler(), this.entries, this.origin, "gift");
    }

    @Test
    void theEndShowsACrateBlockThatIsNoHeadAgainAndSendsTheEntries() throws Exception {
        // Reads Unsafe's singleton through reflection, then allocateInstance makes a
        // RepeatingTaskHelper without running any constructor, so every field of task holds its
        // default value.
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        RepeatingTaskHelper task = (RepeatingTaskHelper) ((Unsafe) unsafe.get(null)).allocateInstance(RepeatingTaskHelper.class);
        // The block at the origin is set to CHEST first, and Finish is then expected to report it
        // to Cosmo as "block 3 65 3 is CHEST".
        this.origin.getBlock().setType(Material.CHEST);
        // One destroy packet goes into the shared entries, and its text is expected among the
        // lines Cosmo receives.
        this.entries.add(new NMSHandler().createDestroyPacket(this.player));
        // Output is cleared so that only lines produced by Finish are checked.
        StandInServer.output.reset();
        new CosmicAnimation.Finish(new CosmicAnimation(task, this.player, null, null, this.origin, null, null, null, this.origin, new NMSHandler(), this.entries, this.origin, "gift")).run();
        List<String> sent = StandInServer.sentTo("Cosmo");
        assertTrue(sent.contains("block 3 65 3 is CHEST"));
        assertTrue(sent.contains(this.entries.get(0).toString()));
    }

    @Test
    void aLiveEntityIsRemovedAndAGoneOneIsLeftAlone() {
        LivingEntity stand = (LivingEntity) StandInServer.world.spawnEntity(this.origin, EntityType.ARMOR_STAND);
        // The first run kills the live armor stand. Running again on the dead stand, or with a
        // null entity, must not throw and leaves it dead.
        new CosmicAnimation.RemoveEntity(animation(stand)).run();
        assertTrue(stand.isDead());
        new CosmicAnimation.RemoveEntity(animation(stand)).run();
        new CosmicAnimation.RemoveEntity(animation(null)).run();
        assertTrue(stand.isDead());
    }
}
