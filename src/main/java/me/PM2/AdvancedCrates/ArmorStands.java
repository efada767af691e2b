/*
 * Pairs one armor stand, held by weak reference so it can still be garbage-collected, with a
 * reward. The constructor also registers the stand with MonthlyCrate, and clear() drops both the
 * stand and the reward.
 */
package me.PM2.AdvancedCrates;

import java.lang.ref.WeakReference;

import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.ArmorStand;

public class ArmorStands
{
    /**
     * Null after clear(); otherwise get() yields null once the stand has been collected.
     */
    private WeakReference<ArmorStand> armorStandRef;
    private Reward reward;

    // Stays null unless set explicitly; a non-null value changes the control flow below
    private static String sharedKey = null;

    public ArmorStands(ArmorStand armorStand)
    {
        this.armorStandRef = new WeakReference<>(armorStand);
        MonthlyCrate.registerArmorStand(armorStand);
    }

    public ArmorStand getArmorStand()
    {
        String key = getSharedKey();
        Object ref = this.armorStandRef;
        if (key != null) return (ArmorStand) ref;
        // After clear() the reference itself is null, so this guard keeps get() from being called
        // on null.
        if (ref == null) return null;
        return this.armorStandRef.get();
    }
    public void setArmorStand(ArmorStand armorStand)
    {
        // Unlike the constructor, this does not register the new stand with MonthlyCrate.
        this.armorStandRef = new WeakReference<>(armorStand);
    }

    public Reward getReward()
    {
        return this.reward;
    }
    public void setReward(Reward reward)
    {
        this.reward = reward;
    }

    public void clear()
    {
        this.armorStandRef = null;
        this.reward = null;
    }

    public static void setSharedKey(String key)
    {
        ArmorStands.sharedKey = key;
    }
    public static String getSharedKey()
    {
        return ArmorStands.sharedKey;
    }

    static
    {
        String key = ArmorStands.getSharedKey();
        if (key != null)
        {
            ArmorStands.setSharedKey("");
        }
    }
}
