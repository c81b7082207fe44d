/*
 * A serializable record of one person's id, name and image path; the name must be non-null, while
 * the image path may be null and is stored as given.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class Person implements Serializable {

    private final int id;
    private final String imagePath;
    private final String name;


    public Person(int id, String name, String imagePath) {
        // Throws on a null name before any field is set.
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getName() {
        return this.name;
    }
}
