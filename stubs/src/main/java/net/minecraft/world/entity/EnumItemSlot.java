// Stand-in for the server's equipment slots (1.19 names).
package net.minecraft.world.entity;

public enum EnumItemSlot {
    MAINHAND, FEET, CHEST, HEAD
}
