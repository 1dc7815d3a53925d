package com.mm.recorduisdk.recorder.model;

import java.io.Serializable;

/**
 * One piece of music: a media store track (MusicLoaderCallbacks) or an online one with a cover,
 * with the range of it that is used (startTime..endTime, ms) once it is cut.
 */
public class MusicContent implements Serializable {
    public String id;
    public String name;
    public String path;
    public String cover;
    public String album;
    public String artist;
    /** The track length in ms. */
    public int duration;
    public int startTime;
    public int endTime;
}
