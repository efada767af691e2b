package me.PM2.AdvancedCrates.animations.display;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;

import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$6 extends BukkitRunnable {
    final String val$finalName;
    final DisplayAnimation this$0;

    DisplayAnimation$6(final DisplayAnimation animation, final String finalName) {
        this.this$0 = animation;
        this.val$finalName = finalName;
    }

    @Override
    public void run() {
        this.this$0.nameStand = new ArmorStands(new ArmorStandBuilder(this.this$0.location.clone().add(0.5, 0.8, 0.5))
                .makeInvisible().makeSmall().disableGravity().setCustomName(true, this.val$finalName).build());
    }
}
