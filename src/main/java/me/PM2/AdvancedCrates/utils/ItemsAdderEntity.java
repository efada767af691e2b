/*
 * Hides and restores a living entity's helmet, both in its server-side equipment and as packets
 * sent to chosen players through the NameTagAPI NMS handler. The constructor snapshots the current
 * helmet and prebuilds one packet with air and one with that helmet, which later calls reuse.
 */
package me.PM2.AdvancedCrates.utils;

import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemsAdderEntity {
    private INMSHandler nmsHandler;
    private LivingEntity entity;
    private ItemStack helmet;
    private ItemStack emptyItem;
    private Object entityObject;
    private Object emptyItemPacket;
    private Object helmetPacket;

    /**
     * The argument must be a LivingEntity, or the cast throws ClassCastException; later helmet
     * changes are not reflected in the snapshot.
     */
    public ItemsAdderEntity(Object entity) {
        this.emptyItem = new ItemStack(Material.AIR);
        this.nmsHandler = NameTagAPI.getNmsHandler();
        this.entityObject = entity;
        this.entity = (LivingEntity)entity;
        this.helmet = this.entity.getEquipment().getHelmet();
        this.emptyItemPacket = this.nmsHandler.setHelmet(this.entity, this.emptyItem);
        this.helmetPacket = this.nmsHandler.setHelmet(this.entity, this.helmet);
    }

    public Object hideHelmet() {
        // Compares only material types, so an item of the same type is left in place.
        if (this.entity.getEquipment().getHelmet().getType() != this.emptyItem.getType()) {
            this.entity.getEquipment().setHelmet(new ItemStack(Material.AIR));
        }
        return this.emptyItemPacket;
    }

    public Object restoreHelmet() {
        if (this.entity.getEquipment().getHelmet().getType() != this.helmet.getType()) {
            this.entity.getEquipment().setHelmet(this.helmet);
        }
        return this.helmetPacket;
    }

    public void sendHiddenHelmet(Player player) {
        this.nmsHandler.sendPacket(player, this.hideHelmet());
    }

    public void sendVisibleHelmet(Player player) {
        // A null or offline player still gets the equipment restored, but no packet is sent.
        if (player == null || !player.isOnline()) {
            this.restoreHelmet();
            return;
        }
        this.nmsHandler.sendPacket(player, this.restoreHelmet());
    }
}
