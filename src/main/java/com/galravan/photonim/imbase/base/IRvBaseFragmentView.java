/*
 * Presenter-typed fragment base that builds a CreateRvHelper right after its view is created,
 * passing itself as the ICreateRv source. By default it supplies a vertical, non-reversed
 * LinearLayoutManager and no item decoration; subclasses may override both.
 */
package com.galravan.photonim.imbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photonim.imbase.base.mvp.IBaseFragmentView;
import com.galravan.photonim.imbase.utils.recycleadapter.CreateRvHelper;
import com.galravan.photonim.imbase.utils.recycleadapter.ICreateRv;

public abstract class IRvBaseFragmentView<P> extends IBaseFragmentView<P> implements ICreateRv {
    private CreateRvHelper createRvHelper;

    public IRvBaseFragmentView() {
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // 1 is the vertical orientation, and false keeps items in normal, non-reversed order.
        return new LinearLayoutManager(this.getContext(), 1, false);
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initRv runs only after super has built the view, so the helper is created once a view
        // exists.
        this.initRv();
        return view;
    }

    public void initRv() {
        this.createRvHelper = (new CreateRvHelper.Builder(this)).build();
    }
}
