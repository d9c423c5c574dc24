/*
 * Backs a list of shop activity posts. Each row shows the author, text, a type tag, the store name
 * with a distance, a date range and a collect toggle. It also shows either one large image or a
 * grid of up to nine thumbnails. Callers fill, replace or sort the backing list, and getView binds
 * a row and wires its taps to other screens or to server calls. Report, collect and uncollect
 * requests share one AsyncHttpClient and the runtime access token. Collect and uncollect change
 * the matching items only on success, then refresh, so rows redraw from the changed model.
 */
package com.ralmetor.dpxg.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.Runtime;
import com.ralmetor.dpxg.activity.ChatActivity;
import com.ralmetor.dpxg.activity.ClerkInfoActivity;
import com.ralmetor.dpxg.activity.ImagesActivity;
import com.ralmetor.dpxg.activity.MapActivity;
import com.ralmetor.dpxg.activity.SearchByTypeActivity;
import com.ralmetor.dpxg.activity.SingleImageActivity;
import com.ralmetor.dpxg.model.Activity;
import com.ralmetor.dpxg.transform.ShapeTransform;
import com.ralmetor.dpxg.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class ActivityListAdapter extends BaseAdapter {
    /**
     * Always non-null and owned by the adapter: items are copied in with addAll, so later changes
     * to a list passed in are not seen until add or set is called again.
     */
    private List<Activity> activityList = new ArrayList<>();
    private Picasso picasso;

    private Context mContext;

    // 网络请求
    private AsyncHttpClient client;

    /**
     * Picasso and the HTTP client are built once here and shared by every row, by the nested grid
     * adapter and by all three request methods.
     */
    public ActivityListAdapter(Context context) {
        mContext = context;
        picasso = Picasso.with(mContext);
        client = new AsyncHttpClient();
    }

    /**
     * Appends to the current items with no duplicate check, so passing the same posts twice shows
     * each post twice.
     */
    public void addActivityList(List<Activity> activityList) {
        this.activityList.addAll(activityList);
        notifyDataSetChanged();
    }

    /**
     * Replaces every item; an empty list leaves the view with no rows.
     */
    public void setActivityList(List<Activity> activityList) {
        this.activityList.clear();
        this.activityList.addAll(activityList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activityList == null ? 0 : activityList.size();
    }

    @Override
    public Activity getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list is sorted or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row still holds the previous post's texts, images and listeners, so each
        // field and listener below is set again on every call to overwrite them.
        View v = convertView;
        if (v == null) {
            v = View.inflate(mContext, R.layout.item_activity, null);
        }

        final Activity activity = getItem(position);

        ((TextView) v.findViewById(R.id.tv_user_name)).setText(activity.getAuthor().getNickname());
        ((TextView) v.findViewById(R.id.tv_activity_content)).setText(activity.getContent());
        ((TextView) v.findViewById(R.id.tv_like_count)).setText(String.valueOf(activity.getCollectCount()));
        // Avatar: the author's image path is appended to the server base URL, shaped by
        // ShapeTransform at dip2px(50) and resized to 50 by 50 pixels.
        picasso.load("https://api.shop-app.example:8001/" + activity.getAuthor().getImage()).
                transform(new ShapeTransform(UIUtils.dip2px(mContext, 50))).resize(50, 50).into(((ImageView) v.findViewById(R.id.iv_user_icon)));
        // Gathers the non-empty image paths from slots 1 to 9 in order and skips gaps, so filled
        // slots 1 and 5 give a list of two.
        List<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(activity.getImg1())) {
            imageUrls.add(activity.getImg1());
        }
        if (!TextUtils.isEmpty(activity.getImg2())) {
            imageUrls.add(activity.getImg2());
        }
        if (!TextUtils.isEmpty(activity.getImg3())) {
            imageUrls.add(activity.getImg3());
        }
        if (!TextUtils.isEmpty(activity.getImg4())) {
            imageUrls.add(activity.getImg4());
        }
        if (!TextUtils.isEmpty(activity.getImg5())) {
            imageUrls.add(activity.getImg5());
        }
        if (!TextUtils.isEmpty(activity.getImg6())) {
            imageUrls.add(activity.getImg6());
        }
        if (!TextUtils.isEmpty(activity.getImg7())) {
            imageUrls.add(activity.getImg7());
        }
        if (!TextUtils.isEmpty(activity.getImg8())) {
            imageUrls.add(activity.getImg8());
        }
        if (!TextUtils.isEmpty(activity.getImg9())) {
            imageUrls.add(activity.getImg9());
        }

        // Exactly one image gets a large single view. Zero or several images take the grid branch,
        // and with zero the grid is shown but empty.
        if (imageUrls.size() == 1) {
            // Chooses the view from img1's stored size: width greater than height picks the
            // horizontal view, while equal sizes or a taller image pick the vertical one.
            if (activity.getImg1Width() > activity.getImg1Height()) {
                v.findViewById(R.id.iv_single_hor).setVisibility(View.VISIBLE);
                v.findViewById(R.id.iv_single_vtr).setVisibility(View.GONE);
                v.findViewById(R.id.gridView).setVisibility(View.GONE);
                String imagePath = imageUrls.get(0);
                // Thumbnail URL: the pixel size is inserted before the file extension. For
                // example, path a/b.jpg with dip2px(mContext, 100) returning 300 becomes
                // ...path=a/b_300.jpg.
                String url = "https://api.shop-app.example:8001/simage.mapi?path=" + imagePath;
                String fileEndName = url.substring(url.lastIndexOf("."), url.length());
                url = url.substring(0, url.lastIndexOf(".")) + "_" + UIUtils.dip2px(mContext, 100) + fileEndName;
                Log.e("picPath", url);
                picasso.load(url).into((ImageView) v.findViewById(R.id.iv_single_hor));
                // The resized thumbnail URL, not the raw path, is what SingleImageActivity
                // receives under the path extra.
                final String finalUrl = url;
                v.findViewById(R.id.iv_single_hor).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, SingleImageActivity.class);
                        i.putExtra("path", finalUrl);
                        mContext.startActivity(i);
                    }
                });
            } else {
                v.findViewById(R.id.iv_single_hor).setVisibility(View.GONE);
                v.findViewById(R.id.iv_single_vtr).setVisibility(View.VISIBLE);
                v.findViewById(R.id.gridView).setVisibility(View.GONE);
                String imagePath = imageUrls.get(0);
                // Same thumbnail naming as the horizontal case, loaded into the vertical view.
                String url = "https://api.shop-app.example:8001/simage.mapi?path=" + imagePath;
                String fileEndName = url.substring(url.lastIndexOf("."), url.length());
                url = url.substring(0, url.lastIndexOf(".")) + "_" + UIUtils.dip2px(mContext, 100) + fileEndName;
                Log.e("picPath", url);
                picasso.load(url).into((ImageView) v.findViewById(R.id.iv_single_vtr));
                final String finalUrl = url;
                v.findViewById(R.id.iv_single_vtr).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, SingleImageActivity.class);
                        i.putExtra("path", finalUrl);
                        mContext.startActivity(i);
                    }
                });
            }
        } else {
            v.findViewById(R.id.gridView).setVisibility(View.VISIBLE);
            v.findViewById(R.id.iv_single_hor).setVisibility(View.GONE);
            v.findViewById(R.id.iv_single_vtr).setVisibility(View.GONE);
            // A new grid adapter is built on every bind, holding its own copy of the paths.
            ImagesAdapter adapter = new ImagesAdapter(imageUrls);
            ((GridView) v.findViewById(R.id.gridView)).setAdapter(adapter);
            ((GridView) v.findViewById(R.id.gridView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long id) {
                    Intent i = new Intent(mContext, ImagesActivity.class);
                    // The viewer gets the whole post plus the tapped cell index; the post is
                    // looked up by row position at tap time.
                    i.putExtra("activity", activityList.get(position));
                    i.putExtra("position", clickPosition);
                    mContext.startActivity(i);
                }
            });
        }
        // Types 0, 1 and 2 show the tags discount, new product and other; any other value sets no
        // text here.
        if (activity.getType() == 0) {
            ((TextView) v.findViewById(R.id.tv_type)).setText("#打折#");
        } else if (activity.getType() == 1) {
            ((TextView) v.findViewById(R.id.tv_type)).setText("#新品#");
        } else if (activity.getType() == 2) {
            ((TextView) v.findViewById(R.id.tv_type)).setText("#其它#");
        }

        // Tapping the tag opens a search for posts of the same numeric type.
        v.findViewById(R.id.tv_type).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, SearchByTypeActivity.class);
                i.putExtra("type", activity.getType());
                mContext.startActivity(i);
            }
        });

        String address = activity.getStoreName();
        String distance = "";
        // Any exception while computing the distance is swallowed and leaves distance empty, so
        // only the store name is shown.
        try {
            // Straight-line metres between the runtime position and the post's coordinates,
            // truncated to an int. Above 1000 m it is shown in rounded kilometres, so 2600 m gives
            // 2.6 and then (3km), while exactly 1000 m stays (1000m).
            int distanceI = (int) AMapUtils.calculateLineDistance(new LatLng(Runtime.getX(), Runtime.getY()), new LatLng(activity.getY(), activity.getX()));
            if (distanceI > 1000) {
                float distanceF = distanceI / 1000.0f;
                distance = "(" + Math.round(distanceF) + "km)";
            } else {
                distance = "(" + distanceI + "m)";
            }
        } catch (Exception e) {

        }
        ((TextView) v.findViewById(R.id.tv_position)).setText(address + distance);

        // Both times must parse as yyyy-MM-dd HH:mm:ss. The label shows only the month and day of
        // the start and end, joined by a dash. If either time fails to parse, the label is
        // blanked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Date startDate;
        try {
            startDate = sdf.parse(activity.getStartTime());
            Date endDate = sdf.parse(activity.getEndTime());
            String date = format.format(startDate) + "-" + format.format(endDate);
            ((TextView) v.findViewById(R.id.tv_date)).setText(date);
        } catch (ParseException e) {
            ((TextView) v.findViewById(R.id.tv_date)).setText("");
            e.printStackTrace();
        }

        // The collect button follows isCollect: icon_like with the text collect when false,
        // icon_liked with the text cancel collect when true.
        if (activity.isCollect() == false) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_like);
            // setCompoundDrawables draws nothing without bounds, so the bounds are first set from
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) v.findViewById(R.id.tv_collect)).setCompoundDrawables(drawable, null, null, null);
            ((TextView) v.findViewById(R.id.tv_collect)).setText("收藏");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) v.findViewById(R.id.tv_collect)).setCompoundDrawables(drawable, null, null, null);
            ((TextView) v.findViewById(R.id.tv_collect)).setText("取消收藏");
        }


        // Opens a dialog whose three report buttons send report types 0, 1 and 2 for this post;
        // every button, including cancel, dismisses it.
        v.findViewById(R.id.rl_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                View dialogView = View.inflate(mContext, R.layout.dialog_report, null);
                final AlertDialog dialog = builder.setView(dialogView).create();

                // The window is taken after create() so bottom gravity and the animation style can
                // be applied before show().
                Window window = dialog.getWindow();
                dialogView.findViewById(R.id.btn_report_1).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportActivityById(activity.getId(), 0);
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.btn_report_2).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportActivityById(activity.getId(), 1);
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.btn_report_3).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportActivityById(activity.getId(), 2);
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialogStyle);
                dialog.show();
            }
        });
        v.findViewById(R.id.rl_relay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activityList.get(position);
                NavigationManager.navigateToShare(mContext, "", "", "", "");
            }
        });
        // Opens a chat with the post's author, passing the author's numeric id as a string extra.
        v.findViewById(R.id.rl_message).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ChatActivity.class);
                i.putExtra("user_id", String.valueOf(activityList.get(position).getAuthor().getId()));
                mContext.startActivity(i);
            }
        });
        // Reads isCollect at tap time. The success callbacks flip that same object, so taps
        // alternate between collect and uncollect only once each request has succeeded.
        v.findViewById(R.id.rl_redict).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isCollect() == false) {
                    collectActivityById(activity.getId());
                } else {
                    unCollectActivityById(activity.getId());
                }
            }
        });
        // Tapping the avatar opens the author's info screen with the author object as an extra.
        v.findViewById(R.id.iv_user_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ClerkInfoActivity.class);
                i.putExtra("user", activity.getAuthor());
                mContext.startActivity(i);
            }
        });
        // Tapping the store line opens the map screen with the whole post.
        v.findViewById(R.id.tv_position).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, MapActivity.class);
                i.putExtra("activity", activity);
                mContext.startActivity(i);
            }
        });
        return v;
    }

    /**
     * Sorts the backing list in place and redraws; positions, and so item ids, change with it.
     */
    public void sortActivityList(Comparator<Activity> comparator) {
        Collections.sort(activityList, comparator);
        notifyDataSetChanged();
    }

    /**
     * Puts the post id into the URL and posts the report type and access token. The outcome is
     * only shown as a toast, and the list is never changed.
     */
    private void reportActivityById(int id, int type) {
        String url = "https://api.shop-app.example:8001/api/{id}/activity/report.mapi";
        url = url.replace("{id}", String.valueOf(id));
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("access_token", Runtime.getAccessToken());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(mContext, "举报失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On success, every item with this id is marked collected and its count raised by one, then
     * the list redraws. On failure, the response is logged and a toast is shown, leaving items
     * unchanged.
     */
    private void collectActivityById(final int id) {
        String url = "https://api.shop-app.example:8001/api/{id}/activity/collect.mapi";
        url = url.replace("{id}", String.valueOf(id));
        RequestParams params = new RequestParams();
        params.put("access_token", Runtime.getAccessToken());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onFailure", String.valueOf(responseString));
                Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                for (Activity activity : activityList) {
                    if (activity.getId() == id) {
                        activity.setIsCollect(true);
                        activity.setCollectCount(activity.getCollectCount() + 1);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Mirrors collect: on success, matching items are marked not collected and their count is
     * lowered by one.
     */
    private void unCollectActivityById(final int id) {
        String url = "https://api.shop-app.example:8001/api/{id}/activity/unCollect.mapi";
        url = url.replace("{id}", String.valueOf(id));
        RequestParams params = new RequestParams();
        params.put("access_token", Runtime.getAccessToken());
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onFailure", String.valueOf(responseString));
                Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                for (Activity activity : activityList) {
                    if (activity.getId() == id) {
                        activity.setIsCollect(false);
                        activity.setCollectCount(activity.getCollectCount() - 1);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Feeds the multi-image grid. Each cell spans the full column width, is dip2px(100) pixels
     * tall and loads the same size-suffixed thumbnail URL as the single-image case.
     */
    private class ImagesAdapter extends BaseAdapter {

        private List<String> imageUrls = new ArrayList<>();

        public ImagesAdapter(List<String> imageUrls) {
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * Item and id carry no data; the row's grid click handler works from the post and the
         * click position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call, and convertView is not used.
            View v = View.inflate(mContext, R.layout.item_square_image, null);
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 100)));
            String imagePath = imageUrls.get(position);
            String url = "https://api.shop-app.example:8001/simage.mapi?path=" + imagePath;
            String fileEndName = url.substring(url.lastIndexOf("."), url.length());
            url = url.substring(0, url.lastIndexOf(".")) + "_" + UIUtils.dip2px(mContext, 100) + fileEndName;
            Log.e("picPath", url);
            picasso.load(url).into((ImageView) v.findViewById(R.id.imageView));
            return v;
        }
    }
}
