/*
 * Names every row kind ListAdapter can produce. The adapter uses the ordinals as integer view
 * types, so inserting or reordering constants renumbers them.
 */
package com.ralmetor.dpxg.adapter;

public enum ViewType {
    LOADING, LOAD_END, FOLLOW_EMPTY_VIEW,
    S,   ACTIVITY,   USER,
    BRAND,   RECOMM_BRAND,   MARGIN,   SELECT_HEADER,   SELECT_BANNER,
    SELECT_ACTIVITY,   MALL_ACTIVITY,   MALL_MORE_ACTIVITY,   SEARCH_ACTIVITY,
    SEARCH_BRAND,   TEXT,   SHOW_ALL_ACTIVITY_TEXT,   SHOW_ALL_BRAND_TEXT,
    MALL,   MALL_HEADER,   ENTER_MALL,   ARTICLE,   SELECT_DIVIDER,   ORDER,
    VOUCHER_HEADER,   VOUCHER,   ADDRESS,
    UNKNOWN,
}
