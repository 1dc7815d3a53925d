package com.talvetra.android.mm.cement2;

import android.os.Parcelable;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

/**
 * Saved view states of the adapter's holders, keyed by item id. The second argument is the
 * Kotlin default mask: bit 1 set means the default capacity of 10.
 */
public class ViewHolderState extends LongSparseArray<SparseArray<Parcelable>> {

    public ViewHolderState(int initialCapacity, int defaults) {
        super((defaults & 1) != 0 ? 10 : initialCapacity);
    }
}
