// Stand-in for CraftBukkit's armor stand: its equipment kept as set; poses and looks only taken.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    public CraftArmorStand(CraftWorld world, Location location) {
        super(world, location, EntityType.ARMOR_STAND);
    }

    @Override
    public void setHelmet(ItemStack item) {
        getEquipment().setHelmet(item);
    }

    @Override
    public void setChestplate(ItemStack item) {
        getEquipment().setChestplate(item);
    }

    @Override
    public void setLeggings(ItemStack item) {
        getEquipment().setLeggings(item);
    }

    @Override
    public void setBoots(ItemStack item) {
        getEquipment().setBoots(item);
    }

    @Override
    public void setItemInHand(ItemStack item) {
        getEquipment().setItemInMainHand(item);
    }

    /**
     * This and each pose, visibility and flag setter below discard their value, where CraftBukkit
     * applies it to the armor stand.
     */
    @Override
    public void setHeadPose(EulerAngle pose) {
    }

    @Override
    public void setBodyPose(EulerAngle pose) {
    }

    @Override
    public void setLeftArmPose(EulerAngle pose) {
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
    }

    @Override
    public void setLeftLegPose(EulerAngle pose) {
    }

    @Override
    public void setRightLegPose(EulerAngle pose) {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setSmall(boolean small) {
    }

    @Override
    public void setArms(boolean arms) {
    }

    @Override
    public void setBasePlate(boolean basePlate) {
    }

    @Override
    public void setGravity(boolean gravity) {
    }

    @Override
    public void setSilent(boolean silent) {
    }
}
