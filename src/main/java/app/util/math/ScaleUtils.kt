/*
 * Divides a dimension by a positive ratio and truncates the result toward zero.
 */
package app.util.math

object ScaleUtils {
    @JvmStatic
    fun ratioOf(dimension: Int, region: Float): Int {
        var factor = region
        // 非正数或 NaN 时使用默认比例
        if (!(factor > 0f)) {
            factor = 0.75f
        }
        return (dimension * 1f / factor).toInt()
    }
}
