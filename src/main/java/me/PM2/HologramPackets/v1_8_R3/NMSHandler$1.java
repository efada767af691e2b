package me.PM2.HologramPackets.v1_8_R3;

import me.PM2.AdvancedCrates.MonthlyCrate;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.TileEntity;
import net.minecraft.server.v1_8_R3.TileEntitySkull;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class NMSHandler$1 extends BukkitRunnable {
    final CraftWorld cw;
    final Location loc;
    final Player player;
    final NMSHandler handler;

    NMSHandler$1(NMSHandler handler, CraftWorld cw, Location loc, Player p) {
        this.handler = handler;
        this.cw = cw;
        this.loc = loc;
        this.player = p;
    }

    public void run() {
        // The tile entity at the block is cached under loc.toString(), which includes world,
        // coordinates, yaw and pitch. Two locations at the same block but with different yaw or
        // pitch get separate keys.
        TileEntity te = this.cw.getHandle().getTileEntity(new BlockPosition((double)this.loc.getX(), this.loc.getY(), this.loc.getZ()));
        Util.getFlags();
        this.handler.tileEntities.put(this.loc.toString(), te);

        // The cast fails unless the block holds a skull. A missing tile entity passes the cast but
        // fails at getUpdatePacket.
        TileEntitySkull skull = (TileEntitySkull)te;
        // The block is resent before the skull's tile data, so the client has the block when the
        // data arrives.
        this.player.sendBlockChange(this.loc, this.loc.getBlock().getType(), this.loc.getBlock().getData());
        this.handler.sendPacket(this.player, skull.getUpdatePacket());
        if (MonthlyCrate.getFlags() == null) {
            Util.setFlags(new int[4]);
        }
    }
}
