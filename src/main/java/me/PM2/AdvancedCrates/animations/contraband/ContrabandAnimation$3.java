package me.PM2.AdvancedCrates.animations.contraband;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimation$3
extends BukkitRunnable {
    final /* synthetic */ ContrabandAnimation this$0;

    ContrabandAnimation$3(ContrabandAnimation contrabandAnimation) {
        this.this$0 = contrabandAnimation;
    }

    @Override
    public void run() {
        String[] strings = ContrabandAnimation.getStrings();
        this.this$0.armorStands.getArmorStand().remove();
        if (strings != null && this.this$0.armorStands == null) {
            return;
        }
        this.this$0.armorStands.clear();
        this.this$0.armorStands = null;
        if (!this.this$0.crate.isRerollEnabled()) {
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.this$0.player.getUniqueId()).reset();
        }
    }
}
