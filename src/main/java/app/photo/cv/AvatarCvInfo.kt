package app.photo.cv

/**
 * Only the first face rectangle is read, as [left, top, right, bottom]. Width and height start at
 * 0 and should be set before the checks are read.
 */
class AvatarCvInfo(var faceCoverRate : Float, var faceRectInfo: Array<FloatArray>?) {
    @JvmField
    var width = 0
    @JvmField
    var height = 0

    // 是否脸部遮挡
    val isFaceCover: Boolean
        get() = faceCoverRate > 0.1f

    // 头像是否贴近屏幕
    val isCloseToScreen: Boolean
        get() {
            return if (faceRectInfo != null && faceRectInfo!!.size != 0) {
                val y = faceRectInfo!![0][1] // top
                val bottom = faceRectInfo!![0][3]
                val left = faceRectInfo!![0][0]
                val right = faceRectInfo!![0][2]
                // Close when the face spans more than half the height or width; e.g. height 1000
                // gives a threshold of 500. With width and height still 0, any non-empty face
                // counts as close.
                bottom - y > (height shr 1).toFloat() || right - left > (width shr 1).toFloat()
            } else {
                false
            }
        }

    // 是否贴近边框
    val isOuterScreen: Boolean
        get() {
            // The base is the shorter side; e.g. 1080x1920 gives marginUnit 54, a right limit of
            // 1026 and a bottom limit of 1866. The top limit is a fifth of the face height instead.
            return if (faceRectInfo != null && faceRectInfo!!.size != 0) {
                //判断基准的分辨率和根据屏幕宽高取最小的数
                var base = if (width > height) height else width
                //统一做20等份
                val marginUnit = base / 20
                //按照左上开始算的右下角边界
                base -= marginUnit
                //上下只保留20分之四
                val margin0 = (faceRectInfo!![0][3] - faceRectInfo!![0][1]) / 5
                faceRectInfo!![0][0] < marginUnit || faceRectInfo!![0][1] < margin0 ||
                        faceRectInfo!![0][2] > base || faceRectInfo!![0][3] > height - marginUnit
            } else {
                false
            }
        }

    override fun toString(): String {
        return "AvatarCVInfo(face_covered_rate=$faceCoverRate, faceRectInfo=${faceRectInfo?.contentToString()}, width=$width, height=$height, isFaceCover=$isFaceCover, isCloseToScreen=$isCloseToScreen, isOuterScreen=$isOuterScreen)"
    }
}
