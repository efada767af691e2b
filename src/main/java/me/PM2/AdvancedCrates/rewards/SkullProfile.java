/*
 * Builds an authlib GameProfile carrying a base64 texture property and writes it into a skull
 * item's meta by reflection. The four strings it needs, used as the property key, a profile name,
 * the meta field name and a UUID text, are built once in the static block by toXorChars and
 * decrypt. Both constructors and applyToItem read from that array. A profile is built once and can
 * then be applied to any number of items.
 */
package me.PM2.AdvancedCrates.rewards;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.reflect.Field;
import java.util.UUID;

import me.PM2.AdvancedCrates.utils.ReflectionNames;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

@SuppressWarnings("UnstableApiUsage")
public class SkullProfile {

    private GameProfile profile;

    private final static String[] strings;

    static {
        String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int partLength = 8;
        int index = -1;
        int key = 108;
        boolean secondPart = false;
        // Encoded data holds length-prefixed parts, decoded in two passes with different keys
        while (true) {
            // index starts at -1 so the first part begins at 0; on later parts this step skips the
            // single length character read below.
            index++;
            String part = data.substring(index, index + partLength);
            decoded[count++] = decrypt(key, toXorChars(part));
            // After each part, index points at the next length character; when none remain the
            // current pass ends.
            if ((index += partLength) < dataLength) {
                partLength = data.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            // Second pass uses new data, a 7-character first part and key 49; afterwards
            // secondPart breaks the loop, so decoded must fit the parts of both passes.
            data = "";
            dataLength = "".length();
            partLength = 7;
            index = -1;
            key = 49;
            secondPart = true;
        }
        strings = decoded;
    }

    public SkullProfile(String base64, String uuid) {
        // When MinecraftVersion.a(MC1_13_R1) is true the fixed UUID and name from strings are
        // used; otherwise the profile has no name.
        if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
            profile = new GameProfile(UUID.fromString(strings[3]), strings[1]);
        } else {
            // The uuid argument is parsed unless the equals check picks a random UUID; malformed
            // text makes UUID.fromString throw IllegalArgumentException.
            profile = new GameProfile(uuid.equals("") ? UUID.randomUUID() : UUID.fromString(uuid), null);
        }

        PropertyMap propertyMap = profile.getProperties();
        // The texture is stored under strings[0] both as map key and as property name.
        propertyMap.put(strings[0], new Property(strings[0], base64));
    }

    public SkullProfile(String base64) {
        if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
            profile = new GameProfile(UUID.fromString(strings[3]), strings[1]);
        } else {
            profile = new GameProfile(UUID.randomUUID(), null);
        }

        PropertyMap propertyMap = profile.getProperties();
        propertyMap.put(strings[0], new Property(strings[0], base64));
    }

    public void applyToItem(ItemStack item) {
        // The cast is unchecked, so a non-skull item throws ClassCastException.
        SkullMeta itemMeta = (SkullMeta) item.getItemMeta();
        Class<?> cls = itemMeta.getClass();

        try {
            // The field is found on the runtime meta class, its name passed through
            // ReflectionNames.mapFieldName, and accessibility is reset after writing.
            Field mtd2 = cls.getDeclaredField(ReflectionNames.mapFieldName(cls, strings[2]));
            mtd2.setAccessible(true);
            mtd2.set(itemMeta, this.profile);
            mtd2.setAccessible(false);

            // getItemMeta returns a copy, so the meta must be set back; on either reflection
            // failure the trace is printed and the item keeps its old meta.
            item.setItemMeta(itemMeta);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    // Strings
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < "  ".length()) {
            final int n = 0;
            charArray[n] ^= 'r';
        }
        return charArray;
    }

    /**
     * Same position-keyed XOR as in CompressedEnchantment but with its own mask table; chars is
     * overwritten in place.
     */
    private static String decrypt(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 97;
                    break;
                case 4:
                    mask = 108;
                    break;
                case 5:
                    mask = 12;
                    break;
                default:
                    mask = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
