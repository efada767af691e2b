/*
 * Adds and removes a per-player Netty handler in the player's connection pipeline. The handler
 * passes every inbound read and outbound write unchanged to the next handler, and is named after
 * the player so removePlayer can find it. It is inserted before a handler whose name is built once
 * in the static initializer.
 */
package me.PM2.HologramPackets.connection;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {

	public static void injectPlayer(Player player) {
		ChannelDuplexHandler channelDuplexHandler = new ChannelDuplexHandler() {

			@Override
			public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
				super.channelRead(ctx, msg);
			}

			@Override
			public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
				super.write(ctx, msg, promise);
			}

		};

		ChannelPipeline pipeline = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel.pipeline();
		int[] flags = getIntCache();
		// Netty's addBefore throws if a handler with this name already exists, so injecting the
		// same player twice fails.
		pipeline.addBefore(handlerName, player.getName(), channelDuplexHandler);
		if (flags != null) {
			MonthlyCrate.setFlags(new String[2]);
		}
	}

	public static void removePlayer(Player player) {
		Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
		// Submitted to the channel's event loop so the removal runs on the thread that owns the
		// pipeline; this method returns without waiting.
		channel.eventLoop().submit(() -> {
			channel.pipeline().remove(player.getName());
			return null;
		});

		if (MonthlyCrate.getFlags() == null) {
			PacketReader.setIntCache(new int[1]);
		}
	}

	/**
	 * Read by injectPlayer; set to null in the static initializer before handlerName is built.
	 */
	private static int[] intCache;

	public static void setIntCache(int[] intCache) {
		PacketReader.intCache = intCache;
	}

	public static int[] getIntCache() {
		return intCache;
	}

	private final static String handlerName;

	static {
		PacketReader.setIntCache(null);
		handlerName = decodeString(5, charsFromString(""));
	}

	private static char[] charsFromString(String str) {
		char[] keyChars = str.toCharArray();
		// With fewer than two characters, the first one is XORed with 33.
		if (keyChars.length < 2) {
			keyChars[0] ^= 33;
		}
		return keyChars;
	}

	// XOR-decodes the characters with a key rotating over seven values
	private static String decodeString(int key, char[] encoded) {
		for (int ix = 0, lx = encoded.length; ix < lx; ix++) {
			// Example: at index 8 the position is 1, so asc is 9 and the char is XORed with
			// 5^9=12.
			int ixm = ix % 7;
			int asc;
			switch (ixm) {
				case 1:
					asc = 9;
					break;
				case 2:
					asc = 42;
					break;
				case 3:
					asc = 74;
					break;
				case 4:
					asc = 5;
					break;
				case 5:
					asc = 31;
					break;
				case 6:
					asc = 33;
					break;
				default:
					asc = 62;
			}
			int k = key ^ asc;
			encoded[ix] = (char) (encoded[ix] ^ k);
		}
		// Interning returns the pooled instance for equal text.
		return new String(encoded).intern();
	}

}
