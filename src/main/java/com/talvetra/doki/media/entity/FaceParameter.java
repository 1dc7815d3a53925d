package com.talvetra.doki.media.entity;

/**
 * One detected face as the face filters receive it in a batch.
 */
public class FaceParameter {
}
