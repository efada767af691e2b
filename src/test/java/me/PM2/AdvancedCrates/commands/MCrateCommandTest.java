/*
 * Drives MCrateCommand's onCommand and open as the player Admin and checks the chat lines Admin
 * receives. The run helper clears output first and requires onCommand to return true in every case
 * shown, including refusal and bad input.
 */
package me.PM2.AdvancedCrates.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MCrateCommandTest {
    private final MCrateCommand command = new MCrateCommand(null);
    private final CraftPlayer player = StandInServer.server.addPlayer("Admin", StandInServer.world);

    @TempDir
    Path folder;

    private List<String> run(String... args) {
        StandInServer.output.reset();
        assertTrue(this.command.onCommand(this.player, null, "crates", args));
        return StandInServer.sentTo("Admin");
    }

    @Test
    void aGuestIsRefusedBeforeTheCommandIsRead() {
        // Without op, the only reply is the refusal, even though the named player Nobody is not
        // online.
        assertEquals(List.of("You may not use this command."), this.run("open", "Nobody", "gift"));
    }

    @Test
    void wrongInputShowsTheUsageUnderTheTypedLabel() {
        // Op is granted so that the command goes past the permission check.
        this.player.setOp(true);
        // Leaving out the crate argument gives exactly one usage line, built from the label
        // "crates" passed to onCommand.
        List<String> usage = this.run("open", "Admin");
        assertEquals(1, usage.size());
        assertTrue(usage.get(0).contains("/crates "), usage.get(0));
    }

    @Test
    void anOfflinePlayerIsNamed() {
        this.player.setOp(true);
        // Nobody was never added to the server, so the first reply names that player.
        assertTrue(this.run("open", "Nobody", "gift").get(0).contains("Nobody"));
    }

    @Test
    void aCrateWhoseAnimationCannotStartIsNamedAndNotOpened() {
        this.player.setOp(true);
        Crate crate = new Crate("gift", new SimpleConfig(this.folder.resolve("gift.yml").toString(), true, false), null, false);
        crate.setAnimation("spin");
        StandInServer.output.reset();
        // open is called directly with a crate whose animation is "spin". Exactly one message
        // naming both "spin" and "gift" is expected.
        this.command.open(this.player, this.player, crate, this.player.getLocation());
        List<String> sent = StandInServer.sentTo("Admin");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("spin") && sent.get(0).contains("gift"), sent.get(0));
    }
}
