/*
 * Lazily created shared set of beauty tuning tables: two six-point curves and two six-value step
 * lists, one of each for front and back, plus the keyed, labelled items. getCurve and getSteps
 * pick a table by an integer camera type and return one entry by index.
 */
package app.mask.tip;

public class BeautyConfig {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile BeautyConfig instance;
    
    /**
     * Rows are {x, y} pairs returned as the live arrays, so writing into a returned row changes
     * the shared table.
     */
    public float[][] curveFront;
    public float[][] curveBack;
    public float[] stepsFront;
    public float[] stepsBack;
    public BeautyItem[] items;
    
    public BeautyConfig() {
        this.curveFront = new float[][]{
            {0.0f, 0.1f}, {0.15f, 0.1f}, {0.25f, 0.15f}, 
            {0.35f, 0.25f}, {0.45f, 0.35f}, {0.85f, 0.8f}
        };
        
        // Every back pair has equal x and y, for example {0.3, 0.3}; the front pairs differ, for
        // example {0.35, 0.25}.
        this.curveBack = new float[][]{
            {0.0f, 0.0f}, {0.15f, 0.15f}, {0.3f, 0.3f}, 
            {0.45f, 0.45f}, {0.6f, 0.6f}, {0.8f, 0.8f}
        };
        
        this.stepsFront = new float[]{0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f};
        this.stepsBack = new float[]{0.0f, 0.3f, 0.5f, 0.6f, 0.8f, 1.0f};
        
        // 23 entries, each an identifier key paired with a Chinese label, kept in the order
        // written.
        this.items = new BeautyItem[]{
            new BeautyItem("jaw_shape", "削脸"),
            new BeautyItem("face_width", "脸宽"),
            new BeautyItem("chin_length", "下巴"),
            new BeautyItem("forehead", "额头"),
            new BeautyItem("shorten_face", "短脸"),
            new BeautyItem("eye_tilt", "眼睛角度"),
            new BeautyItem("eye_distance", "眼距"),
            new BeautyItem("nose_lift", "鼻高"),
            new BeautyItem("nose_size", "鼻子大小"),
            new BeautyItem("nose_width", "鼻子宽度"),
            new BeautyItem("nose_ridge_width", "鼻梁"),
            new BeautyItem("nose_tip_size", "鼻尖"),
            new BeautyItem("lip_thickness", "嘴唇厚度"),
            new BeautyItem("mouth_size", "嘴唇大小"),
            new BeautyItem("eye_brighten", "亮眼"),
            new BeautyItem("teeth_whiten", "白牙"),
            new BeautyItem("skin_sharpen", "锐化"),
            new BeautyItem("remove_nasolabial_floads", "祛法令纹"),
            new BeautyItem("remove_pouch", "祛眼袋"),
            new BeautyItem("eye_height", "眼高"),
            new BeautyItem("cheekbone_width", "颧骨"),
            new BeautyItem("jaw_width", "下颌骨"),
            new BeautyItem("skin_ruddy", "红润")
        };
    }
    
    /**
     * The second null check, made under the lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static BeautyConfig getInstance() {
        if (instance == null) {
            synchronized (BeautyConfig.class) {
                if (instance == null) {
                    instance = new BeautyConfig();
                }
            }
        }
        return instance;
    }
    
    /**
     * Only codes 1 and 2 pick a table; any other code leaves it null, and the indexing throws
     * NullPointerException. getCurve(2, 1) returns {0.25, 0.15}.
     */
    public float[] getCurve(int index, int cameraType) {
        float[][] curve;
        switch (cameraType) {
            case 1:
                curve = curveFront;
                break;
            case 2:
                curve = curveBack;
                break;
            default:
                curve = null;
                break;
        }
        return curve[index];
    }
    
    /**
     * Uses codes 3 and 4, not the 1 and 2 of getCurve; getSteps(2, 4) returns 0.5.
     */
    public float getSteps(int index, int cameraType) {
        float[] steps;
        switch (cameraType) {
            case 3:
                steps = stepsFront;
                break;
            case 4:
                steps = stepsBack;
                break;
            default:
                steps = null;
                break;
        }
        return steps[index];
    }
    
    public class BeautyItem {
        public String key;
        public String label;
        
        public BeautyItem(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }
}
