package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.ralvitia.moviepad.base.adapter.FeedItem;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "todo_list")
@Keep
public final class TodoItem implements FeedItem {
    /**
     * PrimaryKey is set without autoGenerate, so the caller must supply the id, and that value
     * identifies the row.
     */
    @PrimaryKey
    private int id;
    private Float popularity;
    private String title;
    private String overview;
    @SerializedName("vote_count")
    @ColumnInfo(name = "vote_count")
    private Integer voteCount;
    @SerializedName("poster_path")
    @ColumnInfo(name = "poster_path")
    private String posterPath;
    @SerializedName("original_language")
    @ColumnInfo(name = "original_language")
    private String originalLanguage;
    @SerializedName("backdrop_path")
    @ColumnInfo(name = "backdrop_path")
    private String backdropPath;
    @SerializedName("vote_average")
    @ColumnInfo(name = "vote_average")
    private Float voteAverage;
    @SerializedName("release_date")
    @ColumnInfo(name = "release_date")
    private String releaseDate;
    /**
     * Unlike Movie's list of Genre objects, genres are held as one string, which Room can store in
     * a single column without a converter.
     */
    @SerializedName("genres")
    private String genres;
    @SerializedName("is_favourite")
    @ColumnInfo(name = "is_favourite")
    private Boolean isFavourite;
    @SerializedName("is_watched")
    @ColumnInfo(name = "is_watched")
    private Boolean isWatched;
    @SerializedName("model_type")
    @ColumnInfo(name = "model_type")
    private String modelType;
    /**
     * Final with no setter, so the time is fixed when the item is built; Room supplies it back
     * through the primary constructor.
     */
    @ColumnInfo(name = "time_stamp")
    private final long timeStamp;
    /**
     * Neither constructor sets it, so it starts false.
     */
    private boolean isLoadData;

    public TodoItem(int id, Float popularity, String title, String overview, Integer voteCount, String posterPath, String originalLanguage, String backdropPath, Float voteAverage, String releaseDate, String genres, Boolean isFavourite, Boolean isWatched, String modelType, long timeStamp) {
        // Throws on a null language before assigning anything; the other object arguments may be
        // null.
        Intrinsics.checkNotNullParameter(originalLanguage, "originalLanguage");
        this.id = id;
        this.popularity = popularity;
        this.title = title;
        this.overview = overview;
        this.voteCount = voteCount;
        this.posterPath = posterPath;
        this.originalLanguage = originalLanguage;
        this.backdropPath = backdropPath;
        this.voteAverage = voteAverage;
        this.releaseDate = releaseDate;
        this.genres = genres;
        this.isFavourite = isFavourite;
        this.isWatched = isWatched;
        this.modelType = modelType;
        this.timeStamp = timeStamp;
    }

    // Default-argument constructor: bit 14 of mask means "use the current time as timestamp"
    @Ignore
    public TodoItem(int id, Float popularity, String title, String overview, Integer voteCount, String posterPath, String originalLanguage, String backdropPath, Float voteAverage, String releaseDate, String genres, Boolean isFavourite, Boolean isWatched, String modelType, long timeStamp, int mask, DefaultConstructorMarker marker) {
        // Because of Ignore, Room skips this constructor and builds rows with the primary one. For
        // mask 16384 (2 to the 14th) with timeStamp 0, the stored value is
        // System.currentTimeMillis() at construction, in milliseconds. No other bit is read, so
        // every other argument passes through unchanged, originalLanguage included, and still
        // faces the null check.
        this(id, popularity, title, overview, voteCount, posterPath, originalLanguage, backdropPath, voteAverage, releaseDate, genres, isFavourite, isWatched, modelType, (mask & 16384) != 0 ? System.currentTimeMillis() : timeStamp);
    }

    public final String getBackdropPath() {
        return this.backdropPath;
    }

    public final String getGenres() {
        return this.genres;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public int getItemType() {
        return 13;
    }

    public final String getModelType() {
        return this.modelType;
    }

    public final String getOriginalLanguage() {
        return this.originalLanguage;
    }

    public final String getOverview() {
        return this.overview;
    }

    public final Float getPopularity() {
        return this.popularity;
    }

    public final String getPosterPath() {
        return this.posterPath;
    }

    public final String getReleaseDate() {
        return this.releaseDate;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Float getVoteAverage() {
        return this.voteAverage;
    }

    public final Integer getVoteCount() {
        return this.voteCount;
    }

    /**
     * Returns a Boolean that may be null, so unboxing it into a boolean throws when null was
     * stored.
     */
    public final Boolean isFavourite() {
        return this.isFavourite;
    }

    @Override
    public boolean isLoadData() {
        return this.isLoadData;
    }

    public final Boolean isWatched() {
        return this.isWatched;
    }

    public final void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public final void setFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public final void setGenres(String genres) {
        this.genres = genres;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
    }

    public final void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public final void setOriginalLanguage(String originalLanguage) {
        // Throws on null, matching the constructor's check, so originalLanguage is never null once
        // the item is built.
        Intrinsics.checkNotNullParameter(originalLanguage, "<set-?>");
        this.originalLanguage = originalLanguage;
    }

    public final void setOverview(String overview) {
        this.overview = overview;
    }

    public final void setPopularity(Float popularity) {
        this.popularity = popularity;
    }

    public final void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public final void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVoteAverage(Float voteAverage) {
        this.voteAverage = voteAverage;
    }

    public final void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }

    public final void setWatched(Boolean isWatched) {
        this.isWatched = isWatched;
    }
}
