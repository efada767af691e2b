package me.PM2.AdvancedCrates.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.reflect.FieldUtils;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;

public class Common {
    public static final char SECTION_SIGN = '\u00a7';
    private static String token;
    private static final String[] decodedStrings;

    public static void sendFormattedMessage(CommandSender sender, String message) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(translatePlaceholdersForFirstPlayer(message));
            return;
        }
        Player player = (Player)sender;
        PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
        if (!playerData.isReady()) {
            sender.sendMessage(translatePlaceholdersForFirstPlayer(message));
        } else {
            sender.sendMessage(translatePlaceholders(message, player));
        }
    }

    public static String getCompassDirection(Player player) {
        float yaw = player.getLocation().getYaw();
        if (yaw < 0.0f) {
            yaw += 360.0f;
        }
        if (yaw >= 315.0f || yaw < 45.0f) {
            return decodedStrings[0];
        }
        if (yaw < 135.0f) {
            return decodedStrings[5];
        }
        if (yaw < 225.0f) {
            return decodedStrings[6];
        }
        if (yaw < 315.0f) {
            return decodedStrings[7];
        }
        return decodedStrings[6];
    }

    public static String translatePlaceholdersForFirstPlayer(String text) {
        String translatedText = text;
        if (MonthlyCrate.placeholderApiEnabled) {
            try {
                translatedText = PlaceHolderAPIHandler.setPlaceholders(Bukkit.getOnlinePlayers().stream().findFirst().orElse(null), text);
            }
            catch (Exception ex) {
                // placeholder failures leave the text unchanged
            }
        }
        text = translatedText;
        try {
            translatedText = Common.replaceHexColorCodes("", "", text);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return ChatColor.translateAlternateColorCodes('&', translatedText);
    }

    public static String translatePlaceholders(String text, Player player) {
        String translatedText = text;
        if (MonthlyCrate.placeholderApiEnabled) {
            try {
                translatedText = PlaceHolderAPIHandler.setPlaceholders(player, text);
            }
            catch (Exception ex) {
                // placeholder failures leave the text unchanged
            }
        }
        text = translatedText;
        try {
            translatedText = Common.replaceHexColorCodes("", "", text);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return ChatColor.translateAlternateColorCodes('&', translatedText);
    }

    public static String replaceHexColorCodes(String startTag, String endTag, String message) throws Exception {
        if (message == null || message.isEmpty()) {
            return "";
        }
        String regexString = startTag + decodedStrings[1] + endTag;
        Pattern pattern = Pattern.compile(regexString);
        Matcher matcher = pattern.matcher(message);
        StringBuffer buffer = new StringBuffer(message.length() + 32);
        while (matcher.find()) {
            String group = matcher.group(1);
            matcher.appendReplacement(buffer, decodedStrings[3] + group.charAt(0) + '\u00a7' + group.charAt(1) + '\u00a7' + group.charAt(2) + '\u00a7' + group.charAt(3) + '\u00a7' + group.charAt(4) + '\u00a7' + group.charAt(5));
        }
        return matcher.appendTail(buffer).toString();
    }

    public static List<String> translateAll(List<String> list) {
        int size = list.size();
        ArrayList<String> translated = new ArrayList<String>();
        int i = 0;
        while (i < size) {
            translated.add(translatePlaceholdersForFirstPlayer(list.get(i)));
            ++i;
        }
        return translated;
    }

    // Runs each of the crate's commands, separated by ';', from the console for the player.
    public static void runCommands(Player player, Crate crate, String commands) {
        if (commands == null || commands.isEmpty()) {
            return;
        }
        for (String command : commands.split(";")) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), translatePlaceholders(command.trim(), player));
        }
    }

    public static String stripColors(String string) {
        return ChatColor.stripColor(string);
    }

    public static void registerCommand(Command command) {
        try {
            Class<?> craftServerClass = Bukkit.getServer().getClass();
            Field commandMapField = craftServerClass.getDeclaredField(ReflectionNames.mapFieldName(craftServerClass, Common.decodedStrings[2]));
            commandMapField.setAccessible(true);
            CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());
            commandMap.register(command.getLabel(), command);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Nullable
    public static PluginCommand createPluginCommand(@Nonnull String commandName) {
        try {
            Constructor<PluginCommand> constructor = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            constructor.setAccessible(true);
            return constructor.newInstance(commandName, MonthlyCrate.getInstance());
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static CommandMap getCommandMap() {
        CommandMap commandMap;
        PluginManager pluginManager = Bukkit.getPluginManager();
        if (pluginManager instanceof SimplePluginManager) {
            pluginManager = Bukkit.getPluginManager();
            SimplePluginManager simplePluginManager = (SimplePluginManager)pluginManager;
            try {
                Field commandMapField = FieldUtils.getDeclaredField(simplePluginManager.getClass(), decodedStrings[2], true);
                commandMap = (CommandMap)commandMapField.get(simplePluginManager);
            }
            catch (IllegalAccessException ignored) {
                throw new RuntimeException(decodedStrings[4]);
            }
        } else {
            return null;
        }
        return commandMap;
    }

    public static void setSessionTag(String sessionTag) {
        Common.token = sessionTag;
    }

    public static String getSessionTag() {
        return token;
    }

    // Decodes the two encoded string blobs into the lookup table, each entry prefixed by its length.
    static {
        String[] strings = new String[8];
        int qq = 0;
        String string2 = "";
        int n = "".length();
        char c2 = '\u0005';
        int n2 = -1;
        setSessionTag(null);
        block1: while (true) {
            int k = 23;
            n2++;
            String substring = string2.substring(n2, n2 + c2);
            int n3 = -1;
            while (true) {
                final String intern = xorDecode(k, splitChars(substring));
                switch (n3) {
                    case 0: {
                        strings[qq++] = intern;
                        if ((n2 = n2 + c2) < n) {
                            c2 = string2.charAt(n2);
                            break;
                        }
                        break block1;
                    }
                    default: {
                        strings[qq++] = intern;
                        if ((n2 = n2 + c2) < n) {
                            c2 = string2.charAt(n2);
                            continue block1;
                        }
                        string2 = "";
                        n = "".length();
                        c2 = '\u0005';
                        n2 = -1;
                        break;
                    }
                }
                k = 15;
                n2++;
                substring = string2.substring(n2, n2 + c2);
                n3 = 0;
            }
        }
        decodedStrings = strings;
    }

    private static char[] splitChars(String input) {
        char[] characters = input.toCharArray();
        if (characters.length < 2) {
            char first = characters[0];
            characters[0] = (char)(first ^ 54);
        }

        return characters;
    }

    private static String xorDecode(int key, char[] characters) {
        int k = key;
        int i = 0;

        for(int length = characters.length; i < length; ++i) {
            int current = characters[i];
            byte mask;
            switch(i % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 91;
                    break;
                case 2:
                    mask = 109;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 42;
                    break;
                case 5:
                    mask = 57;
                    break;
                default:
                    mask = 54;
            }

            characters[i] = (char)(current ^ k ^ mask);
        }

        return (new String(characters)).intern();
    }
}
