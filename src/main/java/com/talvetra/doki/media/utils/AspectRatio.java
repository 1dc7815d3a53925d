/*
 * Represents a width:height ratio reduced by its greatest common divisor, and interns each reduced
 * pair in a two-level cache keyed first by reduced width, then by reduced height, so equal ratios
 * built through of() share one instance. The parcel creator rebuilds values through of(), so an
 * unparcelled ratio is the same cached object. compareTo orders ratios by their float quotient.
 */
package com.talvetra.doki.media.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

public final class AspectRatio implements Comparable<AspectRatio>, Parcelable {
    public final int width;

    public final int height;

    public static final AspectRatio NONE = null;

    public static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> CACHE = new SparseArrayCompat(16);

    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Reduces the pair before the cache lookup, so of(1920, 1080) and of(16, 9) both yield 16:9:
     * the loop runs gcd 1920, divisor 1080 down to gcd 120. With both arguments zero, the gcd
     * stays 0 and the division throws ArithmeticException.
     */
    public static final AspectRatio of(int width, int height) {
        // Euclid's algorithm for the greatest common divisor
        int gcd = width;
        int remainder;
        for (int divisor = height; divisor != 0; divisor = remainder) {
            remainder = gcd % divisor;
            gcd = divisor;
        }
        int widthRatio = width / gcd;
        int heightRatio = height / gcd;
        // A missing outer entry means no ratio with this reduced width exists yet, so both the
        // inner map and the instance are created here.
        SparseArrayCompat instance = CACHE.get(widthRatio);
        if (instance == null) {
            AspectRatio aspectRatio = new AspectRatio(widthRatio, heightRatio);
            SparseArrayCompat subInstance = new SparseArrayCompat(10);
            subInstance.put(heightRatio, aspectRatio);
            CACHE.put(widthRatio, subInstance);
            return aspectRatio;
        }

        AspectRatio aspectRatio = (AspectRatio) instance.get(heightRatio);

        if (aspectRatio == null) {
            aspectRatio = new AspectRatio(widthRatio, heightRatio);
            instance.put(heightRatio, aspectRatio);
        }

        return aspectRatio;
    }

    @Override
    public int compareTo(AspectRatio another) {
        // Equal ratios give 0; otherwise the sign of the quotient difference decides, e.g. 4:3
        // against 16:9 gives 1.333 - 1.778 < 0, so -1.
        return !this.equals(another) ? (float) this.width / (float) this.height - (float) another.width / (float) another.height > (float) 0 ? 1 : -1 : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (other instanceof AspectRatio) {
            AspectRatio plus = (AspectRatio) other;
            return this.width == plus.width && this.height == plus.height;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits before XOR with height, so swapped pairs such as 1:2 and 2:1
        // hash differently.
        return this.height ^ (this.width << 16 | this.width >>> 16);
    }

    @Override
    public String toString() {
        return String.valueOf(this.width) + ":" + this.height;
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {

        @Override
        public AspectRatio createFromParcel(Parcel source) {
            int width = source.readInt();
            int height = source.readInt();
            return AspectRatio.of(width, height);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width must be written before height, because createFromParcel reads them in that order.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
