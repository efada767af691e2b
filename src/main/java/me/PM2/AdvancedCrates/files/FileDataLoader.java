/*
 * Reads typed values from the configuration held by a FileHandler and returns a caller-given
 * fallback or a fixed default when a path is absent or its text doesn't pass the matching Utils
 * check. Each getter asks the configuration whether the path exists, reads the value as a string,
 * and only then validates and parses it. Item and sound values resolve through XSeries lookups,
 * and sound strings carry optional comma-separated volume and pitch. The static pattern used for
 * sounds is built by decode when the class loads.
 */
package me.PM2.AdvancedCrates.files;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.util.Optional;

import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.SoundData;
import me.PM2.AdvancedCrates.utils.Utils;

import org.apache.logging.log4j.status.StatusLogger;
import org.bukkit.configuration.file.FileConfiguration;

public class FileDataLoader {
    /**
     * Every read goes through this handler's current configuration, so values reflect whatever it
     * holds at call time.
     */
    private final FileHandler fileHandler;
    private static final String STRIP_PATTERN = decode(17, toChars(""));

    public FileDataLoader(FileHandler fileHandler){
        this.fileHandler = fileHandler;
    }

    /**
     * Returns an empty string rather than null when the path is missing.
     */
    public String getString(final String path, final StatusLogger log) {
        if (this.fileHandler.getConfiguration().contains(path)) {
            return this.fileHandler.getConfiguration().getString(path);
        }
        return "";
    }

    public ItemBuilder getItem(final String path, final ItemBuilder fallback) {
        if (this.fileHandler.getConfiguration().contains(path)) {
            // Semicolons become colons before matching, so "WOOL;14" is looked up as "WOOL:14".
            final Optional<XMaterial> mat = XMaterial.matchXMaterial(this.fileHandler.getConfiguration().getString(path).replace(";", ":"));
            if (mat.isPresent()) {
                return new ItemBuilder(mat.get());
            }
            // An unmatched material name yields the fallback, the same as a missing path.
            return fallback;
        }
        return fallback;
    }

    public SoundData getSound(String path) {
        SoundData soundData;
        if (!this.fileHandler.getConfiguration().contains(path)) {
            // A missing path gives the first XSound constant with volume and pitch 0.
            soundData = new SoundData(XSound.values()[0], 0.0f, 0.0f);
        } else {
            // Matches of STRIP_PATTERN are removed before splitting, so args[0] is the sound name
            // and the optional args[1] and args[2] are volume and pitch.
            String[] args = this.fileHandler.getConfiguration().getString(path).replaceAll(STRIP_PATTERN, "").split(",");
            Optional<XSound> sound = XSound.matchXSound(args[0]);
            if (sound.isPresent()) {
                soundData = new SoundData(sound.get());
            } else {
                soundData = new SoundData(XSound.values()[0], 0.0f, 0.0f);
                // Returning here skips the volume and pitch defaults, so an unknown sound keeps
                // volume and pitch 0.
                return soundData;
            }
            // For "NAME,3" the volume becomes 3 and, with no third part, the pitch falls to 1.0.
            if (args.length >= 2 && Utils.isInteger(args[1])) {
                soundData.setVolume(Integer.parseInt(args[1]));
            } else {
                soundData.setVolume(5);
            }
            if (args.length >= 3 && Utils.isInteger(args[2])) {
                // Pitch is read as an integer and widened to float, so it takes effect only when
                // args[2] passes Utils.isInteger; otherwise it becomes 1.0.
                soundData.setPitch((float) Integer.parseInt(args[2]));
            } else {
                soundData.setPitch(1.0f);
            }
        }
        return soundData;
    }

    public int getInt(String path, int fallback) {
        if (this.fileHandler.getConfiguration().contains(path)) {
            String line = this.fileHandler.getConfiguration().getString(path);
            // The value is read as text and checked first, so Integer.parseInt is only reached for
            // text that Utils.isInteger accepts.
            if (Utils.isInteger(line)) {
                return Integer.parseInt(line);
            }
            return fallback;
        } else {
            return fallback;
        }
    }

    public double getDouble(String path, double fallback) {
        if (this.fileHandler.getConfiguration().contains(path)) {
            String line = this.fileHandler.getConfiguration().getString(path);
            if (Utils.isDouble(line)) {
                return Double.parseDouble(line);
            }
            return fallback;
        } else {
            return fallback;
        }
    }

    public long getLong(String path, long fallback) {
        if (this.fileHandler.getConfiguration().contains(path)) {
            String line = this.fileHandler.getConfiguration().getString(path);
            if (Utils.isLong(line)) {
                return Long.parseLong(line);
            }
            return fallback;
        } else {
            return fallback;
        }
    }

    public boolean getBoolean(String path, boolean fallback) {
        boolean result;
        if (this.fileHandler.getConfiguration().contains(path)) {
            String line = this.fileHandler.getConfiguration().getString(path);
            // The result variable first holds whether the text is a boolean, then is overwritten
            // with the parsed value or the fallback.
            result = Utils.isBoolean(line);
            if (result) {
                result = Boolean.parseBoolean(line);
            } else {
                result = fallback;
            }
        } else {
            result = fallback;
        }
        return result;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    // Decodes an encoded string constant with a position-dependent XOR mask.
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 10;
                    break;
                case 5:
                    mask = 110;
                    break;
                default:
                    mask = 78;
                    break;
            }
            // The mask is the key XOR-ed with a value chosen by the position modulo seven, so the
            // pattern repeats every seven characters.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        // The decoded array is turned into an interned string.
        return new String(chars).intern();
    }
}
