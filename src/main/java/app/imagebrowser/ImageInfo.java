/*
 * One image's url, plus its pager position, which the adapter sets.
 */
package app.imagebrowser;

public class ImageInfo {

    public int position;
    public String url;

    public ImageInfo() {
        super();
    }
}
