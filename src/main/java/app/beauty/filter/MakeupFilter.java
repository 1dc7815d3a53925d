/*
 * Declares a final makeup filter type that adds nothing to AdjustableFilterGroup.
 */
package app.beauty.filter;

import e.a.c.a.filter.AdjustableFilterGroup;

public final class MakeupFilter extends AdjustableFilterGroup {
}
