package me.PM2.AdvancedCrates.animations.round;

import com.cryptomorin.xseries.XSound;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.SoundData;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Round2Ending extends BukkitRunnable {
   RepeatingTaskHelper taskHelper;
   Location center;
   String animationName;
   List<PacketHologram> holograms = null;
   PacketHologram firstHologram = null;
   PacketHologram lastHologram = null;
   List<ArmorStands> armorStands = null;
   ArmorStands firstArmorStand = null;
   ArmorStands lastArmorStand = null;
   List<Location> locations = new ArrayList<>();
   Player player;
   Location origin;
   Crate crate;
   final ItemStack rewardItem;
   INMSHandler hologramHandler;
   double yOffset = 0.0D;
   Float yaw = 0.0F;
   int index;
   double heightOffset = 0.8D;
   Location centerLocation;
   int rangeSquared = 64;
   int innerRangeSquared;
   Set<Player> viewers;
   boolean stopped = false;
   boolean hasSound = false;
   int range;
   boolean started;
   Reward reward;
   private static final String[] STRINGS;

   // Decodes the packed string table in two parts with different keys.
   static {
      String[] decoded = new String[4];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0006';
      int key = 50;
      int pos = -1;
      boolean secondPart = false;

      while(true) {
         ++pos;
         decoded[count++] = decode(key, toChars(packed.substring(pos, pos + chunkLength)));
         if ((pos += chunkLength) < packedLength) {
            chunkLength = packed.charAt(pos);
            continue;
         }

         if (secondPart) {
            break;
         }

         secondPart = true;
         packed = "";
         packedLength = "".length();
         chunkLength = '\u0016';
         key = 18;
         pos = -1;
      }

      STRINGS = decoded;
   }

   public Round2Ending(RepeatingTaskHelper taskHelper, String animationName, Location center, List<PacketHologram> holograms, PacketHologram lastHologram, Player player, Reward reward, Crate crate, Location origin, INMSHandler hologramHandler, int index, Location centerLocation, int innerRadius, Set<Player> viewers, List<ArmorStands> armorStands, ArmorStands lastArmorStand) {
      this.range = (Integer)MonthlyCrate.intSettings.getOrDefault(STRINGS[2], 8);
      this.started = true;
      this.taskHelper = taskHelper;
      this.center = center;
      this.animationName = animationName;
      this.holograms = holograms;
      this.lastHologram = lastHologram;
      this.reward = reward;
      this.player = player;
      this.rewardItem = reward.getItem();
      this.crate = crate;
      this.armorStands = armorStands;
      this.lastArmorStand = lastArmorStand;
      this.stopped = crate.getAnimationType().equalsIgnoreCase(STRINGS[1]) || crate.getAnimationType().equalsIgnoreCase(STRINGS[0]);
      this.hasSound = crate.getAnimationType().equalsIgnoreCase(STRINGS[3]);
      this.rangeSquared = MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
      this.innerRangeSquared = innerRadius * innerRadius;
      this.origin = origin;
      this.hologramHandler = hologramHandler;
      this.index = index;
      if (this.started) {
         this.firstHologram = this.holograms.stream().filter((hologram) -> {
            return hologram.getItem() != null && hologram.getItem().getType() != Material.AIR;
         }).findAny().get();
      } else {
         this.firstArmorStand = this.armorStands.get(index);
      }
      this.centerLocation = centerLocation;
      this.viewers = viewers;
      if (index == 0) {
         this.yOffset = -1.45D;
      } else {
         this.yOffset = index == 1 ? -1.2D : -0.46D;
      }

      this.yaw = this.started ? this.firstHologram.getLocation().getYaw() : this.firstArmorStand.getArmorStand().getLocation().getYaw();
      this.locations = MonthlyCrate.getPointsBetween(this.started ? this.firstHologram.getLocation() : this.firstArmorStand.getArmorStand().getLocation(), center.add(0.0D, this.yOffset / 2.0D, 0.0D), 21);

      for (Location location : this.locations) {
         location.setYaw(this.yaw);
      }

   }

   public Round2Ending(RepeatingTaskHelper taskHelper, String animationName, Location center, List<PacketHologram> holograms, PacketHologram lastHologram, Player player, Reward reward, Crate crate, Location origin, INMSHandler hologramHandler, int index, double heightOffset, Location centerLocation, int innerRadius, Set<Player> viewers, List<ArmorStands> armorStands, ArmorStands lastArmorStand) {
      this(taskHelper, animationName, center, holograms, lastHologram, player, reward, crate, origin, hologramHandler, index, centerLocation, innerRadius, viewers, armorStands, lastArmorStand);
      this.heightOffset = heightOffset;
   }

   @Override
   public void run() {
      if (this.taskHelper.getTicks() >= 21) {
         (new BukkitRunnable() {
            private static final String[] TEXTS;

            static {
               String[] decoded = new String[3];
               int count = 0;
               String packed = "";
               int packedLength = "".length();
               char chunkLength = '(';
               int pos = -1;

               while(true) {
                  ++pos;
                  decoded[count++] = decodeText(126, toTextChars(packed.substring(pos, pos + chunkLength)));
                  if ((pos += chunkLength) >= packedLength) {
                     break;
                  }

                  chunkLength = packed.charAt(pos);
               }

               TEXTS = decoded;
            }

            @Override
            public void run() {
               Iterator iterator = MonthlyCrate.listSettings.get(TEXTS[0]).iterator();

               while(iterator.hasNext()) {
                  String s = (String)iterator.next();
                  if (s == null || s.isEmpty()) {
                     continue;
                  }

                  SoundData soundData = new SoundData((XSound)XSound.matchXSound(s).get(), (Integer)MonthlyCrate.intSettings.get(TEXTS[1]), (Integer)MonthlyCrate.intSettings.get(TEXTS[2]));
                  Round2Ending.this.getNearbyPlayers().forEach((nearbyPlayer) -> {
                     soundData.play(nearbyPlayer, Round2Ending.this.origin);
                  });
               }

            }

            private static char[] toTextChars(String s) {
               char[] chars = s.toCharArray();
               if (chars.length < 2) {
                  chars[0] ^= 0x28;
               }

               return chars;
            }

            private static String decodeText(int key, char[] chars) {
               for (int i = 0; i < chars.length; ++i) {
                  int mask;
                  switch(i % 7) {
                  case 0:
                     mask = 95;
                     break;
                  case 1:
                     mask = 4;
                     break;
                  case 2:
                     mask = 70;
                     break;
                  case 3:
                     mask = 119;
                     break;
                  case 4:
                     mask = 11;
                     break;
                  case 5:
                     mask = 63;
                     break;
                  default:
                     mask = 40;
                  }

                  chars[i] = (char)(chars[i] ^ (key ^ mask));
               }

               return (new String(chars)).intern();
            }
         }).runTask(MonthlyCrate.getInstance());
         this.reward.give(this.player, this.crate, 0.0D);
         if (this.started) {
            this.holograms.forEach((hologram) -> {
               hologram.reset();
               hologram.setUpdating(true);
            });
            this.lastHologram.reset();
            this.lastHologram.setUpdating(true);
            this.refreshViewers();
            this.stopAnimation();
            return;
         }

         this.armorStands.forEach((stands) -> stands.getArmorStand().remove());
         this.armorStands.forEach((stands) -> stands.clear());
         this.armorStands = null;
         this.lastArmorStand.getArmorStand().remove();
         this.lastArmorStand.clear();
         this.lastArmorStand = null;
         this.stopAnimation();
         return;
      }

      PacketHologram hologram;
      if (this.started) {
         hologram = this.holograms.get(this.index);
         hologram.teleport(this.locations.get(this.taskHelper.getTicks()));
         hologram.update();
         this.lastHologram.teleport(this.locations.get(this.taskHelper.getTicks()).clone().add(0.0D, this.yOffset * -1.0D + this.heightOffset, 0.0D));
         this.lastHologram.update();
      } else {
         this.armorStands.get(this.index).getArmorStand().teleport(this.locations.get(this.taskHelper.getTicks()));
         this.lastArmorStand.getArmorStand().teleport(this.locations.get(this.taskHelper.getTicks()).clone().add(0.0D, this.yOffset * -1.0D + this.heightOffset, 0.0D));
      }

      this.taskHelper.tick();
      if (this.started) {
         this.refreshViewers();
      }
   }

   public void refreshViewers() {
      Set<Player> playersInRange = this.getPlayersInRange();
      if (this.player != null && this.player.isOnline()) {
         playersInRange.add(this.player);
      }

      int playerCountSize = playersInRange.size();
      List<List<Player>> partitions = (List)(playerCountSize > 10 ? Lists.partition(new ArrayList<>(new ArrayList<>(playersInRange)), 10) : Arrays.asList(new ArrayList[]{new ArrayList<>(playersInRange)}));
      partitions.forEach((list) -> {
         (new BukkitRunnable() {
            @Override
            public void run() {
               list.forEach((player) -> {
                  if (player == null) {
                     return;
                  }

                  if (!player.isOnline()) {
                     return;
                  }

                  if (Round2Ending.this.viewers.contains(player)) {
                     Round2Ending.this.getHolograms().forEach((hologram) -> {
                        if (hologram.isNative()) {
                           Round2Ending.this.hologramHandler.spawn(player, hologram.getHandle());
                           return;
                        }

                        hologram.show(player);
                     });
                  } else {
                     Round2Ending.this.getHolograms().forEach((hologram) -> {
                        if (hologram.isNative()) {
                           Round2Ending.this.hologramHandler.spawn(player, hologram.getHandle());
                           return;
                        }

                        hologram.show(player, true);
                     });
                     Round2Ending.this.viewers.add(player);
                  }
               });
            }
         }).runTaskAsynchronously(MonthlyCrate.getInstance());
      });
      ArrayList<Player> playersToRemove = new ArrayList<>();
      this.viewers.forEach((player) -> {
         if (player == null) {
            return;
         }

         if (!player.isOnline()) {
            return;
         }

         if (!playersInRange.contains(player)) {
            playersToRemove.add(player);
         }

      });
      this.viewers.removeAll(playersToRemove);
   }

   public List<PacketHologram> getHolograms() {
      List<PacketHologram> tempHolograms = new ArrayList<>();
      tempHolograms.addAll(this.holograms);
      tempHolograms.add(this.lastHologram);
      return tempHolograms;
   }

   public Set<Player> getNearbyPlayers() {
      if (this.stopped) {
         return new HashSet<>();
      } else {
         Set<Player> playersInRange = new HashSet<>();

         for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getLocation().getWorld() != this.centerLocation.getWorld()) {
               continue;
            }

            double distance = this.centerLocation.distanceSquared(player.getLocation());
            if (distance < (double)(this.range * this.range)) {
               playersInRange.add(player);
            }
         }

         return playersInRange;
      }
   }

   public void stopAnimation() {
      if (this.started) {
         this.getHolograms().forEach((hologram) -> {
            hologram.getEntity().remove();
         });
      }

      if (this.taskHelper == null) {
         return;
      }

      Bukkit.getScheduler().cancelTask(this.taskHelper.getTaskId());
      this.taskHelper = null;
   }

   public Set<Player> getPlayersInRange() {
      if (this.stopped) {
         return new HashSet<>();
      } else {
         Set<Player> playersInRange = new HashSet<>();

         for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getLocation().getWorld() != this.centerLocation.getWorld()) {
               continue;
            }

            double distance = this.centerLocation.distanceSquared(player.getLocation());
            // Inside the outer range, and either beyond the inner range or always when hasSound is set.
            if (distance < (double)this.rangeSquared && (distance > (double)this.innerRangeSquared || this.hasSound)) {
               playersInRange.add(player);
            }
         }

         return playersInRange;
      }
   }

   private static char[] toChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0xe;
      }

      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int i = 0; i < chars.length; ++i) {
         int mask;
         switch(i % 7) {
         case 0:
            mask = 45;
            break;
         case 1:
            mask = 19;
            break;
         case 2:
            mask = 63;
            break;
         case 3:
            mask = 69;
            break;
         case 4:
            mask = 87;
            break;
         case 5:
            mask = 71;
            break;
         default:
            mask = 14;
         }

         chars[i] = (char)(chars[i] ^ (key ^ mask));
      }

      return (new String(chars)).intern();
   }
}
