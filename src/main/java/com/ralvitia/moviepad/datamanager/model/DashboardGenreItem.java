/*
 * Holds the genre list for one feed entry with fixed type code 4, plus a flag that stays false
 * until setGenreList first supplies a list.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import com.ralvitia.moviepad.base.adapter.FeedItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DashboardGenreItem implements FeedItem {
    private boolean isLoadData;

    private List<Genre> genreList = new ArrayList<>();

    public final List<Genre> getGenreList() {
        return this.genreList;
    }

    @Override
    public int getItemType() {
        return 4;
    }
    @Override
    public boolean isLoadData() {
        return this.isLoadData;
    }


    public final void setGenreList(List<Genre> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // A null value throws at the check above, so in that case neither the flag nor the list
        // changes.
        setLoadData(true);
        this.genreList = value;
    }

    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
    }
}
