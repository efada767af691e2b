// Stand-in for CraftBukkit's scoreboard: teams by name.
package org.bukkit.craftbukkit.v1_19_R2.scoreboard;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard, ScoreboardManager {
    private final Map<String, Team> teams = new LinkedHashMap<>();

    @Override
    public Scoreboard getMainScoreboard() {
        return this;
    }

    @Override
    public Set<Team> getTeams() {
        return new HashSet<>(this.teams.values());
    }

    @Override
    public Team getTeam(String name) {
        return this.teams.get(name);
    }

    @Override
    public Team registerNewTeam(String name) {
        if (this.teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public void addEntry(String entry) {
            }
        };
        this.teams.put(name, team);
        return team;
    }
}
