// Stand-in for the 1.8.8 server's armor stand: its size and poses.
package net.minecraft.server.v1_8_R3;

public class EntityArmorStand extends EntityLiving {
    private boolean small;
    private Vector3f headPose = new Vector3f(0, 0, 0);
    private Vector3f bodyPose = new Vector3f(0, 0, 0);

    public EntityArmorStand(World world) {
        super(world);
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public void setHeadPose(Vector3f headPose) {
        this.headPose = headPose;
    }

    public void setBodyPose(Vector3f bodyPose) {
        this.bodyPose = bodyPose;
    }
}
