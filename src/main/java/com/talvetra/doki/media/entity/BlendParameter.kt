/*
 * Holds one mutable, non-null type string with a default, so an instance can be built without
 * arguments.
 */
package com.talvetra.doki.media.entity

class BlendParameter {
    var type: String = ""
}
