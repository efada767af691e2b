package me.PM2.AdvancedCrates.animations.yinyang;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class YinYangAnimation$2 extends BukkitRunnable {
    final YinYangAnimation animation;

    YinYangAnimation$2(YinYangAnimation yinYangAnimation) {
        this.animation = yinYangAnimation;
    }

    @Override
    public void run() {
        if (this.animation.stopped || this.animation.running) {
            this.cancel();
            return;
        }
        for (Player online : Bukkit.getOnlinePlayers()) {
            if ((online == this.animation.displayLocation || Utils.isInRange(online, this.animation.location)) && this.animation.players.add(online)) {
                this.animation.effects.forEach(effect -> effect.show(online));
            }
        }
    }
}
