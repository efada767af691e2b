// Stand-in for Bukkit's Material: the materials this project names.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, BEACON, BEDROCK, BOOK, CHEST, CHEST_MINECART, COMMAND_BLOCK, DIAMOND_AXE, DIAMOND_SWORD,
    ENDER_CHEST, ENDER_EYE, ENDER_PEARL, END_PORTAL_FRAME, FIREWORK_ROCKET, FIREWORK_STAR, GRAY_STAINED_GLASS_PANE, HOPPER, IRON_BARS, LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_HELMET, LEATHER_LEGGINGS,
    ITEM_FRAME, LIGHT_BLUE_DYE, LIME_DYE, NETHER_STAR, OAK_SIGN, PAPER, PLAYER_HEAD, POTION, RED_CARPET, RED_DYE, SHEARS,
    STONE, WHITE_WOOL, WOODEN_PICKAXE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    /**
     * OAK_SIGN gives false in this stub, though Bukkit counts it as a block.
     */
    public boolean isBlock() {
        switch (this) {
            case BARRIER: case BEACON: case BEDROCK: case CHEST: case COMMAND_BLOCK: case ENDER_CHEST: case END_PORTAL_FRAME:
            case GRAY_STAINED_GLASS_PANE: case HOPPER: case IRON_BARS: case PLAYER_HEAD: case RED_CARPET: case STONE: case WHITE_WOOL:
                return true;
            default:
                return false;
        }
    }
}
