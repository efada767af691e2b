package me.PM2.AdvancedCrates.animations.contraband;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimation$4
extends BukkitRunnable {
    final /* synthetic */ ArmorStands val$holoReal;
    final /* synthetic */ RepeatingTaskHelper val$taskHelper2;
    final /* synthetic */ PacketHologram val$holo;
    final /* synthetic */ Reward val$reward;
    final /* synthetic */ int val$index;
    final /* synthetic */ ContrabandAnimation this$0;

    ContrabandAnimation$4(ContrabandAnimation contrabandAnimation, ArmorStands armorStands, RepeatingTaskHelper repeatingTaskHelper, PacketHologram packetHologram, Reward reward, int n) {
        this.this$0 = contrabandAnimation;
        this.val$holoReal = armorStands;
        this.val$taskHelper2 = repeatingTaskHelper;
        this.val$holo = packetHologram;
        this.val$reward = reward;
        this.val$index = n;
    }

    @Override
    public void run() {
        ArmorStands armorStands = new ArmorStands(new ArmorStandBuilder(this.val$holoReal.getArmorStand().getLocation()).makeInvisible().disableGravity().build());
        this.val$taskHelper2.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new ContrabandAnimationRewardFinal(this.val$taskHelper2, this.this$0.crate, this.this$0.player, this.val$holo, this.val$reward, this.this$0.prizes.size(), this.val$index, this.this$0.holograms, this.this$0.taskHelpers, this.val$holoReal, armorStands, this.this$0.stands), 0L, 2L));
    }
}
