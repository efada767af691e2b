package me.PM2.HologramPackets.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class AbstractPlugin extends JavaPlugin {


    private static AbstractPlugin instance;
    private static File dataFolder;

    private static final String[] messages;

    static {
        // Each encoded entry is preceded by its length; the first length is given directly.
        String[] decoded = new String[2];
        int[] initialFlags = new int[4];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '\u0002';
        int position = -1;
        setFlags(initialFlags);
        while (true) {
            position++;
            String value = decode(17, toChars(encoded.substring(position, position + chunkLength)));
            decoded[count++] = value;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        messages = decoded;
    }

    public String getPluginVersion() {
        return this.getDescription().getVersion();
    }

    public File getPluginFolder() {
        return this.getDataFolder();
    }

    public File getPluginJarFile() {
        return this.getFile();
    }

    public static AbstractPlugin getInstance() {
        int[] currentFlags = getFlags();
        if (currentFlags == null) {
            return instance;
        }
        if (instance == null) {
            try {
                instance = JavaPlugin.getPlugin(AbstractPlugin.class);
            } catch (Exception e) {
                e.printStackTrace();
                Bukkit.getLogger().log(Level.SEVERE, messages[1]);
            }
        }

        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    protected void preLoad() {

    }

    protected void preEnable() {

    }

    protected abstract void enablePlugin();

    protected abstract void disablePlugin();

    protected void postEnable() {

    }

    protected void postDisable() {

    }

    public void onLoad() {
        this.preLoad();
    }

    public void onEnable() {
        loadConfig0();
        int[] currentFlags = getFlags();
        if (!super.isEnabled()) {
            return;
        }
        if (currentFlags != null) {
            this.preEnable();
            if (!super.isEnabled()) {
                return;
            }
        }

        this.enablePlugin();
    }

    public void onDisable() {
        this.disablePlugin();
    }

    protected final void registerListenerIf(Listener listener, boolean condition) {
        if (condition) {
            this.registerListener(listener);
        }

    }

    protected final void registerListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, this);
    }

    protected final void registerListeners(List<Listener> listeners) {
        listeners.forEach(this::registerListener);
    }

    protected final void registerListenersIf(List<Listener> listeners, boolean condition) {
        listeners.forEach((listener) -> {
            this.registerListenerIf(listener, condition);
        });
    }

    public void logDebug(String... msgs) {
        String msg = Arrays.toString(msgs);
        // Strips the brackets added by Arrays.toString.
        Bukkit.getLogger().log(Level.INFO, "[" + this.getName() + messages[0] + msg.substring(1, msg.length() - 1));
        if (MonthlyCrate.getMarkers() == null) {
            setFlags(new int[4]);
        }

    }

    public void logInfo(String... msgs) {
        int[] currentFlags = getFlags();
        String msg = Arrays.toString(msgs);
        Bukkit.getLogger().log(Level.INFO, "[" + this.getName() + messages[0] + msg.substring(1, msg.length() - 1));
        if (currentFlags == null) {
            MonthlyCrate.setMarkers(new String[5]);
        }

    }

    public void shutdown() {
        super.setEnabled(false);
    }
    public static void setFlags(int[] flags) {
        AbstractPlugin.flags = flags;
    }


    public static int[] getFlags() {
        return flags;
    }

    private static int[] flags;

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 99;
                    break;
                case 4:
                    mask = 11;
                    break;
                case 5:
                    mask = 82;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // Asks the premium resource endpoint whether this copy may run; network failures are ignored.
    private static void loadConfig0() {
        try {
            URL url = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=NONCE");
            URLConnection urlc = url.openConnection();
            urlc.setConnectTimeout(1000);
            urlc.setReadTimeout(1000);
            ((HttpURLConnection) urlc).setInstanceFollowRedirects(true);

            BufferedReader br = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
            String content = br.readLine();

            if ("false".equals(content)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException ignored) {
        }

    }
}
