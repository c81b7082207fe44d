/*
 * Holds one film's details, which Gson reads from JSON using the SerializedName keys, and shows
 * them as a feed entry with fixed type code 12. The main constructor rejects a null language or
 * genres list, and every other field may be null. The id and the fields from language through
 * genres are fixed at construction. The display fields, such as title, overview, poster, backdrop,
 * popularity and vote figures, have setters so they can be changed later. The loaded flag is kept
 * apart from the film data and starts false.
 */
package com.ralvitia.moviepad.datamanager.model;

import androidx.annotation.Keep;

import com.ralvitia.moviepad.base.adapter.FeedItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public class Movie implements Serializable, FeedItem {

    private final int id;
    private Float popularity;
    private String title;
    private String overview;
    /**
     * Gson maps the JSON key vote_count to this field; fields without SerializedName match keys by
     * their own names under Gson's default naming.
     */
    @SerializedName("vote_count")
    private Integer voteCount;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("backdrop_path")
    private String backdropPath;
    @SerializedName("vote_average")
    private Float voteAverage;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("original_language")
    private final String language;
    @SerializedName("imdb_id")
    private final String imdbId;
    private final Float budget;
    private final Float revenue;
    private final Integer runtime;
    private final String status;
    private final Boolean adult;
    private final List<Genre> genres;
    /**
     * Neither constructor sets it, so it starts false.
     */
    private boolean isLoadData;


    public Movie(int id, Float popularity, String title, String overview, Integer voteCount, String posterPath, String backdropPath, Float voteAverage, String releaseDate, String language, String imdbId, Float budget, Float revenue, Integer runtime, String status, Boolean adult, List<Genre> genres) {
        // Both checks run before any field is assigned, so a null language or genres list throws
        // and no object is produced.
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(genres, "genres");
        this.id = id;
        this.popularity = popularity;
        this.title = title;
        this.overview = overview;
        this.voteCount = voteCount;
        this.posterPath = posterPath;
        this.backdropPath = backdropPath;
        this.voteAverage = voteAverage;
        this.releaseDate = releaseDate;
        this.language = language;
        this.imdbId = imdbId;
        this.budget = budget;
        this.revenue = revenue;
        this.runtime = runtime;
        this.status = status;
        this.adult = adult;
        this.genres = genres;
    }

    // Default-argument constructor: set bits in mask replace the trailing arguments with their defaults
    public Movie(int id, Float popularity, String title, String overview, Integer voteCount, String posterPath, String backdropPath, Float voteAverage, String releaseDate, String language, String imdbId, Float budget, Float revenue, Integer runtime, String status, Boolean adult, List list, int mask, DefaultConstructorMarker marker) {
        // Each mask bit is a power of two matching an argument position counted from zero: 1024 is
        // position 10 (imdbId) and 65536 is position 16 (genres). For mask 66560 (1024 + 65536),
        // imdbId becomes null and genres becomes a new empty ArrayList, while budget through adult
        // keep the values passed in. Bits below 1024 change nothing, so language must still be
        // non-null.
        this(id, popularity, title, overview, voteCount, posterPath, backdropPath, voteAverage, releaseDate, language, (mask & 1024) != 0 ? null : imdbId, (mask & 2048) != 0 ? null : budget, (mask & 4096) != 0 ? null : revenue, (mask & 8192) != 0 ? null : runtime, (mask & 16384) != 0 ? null : status, (mask & 32768) != 0 ? null : adult, (mask & 65536) != 0 ? new ArrayList() : list);
    }

    public final Boolean getAdult() {
        return this.adult;
    }

    public final String getBackdropPath() {
        return this.backdropPath;
    }

    public final Float getBudget() {
        return this.budget;
    }

    /**
     * Returns the held list itself, which is non-null after construction.
     */
    public final List<Genre> getGenres() {
        return this.genres;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImdbId() {
        return this.imdbId;
    }

    @Override
    public int getItemType() {
        return 12;
    }
    @Override
    public boolean isLoadData() {
        return this.isLoadData;
    }
    /**
     * Never null, since the constructor checks it and there is no setter.
     */
    public final String getLanguage() {
        return this.language;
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

    public final Float getRevenue() {
        return this.revenue;
    }

    public final Integer getRuntime() {
        return this.runtime;
    }

    public final String getStatus() {
        return this.status;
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

    public final void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    /**
     * This is the only method that changes the flag; nothing else in Movie touches it.
     */
    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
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
}
