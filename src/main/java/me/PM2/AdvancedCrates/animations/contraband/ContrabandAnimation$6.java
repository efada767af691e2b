package me.PM2.AdvancedCrates.animations.contraband;

import java.util.Map;

import me.PM2.AdvancedCrates.utils.ItemsAdderEntity;

import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimation$6
extends BukkitRunnable {
    final /* synthetic */ ContrabandAnimation this$0;

    ContrabandAnimation$6(ContrabandAnimation contrabandAnimation) {
        this.this$0 = contrabandAnimation;
    }

    @Override
    public void run() {
        String[] strings = ContrabandAnimation.getStrings();
        Map map = this.this$0.crate.getItemsAdderEntities();
        String key = this.this$0.block.getLocation().toString();
        if (strings != null && !map.containsKey(key)) {
            this.this$0.player.sendBlockChange(this.this$0.block.getLocation(), this.this$0.block.getType(), this.this$0.block.getData());
            return;
        }
        ((ItemsAdderEntity)map.get(key)).sendVisibleHelmet(this.this$0.player);
    }
}
