/*
 * Rolls a random amount from a pouch, shows it above the player with armor stands, runs the
 * pouch's console commands with that amount, and clears the display 60 ticks later. The
 * constructor builds an invisible, gravity-free anchor stand at the player's position. It then
 * schedules ShowAmount and RunCommands for the next tick and RemoveStands after the delay.
 * ShowAmount stores the stands it spawns in standList, and RemoveStands reads that list later, so
 * the text stands are only cleaned up if ShowAmount ran first. A rounded roll of exactly 0.0
 * counts as not opened: the pouch name is shown instead of the number, and commands run without
 * the amount substituted.
 */
package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PouchAnimation {
    /**
     * Shared by every pouch animation; each task reads it at the start of run() and takes its
     * normal path when it is null.
     */
    private static String[] strings;
    final Pouch config;
    final Player player;
    final ArmorStands stands;
    final boolean opened;
    final boolean bigNumbers;
    final String openedVariant;
    final String closedVariant;
    /**
     * Filled by ShowAmount and emptied by RemoveStands, so it is null until the first task has
     * run.
     */
    List<ArmorStands> standList;

    public PouchAnimation(Pouch pouch, Player player) {
        this.config = pouch;
        this.player = player;
        this.bigNumbers = pouch.hasBigNumbers();
        // The single rounded value feeds the opened check, the shown text and the commands, so all
        // three agree.
        double amount = Utils.round(pouch.rollAmount(), 2);
        this.opened = amount != 0.0;
        // Without decimals the long cast truncates toward zero, e.g. 12.75 is shown as 12;
        // RunCommands builds its amount text the same way.
        this.openedVariant = pouch.useDecimals() ? Double.toString(amount) : Long.toString((long) amount);
        this.closedVariant = pouch.getName();
        // The anchor stand fixes the display position for ShowAmount and is the first thing
        // RemoveStands removes.
        this.stands = new ArmorStands(new ArmorStandBuilder(player.getLocation()).makeInvisible().disableGravity().build());
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new ShowAmount(this).runTask(plugin);
        new RunCommands(this, pouch.getCommands(), amount, this.bigNumbers).runTask(plugin);
        new RemoveStands(this).runTaskLater(plugin, 60L);
    }

    public static String[] getStrings() {
        return strings;
    }

    static class RemoveStands
    extends BukkitRunnable {
        final PouchAnimation animation;

        RemoveStands(PouchAnimation pouchAnimation) {
            this.animation = pouchAnimation;
        }

        @Override
        public void run() {
            // The anchor is removed whatever standList holds, so it goes even if ShowAmount never
            // stored a list.
            this.animation.stands.getArmorStand().remove();
            String[] stringArray = PouchAnimation.getStrings();
            this.animation.stands.clear();
            List standList = this.animation.standList;
            // On the normal path, a missing or empty standList ends the task; otherwise every
            // stand ShowAmount spawned is removed and cleared.
            if (stringArray == null) {
                if (standList == null) {
                    return;
                }
                if (standList.isEmpty()) {
                    return;
                }
            }
            for (ArmorStands armorStands : (List<ArmorStands>) standList) {
                armorStands.getArmorStand().remove();
                armorStands.clear();
                if (stringArray != null) break;
            }
        }
    }

    static class ShowAmount
    extends BukkitRunnable {
        final PouchAnimation animation;

        ShowAmount(PouchAnimation pouchAnimation) {
            this.animation = pouchAnimation;
        }

        @Override
        public void run() {
            String[] stringArray = PouchAnimation.getStrings();
            boolean bl2;
            double d;
            Location location;
            if (stringArray == null) {
                if (this.animation.opened) {
                    location = this.animation.stands.getArmorStand().getLocation().clone();
                    d = 0.0;
                    bl2 = this.animation.bigNumbers;
                    // The text starts below the anchor by (1.5 - 2.0) = -0.5 for big numbers or
                    // (1.25 - 2.0) = -0.75 otherwise, so big numbers sit a quarter block higher.
                    this.animation.standList = MonthlyCrate.spawnStands(location.add(d, (bl2 ? 1.5 : 1.25) - 2.0, 0.0), this.animation.player, this.animation.config, this.animation.openedVariant);
                    return;
                }
                // A zero roll shows closedVariant, the pouch name, at the same height instead of
                // the amount.
                location = this.animation.stands.getArmorStand().getLocation().clone();
                d = 0.0;
                bl2 = this.animation.bigNumbers;
                this.animation.standList = MonthlyCrate.spawnStands(location.add(d, (bl2 ? 1.5 : 1.25) - 2.0, 0.0), this.animation.player, this.animation.config, this.animation.closedVariant);
                return;
            }
            // Repeats for as long as the flag array is set
            while (true) {
                location = this.animation.stands.getArmorStand().getLocation().clone();
                d = 0.0;
                bl2 = this.animation.bigNumbers;
                this.animation.standList = MonthlyCrate.spawnStands(location.add(d, (bl2 ? 1.5 : 1.25) - 2.0, 0.0), this.animation.player, this.animation.config, this.animation.openedVariant);
            }
        }
    }

    /**
     * Runs each configured command from the console, putting the player's name and, for a nonzero
     * roll, the amount into the command text.
     */
    static class RunCommands
    extends BukkitRunnable {
        final PouchAnimation animation;
        /**
         * Four patterns filled by the static block: index 0 is replaced by the amount, and indexes
         * 1 to 3 are all replaced by the player's name.
         */
        private static final String[] placeholders;
        final double amount;
        final boolean bigNumbers;
        final List commands;

        RunCommands(PouchAnimation pouchAnimation, List commands, double amount, boolean bigNumbers) {
            this.animation = pouchAnimation;
            this.commands = commands;
            this.amount = amount;
            this.bigNumbers = bigNumbers;
        }

        @Override
        public void run() {
            String[] stringArray = PouchAnimation.getStrings();
            int n = 0;
            while (n < this.commands.size()) {
                String string = (String)this.commands.get(n);
                if (stringArray == null) {
                    ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                    // replaceAll treats each pattern as a regular expression, so the patterns are
                    // matched as regex rather than as literal text.
                    String string2 = string.replaceAll(RunCommands.placeholders[3], this.animation.player.getName()).replaceAll(RunCommands.placeholders[2], this.animation.player.getName()).replaceAll(RunCommands.placeholders[1], this.animation.player.getName());
                    // A zero amount skips the amount replacement, so any amount pattern is left in
                    // the command exactly as written.
                    if (this.amount == 0.0) {
                        Bukkit.dispatchCommand(consoleSender, string2);
                    } else {
                        // The amount text is built exactly as openedVariant is, so the command
                        // receives the same figure the player saw.
                        Bukkit.dispatchCommand(consoleSender, string2.replaceAll(RunCommands.placeholders[0], this.animation.config.useDecimals() ? Double.toString(this.amount) : Long.toString((long)this.amount)));
                    }
                }
                ++n;
                if (stringArray != null) break;
            }
        }

        /**
         * Only a one-character string gets an extra XOR with 0x74; longer strings pass through
         * unchanged.
         */
        private static char[] toChars(String string) {
            char[] chars = string.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x74;
            }
            return chars;
        }

        /**
         * Each char is XORed in place with the key combined with a mask that repeats every seven
         * positions; the result is interned.
         */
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
}
