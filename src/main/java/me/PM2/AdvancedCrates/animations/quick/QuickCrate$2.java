package me.PM2.AdvancedCrates.animations.quick;

import com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;
import java.util.HashSet;

import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class QuickCrate$2 extends BukkitRunnable {
    final QuickCrate this$0;
    final Crate val$crate;
    final Player val$pl;
    final Block val$block;
    
    QuickCrate$2(final QuickCrate this$0, final Crate val$crate, final Player val$pl, final Block val$block) {
        this.this$0 = this$0;
        this.val$crate = val$crate;
        this.val$pl = val$pl;
        this.val$block = val$block;
    }
    
    @Override
    public void run() {
        this.this$0.finished = true;
        this.this$0.players.forEach(player -> {
            if (!this.val$crate.getActiveLocations().containsKey(player.getUniqueId()) || !this.val$crate.getActiveLocations().get(player.getUniqueId()).contains(this.this$0.location)) {
                return;
            }
            if (this.val$crate.getUsedLocations().containsKey(player.getUniqueId())) {
                this.val$crate.getUsedLocations().get(player.getUniqueId()).add(this.this$0.location);
            }
            else {
                this.val$crate.getUsedLocations().put(player.getUniqueId(), new HashSet<Location>(Arrays.asList(this.this$0.location)));
            }
        });
        this.val$crate.showPreview(this.val$pl, this.this$0.location);
        // Restore the crate block for the viewer if it is currently hidden
        if (this.this$0.location.getBlock().getType() == Material.AIR || this.this$0.location.getBlock().getType() == XMaterial.BARRIER.parseMaterial()) {
            if (!this.val$crate.getItemsAdderEntities().containsKey(this.val$block.getLocation().toString())) {
                this.val$pl.sendBlockChange(this.val$block.getLocation(), this.val$block.getType(), this.val$block.getData());
            }
            else {
                this.val$crate.getItemsAdderEntities().get(this.val$block.getLocation().toString()).sendVisibleHelmet(this.val$pl);
            }
        }
        this.this$0.end();
    }
}
