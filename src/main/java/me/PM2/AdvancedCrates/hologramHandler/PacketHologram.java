package me.PM2.AdvancedCrates.hologramHandler;

public class PacketHologram {
}
