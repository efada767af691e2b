package me.PM2.AdvancedCrates.animations.reveal;

import java.util.List;

import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Item;
import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$2 extends BukkitRunnable {

    final RevealAnimation animation;

    RevealAnimation$2(final RevealAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        final boolean flowFlag = RevealAnimation.checkFlow();

        for (int i = 0; i < this.animation.crate.getRewardAmount(); i++) {
            if (!flowFlag) {
                break;
            }
            this.animation.rewards.add(this.animation.crate.getRandomReward(this.animation.player));
        }

        final List<Reward> rewards = this.animation.rewards;
        for (final Reward reward : rewards) {
            final Item item = this.animation.itemEffects.spawnItem(this.animation.crateLocation.clone().add(0.5, 1.0, 0.5), reward.getItem(), false, true);
            this.animation.spawnedItems.add(item);
            this.animation.attachedEntities.add(this.animation.itemEffects.createNameTag(item));
            this.animation.attachedEntities.add(this.animation.itemEffects.createLoreTag(item));
            this.animation.attachedEntities.add(this.animation.itemEffects.createInfoTag(item));
            this.animation.effects.add(this.animation.itemEffects.createGlow(item));
            if (!flowFlag) {
                return;
            }
        }
        this.animation.rewardsShown = true;
    }
}
