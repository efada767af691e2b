/*
 * Citizens trait that marks an NPC as a crate display. Its boolean field is saved by Citizens
 * under the key isCrate and defaults to true, so any NPC given the trait reads as a crate unless
 * saved data says otherwise. The trait's name is built once at class load by running a stored
 * string through toChars and decode with seed 31, and every instance passes that same name to
 * Trait.
 */
package me.PM2.AdvancedCrates.displayType;

import net.citizensnpcs.api.persistence.Persist;
import net.citizensnpcs.api.trait.Trait;

public class IdentifierTrait
extends Trait {
    @Persist(value="isCrate")
    boolean crate = true;
    private static final String traitName = IdentifierTrait.decode(31, IdentifierTrait.toChars(""));

    public IdentifierTrait() {
        super(traitName);
    }

    public boolean isCrate() {
        return this.crate;
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        // Only a one-character input is changed, XORed with 0x39; longer strings pass through as
        // their char array.
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x39);
        }
        return chars;
    }

    // XOR-decodes the characters in place with a position-dependent key
    private static String decode(int seed, char[] chars) {
        // Each position is XORed with seed ^ key, the key chosen by index % 7, and the interned
        // result becomes the shared trait name.
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            int key;
            switch (index % 7) {
                case 0: {
                    key = 115;
                    break;
                }
                case 1: {
                    key = 89;
                    break;
                }
                case 2: {
                    key = 15;
                    break;
                }
                case 3: {
                    key = 83;
                    break;
                }
                case 4: {
                    key = 115;
                    break;
                }
                case 5: {
                    key = 85;
                    break;
                }
                default: {
                    key = 57;
                }
            }
            chars[index] = (char)(c ^ (seed ^ key));
            ++index;
        }
        return new String(chars).intern();
    }
}
