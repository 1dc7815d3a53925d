/*
 * Pager adapter for the image check screen that passes the fragment manager and the page fragment
 * list straight to BaseFragmentPagerAdapter.
 */
package com.galravan.photonim.imbase.chat.preview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galravan.photonim.imbase.base.BaseFragmentPagerAdapter;

import java.util.List;

public class ImageCheckFragmentAdapter extends BaseFragmentPagerAdapter {

  public ImageCheckFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm, fragments);
  }
}
