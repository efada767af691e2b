package me.PM2.AdvancedCrates.animations.round;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

// The older form of the round animation: the same spin, ending with the reward actions and the rewards given at once.
public class RoundAnimation extends BukkitRunnable {
    private static final int SPINS = 30;
    private static final double[] SLOT_HEIGHTS = {-1.45, -1.2, -0.46};
    final MonthlyCrate plugin = MonthlyCrate.getInstance();
    final RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
    final Crate crate;
    final String crateName;
    final Player player;
    final Location location;
    final boolean reversed;
    final boolean finishAfterRewards = true;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    final List<PacketHologram> holograms = new ArrayList<>();
    PacketHologram nameHologram;
    final List<ArmorStands> armorStands = new ArrayList<>();
    ArmorStands armorStand;
    Set<ArmorStands> extraArmorStands;
    final HashMap<List<?>, Integer> slotIndex = new HashMap<>();
    final Map<List<?>, ItemStack> itemMap = new HashMap<>();
    final Map<List<?>, Reward> rewardMap = new HashMap<>();
    final Set<Player> viewers = new HashSet<>();
    private boolean finished;
    final List<ItemStack> rerolls = new ArrayList<>();

    public RoundAnimation(Crate crate, Player player, Location location, boolean reversed) {
        this.crate = crate;
        this.crateName = crate.getName();
        this.player = player;
        this.location = location;
        this.reversed = reversed;
        Location display = location.clone().add(0.5, crate.getHeightOffset(), 0.5);
        for (double height : SLOT_HEIGHTS) {
            if (reversed) {
                this.holograms.add(new PacketHologram(this.packetHandler, display.clone().add(0.0, height, 0.0), ""));
            } else {
                this.armorStands.add(new ArmorStands(new ArmorStandBuilder(display.clone().add(0.0, height, 0.0)).makeInvisible().build()));
            }
        }
        if (reversed) {
            this.nameHologram = new PacketHologram(this.packetHandler, display.clone().add(0.0, 1.0, 0.0), "");
        } else {
            this.armorStand = new ArmorStands(new ArmorStandBuilder(display.clone().add(0.0, 1.0, 0.0)).makeInvisible().setCustomName(true, "").build());
        }
        this.slotIndex.put(reversed ? this.holograms : this.armorStands, 0);
        this.taskHelper.setTaskId(this.runTaskTimer(MonthlyCrate.getInstance(), 0L, 2L).getTaskId());
    }

    @Override
    public void run() {
        this.taskHelper.tick();
        this.refreshViewers();
        if (this.taskHelper.getTicks() <= SPINS) {
            new RoundAnimation$2(this).runTask(MonthlyCrate.getInstance());
            return;
        }
        this.taskHelper.cancelScheduledTask();
        List<Reward> rewards = new ArrayList<>();
        rewards.add(this.rewardMap.get(this.reversed ? this.holograms : this.armorStands));
        this.rerolls.add(this.itemMap.get(this.reversed ? this.holograms : this.armorStands));
        new RoundAnimation$7(this, rewards).runTask(MonthlyCrate.getInstance());
    }

    private void refreshViewers() {
        for (Player online : Bukkit.getOnlinePlayers()) {
            boolean inRange = online.getWorld() == this.location.getWorld() && online.getLocation().distanceSquared(this.location) < MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
            if (inRange && this.viewers.add(online)) {
                new RoundAnimation$9(this, online).runTask(MonthlyCrate.getInstance());
                this.holograms.forEach(hologram -> hologram.show(online));
                if (this.nameHologram != null) {
                    this.nameHologram.show(online);
                }
            } else if (!inRange && this.viewers.contains(online)) {
                this.removeViewer(online);
                this.viewers.remove(online);
            }
        }
    }

    void removeViewer(Player viewer) {
        this.holograms.forEach(hologram -> this.packetHandler.sendPacket(viewer, hologram.getDestroyPacket()));
        if (this.nameHologram != null) {
            this.packetHandler.sendPacket(viewer, this.nameHologram.getDestroyPacket());
        }
        new RoundAnimation$10(this, viewer).runTask(MonthlyCrate.getInstance());
    }

    void finish() {
        this.finished = true;
        if (!this.reversed) {
            this.extraArmorStands = new HashSet<>();
            this.extraArmorStands.add(this.armorStands.remove((int) this.slotIndex.get(this.armorStands)));
        }
        new RoundAnimation$3(this).runTask(MonthlyCrate.getInstance());
        new RoundAnimation$4(this).runTask(MonthlyCrate.getInstance());
    }

    void cleanup() {
        if (!this.finished) {
            this.finish();
        }
        if (this.nameHologram != null) {
            this.nameHologram.remove();
        }
        new RoundAnimation$8(this).runTaskLater(MonthlyCrate.getInstance(), 20L);
    }
}
