package recycler.space

import android.content.Context
import cement.ModelViewHolder

/**
 * 曝光接口, 列表中的元素实现该接口, 则可在SDK内部进行按需分发.
 */
interface ExposureCallback {

    /**
     * 当曝光时调用
     *
     * @param context 上下文
     * @param position 元素原始位置
     */
    fun onExposure(context: Context, position: Int, holder: ModelViewHolder)

    /**
     * 当元素完全显示时调用
     * @param context 上下文
     * @param position 元素原始位置
     */
    fun onUnexposure(context: Context, position: Int, holder: ModelViewHolder)
}
