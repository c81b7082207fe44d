package com.ralvitia.moviepad.datamanager.firebase;

import android.text.TextUtils;

import androidx.annotation.Keep;

import j.a.b.a.a;
import j.e.c.c;
import j.e.c.k.d;
import j.e.c.k.g_2;
import j.e.c.k.h_2;
import j.e.c.k.k_2;
import j.e.c.k.m_2;
import j.e.c.k.s.l_2;
import j.e.c.k.s.w;
import j.e.c.k.s.w0.f;
import j.e.c.k.s.w0.j_2;
import j.e.c.k.u.b;

public final class DatabaseManager {
    /**
     * INSTANCE is always null, so use the static members directly.
     */
    public static final DatabaseManager INSTANCE = null;
    public static d rootReference;

    @Keep
    public enum Type {
        KEY,
        VALUE
    }

    static {
        g_2 database;
        c app = c.c();
        app.a();
        String url = app.c_3.c;
        if (url == null) {
            app.a();
            if (app.c_3.g == null) {
                throw new j.e.c.k.c("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder sb = new StringBuilder().append("https://");
            app.a();
            url = a.p(sb, app.c_3.g, "-default-rtdb.firebaseio.com");
        }
        synchronized (g_2.class) {
            if (!TextUtils.isEmpty(url)) {
                j.e.b.e.c.a.o(app, "Provided FirebaseApp must not be null.");
                app.a();
                h_2 firebaseDatabaseComponent = app.d_4.a(h_2.class);
                j.e.b.e.c.a.o(firebaseDatabaseComponent, "Firebase Database component is not present.");
                f parsedUrl = j_2.c(url);
                // The URL must point at the database root. Any path in it throws.
                if (parsedUrl.b.isEmpty()) {
                    database = firebaseDatabaseComponent.a(parsedUrl.a);
                } else {
                    throw new j.e.c.k.c("Specified Database URL '" + url + "' is invalid. It should point to the root of a Firebase Database but it includes a path: " + parsedUrl.b.toString());
                }
            } else {
                throw new j.e.c.k.c("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
        }
        n.q.b.g_2.d(database, "FirebaseDatabase.getInstance()");
        // The repository is created lazily, once, under the database's lock.
        synchronized (database) {
            if (database.c == null) {
                database.c = w.a(database.b, database.a, database);
            }
        }
        d dataRootRef = new d(database.c, l_2.i);
        n.q.b.g_2.d(dataRootRef, "FirebaseDatabase.getInstance().reference");
        rootReference = dataRootRef;
        k_2 mirrorsRef = dataRootRef.f("mirrors");
        // Keeps "mirrors" synced. .info paths are rejected.
        if (mirrorsRef.b.isEmpty() || !mirrorsRef.b.U().equals(b.j_3)) {
            mirrorsRef.a_4.l(new m_2(mirrorsRef, true));
        } else {
            throw new j.e.c.k.c("Can't call keepSynced() on .info paths.");
        }
    }

    /**
     * Walks the children in order: ("a", "b") gives root/a/b. Passing no nodes returns the root.
     */
    public static final d getReference(String... nodes) {
        n.q.b.g_2.e(nodes, "nodes");
        d reference = rootReference;
        for (String it : nodes) {
            reference = reference.f(it);
            n.q.b.g_2.d(reference, "ref.child(it)");
        }
        return reference;
    }
}
