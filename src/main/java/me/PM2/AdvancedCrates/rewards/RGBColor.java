/*
 * Mutable red, green and blue triple; the setters and constructor accept any int without range
 * checks.
 */
package me.PM2.AdvancedCrates.rewards;

public class RGBColor {
    int red;
    int green;
    int blue;

    /**
     * Defaults to 0, 0, 0, which is black.
     */
    public RGBColor() {
        this(0, 0, 0);
    }

    public RGBColor(int r, int g, int b) {
        this.red = r;
        this.blue = b;
        this.green = g;
    }

    public int getRed() {
        return this.red;
    }
    
    public void setRed(int red) {
        this.red = red;
    }
    
    public int getGreen() {
        return this.green;
    }
    
    public void setGreen(int green) {
        this.green = green;
    }
    
    public int getBlue() {
        return this.blue;
    }
    
    public void setBlue(int blue) {
        this.blue = blue;
    }

}
