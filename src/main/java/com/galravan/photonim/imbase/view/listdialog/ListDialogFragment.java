package com.galravan.photonim.imbase.view.listdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.recycleadapter.RvListenerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing text entries; tapping one reports its index to the OnHandleListener and closes
 * the dialog.
 */
public class ListDialogFragment extends DialogFragment {

    public interface OnHandleListener {
        void onItemClick(int position);
    }

    public RecyclerView recyclerView;

    private OnHandleListener onHandleListener;
    private ArrayList<String> items = new ArrayList<>();

    public static ListDialogFragment getInstance(OnHandleListener onHandleListener, ArrayList<String> items) {
        ListDialogFragment fragment = new ListDialogFragment();
        fragment.onHandleListener = onHandleListener;
        fragment.items = items;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_session, container, false);
        ButterKnife.bind(this, view);
        List<Listitemdata> data = new ArrayList<>();
        for (String item : items) {
            data.add(new Listitemdata(item));
        }
        ListDialogAdapter adapter = new ListDialogAdapter(data);
        adapter.setRvListener(new RvListenerImpl() {
            @Override
            public void onClick(View view, Object data, int position) {
                if (onHandleListener != null) {
                    onHandleListener.onItemClick(position);
                }
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
