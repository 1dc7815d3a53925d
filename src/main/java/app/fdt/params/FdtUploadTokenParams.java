/*
 * Carries the fields of a token upload. A default Gson writes them under their annotated JSON
 * names, such as mac_address for macAddress, and leaves out null fields.
 */
package app.fdt.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FdtUploadTokenParams {
    @SerializedName("token")
    @Expose
    public String token;

    @SerializedName("momoid")
    @Expose
    public String userId;

    @SerializedName("nickname")
    @Expose
    public String nickname;

    @SerializedName("avatar")
    @Expose
    public String avatar;

    @SerializedName("mac_address")
    @Expose
    public String macAddress;

    /**
     * Builds the one-line form that the upload task logs. Labels follow the Java field names, so
     * userId shows as userId rather than its JSON name.
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("FDTUploadTokenParams(");
        builder = builder.append("token=").append(this.token).append(", ");
        builder = builder.append("userId=").append(this.userId).append(", ");
        builder = builder.append("nickeName=").append(this.nickname).append(", ");
        builder = builder.append("avatar=").append(this.avatar).append(", ");
        builder = builder.append("macAddress=").append(this.macAddress).append(')');
        return String.valueOf(builder);
    }
}
