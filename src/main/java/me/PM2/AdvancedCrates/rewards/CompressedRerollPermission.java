/*
 * Immutable-by-getter record of a permission node, the reroll count it grants and a display label,
 * filled only through the constructor.
 */
package me.PM2.AdvancedCrates.rewards;

public class CompressedRerollPermission {
    String permission;
    int rerolls;
    String label;

    public CompressedRerollPermission(String permission, int rerolls, String label) {
        this.permission = permission;
        this.rerolls = rerolls;
        this.label = label;
    }

    public String getPermission() {
        return this.permission;
    }

    public int getRerolls() {
        return this.rerolls;
    }

    public String getLabel() {
        return this.label;
    }

}
