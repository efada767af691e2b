// Stand-in for the server's entity (1.19 names; id and data tracker as 1.19.3 ah/al and 1.19.2 ae/ai): the Bukkit entity it backs, its id, name and tracked data.
package net.minecraft.world.entity;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.syncher.DataWatcher;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftEntity;

public class Entity {
    private final CraftEntity bukkitEntity;
    private final DataWatcher dataWatcher = new DataWatcher(this);

    public Entity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
        bukkitEntity.setHandle(this);
    }

    public CraftEntity getBukkitEntity() {
        return this.bukkitEntity;
    }

    public int ah() {
        return this.bukkitEntity.getEntityId();
    }

    public DataWatcher al() {
        return this.dataWatcher;
    }

    public int ae() {
        return this.ah();
    }

    public DataWatcher ai() {
        return this.al();
    }

    public void a(IChatBaseComponent name) {
        this.bukkitEntity.setCustomName(name == null ? null : name.getString());
    }
}
