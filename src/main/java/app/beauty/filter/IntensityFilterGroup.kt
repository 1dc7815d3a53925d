/*
 * Groups face and lip filters as an adjustable filter group that always reports itself ready and
 * passes each intensity value on to intensityFilter.
 */
package app.beauty.filter

import e.a.c.a.filter.AdjustableFilterGroup
import e.a.c.a.filter.FloatSetter
import app.filter.eyeblend.LipMaskFilter
import app.filter.eyeblend.LipStickFilter
import app.filter.eyeblend.LipGlowFilter

open class IntensityFilterGroup : AdjustableFilterGroup() {
    @JvmField var intensityFilter: FaceMaskFilter? = null
    lateinit var lookupFilter: LipStickFilter
    lateinit var blendFilter: LipGlowFilter
    lateinit var overlayFilter: LipMaskFilter
    @JvmField var enabled = false
    @JvmField var tags: List<String>? = emptyList()

    override fun isReady(): Boolean = true

    override fun setValue(value: Float) {
        // The group's own value is set first; intensityFilter receives the value only if it
        // implements FloatSetter, and otherwise nothing more happens.
        super.setValue(value)
        (intensityFilter as? FloatSetter)?.setValue(value)
    }
}
