package com.galravan.photonim.imbase.chat.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of a chat's images: one ImageFragment page per url, opened at the tapped one.
 */
public class ImageCheckActivity extends BaseActivity {
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_POSITION = "position";

    public ViewPager viewPager;

    public static void start(Context context, ArrayList<String> urls, int position) {
        context.startActivity(new Intent(context, ImageCheckActivity.class)
                .putStringArrayListExtra(EXTRA_URLS, urls).putExtra(EXTRA_POSITION, position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagecheck);
        new ImageCheckActivity_ViewBinding(this);
        List<Fragment> pages = new ArrayList<>();
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls != null) {
            for (String url : urls) {
                pages.add(ImageFragment.newInstance(url));
            }
        }
        viewPager.setAdapter(new ImageCheckFragmentAdapter(getSupportFragmentManager(), pages));
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
