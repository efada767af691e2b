/*
 * Opens a crate for a player with no animation: the constructor draws the player's rewards at once
 * and schedules GiveRewards for a later tick. That task either opens a reroll menu over the drawn
 * rewards, or gives each one, announces them and resets the player's stored crate data. Both paths
 * read the same final reward list, which is fixed before the task runs.
 */
package me.PM2.AdvancedCrates.animations.knight;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class KnightCrate {
    final Crate crate;
    final Player player;
    final List<Reward> rewards;

    public KnightCrate(Crate crate, Player player) {
        this.crate = crate;
        this.player = player;
        // Rewards are drawn once here, so the reroll menu and the direct give work from the same
        // list.
        this.rewards = crate.getRandomRewards(player);
        // runTask runs GiveRewards on the main server thread on a later tick, not inside this
        // constructor.
        new GiveRewards(this).runTask(MonthlyCrate.getInstance());
    }

    static class GiveRewards
    extends BukkitRunnable {
        final KnightCrate knightCrate;
        private static final String rerollTitle;

        GiveRewards(KnightCrate knightCrate) {
            this.knightCrate = knightCrate;
        }

        @Override
        public void run() {
            try {
                // This branch returns right after opening the menu, so the announce and the
                // PlayerData reset at the end of run() are skipped when reroll is enabled.
                if (this.knightCrate.crate.isRerollEnabled()) {
                    ArrayList items = new ArrayList();
                    // Builds one display item per reward, in the same order as rewards, for the
                    // menu.
                    this.knightCrate.rewards.forEach(reward -> items.add(reward.getItemBuilder().build()));
                    new RerollReward(this.knightCrate.player, null, rerollTitle, this.knightCrate.crate, this.knightCrate.rewards, items, true).open();
                    return;
                } else {
                    this.knightCrate.rewards.forEach(reward -> reward.give(this.knightCrate.player, this.knightCrate.crate, 0.0));
                }
            }
            catch (RuntimeException runtimeException) {
                // rethrow hands back the same exception, so any RuntimeException leaves run() and
                // the announce and reset lines are not reached.
                throw GiveRewards.rethrow(runtimeException);
            }
            Utils.announceRewards(this.knightCrate.crate, this.knightCrate.rewards, this.knightCrate.player);
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.knightCrate.player.getUniqueId()).reset();
        }

        private static RuntimeException rethrow(RuntimeException runtimeException) {
            return runtimeException;
        }

        /**
         * A one-char input has its first char XORed with a fixed value; longer inputs are returned
         * as plain char arrays.
         */
        private static char[] toXorChars(String string) {
            char[] cArray = string.toCharArray();
            if (cArray.length < 2) {
                cArray[0] = (char)(cArray[0] ^ 0x6D);
            }
            return cArray;
        }

        /**
         * Each char is XORed in place with n combined with a key that repeats every seven indices,
         * and the result is interned.
         */
        private static String decodeString(int n, char[] cArray) {
            int n2 = cArray.length;
            for (int i = 0; n2 > i; ++i) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 73;
                        break;
                    case 1:
                        key = 119;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 36;
                        break;
                    case 4:
                        key = 27;
                        break;
                    case 5:
                        key = 53;
                        break;
                    default:
                        key = 109;
                        break;
                }
                cArray[i] = (char)(cArray[i] ^ (n ^ key));
            }
            return new String(cArray).intern();
        }

        static {
            // Computed once when GiveRewards is initialized and passed as the title of the reroll
            // menu.
            rerollTitle = GiveRewards.decodeString(56, GiveRewards.toXorChars(""));
        }
    }
}
