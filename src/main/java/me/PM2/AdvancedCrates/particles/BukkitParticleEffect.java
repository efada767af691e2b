/*
 * Spawns one configured Bukkit particle type at crate locations for nearby online players. spawn
 * and spawnBetween both first pick a centre above the block, plus a count, spreads and speed:
 * animated effects use one particle with no spread, while others take these values from the
 * inherited ParticleData getters. For the spell and note particles they randomly jitter the centre
 * and send one coloured particle per count. Other particles are handed to the two player loops at
 * the end, which also attach dust options for redstone. spawnBetween also hides the effect from
 * players whose active crate locations include the second location.
 */
package me.PM2.AdvancedCrates.particles;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class BukkitParticleEffect
extends ParticleData {
    /**
     * Not final because setEffectName can swap it at runtime; getEffectName reports its enum name.
     */
    private Particle particle;
    /**
     * Used only for the random jitter of the spell and note particles, one instance per effect.
     */
    private final Random random;

    /**
     * The name is matched case-insensitively by upper-casing, e.g. "flame" becomes FLAME; an
     * unknown name makes Particle.valueOf throw IllegalArgumentException, so construction fails.
     */
    public BukkitParticleEffect(final MonthlyCrate monthlyCrate, final String particle, final String effectName, final boolean preDefined, final Crate crateType) {
        this(monthlyCrate, Particle.valueOf(particle.toUpperCase()), effectName, preDefined, crateType);
    }

    public BukkitParticleEffect(final MonthlyCrate monthlyCrate, final Particle particle, final String effectName, final boolean preDefined, final Crate crateType) {
        super(monthlyCrate, effectName, preDefined, crateType);
        this.particle = particle;
        this.random = new Random();
    }

    @Override
    public void spawn(final Location location) {
        final Location spawnLocation;
        final int amount;
        final float offsetX;
        final float offsetY;
        final float offsetZ;
        final float speed;
        // Animated mode ignores the configured count, spreads and speed and never adds the random
        // jitter below, so each call draws one particle exactly at the centre.
        if (this.isAnimated()) {
            spawnLocation = LocationUtils.centerAboveBlock(location);
            amount = 1;
            offsetX = 0.0f;
            offsetY = 0.0f;
            offsetZ = 0.0f;
            speed = 0.0f;
        }
        else {
            // Each axis takes the getter in the position shown, so getOffsetZ shifts x, getSpreadX
            // shifts y and getSpreadY shifts z.
            spawnLocation = LocationUtils.centerAboveBlock(location).add(this.getOffsetZ(), this.getSpreadX(), this.getSpreadY());
            amount = this.getAmount();
            offsetX = this.getOffsetY();
            offsetY = this.getSpeed();
            offsetZ = this.getRadius();
            speed = this.getOffsetX();
        }
        // Only these three particles take the colour path, and only when visible and enabled; a
        // hidden or disabled colour particle falls through to the plain spawn at the end.
        if ((this.particle.equals(Particle.SPELL_MOB) || this.particle.equals(Particle.SPELL_MOB_AMBIENT) || this.particle.equals(Particle.NOTE))
                && this.isVisible() && this.isEnabled()) {
            if (!this.isAnimated()) {
                // move the location by a random amount within the offsets, in a random direction on each axis
                final float randomX = (this.random.nextFloat() >= 0.5f ? 1 : -1) * this.random.nextFloat() * offsetX;
                final float randomY = (this.random.nextFloat() >= 0.5f ? 1 : -1) * this.random.nextFloat() * offsetY;
                final float randomZ = (this.random.nextFloat() >= 0.5f ? 1 : -1) * this.random.nextFloat() * offsetZ;
                spawnLocation.add(randomX, randomY, randomZ);
            }
            // The jittered location is computed once, so all copies land on the same point, and an
            // amount of 0 or less sends nothing; each channel is scaled to 0..1, e.g. red 255
            // becomes 1.0 and 128 about 0.502.
            for (int i = 0; i < amount; i++) {
                // a count of 0 makes the offsets act as the particle's colour
                this.spawnForOnlinePlayers(spawnLocation, 0, this.getRed() / 255.0, this.getGreen() / 255.0, this.getBlue() / 255.0, 1.0f);
            }
            return;
        }
        this.spawnForOnlinePlayers(spawnLocation, amount, offsetX, offsetY, offsetZ, speed);
    }

    @Override
    public void spawnBetween(final Location location, final Location location2) {
        final boolean flag = ParticleData.isFlagSet();
        // Takes the first crate whose location list contains location2; this relies on Location
        // equality, so world and coordinates must match exactly.
        final Crate crate = MonthlyCrate.getInstance().getCrates().stream().filter(candidate -> candidate.getLocations().contains(location2)).findFirst().orElse(null);
        final List<UUID> excludedIds = new ArrayList<>();
        // Collects the UUIDs whose active location set holds location2; those players are the ones
        // the effect is hidden from.
        for (final UUID key : crate.getActiveLocations().keySet()) {
            if (crate.getActiveLocations().get(key).contains(location2)) {
                excludedIds.add(key);
            }
        }
        final Location spawnLocation;
        final int amount;
        final float offsetX;
        final float offsetY;
        final float offsetZ;
        final float speed;
        if (this.isAnimated()) {
            spawnLocation = LocationUtils.centerAboveBlock(location);
            amount = 1;
            offsetX = 0.0f;
            offsetY = 0.0f;
            offsetZ = 0.0f;
            speed = 0.0f;
        }
        else {
            spawnLocation = LocationUtils.centerAboveBlock(location).add(this.getOffsetZ(), this.getSpreadX(), this.getSpreadY());
            amount = this.getAmount();
            offsetX = this.getOffsetY();
            offsetY = this.getSpeed();
            offsetZ = this.getRadius();
            speed = this.getOffsetX();
        }
        final List<Player> excludedPlayers = new ArrayList<>();
        // Bukkit.getPlayer returns null for a UUID that is not online, so the list may hold nulls;
        // they never match an online player in the loop below.
        excludedIds.forEach(uuid -> excludedPlayers.add(Bukkit.getPlayer(uuid)));
        if ((this.particle.equals(Particle.SPELL_MOB) || this.particle.equals(Particle.SPELL_MOB_AMBIENT) || this.particle.equals(Particle.NOTE))
                && this.isVisible() && this.isEnabled()) {
            if (!this.isAnimated()) {
                // move the location by a random amount within the offsets, in a random direction on each axis
                final float randomX = (this.random.nextFloat() >= 0.5f ? 1 : -1) * this.random.nextFloat() * offsetX;
                final float randomY = (this.random.nextFloat() >= 0.5f ? 1 : -1) * this.random.nextFloat() * offsetY;
                final float randomZ = (this.random.nextFloat() >= 0.5f ? 1 : -1) * this.random.nextFloat() * offsetZ;
                spawnLocation.add(randomX, randomY, randomZ);
            }
            for (int i = 0; i < amount; i++) {
                // a count of 0 makes the offsets act as the particle's colour
                this.spawnForListedPlayers(spawnLocation, 0, this.getRed() / 255.0, this.getGreen() / 255.0, this.getBlue() / 255.0, 1.0f, excludedPlayers);
            }
        }
        else {
            this.spawnForListedPlayers(spawnLocation, amount, offsetX, offsetY, offsetZ, speed, excludedPlayers);
        }
        // The shared ParticleData flag is flipped, relative to the value read at the start, only
        // when getHandle returns null; otherwise the method returns with the flag unchanged.
        if (MonthlyCrate.getHandle() != null) {
            return;
        }
        ParticleData.setFlag(!flag);
    }

    @Override
    public boolean setEffectName(final String particleName) {
        try {
            // The particle is replaced only on success; an unknown name leaves the current
            // particle in place and reports false.
            this.particle = Particle.valueOf(particleName.toUpperCase());
            return true;
        }
        catch (final Exception ex) {
            return false;
        }
    }

    @Override
    public String getEffectName() {
        return this.particle.name();
    }

    /**
     * Shows the particle to every online player in range, except the players in the given list.
     */
    public void spawnForListedPlayers(final Location location, final int amount, final double offsetX, final double offsetY, final double offsetZ, final float speed, final List<Player> excludedPlayers) {
        // Each player is filtered first by the exclusion list and then by distance through
        // Utils.isInRange.
        for (final Player player : Bukkit.getOnlinePlayers()) {
            if (excludedPlayers.contains(player)) {
                continue;
            }
            if (!Utils.isInRange(player, location)) {
                continue;
            }
            // Redstone dust needs DustOptions; they are built lazily from the RGB values and
            // scale, then reused, so this path keeps the first colour it built until the stored
            // options change.
            if (this.particle.equals(Particle.REDSTONE)) {
                if (this.getDustOptions() == null) {
                    this.setDustOptions(new Particle.DustOptions(Color.fromRGB(this.getRed(), this.getGreen(), this.getBlue()), this.getScale()));
                }
                player.spawnParticle(this.particle, location, amount, offsetX, offsetY, offsetZ, speed, this.getDustOptions());
            }
            else {
                player.spawnParticle(this.particle, location, amount, offsetX, offsetY, offsetZ, speed);
            }
        }
    }

    /**
     * Same per-player loop as spawnForListedPlayers but with no exclusion list: every online
     * player in range sees the particle.
     */
    public void spawnForOnlinePlayers(final Location location, final int amount, final double offsetX, final double offsetY, final double offsetZ, final float speed) {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            if (!Utils.isInRange(player, location)) {
                continue;
            }
            if (this.particle.equals(Particle.REDSTONE)) {
                if (this.getDustOptions() == null) {
                    this.setDustOptions(new Particle.DustOptions(Color.fromRGB(this.getRed(), this.getGreen(), this.getBlue()), this.getScale()));
                }
                player.spawnParticle(this.particle, location, amount, offsetX, offsetY, offsetZ, speed, this.getDustOptions());
            }
            else {
                player.spawnParticle(this.particle, location, amount, offsetX, offsetY, offsetZ, speed);
            }
        }
    }

    private static RuntimeException unwrap(final RuntimeException ex) {
        return ex;
    }
}
