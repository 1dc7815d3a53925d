package com.mm.recorduisdk.recorder.model;

import java.io.Serializable;

/**
 * One music track: its file, the part of it to play (startTime to endTime, in milliseconds) and
 * the MediaStore details the pickers show.
 */
public class MusicContent implements Serializable {
    public String id;
    public String title;
    public String name;
    public String artist;
    public String album;
    public String path;
    public int duration;
    public int startTime;
    public int endTime;
}
