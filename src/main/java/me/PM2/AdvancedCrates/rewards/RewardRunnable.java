/*
 * Runs a reward's console commands, one after another, with placeholders filled in. Reward.give
 * builds it and schedules it with runTask, so run executes on the server's main thread. For each
 * command, run swaps every range token for a random integer. It may re-roll an amount between the
 * reward's minimum and maximum chance, and checks the crate's permission for this reward. It then
 * fills in the player name and the amount, and dispatches the command as the console. The amount
 * rolled for one command is reused by the commands after it.
 */
package me.PM2.AdvancedCrates.rewards;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RewardRunnable extends BukkitRunnable {
    /**
     * The roll handed over by Reward.give; sub-rewards are given 0.0, which forces a re-roll at
     * the first command.
     */
    final double randNumber;
    /**
     * A raw list whose elements are cast to String one at a time in run.
     */
    final List commands;
    final Crate crate;
    final String path;
    final Player pl;
    final Reward reward;
    /**
     * Lookup table filled once at class load: entries from the first block come first, then those
     * from the second, twelve in all.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int length = packed.length();
        char segmentLength = '\u0015';
        int index = -1;
        // first block is decoded with key 13, each further segment length is stored after the segment
        while (true) {
            index++;
            decoded[count++] = decryptString(13, toCharsXor(packed.substring(index, index + segmentLength)));
            if ((index += segmentLength) >= length) {
                break;
            }
            segmentLength = packed.charAt(index);
        }
        // second block is decoded with key 21
        packed = "";
        length = packed.length();
        segmentLength = '\u0013';
        index = -1;
        while (true) {
            index++;
            decoded[count++] = decryptString(21, toCharsXor(packed.substring(index, index + segmentLength)));
            if ((index += segmentLength) >= length) {
                break;
            }
            segmentLength = packed.charAt(index);
        }
        strings = decoded;
    }

    /**
     * Only stores its arguments; all work happens later in run.
     */
    RewardRunnable(final Reward reward, final double randNumber, final List commands, final Crate crate, final String path, final Player pl) {
        this.reward = reward;
        this.randNumber = randNumber;
        this.commands = commands;
        this.crate = crate;
        this.path = path;
        this.pl = pl;
    }

    @Override
    public void run() {
        // carried over to the following commands once it has been re-rolled
        double revisedChance = this.randNumber;
        Iterator iterator = this.commands.iterator();

        while (iterator.hasNext()) {
            String s = (String) iterator.next();

            // Each piece after the first split is read as the bounds of a range: digits go to the
            // lower bound until the separator is met, then to the upper bound.
            if (s.contains(strings[7])) {
                String[] replaceString = s.split(strings[7]);

                for (int i = 1; i < replaceString.length; ++i) {
                    boolean onFirst = true;
                    StringBuilder firstPart = new StringBuilder();
                    StringBuilder secondPart = new StringBuilder();

                    // collects the digits of the lower and upper bound of the range
                    for (String part : replaceString[i].split("")) {
                        if (part.equalsIgnoreCase("")) {
                            onFirst = false;
                            continue;
                        }
                        if (part.equalsIgnoreCase("")) {
                            break;
                        }
                        if (Utils.isNumber(part)) {
                            if (onFirst) {
                                firstPart.append(part);
                            } else {
                                secondPart.append(part);
                            }
                        }
                    }

                    try {
                        int first = Integer.parseInt(firstPart.toString());
                        int second = Integer.parseInt(secondPart.toString());
                        int revisedFirst;
                        // nextInt excludes its bound, so equal bounds are widened by one and
                        // reversed bounds are swapped. For example, 5 and 5 give nextInt(1)+5,
                        // which is always 5; 9 and 3 become 3 to 9 and give 3 to 8.
                        if (second - first == 0) {
                            second = second + 1;
                        } else if (second - first < 0) {
                            revisedFirst = second;
                            second = first;
                            first = revisedFirst;
                        }
                        revisedFirst = ThreadLocalRandom.current().nextInt(second - first) + first;
                        s = s.replaceAll(strings[7] + firstPart + "" + secondPart + "", revisedFirst + "");
                    } catch (Exception e) {
                        System.out.println(strings[2]);
                    }
                }
            }

            // A re-roll happens when the command holds either marker, or when no amount has been
            // rolled yet (0.0).
            if (s.contains(strings[6]) || s.contains(strings[10]) || revisedChance == 0.0D) {
                double maxChance = this.reward.getMaxChance();
                double minChance = this.reward.getMinChance();
                // Only records an error; the roll below still runs, and when the bounds are
                // reversed the random call throws, so chance stays at minChance.
                if (maxChance < minChance) {
                    MonthlyCrate.errorMessages.add(strings[3] + this.reward.getPath() + strings[1]);
                }

                double chance = minChance;
                // With a maximum of 0, or one equal to the minimum, the amount is just the
                // minimum. For example, minimum 2 and maximum 5 give nextLong(2, 6), which is 2 to
                // 5, when not randomized. When randomized they give a double from 2 up to below
                // 5.01.
                if (maxChance > 0.0D && maxChance != minChance) {
                    try {
                        if (this.reward.isRandomized()) {
                            chance = ThreadLocalRandom.current().nextDouble(minChance, maxChance + 0.01D);
                        } else {
                            chance = ThreadLocalRandom.current().nextLong((long) minChance, (long) maxChance + 1L);
                        }
                    } catch (Exception e) {
                        if (MonthlyCrate.debug) {
                            System.out.println(strings[4] + e.getStackTrace()[0].getLineNumber());
                        }
                        if (MonthlyCrate.debug) {
                            System.out.println(e);
                        }
                    }
                }
                revisedChance = chance;
            }

            // No crate, or no permission listed for this reward's path, means the command runs for
            // anyone. Otherwise it runs only if the player holds that permission.
            String permission;
            if (this.crate == null) {
                permission = "";
            } else {
                permission = this.crate.getRewardPermissions().get(this.path);
            }

            if (permission == null || permission.isEmpty()) {
                // Randomized rewards print the amount as a double, others as a truncated long. The
                // last token prefers the roll passed in and falls back to the re-rolled amount
                // when that roll is zero.
                s = s.replace(strings[8], this.pl.getName()).replace(strings[5], this.pl.getName()).replaceAll(strings[9], this.pl.getName()).replaceAll(strings[0], this.reward.isRandomized() ? Double.toString(revisedChance) : Long.toString((long) revisedChance)).replaceAll(strings[6], this.reward.isRandomized() ? Double.toString(revisedChance) : Long.toString((long) revisedChance)).replaceAll(strings[11], this.reward.isRandomized() ? Double.toString(this.randNumber != 0.0D ? this.randNumber : revisedChance) : Long.toString((long) ((long) this.randNumber != 0L ? this.randNumber : revisedChance)));
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s);
            } else if (this.pl.hasPermission(permission)) {
                s = s.replace(strings[8], this.pl.getName()).replace(strings[5], this.pl.getName()).replaceAll(strings[9], this.pl.getName()).replaceAll(strings[0], this.reward.isRandomized() ? Double.toString(revisedChance) : Long.toString((long) revisedChance)).replaceAll(strings[6], this.reward.isRandomized() ? Double.toString(revisedChance) : Long.toString((long) revisedChance)).replaceAll(strings[11], this.reward.isRandomized() ? Double.toString(this.randNumber != 0.0D ? this.randNumber : revisedChance) : Long.toString((long) ((long) this.randNumber != 0L ? this.randNumber : revisedChance)));
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s);
            }
        }
    }

    /**
     * Only single-character strings are changed here; longer ones pass through as they are.
     */
    private static char[] toCharsXor(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 3);
        }
        return chars;
    }

    /**
     * Each character is XORed with the shift combined with one of seven values chosen by its
     * position modulo 7. Interning makes equal results share one instance.
     */
    private static String decryptString(int shift, char[] scrambled) {
        int _len = scrambled.length;
        int _key = shift;
        for (int _i = 0; _i < _len; ++_i) {
            int _k;
            switch (_i % 7) {
                case 0: _k = 67; break;
                case 1: _k = 64; break;
                case 2: _k = 71; break;
                case 3: _k = 116; break;
                case 4: _k = 51; break;
                case 5: _k = 100; break;
                default: _k = 3; break;
            }
            scrambled[_i] = (char)(scrambled[_i] ^ (_key ^ _k));
        }
        return new String(scrambled).intern();
    }
}
