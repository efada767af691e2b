package me.PM2.AdvancedCrates.animations.display;

import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$3$4$1 extends BukkitRunnable {
    final DisplayAnimation$3$4 outer;

    DisplayAnimation$3$4$1(DisplayAnimation$3$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.parent.owner.mainStand.getArmorStand().remove();
        this.outer.parent.owner.mainStand.clear();
        this.outer.parent.owner.rewardStands.forEach(armorStands -> {
            armorStands.getArmorStand().remove();
            armorStands.clear();
        });
        this.outer.parent.owner.extraStands.forEach(armorStands -> {
            armorStands.getArmorStand().remove();
            armorStands.clear();
        });
        this.outer.parent.owner.nameStand.getArmorStand().remove();
        this.outer.parent.owner.nameStand.clear();
    }
}
