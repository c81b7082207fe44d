/*
 * A feed entry that groups a titled list of other feed items under a type code chosen by the
 * caller. It starts with an empty list and isLoadData false. setItemList rejects null, then marks
 * the section loaded and swaps in the new list.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import com.ralvitia.moviepad.base.adapter.FeedItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class SectionItem implements FeedItem {

    private final int itemType;
    private final String title;
    private boolean isLoadData;
    private List<FeedItem> itemList;

    public SectionItem(int itemType, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.itemType = itemType;
        this.title = title;
        itemList = new ArrayList<FeedItem>();
    }

    // Default-argument constructor: bit 1 of mask means "use an empty title"
    public SectionItem(int itemType, String title, int mask, DefaultConstructorMarker marker) {
        // With mask 2, a null title becomes an empty string; without that bit, the title passes
        // through and the main constructor throws if it is null.
        this(itemType, (mask & 2) != 0 ? "" : title);
    }

    /**
     * Returns the held list itself, so items that callers add to it show up here.
     */
    public final List<FeedItem> getItemList() {
        return this.itemList;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean isLoadData() {
        return this.isLoadData;
    }

    public final void setItemList(List<FeedItem> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        setLoadData(true);
        this.itemList = value;
    }

    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
    }
}
