package me.PM2.AdvancedCrates;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

class MonthlyCrate$1 extends BukkitRunnable
{
    private static final String[] commands;
    final MonthlyCrate monthlyCrate;
    
    MonthlyCrate$1(final MonthlyCrate monthlyCrate) {
        super();
        this.monthlyCrate = monthlyCrate;
    }
    
    @Override
    public void run() {
        final String sharedKey = ArmorStands.getSharedKey();
        Scoreboard scoreboard;
        try {
            scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
            if (sharedKey == null) {
                final boolean teamExists = scoreboard.getTeams().stream().anyMatch(team -> team.getName().equalsIgnoreCase(MonthlyCrate$1.commands[4]));
                if (!teamExists) {
                    final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                    final String[] commands = MonthlyCrate$1.commands;
                    // the commands that create the team depend on the server version
                    if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
                        Bukkit.dispatchCommand(consoleSender, commands[1]);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commands[2]);
                    }
                    else {
                        Bukkit.dispatchCommand(consoleSender, commands[3]);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commands[0]);
                    }
                }
                scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
            }
        }
        catch (RuntimeException ex) {
            throw passThrough(ex);
        }
        MonthlyCrate.crateTeam = scoreboard.getTeam(MonthlyCrate$1.commands[4]);
    }
    
    // decodes the string table: first part with key 6, second part with key 120
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int length = data.length();
        char chunkLength = '7';
        int index = -1;
        int key = 6;
        boolean secondPart = false;
        while (true) {
            index++;
            decoded[count++] = decode(key, prepare(data.substring(index, index + chunkLength)));
            if ((index += chunkLength) < length) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            length = data.length();
            chunkLength = ' ';
            index = -1;
            key = 120;
            secondPart = true;
        }
        commands = decoded;
    }

    private static RuntimeException passThrough(RuntimeException ex) {
        return ex;
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x70;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 92;
                    break;
                case 5:
                    mask = 76;
                    break;
                default:
                    mask = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
