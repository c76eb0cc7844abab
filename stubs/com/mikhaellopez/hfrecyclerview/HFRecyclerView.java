// Stand-in for HFRecyclerView (com.mikhaellopez.hfrecyclerview.HFRecyclerView): a RecyclerView adapter with an
// optional header row first and footer row last around the data rows; the subclass makes the three kinds of holder.
package com.mikhaellopez.hfrecyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final boolean withHeader;
    private final boolean withFooter;
    private List<T> data = new ArrayList<>();

    public HFRecyclerView(boolean withHeader, boolean withFooter) {
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return getHeaderView(inflater, parent);
        } else if (viewType == TYPE_FOOTER) {
            return getFooterView(inflater, parent);
        }
        return getItemView(inflater, parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (withHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (withFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);
}
