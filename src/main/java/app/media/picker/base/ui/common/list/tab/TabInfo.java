package app.media.picker.base.ui.common.list.tab;

import android.os.Bundle;

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

/**
 * One page of a tabbed screen: the fragment class it shows and that fragment's arguments.
 */
public class TabInfo {
    public final Class<? extends BaseTabOptionFragment> fragmentClass;
    public final Bundle args;

    public TabInfo(Class<? extends BaseTabOptionFragment> fragmentClass, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
