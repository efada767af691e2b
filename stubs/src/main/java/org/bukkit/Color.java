// Stand-in for Bukkit's Color: red, green and blue from 0 to 255.
package org.bukkit;

/**
 * Holds three channels from 0 to 255; fromRGB throws IllegalArgumentException outside that range,
 * as Bukkit does.
 */
public final class Color {
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException("Colour channels must be between 0 and 255");
        }
        return new Color(red, green, blue);
    }

    public int getRed() {
        return this.red;
    }

    public int getGreen() {
        return this.green;
    }

    public int getBlue() {
        return this.blue;
    }
}
