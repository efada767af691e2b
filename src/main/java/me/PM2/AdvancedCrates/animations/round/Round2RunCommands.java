/*
 * Runs one reward action's commands from the console for the finishing player. For each command it
 * checks the permission, then substitutes the player's name for three placeholder patterns and the
 * rolled amount for a fourth, and dispatches the result. The patterns are built once in the static
 * initializer. It reads packed text as parts, each preceded by a length char, and feeds every part
 * through charsOf and decipher: the first block uses key 62 and the second key 107. The same four
 * patterns serve every command and every run.
 */
package me.PM2.AdvancedCrates.animations.round;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class Round2RunCommands
extends BukkitRunnable {
    final List commands;
    final String permission;
    /**
     * The rolled amount inserted into each command via Long.toString.
     */
    final long randNumber;
    final Round2Finish parent;
    /**
     * Index 0, 1 and 3 are replaced by the player name, index 2 by randNumber.
     */
    private static final String[] placeholders;

    Round2RunCommands(Round2Finish parent, List commands, String permission, long randNumber) {
        this.parent = parent;
        this.commands = commands;
        this.permission = permission;
        this.randNumber = randNumber;
    }

    @Override
    public void run() {
        // Fetched once per run and reused for every command in the list.
        int[] flowKey = Round2Animation.getFlowKey();
        Iterator iterator = this.commands.iterator();
        while (iterator.hasNext()) {
            String command = (String) iterator.next();
            if (flowKey == null) {
                // without a flow key the permission check repeats endlessly
                while (true) {
                    this.parent.outer.player.hasPermission(this.permission);
                }
            }
            // a missing or empty permission lets every command run
            if (this.permission == null || "".equals(this.permission) || this.parent.outer.player.hasPermission(this.permission)) {
                // replaceAll treats each pattern as a regular expression, applied in the order 0,
                // 1, 3, 2. Dispatching through the console sender means the command runs with the
                // console's rights, not the player's.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(placeholders[0], this.parent.outer.player.getName()).replaceAll(placeholders[1], this.parent.outer.player.getName()).replaceAll(placeholders[3], this.parent.outer.player.getName()).replaceAll(placeholders[2], Long.toString(this.randNumber)));
            }
        }
    }

    private static char[] charsOf(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            // Only arrays shorter than two chars get this extra XOR of the first element with 108.
            chars[0] = (char) (chars[0] ^ 108);
        }
        return chars;
    }

    // XOR-decodes the characters in place with the key and a seven-step mask
    private static String decipher(int key, char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 87;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 21;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 108;
                    break;
            }
            // With key 62 the char at index 0 is XORed with 62 ^ 71 = 121, and with key 107 with
            // 107 ^ 71 = 44. The mask repeats every seven chars.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // decodes two packed blocks of length-prefixed parts, the first with key 62, the second with key 107
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first part's length is fixed here; every later length is read from the char just
        // after the previous part.
        char partLength = '\b';
        int index = -1;
        outer: while (true) {
            int key = 62;
            // The index is advanced past the length char before cutting the part. Starting at -1
            // makes the first cut begin at 0.
            index++;
            String part = packed.substring(index, index + partLength);
            int phase = -1;
            while (true) {
                String value = Round2RunCommands.decipher(key, Round2RunCommands.charsOf(part));
                // Phase -1 handles the first block with key 62 and phase 0 the second with key
                // 107. Once the first block runs out, the text, length and index are reset for the
                // second.
                switch (phase) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += partLength) < packedLength) {
                            partLength = packed.charAt(index);
                            break;
                        }
                        // Assigned only after the second block is exhausted, so the array holds
                        // the parts of both blocks in order. Together they must not exceed four
                        // parts.
                        placeholders = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += partLength) < packedLength) {
                            partLength = packed.charAt(index);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        partLength = '\u0011';
                        index = -1;
                        break;
                }
                key = 107;
                index++;
                part = packed.substring(index, index + partLength);
                phase = 0;
            }
        }
    }
}
