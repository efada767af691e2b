/*
 * Keeps a set of PlayerData and finds or creates the entry for a UUID. This set is separate from
 * PlayerData's static session map, but each entry created here also registers itself there.
 */
package me.PM2.AdvancedCrates.playerHandler;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;

public class PlayerDataManager {

    private Set<PlayerData> players;

    public PlayerDataManager() {
        this.players = new HashSet<>();
    }

    public Set<PlayerData> getPlayers() {
        return players;
    }

    public void setPlayers(Set<PlayerData> players) {
        this.players = players;
    }

    public void addPlayer(PlayerData player) {
        this.players.add(player);
    }

    /**
     * Compares UUIDs as strings ignoring case, and when none matches it creates and adds an entry
     * that uses MonthlyCrate.getInstance(). It also sets PlayerData's static crates array when
     * MonthlyCrate.getFlowKeys() is null, which changes the branches PlayerData takes.
     */
    public PlayerData getPlayerData(UUID uuid) {
        PlayerData.getCrates();
        try {
            // A linear scan over the set, so lookup cost grows with the number of stored players.
            final PlayerData playerData = players.stream()
                    .filter(data -> data.getUuidString()
                            .equalsIgnoreCase(uuid.toString()))
                    .findFirst()
                    .orElseGet(() -> createPlayerData(uuid, MonthlyCrate.getInstance()));
            if (MonthlyCrate.getFlowKeys() == null) {
                PlayerData.setCrates(new MonthlyCrate[4]);
            }
            return playerData;
        } catch (RuntimeException ex) {
            throw unwrap(ex);
        }
    }

    public PlayerData createPlayerData(UUID uuid, MonthlyCrate plugin) {
        // The new object ends up both in this set and in PlayerData's sessions map.
        PlayerData data = new PlayerData(plugin, uuid);
        this.addPlayer(data);
        return data;
    }

    private static RuntimeException unwrap(RuntimeException e) {
        return e;
    }
}
