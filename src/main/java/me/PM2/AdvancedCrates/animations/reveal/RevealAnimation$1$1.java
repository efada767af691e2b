package me.PM2.AdvancedCrates.animations.reveal;

import org.bukkit.entity.Item;
import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$1$1 extends BukkitRunnable {

    final  RevealAnimation$1 this$1;

    RevealAnimation$1$1(final RevealAnimation$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        final RevealAnimation$1 this$1 = this.this$1;
        this$1.animation.stopEffects();
        this$1.animation.finished = true;

        this$1.animation.spawnedItems.forEach(Item::remove);
        final boolean flowFlag = RevealAnimation.checkState();
        this$1.animation.chestDisplay.remove();
        this$1.animation.titleDisplay.remove();

        // the reward display may not exist
        if (!flowFlag && this$1.animation.rewardDisplay != null) {
            this$1.animation.rewardDisplay.remove();
        }
        this$1.animation.finish();
    }
}
