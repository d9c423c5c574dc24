/*
 * Maps list items to row kinds and builds the matching view holder for each kind. getViewType
 * sorts an item by its Java type, or reads the ViewType it carries, and returns that constant's
 * ordinal. getViewHolder(ViewGroup, int) turns the ordinal back into a ViewType and picks a layout
 * and holder class for it. Both sides use the same enum, so within one run they agree on the
 * numbering. Most kinds inflate a single layout against the parent, while VOUCHER and ADDRESS wrap
 * a content view and a side menu in a DragLinearLayout, which their holders depend on.
 */
package com.ralmetor.dpxg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.adapter.BaseListAdapter;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model2.RecommBrand;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.view.DragLinearLayout;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.holder.AddressViewHolder;
import com.ralmetor.dpxg.adapter.holder.ArticleViewHolder;
import com.ralmetor.dpxg.adapter.holder.BrandViewHolder;
import com.ralmetor.dpxg.adapter.holder.EmptyHolder;
import com.ralmetor.dpxg.adapter.holder.FollowActivityViewHolder;
import com.ralmetor.dpxg.adapter.holder.MallActivityViewHolder;
import com.ralmetor.dpxg.adapter.holder.MallHeaderViewHolder;
import com.ralmetor.dpxg.adapter.holder.MallMoreActivityViewHolder;
import com.ralmetor.dpxg.adapter.holder.MallViewHolder;
import com.ralmetor.dpxg.adapter.holder.MarginHolder;
import com.ralmetor.dpxg.adapter.holder.OrderViewHolder;
import com.ralmetor.dpxg.adapter.holder.RecommBrandViewHolder;
import com.ralmetor.dpxg.adapter.holder.SearchActivityViewHolder;
import com.ralmetor.dpxg.adapter.holder.SearchBrandViewHolder;
import com.ralmetor.dpxg.adapter.holder.SelectActivityViewHolder;
import com.ralmetor.dpxg.adapter.holder.SelectBannerViewHolder;
import com.ralmetor.dpxg.adapter.holder.SelectHeaderViewHolder;
import com.ralmetor.dpxg.adapter.holder.TextHolder;
import com.ralmetor.dpxg.adapter.holder.TextShowAllActivityHolder;
import com.ralmetor.dpxg.adapter.holder.TextShowAllBrandHolder;
import com.ralmetor.dpxg.adapter.holder.VoucherHeaderViewHolder;
import com.ralmetor.dpxg.adapter.holder.VoucherViewHolder;
import com.ralmetor.dpxg.model.Model;

/**
 * Declares no fields, so each result here depends only on the arguments passed in.
 */
public class ListAdapter extends BaseListAdapter {
    /**
     * Checks run in order and the first match wins. InnerModel and Model carry their own ViewType,
     * Brand and RecommBrand have fixed kinds, and any Float or Integer becomes a spacer row.
     * Anything else, null included (instanceof is false for null), becomes UNKNOWN.
     */
    @Override
    public int getViewType(Object item) {
        // A null viewType on the item would throw NullPointerException at ordinal().
        if (item instanceof InnerModel)
            return ((InnerModel) item).viewType.ordinal();
        if (item instanceof Brand)
            return ViewType.BRAND.ordinal();
        if (item instanceof RecommBrand)
            return ViewType.RECOMM_BRAND.ordinal();
        // numeric items are spacing entries
        if (item instanceof Float || item instanceof Integer)
            return ViewType.MARGIN.ordinal();
        // As with InnerModel, the item's own viewType field decides the row kind, and a null there
        // throws on ordinal().
        if (item instanceof Model)
            return ((Model) item).viewType.ordinal();
        // UNKNOWN has no case in getViewHolder, so such items fall through to the blank default
        // row.
        return ViewType.UNKNOWN.ordinal();
    }

    /**
     * The int is the ordinal produced by getViewType, and values()[viewType] restores the
     * constant. For example, BRAND is ordinal 6, and values()[6] gives BRAND again. Any int
     * outside 0..28 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public BaseHolder getViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, ViewType.values()[viewType]);
    }

    /**
     * Layouts are inflated with attachToRoot false, so each view gets layout params from the
     * parent without being added to it here. Every branch assigns holder, so the method never
     * returns null.
     */
    public BaseHolder getViewHolder(ViewGroup parent, ViewType viewType) {
        BaseHolder holder;
        switch (viewType) {
            // LOADING and LOAD_END both use EmptyHolder and differ only in the layout inflated.
            case LOADING:
                View loadingView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_loading, parent, false);
                holder = new EmptyHolder(loadingView);
                break;
            case LOAD_END:
                View loadEndView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_load_end, parent, false);
                holder = new EmptyHolder(loadEndView);
                break;
            case ARTICLE:
                View articleView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_article, parent, false);
                holder = new ArticleViewHolder(articleView);
                break;
            // S rows are built as a FollowActivityViewHolder over item_follow_activity.
            case S:
                View followActivityView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_follow_activity, parent, false);
                holder = new FollowActivityViewHolder(followActivityView);
                break;
            case BRAND:
                View brandView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_brand, parent, false);
                holder = new BrandViewHolder(brandView);
                break;
            // MARGIN rows come from the Float or Integer items that getViewType sorts as spacers.
            case MARGIN:
                View marginView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_margin, parent, false);
                holder = new MarginHolder(marginView);
                break;
            case RECOMM_BRAND:
                View recommBrandView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_recom_brand, parent, false);
                holder = new RecommBrandViewHolder(recommBrandView);
                break;
            case SELECT_HEADER:
                View selectHeaderView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_select_header, parent, false);
                holder = new SelectHeaderViewHolder(selectHeaderView);
                break;
            case SELECT_BANNER:
                View selectBannerView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_select_banner, parent, false);
                holder = new SelectBannerViewHolder(selectBannerView);
                break;
            case SELECT_ACTIVITY:
                View selectActivityView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_select_activity, parent, false);
                holder = new SelectActivityViewHolder(selectActivityView);
                break;
            case MALL_ACTIVITY:
                View mallActivityView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_mall_activity, parent, false);
                holder = new MallActivityViewHolder(mallActivityView);
                break;
            case MALL_MORE_ACTIVITY:
                View mallMoreActivityView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_mall_more_activity, parent, false);
                holder = new MallMoreActivityViewHolder(mallMoreActivityView);
                break;
            // ENTER_MALL reuses the MallMoreActivityViewHolder class over its own layout, so one
            // holder class binds both layouts.
            case ENTER_MALL:
                View enterMallView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_enter_mall, parent, false);
                holder = new MallMoreActivityViewHolder(enterMallView);
                break;
            case MALL_HEADER:
                View mallHeaderView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_mall_header, parent, false);
                holder = new MallHeaderViewHolder(mallHeaderView);
                break;
            case MALL:
                View mallView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_mall, parent, false);
                holder = new MallViewHolder(mallView);
                break;
            case ORDER:
                View orderView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_order, parent, false);
                holder = new OrderViewHolder(orderView);
                break;
            case TEXT:
                View textView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_text, parent, false);
                holder = new TextHolder(textView);
                break;
            // SELECT_DIVIDER likewise reuses TextHolder, over a divider layout.
            case SELECT_DIVIDER:
                View selectDividerView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_select_divider, parent, false);
                holder = new TextHolder(selectDividerView);
                break;
            // Both show-all kinds inflate the same item_search_show_all layout, and only the
            // holder class differs.
            case SHOW_ALL_BRAND_TEXT:
                View showAllBrandView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_search_show_all, parent, false);
                holder = new TextShowAllBrandHolder(showAllBrandView);
                break;
            case SHOW_ALL_ACTIVITY_TEXT:
                View showAllActivityView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_search_show_all, parent, false);
                holder = new TextShowAllActivityHolder(showAllActivityView);
                break;
            case SEARCH_ACTIVITY:
                View searchActivityView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_search_activity, parent, false);
                holder = new SearchActivityViewHolder(searchActivityView);
                break;
            case SEARCH_BRAND:
                View searchBrandView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_search_brand, parent, false);
                holder = new SearchBrandViewHolder(searchBrandView);
                break;
            case VOUCHER_HEADER:
                View voucherHeaderView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_voucher_header, parent, false);
                holder = new VoucherHeaderViewHolder(voucherHeaderView);
                break;
            // Only the drag root is inflated against the parent. The menu and content views use a
            // null root, so the layout params from their XML roots are never built, which is why
            // each gets params set by hand below.
            case VOUCHER:
                DragLinearLayout dragLayout = (DragLinearLayout) LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_drag, parent, false);
                View menuView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_bg_menu, null);
                // The menu is a fixed 56 dp wide, converted through DisplayUtil.dip2px with the
                // parent's context, and fills the row's height.
                menuView.setLayoutParams(new ViewGroup.LayoutParams(
                        DisplayUtil.dip2px(56.0F, parent.getContext()),
                        ViewGroup.LayoutParams.MATCH_PARENT));
                View contentView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_voucher, null);
                contentView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Content is passed first and menu second. The holder receives the
                // DragLinearLayout itself as its item view, and AddressViewHolder casts its
                // itemView back to DragLinearLayout when binding.
                dragLayout.initView(contentView, menuView);
                holder = new VoucherViewHolder(dragLayout);
                break;
            // ADDRESS is built exactly like VOUCHER, swapping in item_address as the content view.
            case ADDRESS:
                DragLinearLayout addressDragLayout = (DragLinearLayout) LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_drag, parent, false);
                View addressMenuView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_bg_menu, null);
                addressMenuView.setLayoutParams(new ViewGroup.LayoutParams(
                        DisplayUtil.dip2px(56.0F, parent.getContext()),
                        ViewGroup.LayoutParams.MATCH_PARENT));
                View addressContentView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_address, null);
                addressContentView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                addressDragLayout.initView(addressContentView, addressMenuView);
                holder = new AddressViewHolder(addressDragLayout);
                break;

            // FOLLOW_EMPTY_VIEW, ACTIVITY, USER and UNKNOWN have no case here and get a bare View
            // wrapped in EmptyHolder, so an unmatched item still yields a holder.
            default:
                holder = new EmptyHolder(new View(parent.getContext()));
                break;
        }
        return holder;
    }

}
