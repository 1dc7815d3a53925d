package com.talvetra.doki.media.entity

/**
 * Resource landmark coordinates read from the triangulation assets, as x,y pairs.
 */
class LandMarksEntity {
    var landmarks: FloatArray? = null
}
