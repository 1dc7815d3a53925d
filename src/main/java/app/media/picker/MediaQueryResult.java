/*
 * Carries MediaLoadTask's album lists and the fromCache flag to the listener.
 */
package app.media.picker;

import java.util.ArrayList;

import app.media.record.module.model.Album;

public class MediaQueryResult {
	
	public ArrayList<Album> albums;
	public ArrayList<Album> videoAlbums;
	public boolean fromCache;
}
