package me.PM2.AdvancedCrates.animations.noAnimation;

import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.SoundData;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class NoAnimation {
   Player player;
   Crate crate;

   List<ItemStack> givenItems = new ArrayList<>();

   final Set<Reward> rewardSet = new HashSet<>();
   boolean randomized = false;
   int rewardCount = 0;
   final List<Reward> matchedRewards = new ArrayList<>();

   HashMap<List<String>, List<Reward>> permissionRewards = null;
   HashMap<List<String>, List<Reward>> rewardsByPermission;

   Reward chosenReward = null;
   List<Reward> availableRewards = new ArrayList<>();
   List<Reward> pickedRewards = new ArrayList<>();

   private static String[] stringTable;
   private static final String[] decodedStrings;

   static {
      String[] decoded = new String[7];
      int count = 0;
      setStringTable(null);
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0011';
      int position = -1;
      int key = 84;
      boolean lastPart = false;
      // Each chunk is prefixed by its length; two packed tables use different keys
      while (true) {
         position++;
         String chunk = packed.substring(position, position + chunkLength);
         decoded[count++] = decode(key, toChars(chunk));
         position += chunkLength;
         if (position < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }
         if (lastPart)
            break;
         packed = "";
         packedLength = "".length();
         chunkLength = '\u0005';
         position = -1;
         key = 122;
         lastPart = true;
      }
      decodedStrings = decoded;
   }

   public NoAnimation(Crate crate, Player player) {
      if (crate == null)
         return;

      if (player == null)
         return;

      this.player = player;
      this.crate = crate;

      availableRewards.addAll(crate.getFixedRewards());

      if (crate.hasPermissionRewards()) {
         permissionRewards = new HashMap<>(crate.getRewardsByPermission());
         for (List<String> permissions : permissionRewards.keySet()) {
            for (String permission : permissions) {
               if (player.hasPermission(permission)) {
                  this.matchedRewards.addAll(permissionRewards.get(permissions));
                  break;
               }
            }
         }
         chosenReward = crate.getRandomReward(this.matchedRewards);
      }

      //Get rewards selected for player
      rewardsByPermission = new HashMap<>(crate.getRewardsByPermission());
      randomized = crate.isRandomized();
      rewardCount = crate.getRewardAmount();
      for (List<String> rewardsPermissions : rewardsByPermission.keySet()) {
         for (String permission : rewardsPermissions) {
            if (player.hasPermission(permission)) {
               this.rewardSet.addAll(rewardsByPermission.get(rewardsPermissions));
               break;
            }
         }
      }

      for (Reward reward : crate.getRewards()) {
         if (reward.getRequirements().isEmpty())
            this.rewardSet.add(reward);
      }

      //Give rewards
      pickedRewards.clear();
      pickedRewards.addAll(rewardSet);
      for (int counter = 0; counter < rewardCount; counter++) {
         Reward reward;

         if (!availableRewards.isEmpty()) {
            int rewardIndex = ThreadLocalRandom.current().nextInt(0, availableRewards.size());
            reward = availableRewards.get(rewardIndex);
            availableRewards.remove(reward);
         } else {
            //Get Random reward
            if (randomized)
               reward = crate.getRandomReward(pickedRewards);
            else
               reward = crate.getRandomReward(new ArrayList<>(rewardSet));
         }

         if (randomized)
            pickedRewards.add(reward);

         giveReward(reward);
      }

      //Give player matched reward
      if (crate.hasPermissionRewards())
         giveReward(chosenReward);
      Utils.announceRewards(crate, pickedRewards, player);

      PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
      data.updateLocation(false, null);

      if (!crate.isRerollEnabled()) {
         data.reset();
      }

      new BukkitRunnable() {
         @Override
         public void run() {
            String commandToParse = crate.getCommand();
            Common.runCommands(player, crate, commandToParse);
         }
      }.runTaskLater(MonthlyCrate.getInstance(), 3L);

      for (String soundString : MonthlyCrate.listSettings.get(decodedStrings[6])) {
         if (soundString == null || soundString.isEmpty())
            continue;

         XSound sound = XSound.matchXSound(soundString).get();
         SoundData soundData = new SoundData(sound, MonthlyCrate.intSettings.get(decodedStrings[2]), MonthlyCrate.intSettings.get(decodedStrings[3]));

         if (player != null && player.isOnline())
            soundData.play(player, player.getLocation());
      }
   }

   private void giveReward(Reward reward) {
      double maxChance = 1.0;
      double minChance = 1.0;
      double amount = 1.0;
      if (reward.getMaxChance() != 0.0 || reward.getMinChance() != 0.0) {
         maxChance = reward.getMaxChance();
         minChance = reward.getMinChance();
         amount = minChance;
         if (maxChance < minChance)
            MonthlyCrate.errorMessages.add(decodedStrings[1] + reward.getPath() + decodedStrings[4]);
         // Pick a random amount between min and max; on failure the minimum is kept
         if (maxChance > 0.0 && maxChance != minChance) {
            if (reward.isRandomized()) {
               try {
                  amount = ThreadLocalRandom.current().nextDouble(minChance, maxChance + 0.01);
               } catch (Exception e) {
                  if (MonthlyCrate.debug)
                     System.out.println(decodedStrings[5] + e.getStackTrace()[0].getLineNumber());
                  if (MonthlyCrate.debug)
                     System.out.println(e);
               }
            } else {
               try {
                  amount = ThreadLocalRandom.current().nextLong((long) minChance, (long) maxChance + 1L);
               } catch (Exception e) {
                  if (MonthlyCrate.debug)
                     System.out.println(decodedStrings[5] + e.getStackTrace()[0].getLineNumber());
                  if (MonthlyCrate.debug)
                     System.out.println(e);
               }
            }
         }
      }
      amount = Utils.round(amount, 2);

      ItemStack itemStack = reward.getItem();
      String name;
      ItemMeta meta = itemStack.getItemMeta();
      if (meta.hasDisplayName()) {
         name = itemStack.getItemMeta().getDisplayName();
         meta.setDisplayName(Common.translatePlaceholdersForFirstPlayer(name.replaceAll(decodedStrings[0], reward.isRandomized() ? Double.toString(amount) : Long.toString((long) amount))));
      } else {
         name = Utils.getItemName(itemStack);
         meta.setDisplayName(name);
      }
      itemStack.setItemMeta(meta);

      name = itemStack.getItemMeta().getDisplayName();
      String toReplace = decodedStrings[0];
      String replacement = reward.isRandomized() ? Double.toString(amount) : Long.toString((long) amount);
      meta.setDisplayName(Common.translatePlaceholdersForFirstPlayer(name.replaceAll(toReplace, replacement)));

      reward.give(this.player, crate, amount);
      givenItems.add(itemStack);
   }

   public static void setStringTable(String[] table) {
      stringTable = table;
   }

   public static String[] getStringTable() {
      return stringTable;
   }

   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x4d;
      }
      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int index = 0; index < chars.length; index++) {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 7;
               break;
            case 1:
               mask = 9;
               break;
            case 2:
               mask = 109;
               break;
            case 3:
               mask = 78;
               break;
            case 4:
               mask = 67;
               break;
            case 5:
               mask = 36;
               break;
            default:
               mask = 77;
               break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
