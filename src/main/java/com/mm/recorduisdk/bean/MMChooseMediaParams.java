package com.mm.recorduisdk.bean;

import java.io.Serializable;

/**
 * What the media picker is opened with: the media type it lists (1 images, 2 videos, else both).
 */
public class MMChooseMediaParams implements Serializable {
    public int mediaType;
}
