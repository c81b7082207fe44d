/*
 * Generic Gson-mapped success payload pairing a "page" number with a "results" value of any type
 * T; both are fixed at construction and only read afterwards.
 */
package com.ralvitia.moviepad.api.rest;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class SuccessBody<T> {
    @SerializedName(value = "page")
    private final int page;
    @SerializedName(value = "results")
    private final T results;

    public SuccessBody(int page, T results) {
        this.page = page;
        this.results = results;
    }

    public final int getPage() {
        return this.page;
    }

    public final T getResults() {
        return this.results;
    }
}
