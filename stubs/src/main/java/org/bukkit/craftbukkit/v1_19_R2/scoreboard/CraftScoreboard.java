// Stand-in for CraftBukkit's scoreboard: the main scoreboard, with no teams (the host runs no scoreboard command).
package org.bukkit.craftbukkit.v1_19_R2.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard, ScoreboardManager {
    @Override
    public Scoreboard getMainScoreboard() {
        return this;
    }

    @Override
    public Set<Team> getTeams() {
        return new HashSet<>();
    }

    @Override
    public Team getTeam(String name) {
        return null;
    }
}
