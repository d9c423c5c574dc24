/*
 * RecyclerView adapter over a mixed list of objects. Subclasses choose a view type for each item
 * and build a holder for that type. The adapter keeps each holder bound to at most one item,
 * unbinding it before a rebind and when it is recycled.
 */
package com.ralmetor.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds data.get(position) to a holder. getData() hands out the live list, so callers may change it
 * and notify themselves; setData() replaces it and refreshes.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseHolder> {
    /**
     * Starts empty so the count and lookups work before setData is called.
     */
    private List<Object> data = new ArrayList<>();

    public abstract int getViewType(Object item);

    public abstract BaseHolder getViewHolder(ViewGroup parent, int viewType);

    public List<Object> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, not a copy; the list must not be null, since getItemCount
     * reads its size.
     */
    public void setData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // holders may register on EventBus in bind, so a bound holder is released first
        if (holder.model != null) {
            holder.unbind();
        }
        holder.bind(data.get(position));
    }

    @Override
    public void onViewRecycled(BaseHolder holder) {
        // A non-null model marks a holder that is still bound; a recycled holder releases its item
        // here while its view waits in the pool.
        if (holder.model != null) {
            holder.unbind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, and getViewHolder later receives that same value.
        return getViewType(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
