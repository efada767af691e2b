// Stand-in for the 1.8.8 server's armor stand.
package net.minecraft.server.v1_8_R3;

public class EntityArmorStand extends EntityLiving {
    public EntityArmorStand(World world) {
        super(world);
    }

    /**
     * Ignored here, like both pose setters, while 1.8.8 stores these in the data tracker.
     */
    public void setSmall(boolean small) {
    }

    public void setHeadPose(Vector3f headPose) {
    }

    public void setBodyPose(Vector3f bodyPose) {
    }
}
