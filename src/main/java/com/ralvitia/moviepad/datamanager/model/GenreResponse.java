/*
 * Wraps a list of genres that is never null: the one-list constructor rejects null, and the
 * no-argument constructor supplies an empty list.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class GenreResponse {

    private final List<Genre> genres;

    public GenreResponse(List<Genre> genres) {
        Intrinsics.checkNotNullParameter(genres, "genres");
        this.genres = genres;
    }

    public GenreResponse() {
        // Passes mask 1, so the null list is replaced by a new empty ArrayList.
        this(null, 1, null);
    }

    // Default-argument constructor: bit 0 of mask means "use an empty list"
    public GenreResponse(List<Genre> list, int mask, DefaultConstructorMarker marker) {
        List<Genre> genreList = (mask & 1) != 0 ? new ArrayList() : list;
        Intrinsics.checkNotNullParameter(genreList, "genres");
        this.genres = genreList;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public final List<Genre> getGenres() {
        return this.genres;
    }
}
