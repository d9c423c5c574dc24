/*
 * Shows an image from a file path passed in the intent in a CutImageView, lets the user crop it,
 * and returns the cropped image as a new JPEG in the cache directory. onStart builds the screen,
 * reads the crop height and path, and calls initView, which loads the bitmap and rescales it into
 * a fixed size range before display. onClick either saves the crop and returns its path with
 * RESULT_OK or closes the screen.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.utils.BitmapUtils;
import com.ralmetor.dpxg.utils.FileUtils;
import com.zennora.photoview.CutImageView;

import java.io.FileNotFoundException;
import java.util.UUID;

public class CutActivity extends BaseActivity implements View.OnClickListener {

	private CutImageView cutImageView;
	private Bitmap croppedImage;
	private int mAspectRatioX;
	private int mAspectRatioY;
	/**
	 * Bundle keys under which the aspect ratio survives recreation through onSaveInstanceState and
	 * onRestoreInstanceState.
	 */
	private final String ASPECT_RATIO_X = "aspect_ratio_x";
	private final String ASPECT_RATIO_Y = "aspect_ratio_y";

	private String picPath;
    private int cutHeight;

    private static final int ROTATE_NINETY_DEGREES = 90;

    @Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt(ASPECT_RATIO_X, mAspectRatioX);
		bundle.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		mAspectRatioX = bundle.getInt(ASPECT_RATIO_X);
		mAspectRatioY = bundle.getInt(ASPECT_RATIO_Y);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setContentView(R.layout.activity_cut);
		cutImageView = (CutImageView) findViewById(R.id.CutImageView);
        findViewById(R.id.cutCloseIB).setOnClickListener(this);
		final Intent intent = getIntent();
        // Defaults to 144 when the caller passes no crop height.
        cutHeight = intent.getIntExtra("cutHeight",144);
        cutImageView.setCutHeight(cutHeight);
        picPath = intent.getStringExtra("image_path");
        picPath = picPath.replace("file://","");

		initView();
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	};

	protected void initView() {
        try {
			Bitmap bitmap = BitmapUtils.getBitmapFromPath(picPath);
            // Only images under 500 px on either side, wider than 1080 px or taller than 1920 px
            // are rescaled; the rest are shown at their own size.
            if (bitmap.getHeight() < 500 || bitmap.getWidth() < 500 || bitmap.getHeight() > 1920 || bitmap.getWidth() > 1080) {
                final Matrix matrix = new Matrix();
				float heightScale, widthScale, scale;
				float w, h;
				h = bitmap.getHeight();
				w = bitmap.getWidth();
				 // Floats give fractional factors. Example: 2000×3000 (w×h) gives heightScale 0.64
				 // and widthScale 0.54. It is scaled by 0.54 to 1080×1620.
				 if (h < 500) {
					 heightScale = 500/h;
				 } else if (h > 1920) {
					 heightScale = 1920/h;
				 } else {
					 heightScale = 1;
				 }
				// An upscale works the same way: 300×400 (w×h) gives heightScale 1.25 and
				// widthScale about 1.67, and the smaller factor 1.25 yields 375×500.
				if (w < 500) {
					 widthScale = 500/w;
				} else if (w > 1080) {
					 widthScale = 1080/w;
				} else {
					 widthScale = 1;
				}
				// scale uniformly by the smaller of the two factors
				if (heightScale < widthScale) {
					 scale  = heightScale;

				} else {
					scale  = widthScale;

				}
                matrix.postScale(scale,scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cutImageView.setImageBitmap(bitmap);
            }

            cutImageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this,"文件不存在",Toast.LENGTH_SHORT).show();
            finish();
        }

		findViewById(R.id.btn_cut).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        if(v.getId() == R.id.btn_cut) {
            croppedImage = cutImageView.getCutedBitmap();
            // A random UUID in the name gives every crop its own file, so earlier results in the
            // cache are not overwritten.
            String path = BitmapUtils.saveBitmap2file(croppedImage,FileUtils.getCacheDir(this)+"cut_tmp"+ UUID.randomUUID()+".jpg");
            // An empty path from saveBitmap2file counts as failure; the screen stays open so the
            // user can try again.
            if(TextUtils.isEmpty(path)) {
                Toast.makeText(this,"图片截取失败",Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("image_path","file://" + path);
                setResult(RESULT_OK,intent);

                finish();
            }
        }else if(v.getId() == R.id.cutCloseIB){
            this.finish();
        }
	}

}
