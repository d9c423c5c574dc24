/*
 * Generic RecyclerView view holder that keeps the item it is showing in a shared field and hands
 * binding work to subclass hooks, clearing that field again on unbind.
 */
package com.ralmetor.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected T model;

    public BaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void bind(T model) {
        // The model is stored before onBind runs, so subclasses can read the field inside onBind
        // as well as the parameter.
        this.model = model;
        onBind(model);
    }

    public void unbind() {
        this.model = null;
        onUnBind();
    }

    protected abstract void onBind(T model);

    protected void onUnBind() {
    }
}
