package com.ralvitia.moviepad.api.rest;

import androidx.annotation.Keep;

import j.e.d.b0.b;

import n.q.b.e;
import n.q.b.g_2;

/**
 * Default-argument constructor: bit 0 of i selects the empty default message.
 */
@Keep
public final class ErrorBody {
    @b(value = "status_message")
    private final String message;

    /**
     * The no-argument form sets bit 0, so the message is the empty string, never null.
     */
    public ErrorBody() {
        this(null, 1, null);
    }

    public ErrorBody(String message) {
        g_2.e(message, "message");
        this.message = message;
    }

    // Default-argument constructor: bit 0 of i selects the empty default message.
    public ErrorBody(String message, int i, e marker) {
        this((i & 1) != 0 ? "" : message);
    }

    public final String getMessage() {
        return this.message;
    }
}
