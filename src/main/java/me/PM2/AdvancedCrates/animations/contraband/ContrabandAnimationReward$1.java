package me.PM2.AdvancedCrates.animations.contraband;

import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimationReward$1
extends BukkitRunnable {
    final /* synthetic */ ContrabandAnimationReward this$0;

    ContrabandAnimationReward$1(ContrabandAnimationReward contrabandAnimationReward) {
        this.this$0 = contrabandAnimationReward;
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
    }
}
