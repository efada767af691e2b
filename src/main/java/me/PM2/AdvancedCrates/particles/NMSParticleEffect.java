/*
 * Displays one configured particle effect near a crate for online players, using the settings held
 * by ParticleData. The constructor stores the effect. spawn and spawnBetween choose either a
 * block-centred point with zero offsets when animated, or the configured shifts and offsets when
 * static, then pass them to ParticleEffect.display. setEffectName swaps the effect by enum name,
 * and ParticleData's shared static running state decides how many players the display loop
 * reaches.
 */
package me.PM2.AdvancedCrates.particles;

import java.util.Arrays;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.LocationUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class NMSParticleEffect extends ParticleData {

	private ParticleEffect effect;

	public NMSParticleEffect(MonthlyCrate monthlyCrate, ParticleEffect effect, String prefix, boolean animated, Crate crateType) {
        super(monthlyCrate, prefix, animated, crateType);
        this.effect = effect;
    }

	@Override
	public void spawn(Location location) {
		// isRunning is the negation of ParticleData's shared static stopped flag, so it is read
		// once here and held for the whole call.
		boolean running = ParticleData.isRunning();
        try {
            int amount = getAmount();
            Location spawnLocation = null;
            float offsetX = 0.0f;
            float offsetY = 0.0f;
            float speed = 0.0f;
            float radius = 0.0f;
            boolean useOffsets;
            // Animated effects get the block-centred point with zero offsets, speed and radius.
            // Static effects fall through to the configured values below.
            if (isAnimated()) {
                spawnLocation = LocationUtils.centerAboveBlock(location);
                offsetX = 0.0f;
                offsetY = 0.0f;
                speed = 0.0f;
                radius = 0.0f;
                useOffsets = false;
            } else {
                useOffsets = true;
            }
            // The body runs at most once because every path ends in break, so this only selects
            // the values a single time.
            while (true) {
                if (useOffsets) {
                    // Location.add takes x, y, z, so offsetZ shifts along x, spreadX along y and
                    // spreadY along z. For example, offsetZ 0.5, spreadX 1 and spreadY 0 move the
                    // point half a block on x and one block up.
                    spawnLocation = LocationUtils.centerAboveBlock(location).add(getOffsetZ(), getSpreadX(), getSpreadY());
                    offsetX = getOffsetX();
                    offsetY = getOffsetY();
                    speed = getSpeed();
                    radius = getRadius();
                    if (running) {
                        useOffsets = false;
                        break;
                    }
                } else if (running) {
                    useOffsets = true;
                    break;
                }
                break;
            }
            for (Player player : Bukkit.getOnlinePlayers()) {
                this.effect.display(this.monthlyCrate, player, spawnLocation, offsetX, offsetY, speed, radius, amount);
                // While running, only the first player returned by getOnlinePlayers is shown the
                // effect before the method returns. When stopped, every online player is shown it.
                if (running) {
                    return;
                }
            }
        }
        catch (Exception throwable) {
            throwable.printStackTrace();
        }
	}

	@Override
	public void spawnBetween(Location location1, Location location2) {
		// stopped is the inverse of running in spawn, so the !stopped checks below take the same
		// branches as spawn's running checks.
		boolean stopped = ParticleData.isStopped();
        try {
            int amount = getAmount();
            Location spawnLocation = null;
            float offsetX = 0.0f;
            float offsetY = 0.0f;
            float speed = 0.0f;
            float radius = 0.0f;
            boolean useOffsets;
            if (isAnimated()) {
                spawnLocation = LocationUtils.centerAboveBlock(location1);
                offsetX = 0.0f;
                offsetY = 0.0f;
                speed = 0.0f;
                radius = 0.0f;
                useOffsets = false;
            } else {
                useOffsets = true;
            }
            while (true) {
                if (useOffsets) {
                    spawnLocation = LocationUtils.centerAboveBlock(location1).add(getOffsetZ(), getSpreadX(), getSpreadY());
                    offsetX = getOffsetX();
                    offsetY = getOffsetY();
                    speed = getSpeed();
                    radius = getRadius();
                    if (!stopped) {
                        useOffsets = false;
                        break;
                    }
                } else if (!stopped) {
                    useOffsets = true;
                    break;
                }
                break;
            }
            for (Player player : Bukkit.getOnlinePlayers()) {
                this.effect.display(this.monthlyCrate, player, spawnLocation, offsetX, offsetY, speed, radius, amount);
                if (!stopped) {
                    return;
                }
            }
        }
        catch (Exception throwable) {
            // Failures are printed as the exception text followed by the stack trace array rather
            // than rethrown, so one failed display does not reach the caller.
            System.out.println(throwable.toString());
            System.out.println(Arrays.toString(throwable.getStackTrace()));
        }
	}

	@Override
	public boolean setEffectName(String effectName) {
		try {
            // valueOf throws for an unknown or null name. The catch then returns false and leaves
            // the previous effect in place.
            this.effect = ParticleEffect.valueOf(effectName);
            return true;
        }
        catch (Exception exception) {
            return false;
        }
	}

	@Override
	public String getEffectName() {
		// Returns the enum constant name, which is the form setEffectName accepts and the form
		// saveSettings writes to config.
		return this.effect.name();
	}
}
