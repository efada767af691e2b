/*
 * Looks up server internals by reflection and caches the results in static maps: classes by name
 * under a version-specific package, fields per class, a handle object per wrapper object, and
 * per-player handles and methods. Class and member names come from a string table decoded once in
 * the static initializer. Every lookup passes the requested name through ReflectionNames so it can
 * be remapped for the running server. Building an instance fills the constructor and method caches
 * that getCachedConstructor and getCachedMethod read. Most failed lookups print a stack trace and
 * yield null instead of throwing.
 */
package me.PM2.AdvancedCrates.nbt;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.utils.VersionUtils;
import me.PM2.AdvancedCrates.utils.ReflectionNames;

import org.bukkit.entity.Player;

public class ReflectionUtilities {
    /**
     * Keyed by the wrapper object itself, so hits depend on its equals and hashCode; values are
     * results of the no-argument handle method.
     */
    private static final Map<Object, Object> objectCache;
    /**
     * Two levels: class, then the field name as passed (before remapping), to an accessible Field.
     */
    private static final HashMap<Class<?>, HashMap<String, Field>> fieldCache;
    private static final HashMap<String, Class<?>> craftBukkitClassCache;
    private static final HashMap<String, Class<?>> nmsClassCache;
    /**
     * Constructor and method caches are filled only by the constructor, and clearCaches leaves
     * them untouched.
     */
    private static HashMap<String, Constructor<?>> constructorCache;
    private static HashMap<String, Method> methodCache;
    /**
     * Per-player results of getPlayerHandle and getPlayerMethod, emptied by clearCaches.
     */
    private static HashMap<Player, Object> playerHandleCache;
    private static HashMap<Player, Method> playerMethodCache;
    /**
     * Replaced with a fresh one-element array in the static initializer; getSessionKey hands out
     * this same array, so writes through it are shared by all callers.
     */
    private static int[] sessionKey;
    /**
     * Decoded names read by position everywhere below, so each index must keep matching the table
     * order.
     */
    private static final String[] strings;

    /**
     * Instances carry no state of their own; each construction re-puts the same keys into the
     * static caches.
     */
    public ReflectionUtilities() throws Exception {
        try {
            // From 1.17 on none of these handles are registered
            if (MinecraftVersion.a(MinecraftVersion.MC1_17_R1)) {
                return;
            }
            // Each entry is keyed by a decoded string and built from classes resolved through
            // getNmsClass. When a lookup throws one of the caught exceptions, entries already put
            // stay and the remaining ones are skipped.
            constructorCache.put(strings[2], getNmsClass(strings[25]).getConstructor(getNmsClass(strings[15]),
                    double.class, double.class, double.class));
            constructorCache.put(strings[21], getNmsClass(strings[6]).getConstructor(Float.TYPE, Float.TYPE, Float.TYPE));
            constructorCache.put(strings[14], getNmsClass(strings[27]).getConstructor(getNmsClass(strings[12])));
            constructorCache.put(strings[18], getNmsClass(strings[20]).getConstructor(int[].class));
            constructorCache.put(strings[22], getNmsClass(strings[7]).getConstructor(Integer.TYPE, getNmsClass(strings[3]), Boolean.TYPE));
            constructorCache.put(strings[16], getNmsClass(strings[8]).getConstructor(getNmsClass(strings[29])));
            methodCache.put(strings[19], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[19], getNmsClass(strings[25]), new Class[] { Boolean.TYPE }), new Class[] { Boolean.TYPE }));
            methodCache.put(strings[23], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[23], getNmsClass(strings[25]), new Class[] { getNmsClass(strings[6]) }), new Class[] { getNmsClass(strings[6]) }));
            // When this version check passes, the no-argument method is stored; otherwise a
            // one-int method found under the name in strings[11] is stored, still under key
            // strings[17], so callers use one key either way.
            if (MinecraftVersion.a(MinecraftVersion.MC1_9_R1)) {
                methodCache.put(strings[17], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[17], getNmsClass(strings[25]), new Class[0]), new Class[0]));
            }
            else {
                methodCache.put(strings[17], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[11], getNmsClass(strings[25]), new Class[] { Integer.TYPE }), new Class[] { Integer.TYPE }));
            }
            methodCache.put(strings[1], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[1], getNmsClass(strings[25]), new Class[] { Boolean.TYPE }), new Class[] { Boolean.TYPE }));
            methodCache.put(strings[26], getNmsClass(strings[29]).getMethod(ReflectionNames.mapMethodName(strings[26], getNmsClass(strings[29]), new Class[] { Double.TYPE, Double.TYPE, Double.TYPE, Float.TYPE, Float.TYPE }), new Class[] { Double.TYPE, Double.TYPE, Double.TYPE, Float.TYPE, Float.TYPE }));
            methodCache.put(strings[31], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[31], getNmsClass(strings[25]), new Class[] { Boolean.TYPE }), new Class[] { Boolean.TYPE }));
            // Tries the overload taking a String first; on a server without it, falls back to the
            // overload taking the class from strings[10], under the same key.
            try {
                methodCache.put(strings[9], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[9], getNmsClass(strings[25]), new Class[] { String.class }), new Class[] { String.class }));
            }
            catch (NoSuchMethodException ex) {
                methodCache.put(strings[9], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[9], getNmsClass(strings[25]), new Class[] { getNmsClass(strings[10]) }),
                        new Class[] { getNmsClass(strings[10]) }));
            }
            methodCache.put(strings[24], getNmsClass(strings[25]).getMethod(ReflectionNames.mapMethodName(strings[24], getNmsClass(strings[25]), new Class[0]), new Class[0]));
            methodCache.put(strings[4], getNmsClass(strings[29]).getMethod(ReflectionNames.mapMethodName(strings[4], getNmsClass(strings[29]), new Class[0]), new Class[0]));
        }
        catch (NoSuchMethodException | SecurityException ex) {
            // Handles missing on this server version stay unregistered
        }
    }

    /**
     * Returns the live map, so changes a caller makes are seen by getHandle.
     */
    public static Map<Object, Object> getObjectCache() {
        return ReflectionUtilities.objectCache;
    }

    /**
     * Only fields declared directly on the target's runtime class are found; an inherited field
     * raises NoSuchFieldException to the caller.
     */
    public static void setField(final Object target, final String name, final Object value) throws IllegalAccessException, NoSuchFieldException {
        final Class<?> cls = target.getClass();
        final String fieldName = ReflectionNames.mapFieldName(cls, name);
        final Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static Object getField(final Object target, final String name) throws IllegalAccessException, NoSuchFieldException {
        final Class<?> cls = target.getClass();
        final String fieldName = ReflectionNames.mapFieldName(cls, name);
        final Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Builds the full name from the prefix in strings[5], the server version and the given name,
     * then remaps it. When Class.forName fails, the trace is printed and null is cached, but the
     * check above treats null as a miss, so later calls retry the lookup.
     */
    public static Class<?> getNmsClass(final String name) {
        Class<?> cls = nmsClassCache.get(name);
        if (cls != null) {
            return cls;
        }
        final String className = ReflectionUtilities.strings[5] + VersionUtils.getServerVersion() + "" + name;
        cls = null;
        try {
            cls = Class.forName(ReflectionNames.mapClassName(className));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        nmsClassCache.put(name, cls);
        return cls;
    }

    /**
     * Same scheme as getNmsClass, using the prefix in strings[28] and its own cache.
     */
    public static Class<?> getCraftBukkitClass(final String name) {
        Class<?> cls = craftBukkitClassCache.get(name);
        if (cls != null) {
            return cls;
        }
        final String className = ReflectionUtilities.strings[28] + VersionUtils.getServerVersion() + "" + name;
        cls = null;
        try {
            cls = Class.forName(ReflectionNames.mapClassName(className));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        craftBukkitClassCache.put(name, cls);
        return cls;
    }

    /**
     * Invokes the no-argument method named by strings[32] and caches the result per object.
     * findMethod searches only the object's own class, not superclasses; if it returns null,
     * invoke throws, the catch prints it and null is returned without being cached.
     */
    public static Object getHandle(final Object object) {
        Object handle = objectCache.get(object);
        if (handle != null) {
            return objectCache.get(object);
        }
        try {
            handle = findMethod(object.getClass(), ReflectionUtilities.strings[32], new Class[0]).invoke(object);
            objectCache.put(object, handle);
            return handle;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static Field getCachedField(final Class<?> cls, final String name) throws Exception {
        final HashMap<String, Field> fields = fieldCache.computeIfAbsent(cls, key -> new HashMap<>());
        Field field = fields.get(name);
        if (field != null) {
            return fields.get(name);
        }
        // A null from findDeclaredField is stored too, but the check above treats it as a miss, so
        // the lookup repeats on the next call.
        field = findDeclaredField(cls, name);
        fieldCache.get(cls).put(name, field);
        return field;
    }

    public static Field findDeclaredField(final Class<?> cls, final String name) {
        try {
            final Field field = cls.getDeclaredField(ReflectionNames.mapFieldName(cls, name));
            field.setAccessible(true);
            return field;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Only NoSuchMethodException becomes null; other exceptions from the name mapping, the lookup
     * or setAccessible reach the caller.
     */
    public static Method findMethod(final Class<?> cls, final String name, final Class<?>... parameterTypes) {
        try {
            final Method method = cls.getDeclaredMethod(ReflectionNames.mapMethodName(name, cls, parameterTypes), parameterTypes);
            method.setAccessible(true);
            return method;
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Null until an instance has been constructed, and null for every key on servers where the
     * constructor returns early.
     */
    public static Constructor<?> getCachedConstructor(final String key) {
        return ReflectionUtilities.constructorCache.get(key);
    }

    /**
     * Clears six caches; constructorCache and methodCache keep their entries, which still hold
     * members of classes resolved before the clear.
     */
    public static void clearCaches() {
        objectCache.clear();
        nmsClassCache.clear();
        craftBukkitClassCache.clear();
        fieldCache.clear();
        playerHandleCache.clear();
        playerMethodCache.clear();
    }

    public static Method getCachedMethod(final String key) {
        return ReflectionUtilities.methodCache.get(key);
    }

    /**
     * Reads a public field named by strings[30] from the player's handle; unlike the
     * declared-field lookups, getField also finds inherited public fields. The second getHandle
     * call is served from objectCache once the first has succeeded.
     */
    public static Object getPlayerHandle(final Player player) throws Exception {
        Object handle = playerHandleCache.get(player);
        if (handle != null) {
            return playerHandleCache.get(player);
        }
        try {
            final Class<?> handleClass = getHandle(player).getClass();
            final Field field = handleClass.getField(ReflectionNames.mapFieldName(handleClass, ReflectionUtilities.strings[30]));
            handle = field.get(getHandle(player));
            playerHandleCache.put(player, handle);
            return handle;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Depends on getPlayerHandle and finds a public method on that handle's class taking one
     * parameter of the class in strings[0]. A null handle makes getClass throw, and the catch
     * returns null.
     */
    public static Method getPlayerMethod(final Player player) throws Exception {
        Method method = playerMethodCache.get(player);
        if (method != null) {
            return playerMethodCache.get(player);
        }
        try {
            final Class<?> handleClass = getPlayerHandle(player).getClass();
            method = handleClass.getMethod(ReflectionNames.mapMethodName(ReflectionUtilities.strings[13], handleClass, new Class[] { getNmsClass(ReflectionUtilities.strings[0]) }), new Class[] { getNmsClass(ReflectionUtilities.strings[0]) });
            playerMethodCache.put(player, method);
            return method;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void setSessionKey(final int[] key) {
        ReflectionUtilities.sessionKey = key;
    }

    public static int[] getSessionKey() {
        return ReflectionUtilities.sessionKey;
    }

    static {
        // Decoding finishes before any cache exists, and strings must be set before getNmsClass or
        // getCraftBukkitClass runs, since both read their prefix from it.
        final String[] decoded = new String[33];
        int count = 0;
        setSessionKey(new int[1]);
        // Strings are stored encrypted in two tables, each decoded with its own key
        String table = "";
        int tableLength = "".length();
        int chunkLength = 6;
        int offset = -1;
        int key = 5;
        // Each pass reads chunkLength chars, decodes them, then takes the char right after the
        // chunk as the next chunk's length; the offset++ at the top steps over that length char.
        while (true) {
            offset++;
            final String chunk = table.substring(offset, offset + chunkLength);
            decoded[count++] = decodeString(key, toCharKey(chunk));
            if ((offset += chunkLength) < tableLength) {
                chunkLength = table.charAt(offset);
                continue;
            }
            // When a table is used up, the first pass switches to the second table with key 58,
            // and the end of the second pass ends the loop.
            if (key == 58) {
                break;
            }
            table = "";
            tableLength = "".length();
            chunkLength = '\b';
            offset = -1;
            key = 58;
        }
        // Caches are created after decoding; no method that touches them runs during this
        // initializer.
        strings = decoded;
        objectCache = new HashMap<Object, Object>();
        fieldCache = new HashMap<Class<?>, HashMap<String, Field>>();
        craftBukkitClassCache = new HashMap<String, Class<?>>();
        nmsClassCache = new HashMap<String, Class<?>>();
        ReflectionUtilities.constructorCache = new HashMap<String, Constructor<?>>();
        ReflectionUtilities.methodCache = new HashMap<String, Method>();
        ReflectionUtilities.playerHandleCache = new HashMap<Player, Object>();
        ReflectionUtilities.playerMethodCache = new HashMap<Player, Method>();
    }

    /**
     * A one-char array has its only char XORed with 13; longer arrays are returned unchanged.
     */
    private static char[] toCharKey(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= '\r';
        }
        return charArray;
    }

    /**
     * XORs each char in place with key ^ mask, the mask cycling through seven values by index % 7.
     * For key 5, index 0 uses 5 ^ 101 = 96, index 1 uses 5 ^ 57 = 60, and index 7 starts the cycle
     * again. Interning makes equal decoded strings share one instance.
     */
    private static String decodeString(final int key, final char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 57;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 61;
                    break;
                case 4:
                    mask = 59;
                    break;
                case 5:
                    mask = 93;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[index] ^= (char)(key ^ mask);
        }
        return new String(chars).intern();
    }
}
