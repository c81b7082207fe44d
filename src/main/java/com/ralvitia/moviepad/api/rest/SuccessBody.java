package com.ralvitia.moviepad.api.rest;

import androidx.annotation.Keep;

import j.e.d.b0.b;

/**
 * Holds a page number and its results. T is the payload type chosen by each caller.
 */
@Keep
public final class SuccessBody<T> {
    @b(value = "page")
    private final int page;
    @b(value = "results")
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
