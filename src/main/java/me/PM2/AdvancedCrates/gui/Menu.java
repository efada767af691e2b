package me.PM2.AdvancedCrates.gui;

public abstract class Menu {
}
