/*
 * A feed entry with no content, only the fixed type code 5 and a loaded flag that stays false
 * until setLoadData is called.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import com.ralvitia.moviepad.base.adapter.FeedItem;

@Keep
public final class EmptyAdModel implements FeedItem {

    private boolean isLoadData;
    @Override
    public int getItemType() {
        return 5;
    }
    @Override
    public boolean isLoadData() {
        return this.isLoadData;
    }

    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
    }
}
