/*
 * Holds one detection label with its rate and risk level, which Gson fills through the annotated
 * fields. It also holds a hit count that Gson skips because the field is transient. JTResultUtil
 * builds merged instances with the four-argument constructor, and toString writes all four values
 * as a JSON object.
 */
package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

/**
 * 图像内容检测详细结果
 */
public final class LabelDetail {

    public LabelDetail() {
    }

    /**
     * Used when merging results, where hits counts how many responses carried this label.
     */
    public LabelDetail(String label, Float rate, int level, int hits) {

        this.label = label;
        this.rate = rate;
        this.level = level;
        this.hits = hits;

    }

    /**
     * 命中的次数
     */
    private transient int hits = 0;

    /**
     * 标签
     */
    @SerializedName("label")
    private String label = "0";

    /**
     * 概率
     */
    @SerializedName("rate")
    private float rate = 0;

    /**
     * 风控等级，0 为无风险，1 为轻度风控，2位重度风控
     */
    @SerializedName("level")
    private int level = 0;

    public int getHits() {

        return hits;

    }

    public void setHits(int hits) {

        this.hits = hits;

    }

    public String getLabel() {

        return label;

    }

    public void setLabel(String label) {

        this.label = label;

    }

    public float getRate() {

        return rate;

    }

    public void setRate(float rate) {

        this.rate = rate;

    }

    public int getLevel() {

        return level;

    }

    public void setLevel(int level) {

        this.level = level;

    }

    /**
     * Unlike Gson serialization, this output includes hits.
     */
    @Override
    public String toString() {

        return "{" +
                "\"label\":" + "\"" + label + "\"" + "," +
                "\"rate\":" + rate + "," +
                "\"level\":" + level + "," +
                "\"hits\":" + hits +
                "}";

    }

}
