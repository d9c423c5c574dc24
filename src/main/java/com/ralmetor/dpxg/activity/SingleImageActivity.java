/*
 * Displays one image from the "path" extra. onCreate gets a Picasso instance, sets the layout,
 * finds the ImageView and loads the image into it. initActionBar sets up the custom action bar
 * with a fixed title, hides its right button, and makes its back icon finish the activity.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.squareup.picasso.Picasso;

public class SingleImageActivity extends BaseActivity {
	private ImageView imageView;
	private Picasso picasso;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picasso = Picasso.with(this);
		setContentView(R.layout.activity_single_image);
		// initView has to run first, because initData loads into imageView, which stays null until
		// it is found.
		initView();
		initData();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		ActionBar actionBar = getSupportActionBar();
		// With no support action bar, the title, the hidden right button and the back handler are
		// all skipped.
		if(actionBar != null){
			View actionBarView = actionBar.getCustomView();
			TextView tvTitle = (TextView)actionBarView.findViewById(R.id.tv_actionbar_title);
			tvTitle.setText("图片详情");
			actionBarView.findViewById(R.id.tv_actionbar_right_button).setVisibility(View.GONE);
			actionBarView.findViewById(R.id.iv_actionbar_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.imageView);
	}

	private void initData() {
		final String imagePath = getIntent().getStringExtra("path");
		// The extra is handed to Picasso as is, so the same string may be a URL or any location
		// Picasso accepts.
		picasso.load(imagePath).into(imageView);
	}
}
