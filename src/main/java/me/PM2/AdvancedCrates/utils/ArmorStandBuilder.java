package me.PM2.AdvancedCrates.utils;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStandBuilder
{
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private ItemStack itemInHand;
    private ItemStack offHandItem;
    private EulerAngle headPose;
    private EulerAngle bodyPose;
    private EulerAngle leftArmPose;
    private EulerAngle rightArmPose;
    private EulerAngle leftLegPose;
    private EulerAngle rightLegPose;
    private EulerAngle extraBodyPose;
    private boolean arms;
    private boolean basePlate;
    private boolean small;
    private boolean gravity;
    private boolean visible;
    private String customName;
    private boolean customNameVisible;
    private Location location;
    private ArmorStand armorStand;

    public ArmorStandBuilder(Location spawnLocation) {
        this.headPose = new EulerAngle(0.0, 0.0, 0.0);
        this.bodyPose = new EulerAngle(0.0, 0.0, 0.0);
        this.leftArmPose = new EulerAngle(0.0, 0.0, 0.0);
        this.rightArmPose = new EulerAngle(0.0, 0.0, 0.0);
        this.leftLegPose = new EulerAngle(0.0, 0.0, 0.0);
        this.rightLegPose = new EulerAngle(0.0, 0.0, 0.0);
        this.extraBodyPose = null;
        this.small = false;
        this.basePlate = true;
        this.customName = null;
        this.customNameVisible = false;
        this.gravity = true;
        this.visible = true;
        this.arms = true;
        this.location = spawnLocation;
        // Reports when the plugin instance is not available
        if (MonthlyCrate.getInstance() == null) {
            Utils.log("\u00f0\u0087\u0003\u00da\u0082\u00e0\u00de\u00d3\u00c9\u00ce\u00c7\u00cc\u00c8\u00df\u00db¡húU\u00cc\u0081ðWÜ ð\u0097o\u008c{ïUÆ|è§­\u00cfð\u0097t\u0016");
        }
    }

    public ArmorStandBuilder setHelmet(ItemStack helmet) {
        this.helmet = helmet;
        return this;
    }

    public ArmorStandBuilder setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
        return this;
    }

    public ArmorStandBuilder setCustomName(final boolean customNameVisible, final String customName) {
        this.customNameVisible = customNameVisible;
        this.customName = customName;
        return this;
    }

    public ArmorStandBuilder setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
        return this;
    }

    public ArmorStandBuilder setLeggings(ItemStack leggings) {
        this.leggings = leggings;
        return this;
    }

    public ArmorStandBuilder setBoots(ItemStack boots) {
        this.boots = boots;
        return this;
    }

    public ArmorStandBuilder disableGravity() {
        this.gravity = false;
        return this;
    }

    public ArmorStandBuilder makeInvisible() {
        this.visible = false;
        return this;
    }

    public ArmorStandBuilder makeVisible() {
        this.visible = true;
        return this;
    }

    public ArmorStandBuilder disableArms() {
        this.arms = false;
        return this;
    }

    public ArmorStandBuilder setLocation(Location location) {
        this.location = location;
        return this;
    }

    public ArmorStandBuilder setHeadPose(EulerAngle headPose) {
        this.headPose = headPose;
        return this;
    }

    public ArmorStandBuilder setBodyPose(EulerAngle bodyPose) {
        this.bodyPose = bodyPose;
        return this;
    }

    public ArmorStandBuilder setLeftArmPose(EulerAngle leftArmPose) {
        this.leftArmPose = leftArmPose;
        return this;
    }

    public ArmorStandBuilder setExtraBodyPose(EulerAngle bodyPose) {
        this.extraBodyPose = bodyPose;
        return this;
    }

    public ArmorStandBuilder setRightArmPose(EulerAngle rightArmPose) {
        this.rightArmPose = rightArmPose;
        return this;
    }

    public ArmorStandBuilder setLeftLegPose(EulerAngle leftLegPose) {
        this.leftLegPose = leftLegPose;
        return this;
    }

    public ArmorStandBuilder setRightLegPose(EulerAngle rightLegPose) {
        this.rightLegPose = rightLegPose;
        return this;
    }

    public ArmorStandBuilder disableBasePlate() {
        this.basePlate = false;
        return this;
    }

    public ArmorStandBuilder setOffHandItem(ItemStack offHandItem) {
        this.offHandItem = offHandItem;
        return this;
    }

    public ArmorStandBuilder makeSmall() {
        this.small = true;
        return this;
    }

    public ArmorStand getArmorStand() {
        return this.armorStand;
    }

    public void setArmorStand(final ArmorStand armorStand) {
        this.armorStand = armorStand;
    }

    public ArmorStand build() {
        final ArmorStand as = (ArmorStand)this.location.getWorld().spawnEntity(this.location, EntityType.ARMOR_STAND);
        if (Utils.supportsSilent()) {
            as.setSilent(true);
        }
        as.setGravity(this.gravity);
        as.setVisible(this.visible);
        if (this.customName != null) {
            as.setCustomName(this.customName);
        }
        else {
            as.setCustomName("");
        }
        if (!this.customNameVisible) {
            as.setCustomNameVisible(false);
        }
        else {
            as.setCustomNameVisible(true);
        }
        as.setHelmet(this.helmet);
        as.setChestplate(this.chestplate);
        as.setLeggings(this.leggings);
        as.setBoots(this.boots);
        as.setArms(this.arms);
        if (MinecraftVersion.a(MinecraftVersion.MC1_9_R1)) {
            as.getEquipment().setItemInOffHand(this.offHandItem);
        }
        as.setHeadPose(this.headPose);
        as.setBodyPose(this.bodyPose);
        as.setItemInHand(this.itemInHand);
        as.setLeftArmPose(this.leftArmPose);
        as.setBasePlate(this.basePlate);
        as.setRightArmPose(this.rightArmPose);
        as.setLeftLegPose(this.leftLegPose);
        as.setRightLegPose(this.rightLegPose);
        as.setSmall(this.small);
        if (this.extraBodyPose != null) {
            as.setBodyPose(this.extraBodyPose);
        }
        this.setArmorStand(as);
        return as;
    }
}
