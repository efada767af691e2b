package me.PM2.AdvancedCrates;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class MonthlyCrate$3 extends BukkitRunnable
{
    private static final String lookupKey;

    final Location loc;
    
    MonthlyCrate$3(final Location loc) {
        super();
        this.loc = loc;
    }
    
    @Override
    public void run() {
        try {
            if ((Boolean) MonthlyCrate.settings.get(MonthlyCrate$3.lookupKey)) {
                this.loc.getWorld().spigot().strikeLightningEffect(this.loc, MonthlyCrate.isSilentLightning());
            }
        }
        catch (RuntimeException ex) {
            throw passThrough(ex);
        }
    }
    
    static {
        lookupKey = decode(78, prepare(""));
    }

    private static RuntimeException passThrough(RuntimeException ex) {
        return ex;
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2e;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 97;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 64;
                    break;
                case 4:
                    mask = 38;
                    break;
                case 5:
                    mask = 69;
                    break;
                default:
                    mask = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
