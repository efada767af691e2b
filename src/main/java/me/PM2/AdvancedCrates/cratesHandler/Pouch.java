package me.PM2.AdvancedCrates.cratesHandler;

public class Pouch {
    private final String name;

    public Pouch(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
