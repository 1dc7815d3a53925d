package com.talvetra.doki.media.entity

/**
 * A face mesh read from the triangulation assets: the landmark index of each triangle vertex, the
 * numbers of the lip triangles, and the landmark indices sampled for the lips and the eyes.
 */
class FaceTriangulationEntity {
    var indexes: ShortArray? = null
    var lipsSample: ShortArray? = null
    var lips: ShortArray? = null
    var eyesSamplePoint: ShortArray? = null
}
