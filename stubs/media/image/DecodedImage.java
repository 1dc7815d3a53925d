// Stand-in for the maker's vision engine image holder (also imported as app.face, app.vision.core.model, cv.data …
// .DecodedImage): a decoded image as the engine's MMFrame.
package media.image;

import com.momocv.MMFrame;

public class DecodedImage {
    public MMFrame frame = new MMFrame();
}
