/*
 * Helpers for 1.10 CraftBukkit that cast to server internals to send raw packets and to rename a
 * player's cached armor stand. The class also holds static tuning values and a state code that
 * decides whether a missing cached stand ends the rename early.
 */
package me.PM2.HologramPackets.v1_10_R1;

import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.server.v1_10_R1.EntityArmorStand;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Util {

	public static double offsetY = 0.245;
	public static double heightY = 1.9;
	public static double viewRange = 16;
	public static void sendPacket(Player player, Object packet) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket((net.minecraft.server.v1_10_R1.Packet<?>) packet);
	}
	public static void setCustomName(Player player, Entity entity, String text) {
		// stateCode is 79 after class initialization, so getStateFlag returns 0, state is true and
		// a missing cached stand returns early.
		final boolean state = getStateFlag() == 0;
		LivingEntity livingEntity = CacheManager.getLivingFor(player, entity);
		if (state) {
			if (livingEntity == null) {
				return;
			}
		}

		EntityArmorStand armorStand = (EntityArmorStand) ((CraftEntity) livingEntity).getHandle();
		armorStand.setCustomName(text);
		// Sent only to this player, so only they see the new name on the stand.
		sendPacket(player, new net.minecraft.server.v1_10_R1.PacketPlayOutEntityMetadata(armorStand.getId(), armorStand.getDataWatcher(), false));
	}

	private static int stateCode;

	public static void setStateCode(int stateCode) {
		Util.stateCode = stateCode;
	}

	public static int getStateCode() {
		return stateCode;
	}

	static {
		Util.setStateCode(79);
	}

	public static int getStateFlag() {
		// Maps a state code of 0 to 107 and any other code to 0.
		return getStateCode() == 0 ? 107 : 0;
	}

}
