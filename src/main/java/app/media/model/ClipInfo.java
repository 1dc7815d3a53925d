/*
 * Serializable clip record of path, duration and speed, defaulting to 1.0f.
 */
package app.media.model;

import java.io.Serializable;

public class ClipInfo implements Serializable {
    public long duration = 0;
    public String path = null;
    public float speed = 1.0f;
}
