/*
 * Converts a response body into a T. It reuses or creates the body's cached reader, lets the
 * adapter read a single value, and rejects any content after that value.
 */
package q.h0.a;

import j.e.d.j_2;
import j.e.d.p_2;
import j.e.d.z;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import o.c0;
import o.m0;

import p.i_2;

import q.h_2;

public final class c<T> implements h_2<m0, T> {
    public final j_2 a_4;
    public final z<T> b_3;

    public c(j_2 a_4, z<T> b_3) {
        this.a_4 = a_4;
        this.b_3 = b_3;
    }

    @Override
    public T a(m0 value) throws IOException {
        j_2 gson = this.a_4;
        // The body's reader is created once and cached on the body.
        Reader reader = value.f;
        if (reader == null) {
            i_2 source = value.d();
            c0 contentType = value.b();
            Charset charset;
            // When there is no content type, or its charset lookup returns null, the n.v.a.a
            // default is used.
            if (contentType == null || (charset = contentType.a(n.v.a.a)) == null) {
                charset = n.v.a.a;
            }
            reader = new m0.a(source, charset);
            value.f = reader;
        }
        j.e.d.e0.a jsonReader = new j.e.d.e0.a(reader);
        jsonReader.g = gson.k;
        try {
            T result = b_3.a(jsonReader);
            // Trailing content, for example a second JSON object after the first, raises p_2
            // instead of being ignored.
            if (jsonReader.E() != j.e.d.e0.b.END_DOCUMENT) {
                throw new p_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on success and on every exception, including the
            // not-fully-consumed one.
            value.close();
        }
    }
}
