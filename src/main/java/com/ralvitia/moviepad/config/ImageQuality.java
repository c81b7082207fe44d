/*
 * Image quality levels, each holding a path segment read through getValue; LOW to HIGH end with a
 * slash, ORIGINAL has none.
 */
package com.ralvitia.moviepad.config;

import androidx.annotation.Keep;

@Keep
public enum ImageQuality {
    LOW("w185/"),
    MEDIUM("w342/"),
    HIGH("w500/"),
    ORIGINAL("original");

    private final String value;

    ImageQuality(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
