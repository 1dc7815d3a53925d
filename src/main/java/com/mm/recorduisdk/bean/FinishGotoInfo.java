package com.mm.recorduisdk.bean;

import java.io.Serializable;

/**
 * Where the recorder goes when it is done; the callers give it empty, so the screen just returns
 * its result.
 */
public class FinishGotoInfo implements Serializable {
}
