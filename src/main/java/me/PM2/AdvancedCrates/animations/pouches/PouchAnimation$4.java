package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitRunnable;

class PouchAnimation$4
extends BukkitRunnable {
    final PouchAnimation this$0;
    private static final String[] placeholders;
    final double val$finalRandomNumber;
    final boolean val$finalBigNumbers;
    final List val$rewards;

    PouchAnimation$4(PouchAnimation pouchAnimation, List list, double d, boolean bl) {
        this.this$0 = pouchAnimation;
        this.val$rewards = list;
        this.val$finalRandomNumber = d;
        this.val$finalBigNumbers = bl;
    }

    @Override
    public void run() {
        String[] stringArray = PouchAnimation.getStrings();
        int n = 0;
        while (n < this.val$rewards.size()) {
            String string = (String)this.val$rewards.get(n);
            if (stringArray == null) {
                ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                String string2 = string.replaceAll(PouchAnimation$4.placeholders[3], this.this$0.player.getName()).replaceAll(PouchAnimation$4.placeholders[2], this.this$0.player.getName()).replaceAll(PouchAnimation$4.placeholders[1], this.this$0.player.getName());
                if (this.val$finalRandomNumber == 0.0) {
                    Bukkit.dispatchCommand(consoleSender, string2);
                } else {
                    Bukkit.dispatchCommand(consoleSender, string2.replaceAll(PouchAnimation$4.placeholders[0], this.this$0.config.useDecimals() ? Double.toString(this.val$finalRandomNumber) : Long.toString((long)this.val$finalRandomNumber)));
                }
            }
            ++n;
            if (stringArray != null) break;
        }
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x74;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int n = 0; n < length; n++) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 54;
                    break;
                case 4:
                    mask = 121;
                    break;
                case 5:
                    mask = 62;
                    break;
                default:
                    mask = 116;
                    break;
            }
            chars[n] = (char)(chars[n] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // Decodes the placeholder strings
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0011';
        int index = -1;
        outer: while (true) {
            int key = 54;
            index++;
            String part = packed.substring(index, index + partLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += partLength) < packedLength) {
                            partLength = packed.charAt(index);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += partLength) < packedLength) {
                            partLength = packed.charAt(index);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        partLength = '\r';
                        index = -1;
                        break;
                }
                key = 50;
                index++;
                part = packed.substring(index, index + partLength);
                stage = 0;
            }
        }
        placeholders = decoded;
    }
}
