package com.galravan.photonim.imbase.expose

import android.content.Context
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder

/**
 * RvBaseAdapter item的曝光计算
 * 需要使用ExposureRvWithHolder接口必须将item绑定在RvBaseAdapter上
 */
interface ExposureRvWithHolder {
    /**
     * item曝光
     */
    fun onExposure(context: Context, position: Int, holder: RvViewHolder)

    /**
     * item完全曝光
     */
    fun onCompletelyExposure(context: Context, position: Int, holder: RvViewHolder)
}
