/*
 * Event carrying the Activity whose favourite state changed.
 */
package com.ralmetor.base.eventbus;

import com.ralmetor.base.model2.Activity;

public class FavChange {
    public Activity model;

    public FavChange(Activity model) {
        this.model = model;
    }
}
