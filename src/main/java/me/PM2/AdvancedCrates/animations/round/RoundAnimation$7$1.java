package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7$1 extends BukkitRunnable {
    
    final RoundAnimation$7 outer;
    final List<String> commands;
    final String permission;
    final long finalRandNumber;
    private static final String[] PATTERNS;

    // Decodes the patterns that are replaced in each command.
    static {
        final String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u000f';
        int offset = -1;
        outerLoop:
        while (true) {
            int key = 9;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int state = -1;
            while (true) {
                final String value = decrypt(key, toChars(chunk));
                switch (state) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        PATTERNS = decoded;
                        break outerLoop;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue outerLoop;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\b';
                        offset = -1;
                        break;
                }
                key = 7;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                state = 0;
            }
        }
    }

    RoundAnimation$7$1(final RoundAnimation$7 outer, final List<String> commands, final String permission, final long finalRandNumber) {
        this.outer = outer;
        this.commands = commands;
        this.permission = permission;
        this.finalRandNumber = finalRandNumber;
    }
    
    @Override
    public void run() {
        for (final String command : this.commands) {
            // Without a permission every command runs, otherwise only if the player has it.
            if (this.permission == null || this.permission.isEmpty() || this.outer.animation.player.hasPermission(this.permission)) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(RoundAnimation$7$1.PATTERNS[2], this.outer.animation.player.getName()).replaceAll(RoundAnimation$7$1.PATTERNS[3], this.outer.animation.player.getName()).replaceAll(RoundAnimation$7$1.PATTERNS[0], this.outer.animation.player.getName()).replaceAll(RoundAnimation$7$1.PATTERNS[1], Long.toString(this.finalRandNumber)));
            }
        }
    }
    
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }
    
    private static String decrypt(final int key, final char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 97;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 117;
                    break;
                case 5:
                    mask = 68;
                    break;
                default:
                    mask = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
