/*
 * Shows the user's notices in a sticky-header list split into started and not-started groups,
 * reloading them with the access token every time the fragment resumes. onCreateView must run
 * first, because it binds the list and empty views and creates the HTTP client that getNotices and
 * unCollectActivityById share. Each successful load builds a new NoticesAdapter, which sorts the
 * notices, computes where each group starts and its label, and switches between the list and the
 * empty view. Tapping a row opens ActivityInfoActivity with the notice id, and the swipe delete
 * button posts an unCollect request and reloads on success.
 */
package com.ralmetor.dpxg.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.ralmetor.base.BaseFragment;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.Runtime;
import com.ralmetor.dpxg.activity.ActivityInfoActivity;
import com.ralmetor.dpxg.model.Notice;
import com.ralmetor.dpxg.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private StickyListHeadersListView listView;

    /**
     * Replaced by a new instance on every successful load.
     */
    private NoticesAdapter adapter;

    /**
     * Created in init and shared by the list request and the unCollect request.
     */
    private AsyncHttpClient httpClient;

    /**
     * Shown in place of listView whenever the adapter holds no notices.
     */
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(inflater.getContext(), R.layout.fragment_notice, null);

        listView = (StickyListHeadersListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        emptyView = view.findViewById(R.id.emptyView);

        // Creates the client before onResume can call getNotices, which runs after onCreateView.
        init();
        return view;
    }

    private void init() {
        httpClient = new AsyncHttpClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another activity or
        // after a delete.
        getNotices();
    }

    private void getNotices() {
        RequestParams params = new RequestParams();
        params.put("access_token", Runtime.getAccessToken());
        httpClient.post("https://api.shop.example:8001/api/alertList.mapi", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only logged, so the current adapter and views stay as they were.
                Log.e("onFailure", String.valueOf(responseString));

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess", responseString);
                // Expects the body to be a top-level JSON array of notice objects.
                JSONArray array = JSON.parseArray(responseString);

                List<Notice> notices = new ArrayList<Notice>();

                // Holds each isStart value once it has been seen, so each group is copied only
                // once.
                List<Boolean> isStartList = new ArrayList<Boolean>();
                // Groups notices by isStart in order of first appearance, parsing every element
                // again for each group; for elements whose isStart is [false, true, false] the
                // result is elements 0 and 2 followed by element 1.
                for (int i = 0; i < array.size(); i++) {
                    Notice notice = JSONObject.parseObject(array.getString(i), Notice.class);
                    if (!isStartList.contains(notice.isStart())) {
                        isStartList.add(notice.isStart());
                        //有该类型，再添加
                        for (int ii = 0; ii < array.size(); ii++) {
                            Notice sameStateNotice = JSONObject.parseObject(array.getString(ii), Notice.class);
                            if (sameStateNotice.isStart() == notice.isStart()) {
                                notices.add(sameStateNotice);
                            }
                        }
                    }
                }

                // The constructor sorts again so started notices come first, and Collections.sort
                // is stable, so each group keeps the order built above.
                adapter = new NoticesAdapter(notices);
                listView.setAdapter(adapter);
                // Calls the overridden method so the list or the empty view is shown to match the
                // new data.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 限定顺序已开始未开始
     */
    private class NoticeComparator implements Comparator<Notice> {

        /**
         * Puts started notices before not-started ones and treats any two with the same isStart as
         * equal, so only the order of the groups changes.
         */
        @Override
        public int compare(Notice lhs, Notice rhs) {
            if (lhs.isStart() && !rhs.isStart()) {
                return -1;
            } else if ((lhs.isStart() && rhs.isStart()) || (!lhs.isStart() && !rhs.isStart())) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public class NoticesAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {


        /**
         * Held by reference, so sorting also reorders the caller's list.
         */
        private List<Notice> notices;

        /**
         * Position where each run of equal isStart values begins in the sorted list.
         */
        private int[] sectionIndices;

        /**
         * One label per entry of sectionIndices, in the same order.
         */
        private String[] sectionHeaders;

        /**
         * Has at most two entries, keyed by isStart, so every row in a group gets the same header
         * id.
         */
        private Map<Boolean, Long> headerIds = new HashMap<Boolean, Long>();

        public NoticesAdapter(List<Notice> notices) {
            this.notices = notices;

            // The order matters: section starts assume sorted notices, and the headers are read
            // through sectionIndices.
            sortNotices();
            sectionIndices = getSectionIndices();
            sectionHeaders = getSectionHeaders();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (getCount() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        /**
         * 给所有的Notice顺排序
         */
        private void sortNotices() {
            Collections.sort(notices, new NoticeComparator());
        }

        /**
         * 获取每个选项的id数组，用于StickyListHeaderView
         *
         * @return 排序好的id数组
         */
        private int[] getSectionIndices() {
            //需要先排序
            List<Integer> sectionIndices = new ArrayList<Integer>();
            int[] sections;
            if (notices.size() == 0) {
                sections = new int[]{};
            } else {
                // Records position 0, then every position where isStart differs from the run
                // before; sorted [true, true, false] gives [0, 2].
                boolean lastIsStart = notices.get(0).isStart();
                sectionIndices.add(0);
                for (int i = 1; i < notices.size(); i++) {
                    boolean isStart = notices.get(i).isStart();
                    if (isStart ^ lastIsStart) {
                        //不相等，则是新的区块
                        lastIsStart = isStart;
                        sectionIndices.add(i);
                    }
                }
                sections = new int[sectionIndices.size()];
                for (int i = 0; i < sectionIndices.size(); i++) {
                    sections[i] = sectionIndices.get(i);
                }
            }
            return sections;
        }

        private String[] getSectionHeaders() {
            String[] sectionHeaders = new String[sectionIndices.length];
            for (int i = 0; i < sectionIndices.length; i++) {
                // Each label is taken from the first notice of its section.
                sectionHeaders[i] = notices.get(sectionIndices[i]).isStart() ? "已开始" : "未开始";
            }
            return sectionHeaders;
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Notice getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The notice id serves as the row id.
            return notices.get(position).getId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered; the root of item_notice must be a
            // SwipeLayout for the cast below.
            View view = convertView;
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.item_notice, null);
            }
            SwipeLayout swipeLayout = (SwipeLayout) view;
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            swipeLayout.setDragDistance(UIUtils.dip2px(getActivity(), 100));

            final Notice notice = notices.get(position);

            View delete = view.findViewById(R.id.tv_delete);
            // Setting the listener again on every bind makes a recycled row delete the notice it
            // now shows.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unCollectActivityById(notice.getId());
                }
            });

            TextView tvNoticeRemain = (TextView) view.findViewById(R.id.tv_notice_remain);
            TextView tvNoticeAddress = (TextView) view.findViewById(R.id.tv_notice_address);
            TextView tvNoticeDate = (TextView) view.findViewById(R.id.tv_notice_date);

            // Types other than 0, 1 and 2 leave the type text as it was.
            if (notice.getType() == 0) {
                TextView tvNoticeType = (TextView) view.findViewById(R.id.tv_notice_type);
                tvNoticeType.setText("#打折#");
            } else if (notice.getType() == 1) {
                TextView tvNoticeType = (TextView) view.findViewById(R.id.tv_notice_type);
                tvNoticeType.setText("#新品#");
            } else if (notice.getType() == 2) {
                TextView tvNoticeType = (TextView) view.findViewById(R.id.tv_notice_type);
                tvNoticeType.setText("#其它#");
            }

            //已开始橙色
            if (notice.isStart()) {
                tvNoticeRemain.setBackgroundColor(Color.parseColor("#ebad0a"));
            } else {
                tvNoticeRemain.setBackgroundColor(Color.parseColor("#9b9b9b"));
            }

            tvNoticeRemain.setText(String.valueOf(notice.getRemindDays()));
            tvNoticeAddress.setText(notice.getStoreName());

            // Both times must match yyyy-MM-dd HH:mm:ss and are shown as a month-and-day range; if
            // either one fails to parse, the stack trace is printed and the date text is not set.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");

            try {
                Date start = sdf.parse(notice.getStartTime());
                Date end = sdf.parse(notice.getEndTime());

                String time = format.format(start) + "-" + format.format(end);
                tvNoticeDate.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Inflates a new header on every call and ignores convertView; the label depends on
            // whether the group has started.
            View view = View.inflate(getActivity(), R.layout.item_notice_header, null);
            if (notices.get(position).isStart()) {
                TextView tvNoticeIsStart = (TextView) view.findViewById(R.id.tv_notice_is_start);
                tvNoticeIsStart.setText("距离结束");
            } else {
                TextView tvNoticeIsStart = (TextView) view.findViewById(R.id.tv_notice_is_start);
                tvNoticeIsStart.setText("距离开始");
            }
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            long headerId;
            // The first row looked up for each isStart value gets the current time as its id, and
            // later rows of that group reuse it.
            if (headerIds.containsKey(notices.get(position).isStart())) {
                headerId = headerIds.get(notices.get(position).isStart());
            } else {
                headerId = System.currentTimeMillis();

                // The 2 ms pause keeps the other group's id, taken on a later call, from landing
                // on the same millisecond.
                try {
                    //避免相同
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                headerIds.put(notices.get(position).isStart(), headerId);
            }
            return headerId;
        }

        @Override
        public Object[] getSections() {
            return sectionHeaders;
        }

        @Override
        public int getPositionForSection(int section) {
            // Out-of-range sections are clamped to the last or the first section.
            if (section >= sectionIndices.length) {
                section = sectionIndices.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            return sectionIndices[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the section before the first start that is greater than position; with
            // starts [0, 3], position 2 stops at index 1 and returns 0, while position 4 runs past
            // the end and returns 1.
            for (int index = 0; index < sectionIndices.length; index++) {
                if (position < sectionIndices[index]) {
                    return index - 1;
                }
            }
            return sectionIndices.length - 1;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //进入活动页面
        Intent intent = new Intent(getActivity(), ActivityInfoActivity.class);
        // The id is sent as activity_id, the same id the delete button uses.
        intent.putExtra("activity_id", adapter.getItem(position).getId());
        startActivity(intent);
    }

    private void unCollectActivityById(int activityId) {
        String url = "https://api.shop.example:8001/api/{id}/activity/unCollect.mapi";
        // Puts the id into the path, while the token goes in the POST body.
        url = url.replace("{id}", String.valueOf(activityId));

        RequestParams params = new RequestParams();
        params.put("access_token", Runtime.getAccessToken());

        httpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onFailure", String.valueOf(responseString));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Calling onResume runs getNotices again, so the deleted notice disappears once
                // the reloaded list arrives.
                onResume();
            }
        });
    }
}
