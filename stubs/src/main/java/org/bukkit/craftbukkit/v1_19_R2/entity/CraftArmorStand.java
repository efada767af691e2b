// Stand-in for CraftBukkit's armor stand: poses, looks and equipment kept as set.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private EulerAngle headPose = EulerAngle.ZERO;
    private EulerAngle bodyPose = EulerAngle.ZERO;
    private EulerAngle leftArmPose = EulerAngle.ZERO;
    private EulerAngle rightArmPose = EulerAngle.ZERO;
    private EulerAngle leftLegPose = EulerAngle.ZERO;
    private EulerAngle rightLegPose = EulerAngle.ZERO;
    private boolean visible = true;
    private boolean small;
    private boolean arms;
    private boolean basePlate = true;
    private boolean gravity = true;
    private boolean silent;

    public CraftArmorStand(CraftWorld world, Location location) {
        super(world, location, EntityType.ARMOR_STAND);
    }

    @Override
    public ItemStack getHelmet() {
        return getEquipment().getHelmet();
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
    public ItemStack getItemInHand() {
        return getEquipment().getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        getEquipment().setItemInMainHand(item);
    }

    @Override
    public EulerAngle getHeadPose() {
        return this.headPose;
    }

    @Override
    public void setHeadPose(EulerAngle pose) {
        this.headPose = pose;
    }

    @Override
    public EulerAngle getBodyPose() {
        return this.bodyPose;
    }

    @Override
    public void setBodyPose(EulerAngle pose) {
        this.bodyPose = pose;
    }

    @Override
    public void setLeftArmPose(EulerAngle pose) {
        this.leftArmPose = pose;
    }

    @Override
    public EulerAngle getRightArmPose() {
        return this.rightArmPose;
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
        this.rightArmPose = pose;
    }

    @Override
    public void setLeftLegPose(EulerAngle pose) {
        this.leftLegPose = pose;
    }

    @Override
    public void setRightLegPose(EulerAngle pose) {
        this.rightLegPose = pose;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isSmall() {
        return this.small;
    }

    @Override
    public void setSmall(boolean small) {
        this.small = small;
    }

    @Override
    public void setArms(boolean arms) {
        this.arms = arms;
    }

    @Override
    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
