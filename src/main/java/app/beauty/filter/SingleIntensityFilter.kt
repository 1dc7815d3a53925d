/*
 * Holds two eye-mask textures in a filter group and passes each intensity value on to
 * intensityParam, but only when that renderer implements FloatSetter.
 */
package app.beauty.filter

import e.a.c.a.filter.AdjustableFilterGroup
import e.a.c.a.filter.FloatSetter
import app.filter.eyeblend.EyeMaskFilter

class SingleIntensityFilter : AdjustableFilterGroup() {
    lateinit var primaryTexture: EyeMaskFilter
    lateinit var secondaryTexture: EyeMaskFilter
    @JvmField var intensityParam: project.android.imageprocessing.input.GLTextureOutputRenderer? = null

    override fun setValue(value: Float) {
        super.setValue(value)
        (intensityParam as? FloatSetter)?.setValue(value)
    }
}
