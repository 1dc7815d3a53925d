package app.pkg.check;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The stream a package probe reads: the app's own installed package file. */
public final class StreamProvider {

    private StreamProvider() {
    }

    public static InputStream openStream(Context context) throws IOException {
        return new FileInputStream(context.getPackageCodePath());
    }
}
