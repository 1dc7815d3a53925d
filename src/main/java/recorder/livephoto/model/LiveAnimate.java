/*
 * Plain model for one animation choice. It holds a display name, an image resource id, an
 * animation type code and a selected flag that starts false.
 */
package recorder.livephoto.model;

public class LiveAnimate {

    public String name;
    public int imageResId;
    public int animateType;
    public boolean selected = false;

    public LiveAnimate(String animatename, int imageRes,int animateType) {
        this.name = animatename;
        this.imageResId = imageRes;
        this.animateType = animateType;
    }

    @Override
    public String toString() {
        // Builds a debug string from the name, image id, type, a path slot and the selected flag.
        StringBuilder builder=new StringBuilder("LiveAnimate{name='");
        builder.append(name).append('\'').append(", img=");
        // this model keeps no path, so it is always printed as null
        builder.append(imageResId).append(", animateType=").append(animateType).append(", path=").append((String) null).append(", isSelect=").append(selected).append('}');
        return builder.toString();
    }
}
