/*
 * Decodes the plugin's log texts and creates the join and quit listeners once per class load. On
 * enable, it records the running instance and logs how long enabling took. initNmsHandler derives
 * a version from the server's package, loads a matching INMSHandler implementation and stores it
 * in a static field. getNmsHandler and sendRefreshToOnlinePlayers read that field, so
 * initNmsHandler must run first.
 */
package me.PM2.HologramPackets.Main;

import java.util.Arrays;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.ReflectionNames;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.listener.PlayerJoinListener;
import me.PM2.HologramPackets.Main.listener.PlayerQuitListener;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class NameTagAPI extends AbstractPlugin {
    private long enabledAt;
    public static String nmsVersion;
    public static final List<Listener> listeners;
    private static INMSHandler nmsHandler;
    private static NameTagAPI enabledInstance;

    /**
     * Filled by the static initializer below and read by index from the enable, disable and
     * handler-loading code.
     */
    private static final String[] messages2;

    static {
        // Two encoded blocks with different keys; each entry is preceded by its length.
        String[] decoded = new String[5];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '7';
        int position = -1;
        while (true) {
            // Starting at -1 and stepping once before each read skips the length character. A
            // chunk of length 3 occupies positions 0 to 2, the next length sits at 3, and the next
            // chunk starts at 4.
            position++;
            decoded[count++] = decode(56, toChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }

        // The second block reuses count, so its entries continue in decoded after the first
        // block's entries.
        encoded = "";
        length = encoded.length();
        chunkLength = 'R';
        position = -1;
        while (true) {
            position++;
            decoded[count++] = decode(40, toChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }

        messages2 = decoded;
        listeners = Arrays.asList(new PlayerJoinListener(), new PlayerQuitListener());
    }

    public static INMSHandler getNmsHandler() {
        return nmsHandler;
    }

    public static NameTagAPI getEnabledInstance() {
        return enabledInstance;
    }

    @Override
    protected void enablePlugin() {
        // Recording the time first means the logged figure covers only the work between these
        // steps.
        this.recordStartTime();
        this.setInstance();
        logDebug(messages2[3] + (System.currentTimeMillis() - this.enabledAt) + messages2[2]);
    }

    @Override
    protected void disablePlugin() {
        logDebug(messages2[0]);
    }

    public static void initNmsHandler(MonthlyCrate plugin) {
        int[] currentFlags = AbstractPlugin.getFlags();
        String packageName = plugin.getServer().getClass().getPackage().getName();
        // Takes the text after the last '.' (code 46) of the server class's package; for example,
        // a package a.b.c yields c.
        String version = packageName.substring(packageName.lastIndexOf(46) + 1);
        nmsVersion = version;

        try {
            Class<?> clazz = Class.forName(ReflectionNames.mapClassName(messages2[4] + version + messages2[1]));
            Object handler = INMSHandler.class;
            // When flags are set, a class that does not implement INMSHandler makes the method
            // return with the handler unchanged. Otherwise the class is built with its public
            // no-argument constructor.
            if (currentFlags != null) {
                if (!INMSHandler.class.isAssignableFrom(clazz)) {
                    return;
                }
                handler = clazz.getConstructor().newInstance();
            }
            nmsHandler = (INMSHandler) handler;
        } catch (Exception ex) {
            ex.printStackTrace();
            plugin.shutdown();
        }

    }

    private void setInstance() {
        enabledInstance = this;
    }

    private void recordStartTime() {
        this.enabledAt = System.currentTimeMillis();
    }

    /**
     * Clears, then refreshes, each online player. The handler is used without a null check.
     */
    public static void sendRefreshToOnlinePlayers() {
        Bukkit.getOnlinePlayers().forEach((player) -> {
            getNmsHandler().clearPlayerHolograms(player);
            getNmsHandler().sendPlayerRefresh(player);
        });
    }

    @Override
    public String getPluginVersion() {
        return super.getPluginVersion();
    }

    /**
     * Only a one-character chunk gets this extra XOR before decode.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }

    /**
     * XORs each character with the key combined with a mask picked by index modulo 7, so the masks
     * repeat every seven characters.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 28;
                    break;
                case 4:
                    mask = 82;
                    break;
                case 5:
                    mask = 84;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
