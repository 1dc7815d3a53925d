package com.galravan.photonim.imbase.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galravan.photonim.imbase.base.mvp.base.IPresenter;

/**
 * Presenter-based fragment: the presenter comes from getIPresenter when the fragment is created,
 * the content from getLayout is set up in initViews, and onLoad runs once the view is made.
 */
public abstract class IBaseFragmentView<P> extends Fragment {
    protected P presenter;

    public abstract IPresenter getIPresenter();

    public abstract int getLayout();

    public abstract void initViews(View view);

    public abstract void onLoad();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) getIPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoad();
    }
}
