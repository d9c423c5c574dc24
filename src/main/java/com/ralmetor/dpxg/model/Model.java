/*
 * Holds one list item: any data object paired with the view type that shows it, plus an extras map
 * that the constructor leaves null.
 */
package com.ralmetor.dpxg.model;

import com.ralmetor.dpxg.adapter.ViewType;

import java.util.Map;

public class Model {
    public Object data;
    public ViewType viewType;
    public Map<String, Object> extras;

    public Model(Object data, ViewType viewType) {
        this.data = data;
        this.viewType = viewType;
    }

}
