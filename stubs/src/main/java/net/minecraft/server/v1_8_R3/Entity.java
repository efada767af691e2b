// Stand-in for the 1.8.8 server's entity: its place, motion, id, name and Bukkit entity.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final DataWatcher dataWatcher = new DataWatcher();
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    public double motX;
    public double motY;
    public double motZ;
    protected CraftEntity bukkitEntity;
    private String customName = "";

    public Entity(World world) {
    }

    public int getId() {
        return this.id;
    }

    public DataWatcher getDataWatcher() {
        return this.dataWatcher;
    }

    public CraftEntity getBukkitEntity() {
        return this.bukkitEntity;
    }

    public String getCustomName() {
        return this.customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * This, setInvisible and die do nothing here, while the 1.8.8 server's entity records the flag
     * or marks itself dead.
     */
    public void setCustomNameVisible(boolean customNameVisible) {
    }

    public void setInvisible(boolean invisible) {
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.locX = x;
        this.locY = y;
        this.locZ = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void die() {
    }
}
