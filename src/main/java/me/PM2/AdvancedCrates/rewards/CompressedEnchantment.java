/*
 * Holds one enchantment and its level for crate rewards, read from text by parse and written back
 * by toString. parse resolves the name through XEnchantment first, with a version-gated special
 * case for one enchantment, then through Bukkit's own enchantment names. applyTo puts the result
 * on an ItemBuilder. The special-case name in lookupName is built once at class load by toXorChars
 * and decrypt.
 */
package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XEnchantment;

import java.util.Arrays;
import java.util.Optional;

import me.PM2.AdvancedCrates.utils.VersionUtils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

@SuppressWarnings("deprecation")
public class CompressedEnchantment {

    private final Enchantment enchantment;
    private final int level;

    // Name of the enchantment that is mapped to QUICK_CHARGE
    private static final String lookupName = decrypt(14, toXorChars(""));

    public CompressedEnchantment(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    /**
     * Expects split[0] to be the name and split[1] the level; a missing level part throws
     * ArrayIndexOutOfBoundsException and a non-numeric one NumberFormatException, before any
     * lookup.
     */
    public static CompressedEnchantment parse(String plain) {
        String[] split = plain.split("");
        Optional<XEnchantment> match = XEnchantment.matchXEnchantment(split[0].toUpperCase());
        int level = Integer.parseInt(split[1]);

        Enchantment enchantment;
        // The match equal to lookupName becomes Enchantment.QUICK_CHARGE only where v1_14 is
        // supported, and null (so the exception below) on older servers; other matches use
        // getEnchant.
        if (match.isPresent()) {
            XEnchantment xEnchantment = match.get();
            // QUICK CHARGE patch code
            if (xEnchantment.toString().equalsIgnoreCase(CompressedEnchantment.lookupName))
                enchantment = VersionUtils.Version.v1_14.isSupported() ? Enchantment.QUICK_CHARGE : null;
            else
                enchantment = xEnchantment.getEnchant();
        } else {
            // Fallback compares the raw, not upper-cased, text with each Bukkit enchantment's
            // getName ignoring case, taking the first hit.
            enchantment = Arrays.stream(Enchantment.values()).filter(candidate -> candidate.getName().equalsIgnoreCase(split[0])).findFirst().orElse(null);
        }
        // Unknown names end with a bare checked Exception that reaches callers without a throws
        // clause, so only a catch of Exception or Throwable handles it.
        if (enchantment == null) throw sneakyThrow(new Exception());
        return new CompressedEnchantment(enchantment, level);
    }

    /**
     * EnchantmentStorageMeta items such as enchanted books get a stored enchantment with level
     * limits ignored and their meta written back; all others use addUnsafeEnchantment, which skips
     * level and item-type checks.
     */
    public void applyTo(ItemBuilder itemBuilder) {
        if (itemBuilder.getMeta() instanceof EnchantmentStorageMeta) {
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) itemBuilder.getMeta();
            meta.addStoredEnchant(enchantment, level, true);
            itemBuilder.setMeta(meta);
            return;
        }

        itemBuilder.getItem().addUnsafeEnchantment(enchantment, level);
    }

    @Override
    public String toString() {
        return enchantment.getName() + "" + level;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts the throw;
        // the return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    // Strings
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < "  ".length()) {
            final int n = 0;
            charArray[n] ^= '{';
        }
        return charArray;
    }

    private static String decrypt(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 107;
                    break;
                case 4:
                    mask = 84;
                    break;
                case 5:
                    mask = 39;
                    break;
                default:
                    mask = 123;
                    break;
            }
            // Each char is XORed with key XOR a mask picked by index modulo 7, so with key 14 the
            // first char flips by 14 ^ 122 = 116; the array is changed in place and the result
            // interned.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
