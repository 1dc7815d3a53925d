package app.stats;

/**
 * The beauty values, original size and detection flags of the photo being edited, kept for the
 * photo statistics; the editor drops the record (instance = null) when it is released.
 */
public final class PhotoBeautyStats {
    public static PhotoBeautyStats instance;

    private float photoBeautyBigeye;
    private float photoBeautyThinface;
    private float photoBeautySkinsmooth;
    private float photoBeautySkinwhiten;
    private float photoBeautyBodythin;
    private float photoBeautyLegLenght;
    private int photoOriginWidth;
    private int photoOriginHeight;
    private boolean photoDetectBodyJoint;
    private boolean photoDetectFace;
    private long photoFileSize;
    private int photoFileWidth;
    private int photoFileHeight;
    private String photoFileFormat;

    public static synchronized PhotoBeautyStats getInstance() {
        if (instance == null) {
            instance = new PhotoBeautyStats();
        }
        return instance;
    }

    public void setPhotoBeautyBigeye(float value) {
        photoBeautyBigeye = value;
    }

    public void setPhotoBeautyThinface(float value) {
        photoBeautyThinface = value;
    }

    public void setPhotoBeautySkinsmooth(float value) {
        photoBeautySkinsmooth = value;
    }

    public void setPhotoBeautySkinwhiten(float value) {
        photoBeautySkinwhiten = value;
    }

    public void setPhotoBeautyBodythin(float value) {
        photoBeautyBodythin = value;
    }

    public void setPhotoBeautyLegLenght(float value) {
        photoBeautyLegLenght = value;
    }

    public void setPhotoOriginWidth(int width) {
        photoOriginWidth = width;
    }

    public void setPhotoOriginHeight(int height) {
        photoOriginHeight = height;
    }

    public void setPhotoDetectBodyJoint(boolean detected) {
        photoDetectBodyJoint = detected;
    }

    public void setPhotoDetectFace(boolean detected) {
        photoDetectFace = detected;
    }

    public void setPhotoFileSize(long size) {
        photoFileSize = size;
    }

    public void setPhotoFileWidth(int width) {
        photoFileWidth = width;
    }

    public void setPhotoFileHeight(int height) {
        photoFileHeight = height;
    }

    public void setPhotoFileFormat(String format) {
        photoFileFormat = format;
    }
}
