// Stand-in for Bukkit's scoreboard Team.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    String getName();

    void addEntry(String entry);

    Set<String> getEntries();
}
