/*
 * Accepts a main and an auxiliary EGL holder; GlRenderer implements it.
 */
package app.render;

import media.sdk.egl.PreviewOptions;

public interface SurfaceSetter {

    void setEglHolders(PreviewOptions main, PreviewOptions aux);

}
