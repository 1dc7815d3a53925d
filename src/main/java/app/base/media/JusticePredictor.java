package app.base.media;

import com.talvetra.justice.Justice;

import app.context.AppContext;

/**
 * Runs one set of Justice models over a picture or video path; Justice decodes the file with the
 * app's context.
 */
public class JusticePredictor {
    public final Justice justice;

    public JusticePredictor(Justice justice) {
        this.justice = justice;
        justice.setContext(AppContext.getContext());
    }

    public String predict(String path) {
        return justice.predict(path);
    }
}
