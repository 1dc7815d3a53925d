package app.photo.listener

import app.photo.cv.AvatarCvInfo

/**
 * Angle and cvInfo are nullable, so implementations have to handle both being absent.
 */
interface AngleListener {
    /**
     * 屏幕方向变化时回调
     *
     * @param isPortrait            当前手机竖向为竖向时为true
     * @param Angle     [x,y,z]三个方向加速度值,
     * @param cvInfo      当前人脸分析结果
     * @param isForGround     自身是否在前台：true在前台，false不在前段
     */
    fun onAngleChanged(isPortrait: Boolean, Angle: FloatArray?, cvInfo: AvatarCvInfo?, isForGround: Boolean)
}
