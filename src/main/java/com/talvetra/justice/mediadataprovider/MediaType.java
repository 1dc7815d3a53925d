package com.talvetra.justice.mediadataprovider;

/**
 * Kind of media a MediaDataProvider serves; Justice samples at most five frames of an image
 * sequence and six of a video.
 */
public enum MediaType {
    IMAGE,
    VIDEO
}
