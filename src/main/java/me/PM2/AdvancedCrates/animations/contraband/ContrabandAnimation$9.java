package me.PM2.AdvancedCrates.animations.contraband;

import java.util.Map;

import me.PM2.AdvancedCrates.utils.ItemsAdderEntity;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimation$9
extends BukkitRunnable {
    final /* synthetic */ Player val$pl;
    final /* synthetic */ ContrabandAnimation this$0;

    ContrabandAnimation$9(ContrabandAnimation contrabandAnimation, Player player) {
        this.this$0 = contrabandAnimation;
        this.val$pl = player;
    }

    @Override
    public void run() {
        String[] strings = ContrabandAnimation.getStrings();
        Map map = this.this$0.crate.getItemsAdderEntities();
        String key = this.this$0.block.getLocation().toString();
        if (strings != null && !map.containsKey(key)) {
            this.val$pl.sendBlockChange(this.this$0.block.getLocation(), Material.AIR, (byte)0);
            return;
        }
        ((ItemsAdderEntity)map.get(key)).sendHiddenHelmet(this.val$pl);
    }
}
