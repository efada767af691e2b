package me.PM2.AdvancedCrates.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class MCrateCommandTest {
    private final MCrateCommand command = new MCrateCommand(null);

    private List<String> run(CraftPlayer sender, String... args) {
        sender.getMessages().clear();
        this.command.onCommand(sender, null, "mcrate", args);
        return sender.getMessages();
    }

    @Test
    void onlyAdminsMayUseItAndWrongInputShowsUsage() {
        CraftPlayer player = StandInServer.server.addPlayer("Guest", StandInServer.world);
        assertEquals(List.of("You may not use this command."), this.run(player, "reload"));
        player.setOp(true);
        assertEquals(List.of("Usage: /mcrate reload | editor | open <player> <crate> | pouch open <player> <pouch>"), this.run(player));
        assertEquals(List.of("Usage: /mcrate reload | editor | open <player> <crate> | pouch open <player> <pouch>"), this.run(player, "open", "Guest"));
        assertEquals(List.of("No player online named Nobody."), this.run(player, "open", "Nobody", "gift"));
    }
}
