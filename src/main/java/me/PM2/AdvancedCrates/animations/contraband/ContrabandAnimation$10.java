package me.PM2.AdvancedCrates.animations.contraband;

import java.util.Map;

import me.PM2.AdvancedCrates.utils.ItemsAdderEntity;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimation$10
extends BukkitRunnable {
    final /* synthetic */ Player val$player;
    final /* synthetic */ ContrabandAnimation this$0;

    ContrabandAnimation$10(ContrabandAnimation contrabandAnimation, Player player) {
        this.this$0 = contrabandAnimation;
        this.val$player = player;
    }

    @Override
    public void run() {
        String[] strings = ContrabandAnimation.getStrings();
        Map map = this.this$0.crate.getItemsAdderEntities();
        String key = this.this$0.block.getLocation().toString();
        if (strings != null && !map.containsKey(key)) {
            this.val$player.sendBlockChange(this.this$0.block.getLocation(), this.this$0.block.getType(), this.this$0.block.getData());
            return;
        }
        ((ItemsAdderEntity)map.get(key)).sendVisibleHelmet(this.val$player);
    }
}
