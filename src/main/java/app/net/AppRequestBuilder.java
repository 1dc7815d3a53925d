package app.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.g.a.n.t_2;

import java.io.File;

/**
 * Overrides cast superclass results to AppRequestBuilder so chained calls keep this type.
 */
public class AppRequestBuilder<TranscodeType> extends e.g.a.h_2<TranscodeType> implements Cloneable {
    public AppRequestBuilder(e.g.a.c host, e.g.a.i_2 manager, Class<TranscodeType> cls, Context context) {
        super(host, manager, cls, context);
    }

    public e.g.a.r.a D(t_2[] values) {
        return (AppRequestBuilder) super.D(values);
    }

    public e.g.a.r.a E(boolean z) {
        return (AppRequestBuilder) super.E(z);
    }

    public e.g.a.h_2 F(e.g.a.r.f listener) {
        super.F(listener);
        return this;
    }

    public e.g.a.h_2 G_2(e.g.a.r.a options) {
        return (AppRequestBuilder) super.G_2(options);
    }

    public e.g.a.h_2 M(e.g.a.r.f listener) {
        // Clears G before the same listener call F makes, so whatever G held is dropped.
        this.G = null;
        super.F(listener);
        return this;
    }

    public e.g.a.h_2 N(Uri uri) {
        this.F = uri;
        this.I = true;
        return this;
    }

    public e.g.a.h_2 O(File file) {
        this.F = file;
        this.I = true;
        return this;
    }

    public e.g.a.h_2 P(Integer num) {
        return (AppRequestBuilder) super.P(num);
    }

    public e.g.a.h_2 Q(Object obj) {
        this.F = obj;
        this.I = true;
        return this;
    }

    public e.g.a.h_2 R(String str) {
        this.F = str;
        this.I = true;
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The superclass clone must return an AppRequestBuilder or this cast throws.
        return (AppRequestBuilder) super.clone();
    }

    public e.g.a.r.a b(e.g.a.r.a options) {
        // Delegates to super.G_2, not super.b, so b and G_2 behave the same here.
        return (AppRequestBuilder) super.G_2(options);
    }

    public e.g.a.r.a d() {
        return (AppRequestBuilder) super.d();
    }

    public e.g.a.r.a e_5() {
        // Returns a copy; later changes to it leave this builder untouched.
        return clone();
    }

    public e.g.a.r.a f(Class cls) {
        return (AppRequestBuilder) super.f(cls);
    }

    public e.g.a.r.a g(e.g.a.n.v.k_2 value) {
        return (AppRequestBuilder) super.g(value);
    }

    public e.g.a.r.a h(e.g.a.n.x.c.l_2 value) {
        return (AppRequestBuilder) super.h(value);
    }

    public e.g.a.r.a k() {
        return (AppRequestBuilder) super.k();
    }

    public e.g.a.r.a l() {
        return (AppRequestBuilder) super.l();
    }

    public e.g.a.r.a m() {
        return (AppRequestBuilder) super.m();
    }

    public e.g.a.r.a o(int i2, int i3) {
        return (AppRequestBuilder) super.o(i2, i3);
    }

    public e.g.a.r.a p(int i2) {
        return (AppRequestBuilder) super.p(i2);
    }

    public e.g.a.r.a q(Drawable drawable) {
        return (AppRequestBuilder) super.q(drawable);
    }

    public e.g.a.r.a r(e.g.a.f value) {
        return (AppRequestBuilder) super.r(value);
    }

    public e.g.a.r.a t(e.g.a.n.o_2 option, Object obj) {
        return (AppRequestBuilder) super.t(option, obj);
    }

    public e.g.a.r.a u(e.g.a.n.m_2 value) {
        return (AppRequestBuilder) super.u(value);
    }

    public e.g.a.r.a w(float f) {
        return (AppRequestBuilder) super.w(f);
    }

    public e.g.a.r.a x(boolean z) {
        return (AppRequestBuilder) super.x(z);
    }

    public e.g.a.r.a y(t_2 value) {
        // Goes through z with true rather than super.y.
        return (AppRequestBuilder) z(value, true);
    }
}
