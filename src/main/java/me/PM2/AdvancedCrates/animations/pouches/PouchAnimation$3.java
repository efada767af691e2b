package me.PM2.AdvancedCrates.animations.pouches;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class PouchAnimation$3
extends BukkitRunnable {
    final PouchAnimation this$0;

    PouchAnimation$3(PouchAnimation pouchAnimation) {
        this.this$0 = pouchAnimation;
    }

    @Override
    public void run() {
        String[] stringArray = PouchAnimation.getStrings();
        boolean bl2;
        double d;
        Location location;
        if (stringArray == null) {
            if (this.this$0.opened) {
                location = this.this$0.stands.getArmorStand().getLocation().clone();
                d = 0.0;
                bl2 = this.this$0.bigNumbers;
                this.this$0.standList = MonthlyCrate.spawnStands(location.add(d, (bl2 ? 1.5 : 1.25) - 2.0, 0.0), this.this$0.player, this.this$0.config, this.this$0.openedVariant);
                return;
            }
            location = this.this$0.stands.getArmorStand().getLocation().clone();
            d = 0.0;
            bl2 = this.this$0.bigNumbers;
            this.this$0.standList = MonthlyCrate.spawnStands(location.add(d, (bl2 ? 1.5 : 1.25) - 2.0, 0.0), this.this$0.player, this.this$0.config, this.this$0.closedVariant);
            return;
        }
        // Repeats for as long as the flag array is set
        while (true) {
            location = this.this$0.stands.getArmorStand().getLocation().clone();
            d = 0.0;
            bl2 = this.this$0.bigNumbers;
            this.this$0.standList = MonthlyCrate.spawnStands(location.add(d, (bl2 ? 1.5 : 1.25) - 2.0, 0.0), this.this$0.player, this.this$0.config, this.this$0.openedVariant);
        }
    }
}
