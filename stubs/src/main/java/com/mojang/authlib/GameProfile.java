// Stand-in for authlib's GameProfile: textures properties.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
    private final PropertyMap properties = new PropertyMap();

    /**
     * Ignores both arguments; authlib stores them.
     */
    public GameProfile(UUID id, String name) {
    }

    public PropertyMap getProperties() {
        return this.properties;
    }
}
