/*
 * Carries only a view type; such a row has no data of its own.
 */
package com.ralmetor.dpxg.adapter;

/**
 * A list row the adapter adds itself, such as the loading and end-of-list footers.
 */
public class InnerModel {
    public ViewType viewType;

    public InnerModel(ViewType viewType) {
        this.viewType = viewType;
    }
}
