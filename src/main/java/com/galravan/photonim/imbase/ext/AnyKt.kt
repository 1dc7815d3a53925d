/*
 * Extension helpers that read any value through its toString() as a boolean, an Int, or a
 * comma-split set, plus a nullable cast.
 */
@file:JvmName("AnyKt")

package com.galravan.photonim.imbase.ext

inline fun <reified T> Any.safeAs(): T? {
    return this as? T
}

fun Any.toBoolean(): Boolean {
    return this.toString() == "true"
}

fun Any.toInt(): Int {
    return this.toString().toInt()
}

fun Any.toStringSet(): Set<String> {
    return this.toString().split(",").toSet()
}
