// Stand-in for authlib's Property: its value.
package com.mojang.authlib.properties;

public class Property {
    private final String value;

    public Property(String name, String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
