/*
 * Numbers the camera failure kinds from 1 to 11 and maps each code to a readable message in
 * MESSAGES. The static initializer fills the map once, when the class loads. Looking up a code
 * with no entry gives null from the HashMap.
 */
package app.camera.core;

import java.util.HashMap;
import java.util.Map;

public class CameraErrors {

    public static final int ERROR_OPEN_CAMERA = 1;
    public static final int ERROR_START_PREVIEW = 2;
    public static final int ERROR_START_CAMERA_PREVIEW = 3;
    public static final int ERROR_OPEN_CAMERA_ADJUST_ORIETATION = 4;
    public static final int ERROR_SWITCH_CAMERA = 5;
    public static final int ERROR_CAMERA_CHECK_IsFront = 6;
    public static final int ERROR_CAMERA_CHECK_ISSUPPORT_FLASH = 7;
    public static final int ERROR_OPEN_CAMERA_TORCH = 8;
    public static final int ERROR_CLOSE_CAMERA_TORCH= 9;
    public static final int ERROR_CAMERA_CHECK_AE_MODE = 10;


    /**
     * Public and not final, so any caller can add, replace or remove entries at runtime.
     */
    public static Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    /**
     * Declared after MESSAGES but still a compile-time constant, so the static block can use it;
     * its entry is the last one put.
     */
    public static final int ERROR_SET_FLASHMODE = 11;


    static {
        MESSAGES.put(ERROR_OPEN_CAMERA, "Open Camera Error");
        MESSAGES.put(ERROR_START_PREVIEW, "Start Preview Error");
        MESSAGES.put(ERROR_START_CAMERA_PREVIEW, "Start Camera Preview Error");
        MESSAGES.put(ERROR_OPEN_CAMERA_ADJUST_ORIETATION, "Open Camera  Adjust Orietation Error");
        MESSAGES.put(ERROR_SWITCH_CAMERA, "Switch Camera Error");
        MESSAGES.put(ERROR_CAMERA_CHECK_IsFront, "Camera Check Is Front Error");
        MESSAGES.put(ERROR_CAMERA_CHECK_ISSUPPORT_FLASH, "Camera Check  ERROR_KEY_ISSUPPORT_FLASH Error");
        MESSAGES.put(ERROR_OPEN_CAMERA_TORCH, "Open Camera Torch  Error");
        MESSAGES.put(ERROR_CLOSE_CAMERA_TORCH, "Close Camera Torch Error");
        MESSAGES.put(ERROR_CAMERA_CHECK_AE_MODE, "Camera Check  AE Mode Error");
        MESSAGES.put(ERROR_SET_FLASHMODE, "Camera Set flash mode Error");
    }

}
