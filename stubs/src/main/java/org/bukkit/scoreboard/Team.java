// Stand-in for Bukkit's scoreboard Team.
package org.bukkit.scoreboard;

public interface Team {
    String getName();

    void addEntry(String entry);
}
