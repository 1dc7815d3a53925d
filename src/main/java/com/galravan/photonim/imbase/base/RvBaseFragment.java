/*
 * Same RecyclerView setup as IRvBaseFragmentView, but built on BaseFragment. A subclass supplies a
 * layout id and initView, and the helper is built right after that view is inflated and bound.
 */
package com.galravan.photonim.imbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photonim.imbase.utils.recycleadapter.CreateRvHelper;
import com.galravan.photonim.imbase.utils.recycleadapter.ICreateRv;

public abstract class RvBaseFragment extends BaseFragment implements ICreateRv {
    private CreateRvHelper createRvHelper;

    public RvBaseFragment() {
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this.getContext(), 1, false);
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        // Returns null by default; subclasses override this to supply a decoration.
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This runs after super.onCreateView, so initView has already been called on the bound
        // view before the helper is built.
        this.initRv();
        return view;
    }

    public void initRv() {
        this.createRvHelper = (new CreateRvHelper.Builder(this)).build();
    }
}
