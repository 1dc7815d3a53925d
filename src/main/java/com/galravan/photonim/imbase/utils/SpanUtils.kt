/*
 * Parcel extensions that write a SpannableString with its spans in the platform CharSequence
 * format and read one back by casting the created value.
 */
package com.galravan.photonim.imbase.utils

import android.os.Parcel
import android.text.SpannableString
import android.text.TextUtils

fun Parcel.readSpannableString(): SpannableString =
    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this) as SpannableString

fun Parcel.writeSpannableString(spannableString: SpannableString?, flags: Int) =
    TextUtils.writeToParcel(spannableString, this, flags)
