// Stand-in for Huawei ScanKit's scan result: a code's raw text and format, parcelable as the SDK's is.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;

    public String originalValue;
    public int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    protected HmsScan(Parcel in) {
        originalValue = in.readString();
        scanType = in.readInt();
    }

    public String getOriginalValue() { return originalValue; }

    public int getScanType() { return scanType; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeInt(scanType);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) { return new HmsScan(in); }

        @Override
        public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}
