package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The engine's JSON answer for one image: error code, time spent and the common result.
 */
public final class JusticeResult {

    @SerializedName("ec")
    private int ec = 0;

    @SerializedName("time")
    private float time = 0;

    @SerializedName("common_result")
    private CommonResult commonResult;

    public int getEc() {
        return ec;
    }

    public float getTime() {
        return time;
    }

    public CommonResult getCommonResult() {
        return commonResult;
    }

    /**
     * Labels, spam verdict and, after merging, the per-frame results and the summary JSON.
     */
    public static final class CommonResult {

        @SerializedName("labels")
        private List<LabelDetail> labels;

        @SerializedName("spam_info")
        private SpamDetail spamDetailInfo;

        private transient List<String> results;

        private transient String strResult;

        private transient float time;

        public List<LabelDetail> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelDetail> labels) {
            this.labels = labels;
        }

        public SpamDetail getSpamDetailInfo() {
            return spamDetailInfo;
        }

        public void setSpamDetailInfo(SpamDetail spamDetailInfo) {
            this.spamDetailInfo = spamDetailInfo;
        }

        public List<String> getResults() {
            return results;
        }

        public void setResults(List<String> results) {
            this.results = results;
        }

        public String getStrResult() {
            return strResult;
        }

        public void setStrResult(String strResult) {
            this.strResult = strResult;
        }

        public float getTime() {
            return time;
        }

        public void setTime(float time) {
            this.time = time;
        }
    }

    public interface OnSpamCallback {
        void onSpamCallback(boolean isSpam, String label, CommonResult result);

        void onFailure(int errCode, String errMsg);
    }

    public interface OnCommonCallback {
        void onCommonCallback(CommonResult result);

        void onFailure(int errCode, String errMsg);
    }
}
