package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimationEnd$6 extends BukkitRunnable {
   final int size;

   final List commands;

   final String path;

   final CosmicAnimationEnd outer;

   CosmicAnimationEnd$6(CosmicAnimationEnd animation, int size, List commands, String path) {
      super();
      this.outer = animation;
      this.size = size;
      this.commands = commands;
      this.path = path;
   }

   @Override
   public void run() {
      for(int i = 0; i < this.size; ++i) {
         String command = (String)this.commands.get(i);
         String permission = "";

         permission = (String)this.outer.crate.getRewardPermissions().get(this.path);
         if (permission == null || permission.isEmpty()) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(placeholders[3], this.outer.player.getName()).replace(placeholders[1], this.outer.player.getName()).replaceAll(placeholders[2], this.outer.player.getName()).replaceAll(placeholders[0], this.outer.decimalAmount ? Double.toString(this.outer.randomAmount) : Long.toString((long)this.outer.randomAmount)));
         } else if (this.outer.player.hasPermission(permission)) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(placeholders[3], this.outer.player.getName()).replace(placeholders[1], this.outer.player.getName()).replaceAll(placeholders[2], this.outer.player.getName()).replaceAll(placeholders[0], this.outer.decimalAmount ? Double.toString(this.outer.randomAmount) : Long.toString((long)this.outer.randomAmount)));
         }
      }
   }

   private static final String[] placeholders;
   static {
      // Splits the packed data into length-prefixed parts and decodes each one.
      String[] decoded = new String[4];
      int index = 0;
      String packed = "";
      int packedLength = "".length();
      char partLength = '\u0011';
      int offset = -1;
      parts: while (true) {
         int key = 50;
         offset++;
         String part = packed.substring(offset, offset + partLength);
         int stage = -1;
         while (true) {
            String value = decrypt(key, toChars(part));
            switch (stage) {
               case 0:
                  decoded[index++] = value;
                  if ((offset += partLength) < packedLength) {
                     partLength = packed.charAt(offset);
                     break;
                  }
                  break parts;
               default:
                  decoded[index++] = value;
                  if ((offset += partLength) < packedLength) {
                     partLength = packed.charAt(offset);
                     continue parts;
                  }
                  packed = "";
                  packedLength = "".length();
                  partLength = '\u000f';
                  offset = -1;
                  break;
            }
            key = 127;
            offset++;
            part = packed.substring(offset, offset + partLength);
            stage = 0;
         }
      }
      placeholders = decoded;
   }

   // Prepares an encoded string: a single character gets an extra XOR.
   private static char[] toChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x38;
      }
      return chars;
   }

   // Decodes the characters with the given key and a repeating 7-value mask.
   private static String decrypt(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 13;
               break;
            case 1:
               mask = 13;
               break;
            case 2:
               mask = 109;
               break;
            case 3:
               mask = 110;
               break;
            case 4:
               mask = 22;
               break;
            case 5:
               mask = 18;
               break;
            default:
               mask = 56;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
