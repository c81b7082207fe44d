/*
 * A feed entry with fixed type code 16 that holds a list of videos, which starts empty. setData
 * rejects null but, unlike SectionItem.setItemList, leaves isLoadData as it is, so callers must
 * call setLoadData themselves.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import com.ralvitia.moviepad.base.adapter.FeedItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VideoSectionItem implements FeedItem {

     private List<VideoModel> data;
    private boolean isLoadData;

    public VideoSectionItem() {
        data = new ArrayList<>();
    }

    /**
     * Returns the held list itself.
     */
    public final List<VideoModel> getData() {
        return this.data;
    }
    @Override
    public int getItemType() {
        return 16;
    }
    @Override
    public boolean isLoadData() {
        return this.isLoadData;
    }

    public final void setData(List<VideoModel> data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
    }
}
