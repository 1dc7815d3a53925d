/*
 * Turns JSON detection responses into CommonResult objects for callbacks. commonFunc and spamFunc
 * each handle one response and report -114 for parse failures or the response's own non-zero ec.
 * getCommonResult merges several responses label by label, counting hits and keeping the highest
 * rate, then derives a spam verdict and writes a JSON summary string. Configured label logics give
 * each label a minimum hit count and a keyword list, and the keywords of labels that are present
 * name labels to leave out of the verdict and the summary label. CommonResultCallbackUtil stores a
 * received result so it can be replayed later with a running time total.
 */
package com.talvetra.justice.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvetra.justice.JTEntireConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JTResultUtil {
    private String mVersion;
    /**
     * Maps risk levels to action names: 1 gives "Warn" and 2 gives "Block", and getAction turns
     * any level not listed here, such as 5, into "None".
     */
    private static final Map<Integer, String> Action_Map = createMap();
    /**
     * Empty unless the two-argument constructor replaces it; both lookups below treat a null list
     * as empty.
     */
    private List<JTEntireConfig.LabelLogic> mLabelLogics = new ArrayList<JTEntireConfig.LabelLogic>();
    private ThreadLocal<Gson> mGsonThreadLocal = new ThreadLocal<Gson>() {
        @Override
        protected Gson initialValue() {
            return new Gson();
        }
    };

    public JTResultUtil(String version){
        this.mVersion = version;
    }

    public JTResultUtil(List<JTEntireConfig.LabelLogic> logics, String version) {
        this.mLabelLogics = logics;
        this.mVersion = version;
    }


    private static Map<Integer, String> createMap() {
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "None");
        map.put(1, "Warn");
        map.put(2, "Block");
        return Collections.unmodifiableMap(map);
    }

    private String getAction(int level){
        if(Action_Map.containsKey(level)){
            return Action_Map.get(level);
        } else {
            return "None";
        }
    }

    /**
     * Gathers the keywords of each logic whose label occurs in labelMap, and these keywords are
     * then treated as labels to suppress. Example: with "a" present and its logic listing "b" and
     * "c", the result is {b, c}, even if "b" is not present.
     */
    private Set<String> getCoverLabels(Map<String, LabelDetail> labelMap) {
        Set<String> coverLabels = new HashSet<>();
        if (this.mLabelLogics == null || this.mLabelLogics.isEmpty()) {
            return coverLabels;
        }
        for (String label : labelMap.keySet()) {
            for (JTEntireConfig.LabelLogic labelLogic : this.mLabelLogics) {
                if (labelLogic.label.equals(label)) {
                    coverLabels.addAll(Arrays.asList(labelLogic.keywords));
                }
            }
        }
        return coverLabels;
    }

    /**
     * Returns the level of the first logic with this label, which getSpamDetail uses as a minimum
     * hit count; a label without a logic needs 0.
     */
    private int getHitsWithLabel(String label) {
        if(this.mLabelLogics != null && !this.mLabelLogics.isEmpty()) {
            Iterator iterator = this.mLabelLogics.iterator();
            while(iterator.hasNext()) {
                JTEntireConfig.LabelLogic labelLogic = (JTEntireConfig.LabelLogic)iterator.next();
                if(labelLogic.label.equals(label)) {
                    return labelLogic.level;
                }
            }
        }
        return 0;
    }

    /**
     * Assembles the summary JSON by hand: errorCode, v, time, and image_info holding the filtered
     * label string, the merged labels and spam_info, followed by results as an array.
     */
    private String getResStr(JusticeResult.CommonResult commonResult, Set<String> labelKeys, int errcode, Set<String> coverLabels){
        StringBuilder resStr = new StringBuilder("{");
        resStr.append("\"errorCode\":").append(errcode).append(",");
        resStr.append("\"v\":\"").append(mVersion).append("\",");
        resStr.append("\"time\":").append(commonResult.getTime()).append(",");
        resStr.append("\"image_info\":{")
                .append("\"label\":\"").append(updateLabel(labelKeys, coverLabels)).append("\",");

        resStr.append("\"labels\":[");
        Iterator<LabelDetail> labels = commonResult.getLabels().iterator();
        while(labels.hasNext()) {
            LabelDetail videoLabelDetail = labels.next();
            resStr.append(videoLabelDetail.toString()).append(",");
        }
        // Drops the comma after the last label; with no labels the last character is '[' and
        // nothing is removed.
        if(resStr.charAt(resStr.length() - 1) == ',') {
            resStr.deleteCharAt(resStr.length() - 1);
        }
        resStr.append("],");
        resStr.append("\"spam_info\":").append(commonResult.getSpamDetailInfo().toString()).append("},");
        // Results are inserted as they are, so each must already be a JSON value.
        resStr.append("\"results\":[").append(TextUtils.join(",", commonResult.getResults())).append("]")
                .append("}");
        return resStr.toString();
    }

    /**
     * Each label that meets its hit minimum, has a positive level and is not covered overwrites
     * the verdict, so when several qualify the last one in HashMap order wins. Example: 3 hits
     * against a minimum of 2 at level 1 give is_spam 1 and action "Warn".
     */
    private SpamDetail getSpamDetail(HashMap<String, LabelDetail> spamLabels, Set<String> coverLabels){
        SpamDetail spamDetail = new SpamDetail();
        Set labels = spamLabels.entrySet();
        Iterator labelIter = labels.iterator();

        while(true) {
            Map.Entry entry;
            String label;
            int hits;
            int level;
            do {
                if (!labelIter.hasNext()) {
                    return spamDetail;
                }
                entry = (Map.Entry) labelIter.next();
                label = (String) entry.getKey();
                hits = ((LabelDetail) entry.getValue()).getHits();
                level = ((LabelDetail) entry.getValue()).getLevel();
            } while (hits < getHitsWithLabel(label) || level <= 0 || coverLabels.contains(label));

            spamDetail.setIsSpam(1);
            spamDetail.setLabel(label);
            spamDetail.setAction(getAction(level));
        }
    }

    /**
     * Returns "0" when there are no labels; otherwise removes covered labels from labelKeys in
     * place and joins the rest with commas, so {a, b} with cover {b} gives "a".
     */
    private String updateLabel(Set<String> labelKeys, Set<String> coverLabels){
        if (labelKeys == null || labelKeys.isEmpty()) {
            return "0";
        } else {
            Iterator<String> iterator = labelKeys.iterator();
            while(iterator.hasNext()) {
                String k = iterator.next();
                if(coverLabels.contains(k)) {
                    iterator.remove();
                }
            }
            return TextUtils.join(",", labelKeys);
        }
    }

    private JusticeResult parseStringResult(String result) {
        if(TextUtils.isEmpty(result)) {
            return null;
        } else {
            Gson gson = this.mGsonThreadLocal.get();
            if(gson == null) {
                return null;
            } else {
                return gson.fromJson(result, JusticeResult.class);
            }
        }
    }

    /**
     * Fails with -114 when nothing parses and with the response's ec when that ec is non-zero;
     * otherwise attaches the raw string and the response time to the CommonResult and passes it
     * on, even when it is null.
     */
    public void commonFunc(String result, JusticeResult.OnCommonCallback callback) {
        try {
            JusticeResult e = this.parseStringResult(result);
            if (e == null) {
                callback.onFailure(-114, "parse json error!" + result);
                return;
            }

            if (e.getEc() != 0) {
                callback.onFailure(e.getEc(), "Get JTResult ec error.");
                return;
            }

            JusticeResult.CommonResult cr = e.getCommonResult();
            if(cr != null) {
                cr.setStrResult(result);
                cr.setTime(e.getTime());
            }
            callback.onCommonCallback(cr);
        } catch (Exception e) {
            callback.onFailure(-114, e.getLocalizedMessage());
        }
    }

    /**
     * Merges responses in order and stops at the first one that yields no parsed result or has a
     * non-zero ec, recording that ec as errorCode, or 0 when nothing parsed; malformed JSON throws
     * out of this method. The results list is stored whole, including the responses after the
     * stop.
     */
    public JusticeResult.CommonResult getCommonResult(List<String> results, float preTime, boolean isAdd) {
        HashMap<String, LabelDetail> labelDetails = new HashMap<String, LabelDetail>();
        int errorCode = 0;
        Iterator resultCache = results.iterator();

        while(resultCache.hasNext()) {
            String r = (String)resultCache.next();
            JusticeResult result = this.parseStringResult(r);
            if(result != null && result.getEc() == 0) {
                if (isAdd) {
                    // Each merged response's time is added to preTime only when isAdd is set;
                    // otherwise preTime stays as given.
                    preTime = preTime + result.getTime();
                }

                List<LabelDetail> labels = result.getCommonResult() != null ? result.getCommonResult().getLabels() : null;
                if(labels != null && !labels.isEmpty()) {
                    Iterator labelIterator = labels.iterator();

                    while(labelIterator.hasNext()) {
                        LabelDetail label = (LabelDetail)labelIterator.next();
                        String key = label.getLabel();
                        float rate = label.getRate();
                        int hit = 1;
                        if(labelDetails.containsKey(key)) {
                            LabelDetail tmpLabel = labelDetails.get(key);
                            if(tmpLabel != null) {
                                rate = Math.max(rate, tmpLabel.getRate());
                                hit = tmpLabel.getHits() + 1;
                            }
                        }

                        // The entry is replaced each time, so rate is the running maximum, level
                        // comes from the latest occurrence, and hits counts the occurrences.
                        // Example: "x" at 0.4 and then 0.7 becomes rate 0.7 with 2 hits.
                        labelDetails.put(key, new LabelDetail(key, rate, label.getLevel(), hit));
                    }
                }
            } else {
                errorCode = result != null?result.getEc():0;
                break;
            }
        }

        Set<String> coverLabels = this.getCoverLabels(labelDetails);
        JusticeResult.CommonResult commonResult = new JusticeResult.CommonResult();
        commonResult.setTime(preTime);
        commonResult.setResults(results);
        commonResult.setLabels(new ArrayList<>(labelDetails.values()));
        commonResult.setSpamDetailInfo(this.getSpamDetail(labelDetails, coverLabels));
        // keySet() is a live view, so updateLabel's removal of covered labels also deletes them
        // from labelDetails. The cover set, the labels copy and the spam verdict are taken before
        // this call, so they still see every label.
        commonResult.setStrResult(this.getResStr(commonResult, labelDetails.keySet(), errorCode, coverLabels));
        return commonResult;
    }

    public String getErrStr(int errCode, String errMsg) {
        StringBuilder errStr = new StringBuilder("{");
        errStr.append("\"errorCode\":").append(errCode).append(",");
        errStr.append("\"message\":\"").append(errMsg).append("\"");
        errStr.append("}");
        return errStr.toString();
    }

    /**
     * Works like commonFunc, but a missing CommonResult fails with -114. The callback gets a spam
     * flag that is true only for is_spam 1, plus the spam label, which is "0" when there is no
     * spam detail.
     */
    public void spamFunc(String result, JusticeResult.OnSpamCallback callback) {
        try {
            JusticeResult e = this.parseStringResult(result);
            if (e == null) {
                callback.onFailure(-114, "parse json error!");
                return;
            }

            if (e.getEc() != 0) {
                callback.onFailure(e.getEc(), "Get JTResult ec error.");
                return;
            }

            JusticeResult.CommonResult cr = e.getCommonResult();
            if(cr != null) {
                cr.setStrResult(result);
                cr.setTime(e.getTime());
                SpamDetail spamDetail = cr.getSpamDetailInfo();
                String label = spamDetail != null?spamDetail.getLabel():"0";
                callback.onSpamCallback(spamDetail != null && spamDetail.getIsSpam() == 1, label, cr);
            } else {
                callback.onFailure(-114, "parse commonResult error!");
                return;
            }
        } catch (Exception e) {
            callback.onFailure(-114, e.getLocalizedMessage());
        }
    }

    /**
     * Keeps the last CommonResult it receives for later replay and ignores failures; totalTime
     * grows with each received time and is written into the stored result.
     */
    public static final class CommonResultCallbackUtil implements JusticeResult.OnCommonCallback {
        private JusticeResult.CommonResult commonResult;
        private float totalTime = 0.0F;
        private boolean isSpam = false;

        public JusticeResult.CommonResult getCommonResult() {
            return commonResult;
        }

        public boolean getIsSpam() {
            return isSpam;
        }

        public float getTotalTime() {
            return totalTime;
        }

        @Override
        public void onCommonCallback(JusticeResult.CommonResult result) {
            // The total is updated before it overwrites the result's time, so a total of 1.5 and
            // an incoming 2.0 leave the result reporting 3.5.
            this.totalTime += result.getTime();
            this.isSpam = result.getSpamDetailInfo() != null &&  result.getSpamDetailInfo().getIsSpam() == 1;
            this.commonResult = result;
            this.commonResult.setTime(totalTime);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
        }

        /**
         * Passes null if onCommonCallback never ran.
         */
        public void runCommonCallback(JusticeResult.OnCommonCallback commonCallback) {
            commonCallback.onCommonCallback(commonResult);
        }

        /**
         * Needs onCommonCallback to have run first, since commonResult is dereferenced.
         */
        public void runSpamCallback(JusticeResult.OnSpamCallback spamCallback) {
            String label = commonResult.getSpamDetailInfo() != null?commonResult.getSpamDetailInfo().getLabel():"0";
            spamCallback.onSpamCallback(isSpam, label, commonResult);
        }

        public void setTotalTime(float totalTime) {
            this.totalTime = totalTime;
        }
    }
}
