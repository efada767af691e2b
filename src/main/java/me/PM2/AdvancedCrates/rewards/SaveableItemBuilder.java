package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.config.SimpleConfig;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class SaveableItemBuilder {
    private ItemBuilder builder;

    public SaveableItemBuilder(ItemStack item) {
        this.builder = new ItemBuilder(item);
    }

    public SaveableItemBuilder(XMaterial material) {
        this.builder = new ItemBuilder(material);
    }

    public boolean load(SimpleConfig config, String path) {
        Material material = Material.getMaterial(String.valueOf(config.getString(path + ".material")).toUpperCase());
        if (material == null) {
            return false;
        }
        ItemStack item = new ItemStack(material, Math.max(1, config.getInt(path + ".amount")));
        this.builder = new ItemBuilder(item);
        if (config.isSet(path + ".name")) {
            this.builder.setName(config.getString(path + ".name"));
        }
        if (config.isSet(path + ".lore")) {
            this.builder.setLore(config.getStringList(path + ".lore"));
        }
        return true;
    }

    public void save(SimpleConfig config, String path, boolean saveFile) {
        ItemStack item = this.builder.build();
        config.set(path + ".material", item.getType().name());
        config.set(path + ".amount", item.getAmount());
        config.set(path + ".name", this.builder.getName());
        config.set(path + ".lore", this.builder.getLore());
        if (saveFile) {
            config.saveConfig();
        }
    }

    public String getDisplayName() {
        String name = this.builder.getName();
        return name != null ? name : this.builder.build().getType().name();
    }

    public void setItemStack(ItemStack item) {
        this.builder = new ItemBuilder(item);
    }

    public ItemBuilder getBuilder() {
        return this.builder;
    }

    public ItemStack getItemStack() {
        return this.builder.build();
    }
}
