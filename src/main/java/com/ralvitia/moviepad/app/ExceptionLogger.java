/*
 * Shared failure listener that logs a failed task's exception message through AppLogger, passing
 * null when the exception itself is null.
 */
package com.ralvitia.moviepad.app;

import com.google.android.play.core.tasks.OnFailureListener;
import com.ralvitia.moviepad.utils.AppLogger;

public final class ExceptionLogger implements OnFailureListener {
    public static final ExceptionLogger instance = new ExceptionLogger();

    @Override
    public final void onFailure(Exception exc) {
        AppLogger.log(exc != null ? exc.getMessage() : null);
    }
}
