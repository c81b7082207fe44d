/*
 * Serializes a value for a request. The adapter writes it through a JSON writer over a UTF-8
 * OutputStreamWriter into an in-memory buffer. The buffer's contents and the shared JSON media
 * type c then go to the i0 constructor.
 */
package q.h0.a;

import j.e.d.j_2;
import j.e.d.z;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import o.c0;
import o.i0;
import o.k0;

import p.f;
import p.g_2;

import q.h_2;

public final class b<T> implements h_2<T, k0> {
    public static final c0 c = c0.b("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final j_2 a;
    public final z<T> b;

    public b(j_2 a, z<T> b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public k0 a(T value) throws IOException {
        f buffer = new f();
        OutputStreamWriter writer = new OutputStreamWriter(new g_2(buffer), d);
        j.e.d.e0.c jsonWriter = a.f(writer);
        b.b(jsonWriter, value);
        // The JSON writer is closed before the buffer's contents are taken.
        jsonWriter.close();
        return new i0(buffer.h(), c);
    }
}
