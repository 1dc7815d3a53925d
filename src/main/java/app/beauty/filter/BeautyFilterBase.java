/*
 * Empty subclass of AdjustableFilterGroup that adds no fields or behaviour.
 */
package app.beauty.filter;

import e.a.c.a.filter.AdjustableFilterGroup;

public class BeautyFilterBase extends AdjustableFilterGroup {


}
