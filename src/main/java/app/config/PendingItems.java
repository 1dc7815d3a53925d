/*
 * One static, replaceable ArrayList of event uploaders, shared by all code.
 */
package app.config;

import app.track.upload.EventUploader;

import java.util.ArrayList;
import java.util.List;

public class PendingItems {
    public static List<EventUploader> items = new ArrayList<>();
}
