// Stand-in for com.coloros.mcssdk.mode.SubscribeResult of OPPO's push SDK: one alias, tag or account entry.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    public final String subscribeId;
    public final String content;

    public SubscribeResult(String subscribeId, String content) {
        this.subscribeId = subscribeId;
        this.content = content;
    }
}
