/*
 * Redeclares the media provider's frame access, frame count and media type for animation sources.
 */
package com.talvetra.justice.mediadataprovider;

import android.graphics.Bitmap;

public interface JTAnimationDataProvider extends MediaDataProvider {

    @Override
    Bitmap getImageFrameAtIndex(int frameIndex);

    @Override
    int getImageFramesCount();

    @Override
    MediaType mediaType();

}
