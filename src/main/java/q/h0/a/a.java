/*
 * A converter factory that accepts any requested type. For each call it looks up a fresh adapter
 * from the held j_2 instance. Method a wraps that adapter in a request-side converter b, and
 * method b wraps it in a response-side converter c.
 */
package q.h0.a;

import j.e.d.j_2;
import j.e.d.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o.k0;
import o.m0;

import q.c0;
import q.h_2;

public final class a extends h_2.a {

    public final j_2 a;

    @Override
    public h_2<?, k0> a(Type type, Annotation[] parameterAnnotations,
           Annotation[] methodAnnotations, c0 retrofit) {
        z<?> adapter = a.d(new j.e.d.d0.a<>(type));
        return new b<>(a, adapter);
    }

    @Override
    public h_2<m0, ?> b(Type type, Annotation[] annotations, c0 retrofit) {
        z<?> adapter = a.d(new j.e.d.d0.a<>(type));
        return new c<>(a, adapter);
    }

    public a(j_2 a) {
        this.a = a;
    }
}
