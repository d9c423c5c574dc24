/*
 * Event with a brand id and that brand's new followed state.
 */
package com.ralmetor.base.eventbus;

public class BrandChange {
    public int brandId;
    public boolean followed;
}
