/*
 * Routes chat messages from players who are op or hold either of two permissions, and whose menu
 * is waiting for input, into that menu's input handler instead of public chat. The message is
 * hidden and the event cancelled. Submission and a confirmation reply run one tick later through
 * the scheduler. The permission nodes and the reply prefix come from the strings array, filled
 * once at class load.
 */
package me.PM2.AdvancedCrates.listeners;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.gui.InputMenu;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    MonthlyCrate plugin;

    /**
     * Three entries: index 0 prefixes the echoed input, and indices 1 and 2 are the permission
     * nodes checked in onChat.
     */
    private static final String[] strings;

    // Splits the packed string into length-prefixed parts and decodes each one.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int length = "".length();
        char partLength = '\t';
        int offset = -1;
        // Each pass decodes partLength chars, then reads the next part's length from the char that
        // follows, which the next offset++ skips over.
        while (true) {
            offset++;
            String part = decode(120, toChars(packed.substring(offset, offset + partLength)));
            decoded[count++] = part;
            if ((offset += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(offset);
        }
        strings = decoded;
    }

    public ChatListener(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    /**
     * LOW priority with ignoreCancelled runs this before most handlers and skips chat that is
     * already cancelled.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        if (!player.isOp() && !player.hasPermission(strings[1]) && !player.hasPermission(strings[2]))
            return;

        Menu menu = PlayerData.getOrCreate(plugin, player.getUniqueId()).getMenu();

        if (menu == null || !menu.isWaitingForInput())
            return;

        String input = event.getMessage();
        InputMenu inputMenu = menu.getInputMenu();

        // This event can fire off the main thread, so the menu work is deferred one tick to the
        // server thread, using the input and inputMenu captured here.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            inputMenu.submit(menu, input);
            player.sendMessage(Utils.format(strings[0] + input));
        }, 1L);

        // Clearing recipients as well as cancelling keeps the typed text from reaching other
        // players.
        event.getRecipients().clear();
        event.setCancelled(true);
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Arrays shorter than two chars get their first char XORed with 0x18 before decode.
        if (chars.length < 2) {
            chars[0] ^= 0x18;
        }
        return chars;
    }

    /**
     * Each char is XORed with key XOR a mask cycling every seven positions, so at i = 8, i % 7 is
     * 1 and the char is XORed with 120 ^ 4 = 124.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 4;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 114;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 50;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
