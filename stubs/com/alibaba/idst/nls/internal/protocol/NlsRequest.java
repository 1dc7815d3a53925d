// Stand-in for Alibaba NLS (speech recognition SDK): a recognition request (app key, audio codec, credentials).
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequest {
    private final NlsRequestProto proto;
    private String appKey;
    private String asrSc;
    private String accessKeyId;
    private String accessKeySecret;

    public NlsRequest(NlsRequestProto proto) {
        this.proto = proto;
    }

    public NlsRequestProto getProto() { return proto; }
    public void setApp_key(String appKey) { this.appKey = appKey; }
    public String getApp_key() { return appKey; }
    public void setAsr_sc(String asrSc) { this.asrSc = asrSc; }
    public String getAsr_sc() { return asrSc; }

    public void authorize(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public boolean isAuthorized() {
        return accessKeyId != null && accessKeySecret != null;
    }
}
