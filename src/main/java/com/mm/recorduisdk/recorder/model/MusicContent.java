package com.mm.recorduisdk.recorder.model;

import java.io.Serializable;

/**
 * One local track as the music picker reads it from the media store (MusicLoaderCallbacks).
 */
public class MusicContent implements Serializable {
    public String id;
    public String name;
    public String path;
    /** Milliseconds, as the media store gives it. */
    public int duration;
    public String album;
    public String artist;
}
