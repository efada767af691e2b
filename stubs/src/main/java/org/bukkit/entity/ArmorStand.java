// Stand-in for Bukkit's ArmorStand.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
    ItemStack getHelmet();

    void setHelmet(ItemStack item);

    void setChestplate(ItemStack item);

    void setLeggings(ItemStack item);

    void setBoots(ItemStack item);

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    EulerAngle getHeadPose();

    void setHeadPose(EulerAngle pose);

    EulerAngle getBodyPose();

    void setBodyPose(EulerAngle pose);

    void setLeftArmPose(EulerAngle pose);

    EulerAngle getRightArmPose();

    void setRightArmPose(EulerAngle pose);

    void setLeftLegPose(EulerAngle pose);

    void setRightLegPose(EulerAngle pose);

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isSmall();

    void setSmall(boolean small);

    void setArms(boolean arms);

    void setBasePlate(boolean basePlate);

    void setGravity(boolean gravity);

    void setSilent(boolean silent);
}
