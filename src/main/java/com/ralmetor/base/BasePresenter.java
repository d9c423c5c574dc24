/*
 * Holds one bound model: bind first unbinds the previous one, running onUnBind, then stores the
 * new model and calls onBind with it.
 */
package com.ralmetor.base;

public abstract class BasePresenter<T> {
    protected T model;

    public void bind(T model) {
        this.unBind();
        this.model = model;
        this.onBind(model);
    }

    protected abstract void onBind(T model);

    public void unBind() {
        this.model = null;
        onUnBind();
    }

    protected void onUnBind() {

    }
}
