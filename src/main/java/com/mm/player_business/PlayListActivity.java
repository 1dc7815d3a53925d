package com.mm.player_business;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import player.playlist.PlayListLoadTask;
import player.playlist.PlayListRefreshTask;
import player.playlist.VideoPagerAdapter;

/**
 * The player's play list: one video a page; the list loads on opening and the next batch is
 * fetched when the last but one page is reached.
 */
public class PlayListActivity extends FragmentActivity {
    public VideoPagerAdapter adapter;
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        setContentView(pager);
        adapter = new VideoPagerAdapter(getSupportFragmentManager(), new ArrayList<>());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!loading && position >= adapter.getCount() - 2) {
                    loading = true;
                    new PlayListRefreshTask(PlayListActivity.this).execute(PlayListActivity.this);
                }
            }
        });
        new PlayListLoadTask(this).execute(this);
    }
}
