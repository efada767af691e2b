package me.PM2.AdvancedCrates.animations.yinyang;

import org.bukkit.entity.Item;
import org.bukkit.scheduler.BukkitRunnable;

class YinYangAnimation$1$1 extends BukkitRunnable {
    final YinYangAnimation$1 parent;

    YinYangAnimation$1$1(YinYangAnimation$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.animation.stopped = true;
        this.parent.animation.items.forEach(Item::remove);
        this.parent.animation.yinEffect.setUpdating(true);
        this.parent.animation.yangEffect.setUpdating(true);
        this.parent.animation.centerEffect.setUpdating(true);
        this.parent.animation.sideEffect.setUpdating(true);
        if (this.parent.animation.extraEffect != null) {
            this.parent.animation.extraEffect.setUpdating(true);
        }
        this.parent.animation.reset();
        this.parent.animation.finish();
    }
}
