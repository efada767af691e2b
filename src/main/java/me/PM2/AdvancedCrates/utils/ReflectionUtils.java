package me.PM2.AdvancedCrates.utils;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class ReflectionUtils {

    /**
     * Gets the Minecraft version
     */
    public static final String version;
    public static final int minorVersion;
    public static final String craftBukkitPrefix;
    public static final String nmsPrefix;

    private static final MethodHandle connectionGetter;
    private static final MethodHandle handleGetter;
    private static final MethodHandle packetSender;

    private static final String[] stringTable;

    static {
        String[] table = new String[16];
        int stringTableIndex = unpackStrings(table, 0, "", 29);
        unpackStrings(table, stringTableIndex, "", 91);
        stringTable = table;

        Package serverPackage = Bukkit.getServer().getClass().getPackage();
        version = serverPackage.getName().split(stringTable[3])[3];
        minorVersion = Integer.parseInt(version.substring(1).split("")[1]);

        craftBukkitPrefix = stringTable[12] + version + '.';
        nmsPrefix = MinecraftVersion.a(MinecraftVersion.MC1_17_R1) ? stringTable[5] : stringTable[8] + version + '.';

        Class<?> entityPlayerClass = findNestedNmsClass(stringTable[4], stringTable[15]);
        Class<?> craftPlayerClass = findCraftBukkitClass(stringTable[13]);
        Class<?> playerConnectionClass = findNestedNmsClass(stringTable[2], stringTable[0]);

        MethodHandles.Lookup lookup = MethodHandles.lookup();
        MethodHandle handleGetter_ = null;
        MethodHandle connectionGetter_ = null;
        MethodHandle packetSender_ = null;

        try {
            String handlePrefix = MinecraftVersion.a(MinecraftVersion.MC1_17_R1) ? "" : stringTable[9];
            connectionGetter_ = lookup.findGetter(entityPlayerClass, ReflectionNames.mapFieldName(entityPlayerClass, handlePrefix), playerConnectionClass);

            String handleName = stringTable[7];
            MethodType handleType = MethodType.methodType(entityPlayerClass);
            handleGetter_ = lookup.findVirtual(craftPlayerClass, ReflectionNames.mapMethodName(handleName, craftPlayerClass, handleType.parameterArray()), handleType);

            String sendPacketName = stringTable[11];
            MethodType sendPacketType = MethodType.methodType(void.class, findNestedNmsClass(stringTable[14], stringTable[1]));
            packetSender_ = lookup.findVirtual(playerConnectionClass, ReflectionNames.mapMethodName(sendPacketName, playerConnectionClass, sendPacketType.parameterArray()), sendPacketType);
        } catch (NoSuchMethodException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        packetSender = packetSender_;
        connectionGetter = connectionGetter_;
        handleGetter = handleGetter_;
    }

    private ReflectionUtils() {
    }

    /**
     *  Checks if the server's minor version is the specified one or newer.
     * i.e. 11 for 1.11 and so on..
     */
    public static boolean isMinorVersionAtLeast(int minor) throws Throwable {
        return minorVersion >= minor;
    }

    /**
     * Finds an nms class; from 1.17 on the name is prefixed with the given parent
     *
     * @param parent     - the parent
     * @param nestedPath - the nested class path
     * @return the found class or null
     */
    public static @Nullable Class<?> findNestedNmsClass(@Nonnull String parent, @Nonnull String nestedPath) {
        String className = MinecraftVersion.a(MinecraftVersion.MC1_17_R1) ? parent + '.' + nestedPath : nestedPath;
        return findNmsClass(className);
    }

    /**
     * Gets an NMS class with a specific name
     *
     * @param name - the class name
     * @return the NMS class or null
     */
    public static @Nullable Class<?> findNmsClass(@Nonnull String name) {
        try {
            return Class.forName(ReflectionNames.mapClassName(nmsPrefix + name));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a packet using reflection (asynchronously)
     *
     * @param player  - the player to send to packet to
     * @param packets - the packets to send
     * @return the CompletableFuture
     */
    public static @Nonnull CompletableFuture<Void> sendPacketAsync(@Nonnull Player player, @Nonnull Object... packets) {
        return CompletableFuture.runAsync(() -> sendPacket(player, packets)).exceptionally(ex -> {
            ex.printStackTrace();
            return null;
        });
    }

    /**
     * Sends a packet using reflection
     *
     * @param player  - the player to send to packet to
     * @param packets - the packets to send
     */
    public static void sendPacket(@Nonnull Player player, @Nonnull Object... packets) {
        try {
            Object handle = handleGetter.invoke(player);
            Object connection = connectionGetter.invoke(handle);

            if (connection != null) {
                for (Object packet : packets) {
                    packetSender.invoke(connection, packet);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the NMS player handle
     *
     * @param player - the player
     * @return - the player's handle
     */
    public static @Nullable Object getHandle(@Nonnull Player player) {
        Objects.requireNonNull(player, stringTable[6]);

        try {
            return handleGetter.invoke(player);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gets the NMS PlayerConnection
     *
     * @param player - the player
     * @return - the player's playerConnection
     */
    public static @Nullable Object getConnection(@Nonnull Player player) {
        Objects.requireNonNull(player, stringTable[10]);

        try {
            Object entityPlayer = handleGetter.invoke(player);
            return connectionGetter.invoke(entityPlayer);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds an obc class
     *
     * @param name - the class's name
     * @return the found class or null
     */
    public static @Nullable Class<?> findCraftBukkitClass(@Nonnull String name) {
        try {
            return Class.forName(ReflectionNames.mapClassName(craftBukkitPrefix + name));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // The first chunk is 16 chars long; each later chunk's length is the char in front of it
    private static int unpackStrings(String[] table, int index, String data, int seed) {
        int length = data.length();
        int chunkLength = 16;
        int offset = -1;
        while (true) {
            offset++;
            table[index++] = decodeString(seed, toXorChars(data.substring(offset, offset + chunkLength)));
            offset += chunkLength;
            if (offset >= length) {
                return index;
            }
            chunkLength = data.charAt(offset);
        }
    }

    private static char[] toXorChars(String s) {
        char[] e = s.toCharArray();
        if(e.length < 2) {
            e[0] ^= 83;
        }
        return e;
    }

    private static String decodeString(int seed, char[] e) {
        int seed0 = seed;
        int max = e.length;
        for (int i0 = 0; i0 < max; i0++) {
            e[i0] = (char)(e[i0] ^ seed0 ^ (i0 % 7 == 0 ? 55 : i0 % 7 == 1 ? 31 : i0 % 7 == 2 ? 77 : i0 % 7 == 3 ? 119 : i0 % 7 == 4 ? 22 : i0 % 7 == 5 ? 88 : 83));
        }

        return new String(e).intern();
    }

}
