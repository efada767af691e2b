// Stand-in for the 1.10.2 server's entity: its id and data tracker.
package net.minecraft.server.v1_10_R1;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final DataWatcher dataWatcher = new DataWatcher();

    public int getId() {
        return this.id;
    }

    public DataWatcher getDataWatcher() {
        return this.dataWatcher;
    }

    public void setCustomName(String customName) {
    }
}
