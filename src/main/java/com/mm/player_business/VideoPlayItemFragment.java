package com.mm.player_business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mm.player.VideoView;

/**
 * One page of the play list: the video (arguments "common_video_url") looping over its cover
 * ("common_cover"), played while the page is the one shown.
 */
public class VideoPlayItemFragment extends Fragment {
    private VideoView videoView;
    private boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ImageView cover = new ImageView(inflater.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover);
        videoView = new VideoView(inflater.getContext());
        videoView.setLoopPlay(true);
        root.addView(videoView);
        Glide.with(this).load(getArguments().getString("common_cover")).into(cover);
        if (shown) {
            videoView.playVideo(getArguments().getString("common_video_url"));
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        shown = isVisibleToUser;
        if (videoView == null) {
            return;
        }
        if (shown) {
            videoView.playVideo(getArguments().getString("common_video_url"));
        } else {
            videoView.releaseVideo();
        }
    }

    @Override
    public void onDestroyView() {
        videoView.releaseVideo();
        videoView = null;
        super.onDestroyView();
    }
}
