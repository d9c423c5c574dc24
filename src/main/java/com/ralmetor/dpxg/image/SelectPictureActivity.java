/*
 * Grid picker over the images held by the shared SelectPictureService singleton. onCreate copies
 * the service's list into localImageList, builds a grid of third-of-screen cells and labels the
 * finish button with the selected count and limit. A tap toggles selection through the service by
 * source path; on success the grid and label redraw, and at the limit a toast shows instead.
 * Finish returns the service's selected items as the "image_list" extra with RESULT_OK, or toasts
 * when none are chosen. The activity loads nothing itself, showing whatever the service holds when
 * it starts.
 */
package com.ralmetor.dpxg.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;
    private SelectPictureGridViewAdapter adapter;

    private ArrayList<ImageItem> localImageList = new ArrayList<>();

    private Picasso picasso;
    private Button btnFinish;

    private SelectPictureService service;

    /**
     * Screen width in pixels; each cell is width/3-1 wide and width/3 high, so 1080 gives 359 by
     * 360.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picasso = Picasso.with(this);
        service = SelectPictureService.getInstance();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        setContentView(R.layout.activity_select_picture);
        // getAllPictures must run before initView so the adapter sees a filled list, and initView
        // before onPictureSelected because it assigns btnFinish.
        getAllPictures();
        initView();
        onPictureSelected();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the custom view is not configured.
        if (actionBar == null)
            return;
        View actionBarView = actionBar.getCustomView();
        TextView titleTextView = ((TextView) actionBarView
                .findViewById(R.id.tv_actionbar_title));
        TextView rightTextView = ((TextView) actionBarView
                .findViewById(R.id.tv_actionbar_right_button));
        actionBarView.findViewById(R.id.iv_actionbar_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Only the back button remains visible.
        titleTextView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    private void initView() {
        adapter = new SelectPictureGridViewAdapter();
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnPictureClickListener());
        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
    }

    private void getAllPictures() {
        // The list holds the same ImageItem objects as the service's list, so flags flipped on
        // items the service's path map reaches show up when the adapter redraws.
        localImageList.addAll(service.getPictures());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                finishSelect();
                break;

            default:
                break;
        }
    }

    //完成按钮点击事件
    private void finishSelect() {
        // The count is the service's running total, not a count of localImageList.
        if (service.getSelectedPicturesNum() == 0) {
            Toast.makeText(SelectPictureActivity.this, "你还一张图片都没选呢", Toast.LENGTH_SHORT).show();
        } else {
            Intent data = new Intent();
            // Built from the service's list in that list's order.
            ArrayList<ImageItem> tempList = service.getAllSelectedPictures();
            data.putExtra("image_list", tempList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    //图片被选择后，UI变化的方法
    private void onPictureSelected() {
        // With 2 chosen and a limit of 9 the label reads "完成(2/9)".
        btnFinish.setText("完成(" + service.getSelectedPicturesNum() + "/" + service.getMaxSelectNum() + ")");
    }

    //选择按钮点击事件回调类
    private class OnPictureClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Selection is keyed by the tapped item's sourcePath, not its position: the service
            // toggles whatever item its map holds under that path.
            int result = service.doWithPictureByPath(localImageList.get(position).sourcePath);
            // MORE_THAN_MAX leaves every flag unchanged; selecting and deselecting both return
            // SUCCESS and trigger the redraw.
            if (result == SelectPictureService.MORE_THAN_MAX) {
                Toast.makeText(SelectPictureActivity.this,
                        "最多选择" + service.getMaxSelectNum() + "张图片", Toast.LENGTH_SHORT).show();
            } else if (result == SelectPictureService.SUCCESS) {
                adapter.notifyDataSetChanged();
                onPictureSelected();
            }
        }

    }

    private class SelectPictureHolder {
        ImageView imageView;
        CheckBox cbIsPictureSelected;
    }

    private class SelectPictureGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return localImageList.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return localImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is built only when a cell is inflated; recycled cells reuse it through the
            // view tag.
            if (convertView == null) {
                convertView = View.inflate(SelectPictureActivity.this, R.layout.item_picture, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(width / 3 - 1, width / 3));
                SelectPictureHolder holder = new SelectPictureHolder();
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
                CheckBox cbIsPictureSelected = (CheckBox) convertView.findViewById(R.id.cb_is_picture_selected);
                holder.imageView = imageView;
                holder.cbIsPictureSelected = cbIsPictureSelected;
                convertView.setTag(holder);
            }
            SelectPictureHolder holder = (SelectPictureHolder) convertView.getTag();
            ImageItem item = getItem(position);
            // Picasso decodes at the cell's size and center-crops to fill it.
            picasso.load(item.sourcePath)
                    .resize(width / 3 - 1, width / 3)
                    .centerCrop()
                    .into(holder.imageView);
            // Both branches are needed because a recycled cell still carries the previous item's
            // checkbox state.
            if (item.isSelected) {
                holder.cbIsPictureSelected.setChecked(true);
            } else {
                holder.cbIsPictureSelected.setChecked(false);
            }
            return convertView;
        }
    }

}
