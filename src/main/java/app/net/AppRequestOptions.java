package app.net;

import android.graphics.drawable.Drawable;

import e.g.a.n.t_2;

/**
 * Each override casts the superclass result back to AppRequestOptions, so callers keep this type
 * in chains. The superclass must return an instance of this runtime class, or the cast throws.
 */
public final class AppRequestOptions extends e.g.a.r.g implements Cloneable {
    public e.g.a.r.a E(boolean z) {
        return (AppRequestOptions) super.E(z);
    }

    /**
     * Public alias of b with a narrowed return type; AppRequestManager.u uses it to convert
     * foreign options.
     */
    public AppRequestOptions applyOptions(e.g.a.r.a<?> options) {
        return (AppRequestOptions) super.b(options);
    }

    public e.g.a.r.a b(e.g.a.r.a options) {
        return (AppRequestOptions) super.b(options);
    }

    public e.g.a.r.a c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies through e_5, not Object.clone.
        return (AppRequestOptions) super.e_5();
    }

    public e.g.a.r.a d() {
        return (AppRequestOptions) super.d();
    }

    public e.g.a.r.a e_5() {
        return (AppRequestOptions) super.e_5();
    }

    public e.g.a.r.a f(Class cls) {
        return (AppRequestOptions) super.f(cls);
    }

    public e.g.a.r.a g(e.g.a.n.v.k_2 value) {
        return (AppRequestOptions) super.g(value);
    }

    public e.g.a.r.a h(e.g.a.n.x.c.l_2 value) {
        return (AppRequestOptions) super.h(value);
    }

    public e.g.a.r.a j() {
        // Unlike the other overrides, sets t directly without calling the superclass.
        this.t = true;
        return this;
    }

    public e.g.a.r.a k() {
        return (AppRequestOptions) super.k();
    }

    public e.g.a.r.a l() {
        return (AppRequestOptions) super.l();
    }

    public e.g.a.r.a m() {
        return (AppRequestOptions) super.m();
    }

    public e.g.a.r.a o(int i2, int i3) {
        return (AppRequestOptions) super.o(i2, i3);
    }

    public e.g.a.r.a p(int i2) {
        return (AppRequestOptions) super.p(i2);
    }

    public e.g.a.r.a q(Drawable drawable) {
        return (AppRequestOptions) super.q(drawable);
    }

    public e.g.a.r.a r(e.g.a.f value) {
        return (AppRequestOptions) super.r(value);
    }

    public e.g.a.r.a t(e.g.a.n.o_2 option, Object obj) {
        return (AppRequestOptions) super.t(option, obj);
    }

    public e.g.a.r.a u(e.g.a.n.m_2 value) {
        return (AppRequestOptions) super.u(value);
    }

    public e.g.a.r.a w(float f) {
        return (AppRequestOptions) super.w(f);
    }

    public e.g.a.r.a x(boolean z) {
        return (AppRequestOptions) super.x(z);
    }

    public e.g.a.r.a y(t_2 value) {
        // Goes through z with true rather than super.y.
        return (AppRequestOptions) z(value, true);
    }
}
