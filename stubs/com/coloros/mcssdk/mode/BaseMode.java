// Stand-in for com.coloros.mcssdk.mode.BaseMode of OPPO's push SDK: a message parsed from a push intent.
package com.coloros.mcssdk.mode;

public abstract class BaseMode {
}
