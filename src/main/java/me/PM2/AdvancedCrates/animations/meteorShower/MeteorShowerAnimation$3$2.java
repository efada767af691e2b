package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$3$2 extends BukkitRunnable {
    final MeteorShowerAnimation$3 this$1;

    MeteorShowerAnimation$3$2(MeteorShowerAnimation$3 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.this$1.animation.crate.getRewardAmount(); ++i) {
            // Leave the restricted mode once the crate's reward list has been covered
            if (this.this$1.animation.restricted && this.this$1.animation.crate.getRewards().size() <= this.this$1.animation.crate.getRewardAmount() && i + 1 >= this.this$1.animation.crate.getRewards().size()) {
                this.this$1.animation.restricted = false;
                this.this$1.animation.rewardPool.addAll(this.this$1.animation.restrictedRewards);
            }
            Reward reward;
            if (this.this$1.animation.queuedRewards.isEmpty()) {
                Crate crate = this.this$1.animation.crate;
                List<Reward> candidates = this.this$1.animation.restricted ? this.this$1.animation.restrictedRewards : new ArrayList<>(this.this$1.animation.rewardPool);
                reward = crate.getRandomReward(candidates);
            } else {
                reward = (Reward)this.this$1.animation.queuedRewards.get(ThreadLocalRandom.current().nextInt(0, this.this$1.animation.queuedRewards.size()));
                this.this$1.animation.queuedRewards.remove(reward);
            }
            this.this$1.animation.selectedRewards.add(reward);
            if (this.this$1.animation.restricted) {
                this.this$1.animation.restrictedRewards.add(reward);
            }
        }
        for (Reward reward : this.this$1.animation.selectedRewards) {
            Object obj = this.this$1.animation.packetHandler.createItemStandAt(this.this$1.animation.crateLocation.clone().add(0.5, 3.0, 0.5), reward.getItem(), false, true);
            this.this$1.animation.spawnedItems.add(obj);
            this.this$1.animation.spawnPackets.add(this.this$1.animation.packetHandler.createSpawnPacket(obj));
            this.this$1.animation.spawnPackets.add(this.this$1.animation.packetHandler.createMetadataPacket(obj));
            this.this$1.animation.spawnPackets.add(this.this$1.animation.packetHandler.createVelocityPacket(obj));
            this.this$1.animation.destroyPackets.add(this.this$1.animation.packetHandler.createDestroyPacket(obj));
        }
        this.this$1.animation.itemsSpawned = true;
        this.this$1.animation.onItemsSpawned();
    }
}
