/*
 * Carries a film's backdrop and poster image lists, both guaranteed non-null. The two-list
 * constructor rejects null for either list, and the no-argument constructor fills both with empty
 * lists.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class MovieImageResponse {

    private final List<ImagePath> backdrops;
    private final List<ImagePath> posters;

    public MovieImageResponse(List<ImagePath> backdrops, List<ImagePath> posters) {
        Intrinsics.checkNotNullParameter(backdrops, "backdrops");
        Intrinsics.checkNotNullParameter(posters, "posters");
        this.backdrops = backdrops;
        this.posters = posters;
    }

    public MovieImageResponse() {
        // Mask 3 sets bit 0 and bit 1, so both null arguments are replaced by new empty lists.
        this(null, null, 3, null);
    }

    // Default-argument constructor: set bits in mask replace the lists with empty ones
    public MovieImageResponse(List<ImagePath> list, List<ImagePath> list2, int mask, DefaultConstructorMarker marker) {
        List<ImagePath> backdropList = (mask & 1) != 0 ? new ArrayList() : list;
        // With mask 1 alone, only backdrops is replaced; a null list2 would then fail the posters
        // check below.
        List<ImagePath> posterList = (mask & 2) != 0 ? new ArrayList() : list2;
        Intrinsics.checkNotNullParameter(backdropList, "backdrops");
        Intrinsics.checkNotNullParameter(posterList, "posters");
        this.backdrops = backdropList;
        this.posters = posterList;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public final List<ImagePath> getBackdrops() {
        return this.backdrops;
    }

    public final List<ImagePath> getPosters() {
        return this.posters;
    }
}
