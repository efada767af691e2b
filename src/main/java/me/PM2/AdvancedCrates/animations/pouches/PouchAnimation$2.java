package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;

import org.bukkit.scheduler.BukkitRunnable;

class PouchAnimation$2
extends BukkitRunnable {
    final PouchAnimation this$0;

    PouchAnimation$2(PouchAnimation pouchAnimation) {
        this.this$0 = pouchAnimation;
    }

    @Override
    public void run() {
        this.this$0.stands.getArmorStand().remove();
        String[] stringArray = PouchAnimation.getStrings();
        this.this$0.stands.clear();
        List standList = this.this$0.standList;
        if (stringArray == null) {
            if (standList == null) {
                return;
            }
            if (standList.isEmpty()) {
                return;
            }
        }
        for (ArmorStands armorStands : (List<ArmorStands>) standList) {
            armorStands.getArmorStand().remove();
            armorStands.clear();
            if (stringArray != null) break;
        }
    }
}
