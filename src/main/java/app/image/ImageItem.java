/*
 * Holds one image either as a decode request (path, sampleSize, rotation) or as a decoded result
 * (index, bitmap); ImageDecoder takes the first kind and produces the second.
 */
package app.image;

import android.graphics.Bitmap;

public class ImageItem {
	public int index;
	public Bitmap bitmap;
	public int sampleSize;
	public String path;		//文件储存位置
	public int rotation;	//读取后旋转

	public ImageItem(int index, Bitmap bitmap) {
		super();
		this.index = index;
		this.bitmap = bitmap;
		this.sampleSize = 1;
		this.path = null;
	}

	public ImageItem(String path, int sampleSize, int rotation) {
		super();
		this.index = 0;
		this.bitmap = null;
		this.sampleSize = sampleSize;
		this.path = path;
		this.rotation = rotation;
	}

}
