// Stand-in for Bukkit's Scoreboard.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    Set<Team> getTeams();

    Team getTeam(String name);
}
