package com.ralvitia.moviepad.app;

import internal.moviepad.core.log.AppLogger;

/**
 * Logs only the exception's message. A null exception logs null.
 */
public final class ExceptionLogger implements j.e.b.g.a.i.b {
    public static final ExceptionLogger instance = new ExceptionLogger();

    @Override
    public final void c(Exception exc) {
        AppLogger.log$default(AppLogger.INSTANCE, exc != null ? exc.getMessage() : null, null, 2);
    }
}
