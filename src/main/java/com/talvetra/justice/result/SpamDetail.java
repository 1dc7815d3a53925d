/*
 * Holds the spam verdict: a 0/1 flag, the label behind it and an action name. Gson reads these
 * through their JSON names, and toString writes them back under the same names.
 */
package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

/**
 * 图像内容检测结果
 */
public final class SpamDetail {

    @SerializedName("is_spam")
    private int isSpam = 0;

    @SerializedName("spam_label")
    private String label = "0";

    /**
     * JTResultUtil sets "None", "Warn" or "Block" here from the label's level.
     */
    @SerializedName("action")
    private String action = "None";

    public SpamDetail() {
    }

    /**
     * Only Boolean.TRUE gives 1; false or null gives 0.
     */
    public SpamDetail(Boolean isSpam, String spamLabel, String action) {

        this.isSpam = Boolean.TRUE.equals(isSpam) ? 1 : 0;
        this.label = spamLabel;
        this.action = action;

    }

    public int getIsSpam() {

        return isSpam;

    }

    public void setIsSpam(int isSpam) {

        this.isSpam = isSpam;

    }

    public String getLabel() {

        return label;

    }

    public void setLabel(String label) {

        this.label = label;

    }

    public String getAction() {

        return action;

    }

    public void setAction(String action) {
        this.action = action;

    }

    @Override
    public String toString() {

        return "{" +
                "\"is_spam\":" + isSpam + "," +
                "\"spam_label\":" + "\"" + label + "\"" + "," +
                "\"action\":" + "\"" + action + "\"" +
                "}";

    }

}
