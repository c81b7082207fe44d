/*
 * A feed entry whose type code comes from the caller and which carries an overview text and a
 * loaded flag; setting the overview never touches the flag, so callers set it themselves.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import com.ralvitia.moviepad.base.adapter.FeedItem;

@Keep
public final class DetailsItem implements FeedItem {
    private final int itemType;
    private String overView;
    private boolean isLoadData;


    public DetailsItem(int itemType) {
        this.itemType = itemType;
        // Starts as an empty string rather than null.
        this.overView = "";
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public boolean isLoadData() {
        return this.isLoadData;
    }

    public void setLoadData(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    public final String getOverView() {
        return this.overView;
    }
    public final void setOverView(String overView) {
        this.overView = overView;
    }
}
