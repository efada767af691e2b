/*
 * Keeps the rotating reward preview shown above crate blocks: the constructor copies each crate
 * reward into a renamed item list and opens empty viewer lists for every crate location.
 * createHologram spawns an item stand and a per-player name tag at a location; placeReward and
 * advanceIndex then cycle which reward the stand holds, and updateHologramName retitles a player's
 * tag to match. Name tags are stored per player as a list of single-entry location maps, and
 * collectHologramData must run before findHologram can resolve a tag to an entity. The getters
 * hand out the live maps, so other code reads and edits the same state.
 */
package me.PM2.AdvancedCrates.previeweditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardPreviewDroppedItem {
   // Shared marker array checked by the methods of this class
   private static MonthlyCrate[] sentinel;
   /**
    * Each player's name tags, one single-location map per createHologram call; lookups take the
    * first map that holds the location.
    */
   private final Map<Player, List<Map<Location, Object>>> playerHolograms = new HashMap<>();
   /**
    * Maps a name-tag object to its Bukkit entity; collectHologramData fills it, removeNameHologram
    * clears entries and findHologram reads it.
    */
   private final Map<Object, LivingEntity> holoEntities = new HashMap<>();
   private final Map<Location, ItemStack> previewItems = new HashMap<>();
   private HashMap<Location, Object> holograms = new HashMap<>();
   private HashMap<Location, List<Object>> hologramData = new HashMap<>();
   private HashMap<Location, List<Object>> hologramExtras = new HashMap<>();
   private HashMap<Location, Object> itemHolders = new HashMap<>();
   /**
    * The constructor opens these three lists for every crate location, so addHiddenViewer expects
    * its location to be one of them.
    */
   private final Map<Location, List<Player>> viewers = new HashMap<>();
   private final Map<Location, List<Player>> pendingViewers = new HashMap<>();
   private final Map<Location, List<Player>> trackedViewers = new HashMap<>();
   private final Set<Location> locations;
   private final List<ItemStack> rewardItems;
   private final INMSHandler packetHandler;
   /**
    * Position in rewardItems used by placeReward and updateHologramName; advanceIndex keeps it in
    * range.
    */
   private int rewardIndex;

   public RewardPreviewDroppedItem(Crate crate) {
      this.locations = new HashSet<>();
      this.rewardItems = new ArrayList<>();
      this.packetHandler = NameTagAPI.getNmsHandler();
      this.rewardIndex = 0;
      this.locations.addAll(crate.getLocations());
      // Each reward item is cloned before renaming so the reward's own stack is untouched; the
      // reward's display name is used when set and the sentinel is present, else the base
      // builder's name.
      crate.getRewards().forEach(reward -> {
         ItemStack itemStack = reward.getItem().clone();
         MonthlyCrate[] monthlyCrates = getSentinel();
         ItemMeta itemMeta = itemStack.getItemMeta();
         if (monthlyCrates != null && reward.getDisplayName() != null) {
            itemMeta.setDisplayName(Common.translatePlaceholdersForFirstPlayer(reward.getDisplayName()));
            itemStack.setItemMeta(itemMeta);
            this.rewardItems.add(itemStack);
         } else {
            itemMeta.setDisplayName(Common.translatePlaceholdersForFirstPlayer(reward.getBaseBuilder().getName()));
            itemStack.setItemMeta(itemMeta);
            this.rewardItems.add(itemStack);
         }
      });
      this.locations.forEach(loc -> {
         this.viewers.put(loc, new ArrayList<>());
         this.pendingViewers.put(loc, new ArrayList<>());
         this.trackedViewers.put(loc, new ArrayList<>());
      });
      // An existing sentinel is left as is; it is only filled when absent.
      if (getSentinel() == null) {
         setSentinel(new MonthlyCrate[1]);
      }
   }

   public void addViewer(Player player, Location location) {
      MonthlyCrate[] crates = getSentinel();
      // Unknown locations and players already listed are ignored, so a player appears at most once
      // per location.
      if (this.viewers.containsKey(location) && !this.viewers.get(location).contains(player)) {
         if (crates == null) {
            return;
         }

         this.viewers.get(location).add(player);
      }
   }

   public void addHiddenViewer(Player player, Location location) {
      MonthlyCrate[] crates = getSentinel();
      // Queues the player only if not already a visible viewer; repeated calls can add the same
      // player to pendingViewers again.
      if (!this.viewers.get(location).contains(player) && crates != null) {
         this.pendingViewers.get(location).add(player);
      }
   }

   public int getRewardIndex() {
      return this.rewardIndex;
   }

   public void setRewardIndex(int rewardIndex) {
      this.rewardIndex = rewardIndex;
   }

   public void advanceIndex() {
      // Wraps to zero past the last reward: with three rewards, index 2 gives 3 > 2 and returns to
      // 0, and with no rewards every call yields 0.
      this.setRewardIndex(this.rewardIndex + 1 > this.rewardItems.size() - 1 ? 0 : this.rewardIndex + 1);
   }

   public void placeReward(Location location) {
      MonthlyCrate[] crates = getSentinel();
      // With the sentinel present this only refreshes locations that createHologram already
      // filled, putting the current reward into the stand and recording the stand's position in
      // itemHolders.
      if (crates == null || this.previewItems.containsKey(location)) {
         this.previewItems.put(location, this.rewardItems.get(this.rewardIndex));
         this.packetHandler.setSlotItem(this.holograms.get(location), this.rewardItems.get(this.rewardIndex));
         this.itemHolders.put(location, this.packetHandler.getEntityLocation(this.holograms.get(location)));
      }
   }

   public void updateHologramName(Location location, Player player) {
      // Requires createHologram for this player and location first, since the found map is
      // dereferenced directly.
      Object hologram = this.playerHolograms
         .get(player)
         .stream()
         .filter(map -> map.containsKey(location))
         .findFirst()
         .orElse(null)
         .get(location);
      this.packetHandler.setCustomName(hologram, this.rewardItems.get(this.rewardIndex).getItemMeta().getDisplayName());
   }

   public Object findHologram(Location location, Player player) {
      if (this.playerHolograms.containsKey(player)) {
         Optional<Map<Location, Object>> found = this.playerHolograms
            .get(player)
            .stream()
            .filter(map -> map.containsKey(location))
            .findFirst();
         // Resolves through holoEntities, which only holds tags passed through
         // collectHologramData, so the tag must have been collected first.
         return found.isPresent() ? this.packetHandler.getNmsLivingEntity(this.holoEntities.get(found.get().get(location))) : null;
      }

      // No holograms for this player: use any tracked entity within one block
      for (LivingEntity entity : this.holoEntities.values()) {
         if (entity.getLocation().distanceSquared(location) < 1.0) {
            return this.packetHandler.getNmsLivingEntity(entity);
         }
      }

      return null;
   }

   public List<Object> collectHologramData(Location location, Player player) {
      List<Object> data = new ArrayList<>();
      Object hologram = this.playerHolograms
         .get(player)
         .stream()
         .filter(map -> map.containsKey(location))
         .findFirst()
         .orElse(null)
         .get(location);
      // Returns the tag's native handle and data watcher in that order, and registers the tag's
      // entity so findHologram can reach it later.
      data.add(this.packetHandler.getNmsHandle(this.packetHandler.getBukkitEntity(hologram)));
      data.add(this.packetHandler.getDataWatcher(hologram));
      this.holoEntities.put(hologram, this.packetHandler.getBukkitEntity(hologram));
      return data;
   }

   /**
    * Returns the data watcher of the player's tag at this location, with the same precondition as
    * updateHologramName.
    */
   public Object getHologramObject(Location location, Player player) {
      return this.packetHandler
         .getDataWatcher(
            this.playerHolograms.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null).get(location)
         );
   }

   public void createHologram(Location location, Player player) {
      MonthlyCrate[] crates = getSentinel();
      // The stand sits at the block's center one block up and starts on the first reward, so a
      // crate with no rewards fails here.
      Object stand = this.packetHandler.createItemStandAt(location.clone().add(0.5, 1.0, 0.5), this.rewardItems.get(0), false, false);
      this.holograms.put(location, stand);
      List<Object> standData = new ArrayList<>();
      standData.add(this.packetHandler.getNmsHandle(stand));
      standData.add(this.packetHandler.getEntityLocation(stand));
      this.hologramData.put(location, standData);
      // Keeps the result of removeEntity for the stand as a one-element list, read back through
      // getHologramExtras.
      this.hologramExtras.put(location, Collections.singletonList(this.packetHandler.removeEntity(stand)));
      this.previewItems.put(location, this.rewardItems.get(0));
      Map<Location, Object> nameTags = new HashMap<>();
      String displayName = this.previewItems.get(location) != null
         ? Objects.requireNonNull(this.previewItems.get(location).getItemMeta()).getDisplayName()
         : " ";
      // The tag is centered on the block at 1.5 above its base; for a block at y 64 the height
      // argument is 65.5.
      nameTags.put(location, this.packetHandler.createHologram(displayName, location.clone().add(0.5, 0.0, 0.5), location.getY() + 1.5));
      // An existing player list gets the new tag appended and, with the sentinel set, kept;
      // otherwise the player's list is replaced by one holding only this tag.
      if (this.playerHolograms.containsKey(player)) {
         this.playerHolograms.get(player).add(nameTags);
         if (crates != null) {
            return;
         }
      }

      this.playerHolograms.put(player, new LinkedList<>(Collections.singletonList(nameTags)));
   }

   public boolean hasNameHologram(Location location, Player player) {
      return this.playerHolograms.containsKey(player) && this.playerHolograms.get(player).stream().anyMatch(map -> map.containsKey(location));
   }

   public Object removeNameHologram(Location location, Player player) {
      // Removes the first tag map for this location and its holoEntities entry and returns the tag
      // object; the player must have such a tag, which hasNameHologram can check.
      Map<Location, Object> nameTags = this.playerHolograms.get(player).stream().filter(map -> map.containsKey(location)).findFirst().orElse(null);
      this.playerHolograms.get(player).remove(nameTags);
      this.holoEntities.remove(nameTags.get(location));
      return nameTags.get(location);
   }

   public Map<Location, List<Player>> getTrackedViewers() {
      return this.trackedViewers;
   }

   public void addTrackedViewer(Location location, Player player) {
      MonthlyCrate[] crates = getSentinel();
      if (crates == null) {
         return;
      }

      // Creates the list for a location the constructor did not open; duplicate players are not
      // filtered.
      if (!this.trackedViewers.containsKey(location)) {
         this.trackedViewers.put(location, new ArrayList<>());
         this.trackedViewers.get(location).add(player);
         return;
      }

      this.trackedViewers.get(location).add(player);
   }

   public Set<Location> getLocations() {
      return this.locations;
   }

   public INMSHandler getPacketHandler() {
      return this.packetHandler;
   }

   public HashMap<Location, List<Object>> getHologramExtras() {
      return this.hologramExtras;
   }

   public HashMap<Location, List<Object>> getHologramData() {
      return this.hologramData;
   }

   public HashMap<Location, Object> getHolograms() {
      return this.holograms;
   }

   public Map<Location, ItemStack> getPreviewItems() {
      return this.previewItems;
   }

   public HashMap<Location, Object> getItemHolders() {
      return this.itemHolders;
   }

   /**
    * Replacing the shared array affects every instance; with null, addViewer, addHiddenViewer and
    * addTrackedViewer do nothing and placeReward updates any location.
    */
   public static void setSentinel(MonthlyCrate[] crates) {
      sentinel = crates;
   }

   public static MonthlyCrate[] getSentinel() {
      return sentinel;
   }

   static {
      // Runs once at class load, before any constructor, filling the shared array when nothing has
      // set it.
      if (getSentinel() == null) {
         setSentinel(new MonthlyCrate[5]);
      }
   }
}
