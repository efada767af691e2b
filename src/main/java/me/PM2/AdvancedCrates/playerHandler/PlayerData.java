/*
 * Holds one player's per-session crate state: the crate being opened and the block it is opened
 * at, the current and previous menus, reward counters and progress flags. Each instance puts
 * itself into a static map keyed by UUID when constructed, and getOrCreate reads that map, so a
 * UUID maps to one live instance until clearSessions or a scheduled removal drops it. Preview
 * visibility comes from setLocation, which hides the crate's preview at the opened block, and
 * reset, which hides and then shows it again before clearing the crate. Many methods branch on the
 * static crates array, which the static initializer sets to null.
 */
package me.PM2.AdvancedCrates.playerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.DisplayPage;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerData {

    /**
     * Shared by all instances and filled by the constructor; within this class, entries are
     * removed only by clearSessions and scheduleRemoval.
     */
    private static final Map<UUID, PlayerData> sessions;
    private final MonthlyCrate plugin;
    private final Player player;
    /**
     * Counter values by id; the constructor gives every key in MonthlyCrate.counterKeys the value
     * 0, and getCounter reports an id with no entry as 0.
     */
    private HashMap<String, Integer> counters;
    private boolean previewing;
    private Crate crate;
    private boolean rewardGiven;
    private boolean enabled;
    private List<Reward> rewards;
    private boolean dropping;
    private DisplayPage displayPage;
    private long timestamp;
    private boolean closing;
    private boolean opened;
    private final boolean unusedFlag;
    private long time;
    private Menu menu;
    private Menu previousMenu;
    private int page;
    /**
     * The block the player is opening at; reset uses it to show the crate's preview there again.
     */
    private Location location;
    private final UUID uuid;
    private final String uuidString;
    private boolean ready;
    /**
     * Static switch read by setMenu, getCounter, hasCounterSet, updateLocation, getOrCreate and
     * the constructor, where null selects the ordinary behaviour; PlayerDataManager.getPlayerData
     * can replace it with a new array.
     */
    private static MonthlyCrate[] crates;

    static {
        setCrates(null);
        sessions = new HashMap<>();
    }
    
    
    /**
     * The online player is looked up once, here, and the field is final, so if the UUID is offline
     * at construction, player stays null and updateLocation does nothing. Constructing also puts
     * the instance into sessions, replacing any earlier entry for the same UUID.
     */
    public PlayerData(MonthlyCrate plugin, UUID uuid) {
        MonthlyCrate[] crates = getCrates();
        this.counters = new HashMap<>();
        this.previewing = false;
        this.crate = null;
        this.rewardGiven = false;
        this.enabled = false;
        this.rewards = new ArrayList<>();
        this.dropping = false;
        this.timestamp = 0L;
        this.closing = false;
        this.opened = false;
        this.unusedFlag = false;
        this.time = 0L;
        this.menu = null;
        this.previousMenu = null;
        this.page = 0;
        this.location = null;
        this.ready = false;
        this.plugin = plugin;
        this.uuid = uuid;
        this.uuidString = uuid.toString();
        this.player = Bukkit.getPlayer(uuid);
        // Every known counter starts at zero, so hasCounterSet is false for a new session.
        MonthlyCrate.counterKeys.forEach(counter -> this.counters.put(counter, 0));
        getSessions().put(uuid, this);
        if (crates != null) {
            MonthlyCrate.setFlowKeys(new String[2]);
        }
    }
    
    /**
     * With crates null, this returns the stored instance or constructs one, which registers
     * itself; for example, two calls with the same UUID return the same object.
     */
    public static PlayerData getOrCreate(MonthlyCrate plugin, UUID uuid) {
        MonthlyCrate[] crates = getCrates();
        try {
            if (crates == null && !getSessions().containsKey(uuid)) {
                return new PlayerData(plugin, uuid);
            }
            return getSessions().get(uuid);
        }
        catch (RuntimeException ex) {
            throw unwrap(ex);
        }
    }
    
    public static void clearSessions() {
        sessions.clear();
    }
    
    public static Map<UUID, PlayerData> getSessions() {
        return PlayerData.sessions;
    }
    
    /**
     * The removal runs on the main server thread after delay ticks and removes whatever is mapped
     * to this UUID at that moment, which may be a newer instance than this one.
     */
    public void scheduleRemoval(int delay) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(this.getPlugin(), () -> getSessions().remove(this.uuid), delay);
    }
    
    public boolean isPending() {
        return false;
    }
    
    public boolean hasCrate() {
        try {
            return this.crate != null;
        }
        catch (RuntimeException ex) {
            throw unwrap(ex);
        }
    }
    
    public boolean isClosing() {
        return this.closing;
    }
    
    public void setClosing(boolean closing) {
        this.closing = closing;
    }
    
    public void setCrate(Crate crate) {
        this.crate = crate;
    }
    
    // The opening ends: the crate's preview at the opened block is shown to the player again
    public void reset() {
        // Both calls must run before crate is cleared, because updateLocation reads the current
        // crate; hiding first and then showing sends the preview to the player again.
        if (this.crate != null && this.location != null) {
            this.updateLocation(false, this.location);
            this.updateLocation(true, this.location);
        }
        this.crate = null;
        this.opened = false;
    }
    
    public Crate getCrate() {
        return this.crate;
    }
    
    public boolean isDropping() {
        return this.dropping;
    }
    
    public void setDropping(boolean dropping) {
        this.dropping = dropping;
    }
    
    public Player getPlayer() {
        return this.player;
    }
    
    public UUID getUuid() {
        return this.uuid;
    }
    
    public String getUuidString() {
        return this.uuidString;
    }
    
    public MonthlyCrate getPlugin() {
        return this.plugin;
    }
    
    public long getTime() {
        return this.time;
    }
    
    public void setTime(long time) {
        this.time = time;
    }
    
    public Menu getMenu() {
        return this.menu;
    }
    
    /**
     * With crates null, a non-null menu moves the current one into previousMenu before replacing
     * it, so getPreviousMenu is one step back; passing null clears menu but keeps previousMenu.
     * Example: setMenu(A) then setMenu(B) leaves menu B and previousMenu A.
     */
    public void setMenu(Menu menu) {
        MonthlyCrate[] crates = getCrates();
        try {
            if (crates == null) {
                if (menu != null) {
                    this.previousMenu = this.menu;
                }
                this.menu = menu;
                return;
            }
            this.previousMenu = menu;
        }
        catch (RuntimeException ex) {
            throw unwrap(ex);
        }
    }
    
    public boolean hasMenu() {
        try {
            return this.menu != null;
        }
        catch (RuntimeException ex) {
            throw unwrap(ex);
        }
    }
    
    public Menu getPreviousMenu() {
        return this.previousMenu;
    }
    
    public boolean isOpened() {
        return this.opened;
    }
    
    public void setOpened(boolean opened) {
        this.opened = opened;
    }
    
    public DisplayPage getDisplayPage() {
        return this.displayPage;
    }
    
    public void setDisplayPage(DisplayPage displayPage) {
        this.displayPage = displayPage;
    }
    
    public void setCounter(String id, int counter) {
        this.counters.put(id, counter);
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public boolean isRewardGiven() {
        return this.rewardGiven;
    }
    
    public void setRewardGiven(boolean rewardGiven) {
        this.rewardGiven = rewardGiven;
    }
    
    /**
     * Returns the stored map itself, so changes a caller makes are seen by getCounter and
     * hasCounterSet.
     */
    public HashMap<String, Integer> getCounters() {
        return this.counters;
    }
    
    public void setCounters(HashMap<String, Integer> counters) {
        this.counters = counters;
    }
    
    /**
     * With crates null, this returns the stored value, or 0 when the id has no entry.
     */
    public int getCounter(String id) {
        MonthlyCrate[] crates = getCrates();
        try {
            boolean present = this.counters.containsKey(id);
            if (crates != null) {
                return present ? 1 : 0;
            }
            return present ? this.counters.get(id) : 0;
        }
        catch (RuntimeException ex) {
            throw unwrap(ex);
        }
    }
    
    /**
     * With crates null, this is true when any counter is above zero; zero and negative values do
     * not count.
     */
    public boolean hasCounterSet() {
        return this.counters.values().stream().anyMatch(val -> {
            MonthlyCrate[] crates = getCrates();
            try {
                if (crates != null) {
                    return (val & 1) != 0;
                }
                return val > 0;
            }
            catch (RuntimeException ex) {
                throw unwrap(ex);
            }
        });
    }
    
    public boolean isPreviewing() {
        return this.previewing;
    }
    
    /**
     * Shows (previewing true) or hides (false) the current crate's preview at location for this
     * player; with crates null, the mode is first recorded in previewing. It returns without
     * touching the crate when location is null or player is null. In the hide case a missing crate
     * ends the call quietly, while the show case calls the crate directly, so it needs a crate to
     * be set.
     */
    public void updateLocation(boolean previewing, Location location) {
        MonthlyCrate[] crates = getCrates();
        try {
            if (crates == null) {
                this.previewing = previewing;
                if (location == null) {
                    return;
                }
            }
            if (this.player == null) {
                return;
            }
        }
        catch (RuntimeException ex) {
            throw unwrap(ex);
        }
        Crate crate = null;
        boolean leaving = !previewing;
        if (!leaving) {
            crate = this.getCrate();
        }
        // On the ordinary path the loop body runs one branch, either hide or show, and then
        // reaches the return at the end.
        while (true) {
            if (leaving) {
                crate = this.getCrate();
                if (crates != null) {
                    leaving = false;
                    continue;
                }
                if (crate == null) {
                    return;
                }
                crate = this.getCrate();
                crate.hidePreview(this.player, location);
            } else {
                crate.showPreview(this.player, location);
                if (crates != null) {
                    leaving = true;
                    continue;
                }
            }
            return;
        }
    }
    
    public int getPage() {
        return this.page;
    }
    
    public void setPage(int page) {
        this.page = page;
    }
    
    public Location getLocation() {
        return this.location;
    }
    
    // The crate block where the player starts opening their crate: its preview is hidden for them there until the opening ends
    public void setLocation(Location location) {
        this.location = location;
        // Without a crate only the location is stored, so setCrate must come before setLocation
        // for the hide and the recording to happen.
        if (this.crate != null && location != null) {
            this.updateLocation(false, location);
            // Adds the location to the crate's per-player set, creating the set on first use; a
            // repeated location is stored once.
            this.crate.getActiveLocations().computeIfAbsent(this.uuid, key -> new HashSet<>()).add(location);
        }
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public List<Reward> getRewards() {
        return this.rewards;
    }
    
    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public static void setCrates(MonthlyCrate[] crates) {
        PlayerData.crates = crates;
    }

    public static MonthlyCrate[] getCrates() {
        return crates;
    }

    /**
     * Returns its argument unchanged, so each catch rethrows the same exception.
     */
    private static RuntimeException unwrap(RuntimeException e) {
        return e;
    }
}
