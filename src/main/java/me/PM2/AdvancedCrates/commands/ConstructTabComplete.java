package me.PM2.AdvancedCrates.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ConstructTabComplete implements TabCompleter {
    private static final String[] literals;

    // Decodes the string table used by the completer.
    static {
        final String[] decoded = new String[22];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char partLength = '\u0006';
        int index = -1;
        outer: while (true) {
            int key = 126;
            index++;
            String part = encoded.substring(index, index + partLength);
            int stage = -1;
            while (true) {
                final String value = decryptLiteral(key, toChars(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += partLength) < encodedLength) {
                            partLength = encoded.charAt(index);
                            break;
                        }
                        literals = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += partLength) < encodedLength) {
                            partLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        partLength = '\u0005';
                        index = -1;
                        break;
                }
                key = 40;
                index++;
                part = encoded.substring(index, index + partLength);
                stage = 0;
            }
        }
    }

    @Override
    public List<String> onTabComplete(final CommandSender cs, final Command command, final String label, final String[] args) {
        if (cs instanceof Player) {
            if (!cs.isOp()) {
                if (!((Player)cs).hasPermission(ConstructTabComplete.literals[3])) {
                    return new ArrayList<String>();
                }
            }
        }
        return this.constructTabComplete(command, args);
    }

    private List<String> constructTabComplete(final Command command, final String[] array) {
        final boolean b = command.getName().equalsIgnoreCase((String) MonthlyCrate.settings.get(ConstructTabComplete.literals[7]));
        if (b) {
            final List<String> list = new ArrayList<String>();
            if (array.length == 1) {
                final List<String> c = new ArrayList<String>();
                c.add(ConstructTabComplete.literals[13]);
                c.add(ConstructTabComplete.literals[6]);
                c.add(ConstructTabComplete.literals[1]);
                c.add(ConstructTabComplete.literals[4]);
                c.add(ConstructTabComplete.literals[20]);
                c.add(ConstructTabComplete.literals[5]);
                c.add(ConstructTabComplete.literals[9]);
                c.add(ConstructTabComplete.literals[16]);
                c.add(ConstructTabComplete.literals[2]);
                c.add(ConstructTabComplete.literals[18]);
                c.add(ConstructTabComplete.literals[15]);
                c.add(ConstructTabComplete.literals[14]);
                c.add(ConstructTabComplete.literals[21]);
                c.add(ConstructTabComplete.literals[10]);
                c.add(ConstructTabComplete.literals[0]);
                c.add(ConstructTabComplete.literals[19]);
                c.add(ConstructTabComplete.literals[11]);
                return completeFrom(c, array[0]);
            }
            if (array.length == 2) {
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[4])
                        || array[0].equalsIgnoreCase(ConstructTabComplete.literals[20])
                        || array[0].equalsIgnoreCase(ConstructTabComplete.literals[21])
                        || array[0].equalsIgnoreCase(ConstructTabComplete.literals[11])) {
                    return completePlayers(array[1]);
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[5])
                        || array[0].equalsIgnoreCase(ConstructTabComplete.literals[10])) {
                    return completeFrom(new ArrayList<String>(MonthlyCrate.crateNames), array[1]);
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[2])) {
                    final List<String> list7 = new ArrayList<String>();
                    list7.add(ConstructTabComplete.literals[6]);
                    list7.add(ConstructTabComplete.literals[4]);
                    list7.add(ConstructTabComplete.literals[20]);
                    list7.add(ConstructTabComplete.literals[5]);
                    return completeFrom(list7, array[1]);
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[18])) {
                    final List<String> list10 = new ArrayList<String>();
                    list10.add(ConstructTabComplete.literals[8]);
                    list10.add(ConstructTabComplete.literals[12]);
                    return completeFrom(list10, array[1]);
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[15])) {
                    final List<String> list11 = new ArrayList<String>();
                    list11.add(ConstructTabComplete.literals[4]);
                    list11.add(ConstructTabComplete.literals[5]);
                    return completeFrom(list11, array[1]);
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[14])) {
                    final List<String> list13 = new ArrayList<String>();
                    list13.add(ConstructTabComplete.literals[4]);
                    list13.add(ConstructTabComplete.literals[5]);
                    list13.add(ConstructTabComplete.literals[17]);
                    list13.add(ConstructTabComplete.literals[10]);
                    return completeFrom(list13, array[1]);
                }
                return list;
            }
            if (array.length == 3) {
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[4])
                        || array[0].equalsIgnoreCase(ConstructTabComplete.literals[20])
                        || array[0].equalsIgnoreCase(ConstructTabComplete.literals[11])) {
                    return completeFrom(new ArrayList<String>(MonthlyCrate.crateNames), array[2]);
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[2])) {
                    if (array[1].equalsIgnoreCase(ConstructTabComplete.literals[5])) {
                        return completeFrom(MonthlyCrate.getPouchNames(), array[2]);
                    }
                    if (array[1].equalsIgnoreCase(ConstructTabComplete.literals[4])
                            || array[1].equalsIgnoreCase(ConstructTabComplete.literals[20])) {
                        return completePlayers(array[2]);
                    }
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[15])) {
                    if (array[1].equalsIgnoreCase(ConstructTabComplete.literals[5])) {
                        return completeFrom(new ArrayList<String>(MonthlyCrate.crateNames), array[2]);
                    }
                    if (array[1].equalsIgnoreCase(ConstructTabComplete.literals[4])) {
                        return completePlayers(array[2]);
                    }
                }
                if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[14])) {
                    if (array[1].equalsIgnoreCase(ConstructTabComplete.literals[5])) {
                        return completeFrom(new ArrayList<String>(MonthlyCrate.crateNames), array[2]);
                    }
                    if (array[1].equalsIgnoreCase(ConstructTabComplete.literals[4])
                            || array[1].equalsIgnoreCase(ConstructTabComplete.literals[17])
                            || array[1].equalsIgnoreCase(ConstructTabComplete.literals[10])) {
                        return completePlayers(array[2]);
                    }
                }
                return list;
            }
            if (array.length != 4) {
                return null;
            }
            if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[2])
                    && (array[1].equalsIgnoreCase(ConstructTabComplete.literals[4])
                    || array[1].equalsIgnoreCase(ConstructTabComplete.literals[20]))) {
                return completeFrom(MonthlyCrate.getPouchNames(), array[3]);
            }
            if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[15])
                    && array[1].equalsIgnoreCase(ConstructTabComplete.literals[4])) {
                return completeFrom(new ArrayList<String>(MonthlyCrate.crateNames), array[3]);
            }
            if (array[0].equalsIgnoreCase(ConstructTabComplete.literals[14])
                    && (array[1].equalsIgnoreCase(ConstructTabComplete.literals[4])
                    || array[1].equalsIgnoreCase(ConstructTabComplete.literals[17])
                    || array[1].equalsIgnoreCase(ConstructTabComplete.literals[10]))) {
                return completeFrom(new ArrayList<String>(MonthlyCrate.crateNames), array[3]);
            }
            return list;
        }
        return null;
    }

    // Sorted options: all of them for an empty argument, otherwise those starting with it (case-insensitive).
    private static List<String> completeFrom(final List<String> options, final String arg) {
        final List<String> list = new ArrayList<String>();
        if (arg.equals("")) {
            for (int i = 0; i < options.size(); ++i) {
                list.add(options.get(i));
            }
        }
        else {
            for (int j = 0; j < options.size(); ++j) {
                if (options.get(j).toLowerCase().startsWith(arg.toLowerCase())) {
                    list.add(options.get(j));
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    // Sorted names of online players: all of them for an empty argument, otherwise those starting with it.
    private static List<String> completePlayers(final String arg) {
        final List<String> list = new ArrayList<String>();
        if (arg.equals("")) {
            for (final Player player : Bukkit.getOnlinePlayers()) {
                list.add(player.getName());
            }
        }
        else {
            for (final Player player : Bukkit.getOnlinePlayers()) {
                if (player.getName().toLowerCase().startsWith(arg.toLowerCase())) {
                    list.add(player.getName());
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    private static char[] toChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            char[] array = charArray;
            final int n = 0;
            array[n] ^= '6';
        }
        return charArray;
    }

    private static String decryptLiteral(final int key, final char[] array) {
        final int length = array.length;
        int j = 0;
        while (j < length) {
            int n3;
            switch (j % 7) {
                case 0: {
                    n3 = 99;
                    break;
                }
                case 1: {
                    n3 = 103;
                    break;
                }
                case 2: {
                    n3 = 80;
                    break;
                }
                case 3: {
                    n3 = 38;
                    break;
                }
                case 4: {
                    n3 = 65;
                    break;
                }
                case 5: {
                    n3 = 86;
                    break;
                }
                default: {
                    n3 = 54;
                    break;
                }
            }
            array[j] = (char)(array[j] ^ (key ^ n3));
            ++j;
        }
        return new String(array).intern();
    }
}
