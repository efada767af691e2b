package me.PM2.AdvancedCrates.utils;

public class Utils {
    private Utils() {
    }

    public static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
