// Stand-in for Bukkit's ArmorStand.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * Declares armor stand setters for equipment, part poses and display flags.
 */
public interface ArmorStand extends LivingEntity {
    void setHelmet(ItemStack item);

    void setChestplate(ItemStack item);

    void setLeggings(ItemStack item);

    void setBoots(ItemStack item);

    void setItemInHand(ItemStack item);

    void setHeadPose(EulerAngle pose);

    void setBodyPose(EulerAngle pose);

    void setLeftArmPose(EulerAngle pose);

    void setRightArmPose(EulerAngle pose);

    void setLeftLegPose(EulerAngle pose);

    void setRightLegPose(EulerAngle pose);

    void setVisible(boolean visible);

    void setSmall(boolean small);

    void setArms(boolean arms);

    void setBasePlate(boolean basePlate);

    void setGravity(boolean gravity);

    void setSilent(boolean silent);
}
