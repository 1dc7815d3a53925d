package com.galravan.photonim.imbase.chat.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.LogUtils;
import com.talvetra.momo.android.view.photoview.PhotoView;

import java.io.File;

import app.media.MediaSaver;

/**
 * One image page of ImageCheckActivity: the image at its url; the download button saves it to the
 * gallery, the close button closes the preview.
 */
public class ImageFragment extends Fragment {
    private static final String ARG_URL = "url";

    public PhotoView photoView;
    public ImageView tvDown;

    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    private String url() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_image, container, false);
        new ImageFragment_ViewBinding(this, view);
        Glide.with(this).load(url()).into(photoView);
        return view;
    }

    public void onDownClick() {
        final Context context = getContext().getApplicationContext();
        final String url = url();
        new Thread(() -> {
            try {
                File file = Glide.with(context).downloadOnly().load(url).submit().get();
                MediaSaver.insertImage(file);
            } catch (Exception e) {
                LogUtils.log("ImageFragment", "save failed: " + e);
            }
        }, "image-save").start();
    }

    public void onCloseClick() {
        getActivity().finish();
    }
}
