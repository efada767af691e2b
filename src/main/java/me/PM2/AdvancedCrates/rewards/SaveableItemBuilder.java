/*
 * Makes an item editable and storable in config. It holds an ItemBuilder plus an original
 * snapshot, taken each time the item is set, which reset restores. load reads material, amount,
 * name, lore, enchantments, potion effects, firework data and leather colour from a config path,
 * and save writes the same keys back. Empty enchantment, potion and firework-effect lists are
 * saved as null. The interface edits work on the builder's live stack, while getItem and buildItem
 * return copies.
 */
package me.PM2.AdvancedCrates.rewards;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class SaveableItemBuilder implements EditableItem {
    private ItemBuilder builder;
    /**
     * Snapshot restored by reset; it is replaced each time setItemStack runs.
     */
    private ItemStack original;

    public SaveableItemBuilder(ItemStack item) {
        this.setItem(item);
    }

    public SaveableItemBuilder(XMaterial material) {
        this.setItem(material.parseItem());
    }

    public boolean load(SimpleConfig config, String path) {
        // String.valueOf turns a missing value into "null", so toUpperCase cannot throw, and an
        // unknown material returns false with nothing changed.
        Material material = Material.getMaterial(String.valueOf(config.getString(path + ".material")).toUpperCase());
        if (material == null) {
            return false;
        }
        // A missing, zero or negative amount becomes 1.
        ItemStack item = new ItemStack(material, Math.max(1, config.getInt(path + ".amount")));
        ItemBuilder loaded = new ItemBuilder(item);
        if (config.isSet(path + ".name")) {
            loaded.setName(config.getString(path + ".name"));
        }
        if (config.isSet(path + ".lore")) {
            loaded.setLore(config.getStringList(path + ".lore"));
        }
        for (String line : config.getStringList(path + ".enchantments")) {
            CompressedEnchantment.parse(line).applyTo(loaded);
        }
        // Enchantments go through the builder; potion and firework data are then applied to the
        // same live stack it holds.
        item = loaded.getItem();
        for (String line : config.getStringList(path + ".potion-effects")) {
            CompressedPotionEffect.parse(line).applyTo(item);
        }
        if (config.isSet(path + ".firework")) {
            List<FireworkEffect> effects = config.isSet(path + ".firework.effects") ? (List<FireworkEffect>) config.get(path + ".firework.effects") : new ArrayList<>();
            new CompressedFireworkData(effects, config.getInt(path + ".firework.power")).applyTo(item);
        }
        // setItem takes the snapshot before the colour is applied, so when a colour is set the
        // snapshot is taken again to include it.
        this.setItem(item);
        if (config.isSet(path + ".color")) {
            this.setColor(new RGBColor(config.getInt(path + ".color.red"), config.getInt(path + ".color.green"), config.getInt(path + ".color.blue")));
            this.original = this.builder.build();
        }
        return true;
    }

    public void save(SimpleConfig config, String path, boolean saveFile) {
        ItemStack item = this.builder.build();
        config.set(path + ".material", item.getType().name());
        config.set(path + ".amount", item.getAmount());
        config.set(path + ".name", this.builder.getName());
        config.set(path + ".lore", this.builder.getLore());
        List<String> enchantments = new ArrayList<>();
        this.getEnchantments().forEach(enchantment -> enchantments.add(enchantment.toString()));
        // Enchanted books keep their enchantments in the meta rather than on the stack; these go
        // into the same list as ordinary enchantments.
        if (this.builder.getMeta() instanceof EnchantmentStorageMeta) {
            ((EnchantmentStorageMeta) this.builder.getMeta()).getStoredEnchants().forEach((enchantment, level) -> enchantments.add(new CompressedEnchantment(enchantment, level).toString()));
        }
        config.set(path + ".enchantments", enchantments.isEmpty() ? null : enchantments);
        List<String> effects = new ArrayList<>();
        this.getPotionEffects().forEach(effect -> effects.add(effect.toString()));
        config.set(path + ".potion-effects", effects.isEmpty() ? null : effects);
        if (this.builder.getMeta() instanceof FireworkMeta) {
            FireworkMeta meta = (FireworkMeta) this.builder.getMeta();
            config.set(path + ".firework.power", meta.getPower());
            config.set(path + ".firework.effects", meta.getEffects().isEmpty() ? null : meta.getEffects());
        }
        if (this.builder.getMeta() instanceof FireworkEffectMeta && ((FireworkEffectMeta) this.builder.getMeta()).hasEffect()) {
            // A firework star holds one effect; it is saved as a one-element list under the same
            // effects key that fireworks use.
            config.set(path + ".firework.effects", Collections.singletonList(((FireworkEffectMeta) this.builder.getMeta()).getEffect()));
        }
        if (this.builder.getMeta() instanceof LeatherArmorMeta) {
            // Leather armour always has a colour written, taken from getColor.
            RGBColor color = this.getColor();
            config.set(path + ".color.red", color.getRed());
            config.set(path + ".color.green", color.getGreen());
            config.set(path + ".color.blue", color.getBlue());
        }
        // Passing false lets a caller make several changes and write the file once.
        if (saveFile) {
            config.saveConfig();
        }
    }

    public String getDisplayName() {
        String name = this.builder.getName();
        // Falls back to the material name when the item has no display name.
        return name != null ? name : this.builder.build().getType().name();
    }

    @Override
    public ItemStack getItem() {
        return this.builder.build();
    }

    @Override
    public void setItem(ItemStack item) {
        this.setItemStack(item);
    }

    public void setItemStack(ItemStack item) {
        this.original = item.clone();
        // The first call creates the builder; later calls update its stack in place so references
        // from getItemStack stay current.
        if (this.builder == null) {
            this.builder = new ItemBuilder(item);
        } else {
            this.builder.setItemStack(item);
        }
    }

    public ItemStack getItemStack() {
        // Unlike getItem, this returns the builder's live stack, so changes to it change this
        // item.
        return this.builder.getItem();
    }

    public ItemBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public EditableItem withName(String name) {
        this.builder.setName(name);
        return this;
    }

    @Override
    public String getFormattedName(boolean fullColourSupport) {
        return fullColourSupport ? Common.translatePlaceholdersForFirstPlayer(this.getDisplayName()) : Utils.format(this.getDisplayName());
    }

    @Override
    public void reset() {
        // Copies the snapshot's type, amount and meta into the builder; the snapshot itself is not
        // changed.
        this.builder.setItemStack(this.original);
    }

    @Override
    public void removeEnchantments() {
        ItemStack item = this.builder.getItem();
        item.getEnchantments().keySet().forEach(item::removeEnchantment);
    }

    @Override
    public void clearEnchantments() {
        this.removeEnchantments();
    }

    @Override
    public void clearLore() {
        this.builder.setLore(new ArrayList<>());
    }

    @Override
    public String getTitle() {
        return this.getDisplayName();
    }

    @Override
    public List<CompressedEnchantment> getEnchantments() {
        List<CompressedEnchantment> enchantments = new ArrayList<>();
        this.builder.getItem().getEnchantments().forEach((enchantment, level) -> enchantments.add(new CompressedEnchantment(enchantment, level)));
        return enchantments;
    }

    @Override
    public List<CompressedPotionEffect> getPotionEffects() {
        List<CompressedPotionEffect> effects = new ArrayList<>();
        if (this.builder.getMeta() instanceof PotionMeta) {
            ((PotionMeta) this.builder.getMeta()).getCustomEffects().forEach(effect -> effects.add(new CompressedPotionEffect(effect.getType(), effect.getDuration(), effect.getAmplifier())));
        }
        return effects;
    }

    @Override
    public void clearPotionEffects() {
        if (this.builder.getMeta() instanceof PotionMeta) {
            PotionMeta meta = (PotionMeta) this.builder.getMeta();
            meta.clearCustomEffects();
            this.builder.setMeta(meta);
        }
    }

    @Override
    public List<String> getLore() {
        return this.builder.getLore();
    }

    @Override
    public List<ItemFlag> getItemFlags() {
        return new ArrayList<>(this.builder.getMeta().getItemFlags());
    }

    @Override
    public void addItemFlag(ItemFlag flag) {
        ItemMeta meta = this.builder.getMeta();
        meta.addItemFlags(flag);
        this.builder.setMeta(meta);
    }

    @Override
    public void removeItemFlag(ItemFlag flag) {
        ItemMeta meta = this.builder.getMeta();
        meta.removeItemFlags(flag);
        this.builder.setMeta(meta);
    }

    @Override
    public void clearItemFlags() {
        // getItemFlags returns a new list, so removing flags while going through it is fine.
        this.getItemFlags().forEach(this::removeItemFlag);
    }

    // The dye colour of leather armour; other items have none (black).
    @Override
    public RGBColor getColor() {
        if (!(this.builder.getMeta() instanceof LeatherArmorMeta)) {
            // Items that are not leather armour get a default RGBColor.
            return new RGBColor();
        }
        Color color = ((LeatherArmorMeta) this.builder.getMeta()).getColor();
        return new RGBColor(color.getRed(), color.getGreen(), color.getBlue());
    }

    @Override
    public void setColor(RGBColor color) {
        // The colour is ignored for items whose meta is not leather armour.
        if (this.builder.getMeta() instanceof LeatherArmorMeta) {
            LeatherArmorMeta meta = (LeatherArmorMeta) this.builder.getMeta();
            meta.setColor(Color.fromRGB(color.getRed(), color.getGreen(), color.getBlue()));
            this.builder.setMeta(meta);
        }
    }

    @Override
    public boolean isGlowing() {
        // Counts the item as glowing whenever it has any enchantment on the stack.
        return !this.builder.getItem().getEnchantments().isEmpty();
    }

    @Override
    public boolean isUnbreakable() {
        return this.builder.getMeta().isUnbreakable();
    }

    @Override
    public int getAmount() {
        return this.builder.getItem().getAmount();
    }

    @Override
    public void setAmount(int amount) {
        // Changes the amount on the live stack directly; the snapshot keeps its own amount.
        this.builder.getItem().setAmount(amount);
    }

    @Override
    public ItemBuilder buildItem(boolean reset) {
        // The copy is made before any reset, so the returned builder keeps the edits even when
        // this item is put back to its snapshot.
        ItemBuilder built = this.builder.clone();
        if (reset) {
            this.reset();
        }
        return built;
    }

    @Override
    public void clearName() {
        this.builder.setName(null);
    }
}
