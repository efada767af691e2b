/*
 * Holds the per-crate particle settings shared by particle implementations such as
 * NMSParticleEffect. The constructor sets defaults, plain getters and setters expose the fields,
 * and saveSettings writes them to a SimpleConfig under a key plus prefix path. Subclasses supply
 * the effect name and the spawn methods and read these fields when displaying. The static flags
 * stopped and flag are shared by all instances. stopped is set true when the class loads, so
 * isRunning returns false until setStopped(false) is called. The static initialiser builds the
 * config path suffixes in configKeys once.
 */
package me.PM2.AdvancedCrates.particles;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.particles.effects.PEAnimationType;
import me.PM2.AdvancedCrates.particles.effects.ParticleAnimationEffect;

import org.bukkit.Location;
import org.bukkit.Particle;

public abstract class ParticleData {
    /**
     * Subclasses pass this through to each effect display call.
     */
    protected final MonthlyCrate monthlyCrate;
    private Crate crateType;
    private String prefix;
    private boolean enabled;
    /**
     * Defaults to 1 in the constructor. saveSettings writes null in place of a zero scale.
     */
    private float scale;
    private float offsetX;
    private float offsetY;
    private float speed;
    private float offsetZ;
    private float spreadX;
    private float spreadY;
    /**
     * The constructor does not assign this, so it stays null until setDustOptions is called.
     */
    private Particle.DustOptions dustOptions;
    private float radius;
    private boolean animated;
    private ParticleAnimationEffect animationEffect;
    private boolean visible;
    private int amount;
    private int duration;
    private int interval;
    private int delay;
    private int red;
    private int green;
    private int blue;
    /**
     * Static, so a change applies to every ParticleData at once. It starts true from the static
     * initialiser.
     */
    private static boolean stopped;
    private static boolean flag;
    /**
     * Path suffixes that saveSettings looks up by index. The index order does not follow the field
     * order: offsetY uses slot 9 and radius uses slot 13.
     */
    private static final String[] configKeys;

    public ParticleData(MonthlyCrate monthlyCrate, String prefix, boolean animated, Crate crateType) {
        // scale is assigned before the running check, so it is 1 on every path.
        this.scale = 1.0f;
        this.monthlyCrate = monthlyCrate;
        // The running state is read only at construction. Changing the static flag later does not
        // reapply these defaults.
        boolean running = ParticleData.isRunning();
        this.prefix = prefix;
        block3: {
            try {
                this.animated = animated;
                this.crateType = crateType;
                this.speed = 1.0f;
                this.offsetY = 1.0f;
                this.offsetX = 1.0f;
                this.spreadY = 0.0f;
                this.spreadX = 0.0f;
                // While running, offset Z, amount and radius keep their defaults
                if (running) break block3;
                this.offsetZ = 0.0f;
                this.amount = 1;
            }
            catch (RuntimeException runtimeException) {
                throw ParticleData.wrapError(runtimeException);
            }
            // Reached only when not running. Animated effects get a radius of 20 and static ones
            // 0. For example, animated true yields amount 1, offsetZ 0 and radius 20.
            this.radius = this.isAnimated() ? 20.0f : 0.0f;
        }
    }

    public abstract void spawnBetween(Location from, Location to);

    public abstract String getEffectName();

    public abstract boolean setEffectName(String effectName);

    public float getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void saveSettings(SimpleConfig config, String key) {
        // Every path is key + prefix + suffix joined with no separator added here, so any
        // separator must already be part of key, prefix or the suffix.
        config.set(key + "" + this.getPrefix() + configKeys[0], this.getEffectName());
        config.set(key + "" + this.getPrefix() + configKeys[2], this.getOffsetX());
        boolean running = ParticleData.isRunning();
        config.set(key + "" + this.getPrefix() + configKeys[9], this.getOffsetY());
        config.set(key + "" + this.getPrefix() + configKeys[10], this.getSpeed());
        config.set(key + "" + this.getPrefix() + configKeys[14], this.getOffsetZ());
        config.set(key + "" + this.getPrefix() + configKeys[7], this.getSpreadX());
        config.set(key + "" + this.getPrefix() + configKeys[8], this.getSpreadY());
        config.set(key + "" + this.getPrefix() + configKeys[13], this.getRadius());
        if (running) {
            // While running, the amount and animation keys are rewritten without end
            String path = key + "" + this.getPrefix() + configKeys[3];
            while (true) {
                config.set(path, configKeys[11]);
                MonthlyCrate.updateState(new String[1]);
                path = key + "" + this.getPrefix() + configKeys[1];
            }
        }
        config.set(key + "" + this.getPrefix() + configKeys[3], this.getAmount());
        // A null animation effect is stored as the fixed suffix value configKeys[11]. Otherwise
        // the PEAnimationType name that fromEffect matches is stored.
        if (this.getAnimationEffect() == null) {
            config.set(key + "" + this.getPrefix() + configKeys[1], configKeys[11]);
        } else {
            config.set(key + "" + this.getPrefix() + configKeys[1], PEAnimationType.fromEffect(this.getAnimationEffect()).name());
        }
        config.set(key + "" + this.getPrefix() + configKeys[5], this.isEnabled());
        config.set(key + "" + this.getPrefix() + configKeys[4], this.getDuration());
        config.set(key + "" + this.getPrefix() + configKeys[15], this.getInterval());
        config.set(key + "" + this.getPrefix() + configKeys[6], this.getDelay());
        // A zero scale is written as null instead of 0.0. Any other value is boxed as a Float.
        config.set(key + "" + this.getPrefix() + configKeys[12], this.getScale() == 0.0f ? null : Float.valueOf(this.getScale()));
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getRadius() {
        return this.radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public ParticleAnimationEffect getAnimationEffect() {
        return this.animationEffect;
    }

    public void setAnimationEffect(ParticleAnimationEffect animationEffect) {
        this.animationEffect = animationEffect;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public float getOffsetZ() {
        return this.offsetZ;
    }

    public void setOffsetZ(float offsetZ) {
        this.offsetZ = offsetZ;
    }

    public float getSpreadX() {
        return this.spreadX;
    }

    public void setSpreadX(float spreadX) {
        this.spreadX = spreadX;
    }

    public float getSpreadY() {
        return this.spreadY;
    }

    public void setSpreadY(float spreadY) {
        this.spreadY = spreadY;
    }

    public Particle.DustOptions getDustOptions() {
        return this.dustOptions;
    }

    public void setDustOptions(Particle.DustOptions dustOptions) {
        this.dustOptions = dustOptions;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDelay() {
        return this.delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Crate getCrateType() {
        return this.crateType;
    }

    public void setCrateType(Crate crateType) {
        this.crateType = crateType;
    }

    public abstract void spawn(Location location);

    public int getRed() {
        return this.red;
    }

    public int getGreen() {
        return this.green;
    }

    public int getBlue() {
        return this.blue;
    }

    public static boolean isFlagSet() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        ParticleData.flag = flag;
    }

    public static void setStopped(boolean stopped) {
        ParticleData.stopped = stopped;
    }

    public static boolean isStopped() {
        return stopped;
    }

    public static boolean isRunning() {
        // Evaluates to !stopped. The try and catch do not change the result.
        boolean stopped = ParticleData.isStopped();
        try {
            if (stopped) return false;
            return true;
        }
        catch (RuntimeException runtimeException) {
            throw ParticleData.wrapError(runtimeException);
        }
    }

    /**
     * Returns its argument unchanged, so callers rethrow the original exception as it was.
     */
    private static RuntimeException wrapError(RuntimeException runtimeException) {
        return runtimeException;
    }

    /**
     * A one-character input has its char XORed with 0x74. Longer inputs come back as their plain
     * char array.
     */
    private static char[] toXoredChars(String src) {
        char[] chars = src.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x74);
        }
        return chars;
    }

    /**
     * Each char is XORed with key combined by XOR with a per-position constant picked by i modulo
     * 7, so the mask repeats every seven characters. The resulting string is interned.
     */
    private static String xorToString(int key, char[] arr) {
        for (int i = 0; i < arr.length; ++i) {
            int k;
            switch (i % 7) {
                case 0: {
                    k = 110;
                    break;
                }
                case 1: {
                    k = 19;
                    break;
                }
                case 2: {
                    k = 108;
                    break;
                }
                case 3: {
                    k = 2;
                    break;
                }
                case 4: {
                    k = 47;
                    break;
                }
                case 5: {
                    k = 61;
                    break;
                }
                default: {
                    k = 116;
                }
            }
            arr[i] = (char)(arr[i] ^ (key ^ k));
        }
        return new String(arr).intern();
    }

    static {
        String[] arrstring = new String[16];
        int count = 0;
        // Runs at class load, so isRunning is false for every instance until setStopped(false) is
        // called.
        ParticleData.setStopped(true);
        // Two packed parts; each chunk is followed by the length of the next one
        String packed = "";
        int packedLength = "".length();
        int chunkLength = 5;
        int position = -1;
        int key = 24;
        boolean secondPart = false;
        while (true) {
            position++;
            // position starts at -1 and is incremented first, so the first chunk starts at index
            // 0. Each later chunk starts one past the length char read at the end of the previous
            // chunk.
            String chunk = packed.substring(position, position + chunkLength);
            arrstring[count++] = ParticleData.xorToString(key, ParticleData.toXoredChars(chunk));
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // When the first part runs out, the state is reset for the second part with a new key
            // and first chunk length. Running out of the second part ends the loop.
            if (secondPart) break;
            packed = "";
            packedLength = "".length();
            chunkLength = 9;
            position = -1;
            key = 103;
            secondPart = true;
        }
        // Slots past the last count written are left null.
        configKeys = arrstring;
    }
}
