package me.PM2.AdvancedCrates;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

class MonthlyCrate$2 extends BukkitRunnable
{
    private static final String[] commands;

    final MonthlyCrate monthlyCrate;
    
    MonthlyCrate$2(final MonthlyCrate monthlyCrate) {
        super();
        this.monthlyCrate = monthlyCrate;
    }
    
    @Override
    public void run() {
        final String sharedKey = ArmorStands.getSharedKey();
        Scoreboard scoreboard;
        int n;
        try {
            scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
            if (sharedKey != null) {
                n = 2;
            }
            else if (scoreboard.getTeams().stream().anyMatch(team -> team.getName().equalsIgnoreCase(MonthlyCrate$2.commands[0]))) {
                n = 1;
            }
            else {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$2.commands[1]);
                n = 0;
            }
        }
        catch (RuntimeException ex) {
            throw passThrough(ex);
        }
        while (true) {
            switch (n) {
                case 0: {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), MonthlyCrate$2.commands[2]);
                    n = 1;
                    continue;
                }
                case 1: {
                    scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
                    n = 2;
                    continue;
                }
                default: {
                    MonthlyCrate.crateTeam = scoreboard.getTeam(MonthlyCrate$2.commands[0]);
                    if (sharedKey == null) {
                        return;
                    }
                    n = 0;
                    continue;
                }
            }
        }
    }
    
    // decodes the string table
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = "";
        int length = data.length();
        char chunkLength = '\u000b';
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decode(94, prepare(data.substring(index, index + chunkLength)));
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(index);
        }
        commands = decoded;
    }

    private static RuntimeException passThrough(RuntimeException ex) {
        return ex;
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 83;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 39;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
