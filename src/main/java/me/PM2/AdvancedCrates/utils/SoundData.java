/*
 * Holds one XSound with a volume and pitch, and plays it to a single player at a location. Volume
 * and pitch can be changed after construction; the sound cannot.
 */
package me.PM2.AdvancedCrates.utils;

import com.cryptomorin.xseries.XSound;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundData {
    private final XSound sound;
    private float volume;
    private float pitch;

    /**
     * Uses a volume and pitch of 1.
     */
    public SoundData(XSound sound) {
        this(sound, 1.0f, 1.0f);
    }

    public SoundData(XSound sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void play(Player player, Location location) {
        // A null result from parseSound is skipped, so for a sound the running server lacks the
        // call sends nothing and does not fail.
        Sound sound = this.sound.parseSound();
        if (sound != null) {
            player.playSound(location, sound, this.volume, this.pitch);
        }
    }
}
