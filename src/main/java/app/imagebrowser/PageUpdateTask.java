/*
 * Posted by the activity's onCreate to refresh the index label for the start page once the pager
 * has had time to add it.
 */
package app.imagebrowser;

public final class PageUpdateTask implements Runnable {
    public final ImageBrowserActivity activity;
    public final int position;

    public PageUpdateTask(ImageBrowserActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ImageBrowserActivity browser = this.activity;
        int pos = this.position;
        // The position is wrapped before both the lookup and the label.
        browser.updateIndex(browser.viewPager.findViewById(browser.toRealPosition(pos)), browser.toRealPosition(pos));
    }
}
