package app.net;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class AppRequestManager extends e.g.a.i_2 {
    public AppRequestManager(e.g.a.c host, e.g.a.o.h_2 owner, e.g.a.o.l_2 node, Context context) {
        super(host, owner, node, context);
    }

    /**
     * The casts in j, k and the others hold only if the superclass builds its builders through i.
     */
    public e.g.a.h_2 i(Class cls) {
        return new AppRequestBuilder<>(this.a_4, this, cls, this.b);
    }

    public e.g.a.h_2 j() {
        return (AppRequestBuilder) super.j();
    }

    public e.g.a.h_2 k() {
        return (AppRequestBuilder) super.k();
    }

    public e.g.a.h_2 m() {
        return (AppRequestBuilder) i(File.class).G_2(e.g.a.i_2.m);
    }

    public e.g.a.h_2 n(Uri uri) {
        e.g.a.h_2 builder = k();
        builder.N(uri);
        return (AppRequestBuilder) builder;
    }

    public e.g.a.h_2 o(File file) {
        e.g.a.h_2 builder = k();
        AppRequestBuilder request = (AppRequestBuilder) builder;
        request.F = file;
        request.I = true;
        return request;
    }

    public e.g.a.h_2 p(Integer num) {
        return (AppRequestBuilder) k().P(num);
    }

    public e.g.a.h_2 q(Object obj) {
        e.g.a.h_2 builder = k();
        AppRequestBuilder request = (AppRequestBuilder) builder;
        request.F = obj;
        request.I = true;
        return request;
    }

    public e.g.a.h_2 r(String str) {
        e.g.a.h_2 builder = k();
        builder.R(str);
        return (AppRequestBuilder) builder;
    }

    /**
     * Both branches hand super.u an AppRequestOptions; other options are first copied into a new
     * one.
     */
    public void u(e.g.a.r.g options) {
        if (options instanceof AppRequestOptions) {
            super.u(options);
        } else {
            super.u(new AppRequestOptions().applyOptions(options));
        }
    }
}
