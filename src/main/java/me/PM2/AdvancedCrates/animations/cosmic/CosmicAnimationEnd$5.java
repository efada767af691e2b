package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimationEnd$5 extends BukkitRunnable {
   final String name;

   final Reward reward;

   final double finalRandNumber;

   final CosmicAnimationEnd outer;

   private static final String numberPlaceholder = decrypt(115, toChars(""));

   CosmicAnimationEnd$5(CosmicAnimationEnd animation, String name, Reward reward, double randNumber) {
      super();
      this.outer = animation;
      this.name = name;
      this.reward = reward;
      this.finalRandNumber = randNumber;
   }

   @Override
   public void run() {
      this.outer.nameStand = new ArmorStands((new ArmorStandBuilder(this.outer.locations.get(0).clone().add(0.0D, this.outer.nameHeight + this.outer.heightOffset, 0.0D)))
            .setCustomName(true, Common.translatePlaceholdersForFirstPlayer(this.name.replaceAll(numberPlaceholder, this.reward.isRandomized() ? Double.toString(this.outer.randomAmount) : Long.toString((long)this.finalRandNumber))))
            .makeInvisible()
            .disableGravity()
            .build());
   }

   // Prepares an encoded string: a single character gets an extra XOR.
   private static char[] toChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x50;
      }
      return chars;
   }

   // Decodes the characters with the given key and a repeating 7-value mask.
   private static String decrypt(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 1;
               break;
            case 1:
               mask = 15;
               break;
            case 2:
               mask = 24;
               break;
            case 3:
               mask = 61;
               break;
            case 4:
               mask = 113;
               break;
            case 5:
               mask = 59;
               break;
            default:
               mask = 80;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
