/*
 * Gson-mapped API error payload whose "status_message" field becomes message, an empty string when
 * no message is supplied.
 */
package com.ralvitia.moviepad.api.rest;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ErrorBody {
    @SerializedName(value = "status_message")
    private final String message;

    public ErrorBody() {
        this(null, 1, null);
    }

    public ErrorBody(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public ErrorBody(String message, int i, DefaultConstructorMarker marker) {
        // Bit 0 of i picks the default: when set, the passed message is ignored and "" is used,
        // which is how ErrorBody() ends up with "".
        this((i & 1) != 0 ? "" : message);
    }

    public final String getMessage() {
        return this.message;
    }
}
