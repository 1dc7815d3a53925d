/*
 * Carries a list of picked LocalMedia items together with a selected flag; both fields are public
 * and mutable.
 */
package app.media.model2;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MediaResult {
	public ArrayList<LocalMedia> medias;
	public boolean selected;

	public MediaResult() {}

	public MediaResult(boolean selected, ArrayList<LocalMedia> medias) {
		this.selected = selected;
		this.medias = medias;
	}
}
