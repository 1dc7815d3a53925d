/*
 * Holds device-wide fields and converts them into a ProtoCommonHeader. Each null string becomes
 * "", and os is always set to "android".
 */
package app.event;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.proto.event.model.ProtoCommonHeader;

import com.google.protobuf.GeneratedMessageLite;

public final class CommonHeader {
    public String appId = "";
    public String deviceId = "";
    public String carrier = "";
    public String deviceModel = "";
    public String country = "";
    /**
     * Defaults to the Android release string of the running device. Callers may overwrite it, and
     * null is sent as "".
     */
    public String osVersion = Build.VERSION.RELEASE;
    public String language = "";
    public String region = "";
    @Nullable
    public Integer deviceType = 0;

    @NonNull
    public final ProtoCommonHeader toProto() {
        ProtoCommonHeader.Builder builder = ProtoCommonHeader.DEFAULT_INSTANCE.toBuilder();

        builder.setAppId(this.appId != null ? this.appId : "");
        builder.setDeviceId(this.deviceId != null ? this.deviceId : "");
        builder.setCarrier(this.carrier != null ? this.carrier : "");
        builder.setDeviceModel(this.deviceModel != null ? this.deviceModel : "");
        builder.setCountry(this.country != null ? this.country : "");
        builder.setOs("android");
        builder.setOsVersion(this.osVersion != null ? this.osVersion : "");
        // Only the app id, device id, carrier, model, country, os and OS version are set on this
        // builder.
        GeneratedMessageLite header = builder.build();
        return (ProtoCommonHeader) header;
    }
}
