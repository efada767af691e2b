/*
 * Lists particle kinds whose names match the 1.8 server's EnumParticle constants. display builds a
 * world-particles packet for one of them and sends it to a single player, so only that player sees
 * it.
 */
package me.PM2.AdvancedCrates.particles;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.v1_8_R3.Util;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public enum ParticleEffect {
    EXPLOSION_NORMAL, EXPLOSION_LARGE, EXPLOSION_HUGE, FIREWORKS_SPARK, WATER_BUBBLE, WATER_SPLASH, WATER_WAKE, SUSPENDED, SUSPENDED_DEPTH, CRIT, CRIT_MAGIC, SMOKE_NORMAL, SMOKE_LARGE, SPELL, SPELL_INSTANT,
    SPELL_MOB, SPELL_MOB_AMBIENT, SPELL_WITCH, DRIP_WATER, DRIP_LAVA, VILLAGER_ANGRY, VILLAGER_HAPPY, TOWN_AURA, NOTE, PORTAL, ENCHANTMENT_TABLE, FLAME, LAVA, FOOTSTEP,
    CLOUD, REDSTONE, SNOWBALL, SNOW_SHOVEL, SLIME, HEART, BARRIER, ITEM_CRACK, BLOCK_CRACK, BLOCK_DUST, WATER_DROP, ITEM_TAKE, MOB_APPEARANCE;

    // Shows the particle to one player through the 1.8 server's particle packet.
    public void display(MonthlyCrate plugin, Player player, Location location, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        // valueOf looks the constant up by name, so each name here must exist in EnumParticle or
        // it throws. The true flag asks the client to show the particle even at long range.
        Util.sendPacket(player, new PacketPlayOutWorldParticles(EnumParticle.valueOf(this.name()), true, (float) location.getX(), (float) location.getY(), (float) location.getZ(),
                offsetX, offsetY, offsetZ, speed, amount));
    }
}
