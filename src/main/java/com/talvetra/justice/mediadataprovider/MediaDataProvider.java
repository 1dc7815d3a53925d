package com.talvetra.justice.mediadataprovider;

import android.graphics.Bitmap;

/**
 * 多媒体数据提供者接口
 */
public interface MediaDataProvider {

    /**
     * 获取图像帧
     * @param frameIndex 第 frameIndex 帧， 取值 [0,1,2,3, ... , n]
     * @return 图像帧 Bitmap
     */
    Bitmap getImageFrameAtIndex(int frameIndex);

    /**
     * 获取图像帧数
     * @return 帧数
     */
    int getImageFramesCount();

    /**
     * 获取 MediaType
     * @return MediaType
     */
    MediaType mediaType();
    
}
