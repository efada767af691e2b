package me.PM2.HologramPackets.v1_19_R1;

import me.PM2.AdvancedCrates.MonthlyCrate;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntitySkull;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class NMSHandler$1 extends BukkitRunnable {
   final CraftWorld val$world;
   final Location val$location;
   final Player val$player;
   final NMSHandler this$0;

   NMSHandler$1(final NMSHandler nmsHandler, final CraftWorld craftWorld, final Location location, final Player player) {
      this.this$0 = nmsHandler;
      this.val$world = craftWorld;
      this.val$location = location;
      this.val$player = player;
  }

  @Override
  public void run() {
     TileEntity tile = this.val$world.getHandle().c_(new BlockPosition(this.val$location.getX(), this.val$location.getY(), this.val$location.getZ()));
     this.this$0.tileEntities.put(this.val$location.toString(), tile);
     TileEntitySkull skull = (TileEntitySkull)tile;
     Util.getCachedNames();
     this.val$player.sendBlockChange(this.val$location, this.val$location.getBlock().getBlockData());
     this.this$0.updateSkull(this.val$player, skull.f());
     if (MonthlyCrate.getGuard() == null) {
        Util.setCachedNames(new String[1]);
     }

  }
}
