package me.PM2.AdvancedCrates.gui;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class InputMenu {


    private static final String[] strings;

    // Decodes the message table used by the prompt.
    static {
        final String[] strs = new String[8];
        int i = 0;
        String string = "";
        int length = string.length();
        char c = '\u0002';
        int n = -1;
        int x = 59;
        while (true) {
            n++;
            strs[i++] = decrypt(x, toChars(string.substring(n, n + c)));
            if ((n += c) >= length) {
                break;
            }
            c = string.charAt(n);
        }
        string = "";
        length = string.length();
        c = '$';
        n = -1;
        x = 100;
        while (true) {
            n++;
            strs[i++] = decrypt(x, toChars(string.substring(n, n + c)));
            if ((n += c) >= length) {
                break;
            }
            c = string.charAt(n);
        }
        strings = strs;
    }

    MonthlyCrate crate;
    Player player;
    Menu menu;
    String title;
    String defaultValue;
    String subtitle;
    boolean accepted;
    Object value;

    public InputMenu(MonthlyCrate crate, Player player, String title, String subtitle, Object value, Menu menu) {
        this(crate, player, title, subtitle, "", value, menu, false);
    }

    public InputMenu(MonthlyCrate crate, Player player, String title, String subtitle, Object value, Menu menu, boolean accepted) {
        this(crate, player, title, subtitle, "", value, menu, accepted);
    }

    public InputMenu(MonthlyCrate crate, Player player, String title, String subtitle, final String defaultValue, Object value, Menu menu) {
        this(crate, player, title, subtitle, defaultValue, value, menu, false);
    }

    public InputMenu(MonthlyCrate crate, Player player, String title, String subtitle, String defaultValue, Object value, Menu menu, boolean accepted) {
        this.player = player;
        this.crate = crate;
        this.title =title;
        this.subtitle = subtitle;
        this.menu = menu;
        this.defaultValue = defaultValue;
        this.value = value;
        this.accepted = accepted;
        menu.setInputMenu(this);
        this.sendPrompt();
    }

    private void sendPrompt() {
        this.player.closeInventory();
        for (int i = 0; i < 20; ++i) {
            Common.sendFormattedMessage(this.player, "");
        }
        Common.sendFormattedMessage(this.player, InputMenu.strings[7]);
        Common.sendFormattedMessage(this.player, strings[6] + this.title + InputMenu.strings[2]);
        Common.sendFormattedMessage(this.player, strings[5] + this.subtitle);
        if (!this.defaultValue.equalsIgnoreCase("")) {
            Common.sendFormattedMessage(this.player, InputMenu.strings[0] + this.defaultValue);
        }
        Common.sendFormattedMessage(this.player, InputMenu.strings[7]);
        Common.sendFormattedMessage(this.player, InputMenu.strings[3]);
        Common.sendFormattedMessage(this.player, strings[4]);
        Common.sendFormattedMessage(this.player, "");
    }

    public void submit(Menu menu, String response) {
        if (this.value != String.class || this.accepted) {
            response = Utils.format(response);
        }
        // A reserved keyword closes the prompt without passing the response on.
        if (response.equalsIgnoreCase(InputMenu.strings[1])) {
            this.closeLater(menu);
            return;
        }
        if (this.menu.handleInput(this.title, response)) {
            this.closeLater(menu);
        }
    }

    public void closeLater(final Menu menu) {
        Bukkit.getScheduler().runTaskLater(this.getCrate(), () -> {
            menu.open();
            menu.setInputMenu(null);
            return;
        }, 1L);
    }

    public MonthlyCrate getCrate() {
        return this.crate;
    }

    public void setCrate(MonthlyCrate crate) {
        this.crate = crate;
    }

    public Player getPlayer() {
        return this.player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    private static char[] toChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= '~';
        }
        return charArray;
    }

    private static String decrypt(int n, final char[] array) {
        for (int i = 0; i < array.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 87;
                    break;
                case 4:
                    mask = 12;
                    break;
                case 5:
                    mask = 42;
                    break;
                default:
                    mask = 126;
                    break;
            }
            array[i] = (char) (array[i] ^ (n ^ mask));
        }
        return new String(array).intern();
    }
}
