/*
 * Loads the stored user into fields, shows them, and sends each edit to a separate screen whose
 * result comes back through onActivityResult. A new avatar comes either from the camera, written
 * into a fixed file, or from a single gallery pick; its rotation is then fixed and it goes to the
 * crop screen. The cropped file is uploaded on a background thread. A successful upload returns a
 * server path, which is shown, kept in the userIconPath field and then sent with the update
 * request, whose success posts a UserChange event.
 */
package com.ralmetor.dpxg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.common.CircleTransform;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.UserChange;
import com.ralmetor.base.model.User;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.constant.RequestCode;
import com.ralmetor.dpxg.http.DpxgOldRequest;
import com.ralmetor.dpxg.image.SelectPictureActivity;
import com.ralmetor.dpxg.image.SelectPictureService;
import com.ralmetor.dpxg.utils.BitmapUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

/**
 * Shows the stored user's nickname, age, gender and avatar. Edits go to other screens, each under
 * its own RequestCode: nickname, age, gender, gallery pick, camera and cropped image.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener  {


	/**
	 * Appended to the external storage directory, so it needs its leading slash; the capture
	 * intent and the REQUEST_CAMERA branch must build the same path from it.
	 */
	private final String IMAGE_FILE_NAME = "/photo.jpg";
	private ImageView ivUserIcon;
	private TextView tvUserNickName;
	private TextView tvUserAge;
	private TextView tvUserGender;
	private View rlEditNickName;
	private View rlEditGender;
	private View rlEditAge;

	/**
	 * Working copies of the user's values; edits made here update only these fields and the views.
	 */
	private String userNickName;
	private int userAge;
	private int userGender;
	private String userIconPath;
	private Picasso picasso;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picasso = Picasso.with(this);
		setContentView(R.layout.activity_user_info);
		// initView must run before setUpData, which writes to the views, and initData must fill
		// the fields before they are shown.
		initView();
		initData();
		setUpData();
	}

	/**
	 * Sends only the current userIconPath as imagePath, so it must be called after an upload has
	 * stored the server's path. A true result posts UserChange on the application event bus; a
	 * false result or an exception shows the network error toast.
	 */
	private void updateUserInfo() {
		DpxgOldRequest request = new DpxgOldRequest(RequestUrl.URL_UPDATE_USER_INFO);
		request.setParam("imagePath",userIconPath);
		request.setListener(new DpxgOldRequest.OldListener() {
			@Override
			public void onResponse(String response) {
				boolean result = JSON.parseObject(response).getBooleanValue("result");
				if (result) {
					UserApplication.getInstance().getEventBus().post(new UserChange());
				} else {
					ToastUtil.makeNetworkErrorToast(getApplicationContext());
				}
			}

			@Override
			public void onException(Exception e) {
				ToastUtil.makeNetworkErrorToast(getApplicationContext());
			}
		});
		request.execute();
	}

	/**
	 * A null or empty nickname leaves the layout's own text, while gender, avatar and age are
	 * always written. Example: with no stored user the fields keep their defaults, so age shows
	 * "0" and gender shows 女 (gender 0).
	 */
	private void setUpData() {
		if(!TextUtils.isEmpty(userNickName)){
			tvUserNickName.setText(userNickName);
		}
		setGender();
		setUserIcon();
		setUserAge();
	}

	private void setUserAge() {
		tvUserAge.setText(String.valueOf(userAge));
	}

	/**
	 * Picasso rejects an empty path, hence the check. The image is resized to
	 * DisplayUtil.dip2px(100, this) in each dimension and cut to a circle. An exception while
	 * setting up the load is printed, and the view keeps its current image.
	 */
	private void setUserIcon() {
		if(!TextUtils.isEmpty(userIconPath)){
			try {
				picasso.load(userIconPath).resize(DisplayUtil.dip2px(100, this),
						DisplayUtil.dip2px(100, this)).transform(new CircleTransform
						()).into(ivUserIcon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initData() {
		// With no user, all four fields keep their Java defaults: null, 0, 0 and null.
		User user = UserApplication.getInstance().getAccountManager().getUser();
		if(user != null) {
			userNickName = user.getNickname();
			userAge = user.getAge();
			userGender = user.getGender();
			userIconPath = user.getImage();
		}
	}

	private void initView() {
		ivUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
		tvUserNickName = (TextView) findViewById(R.id.tv_user_name);
		tvUserAge = (TextView) findViewById(R.id.tv_user_age);
		tvUserGender = (TextView) findViewById(R.id.tv_user_gender);
		rlEditNickName = findViewById(R.id.rl_edit_nickname);
		rlEditGender = findViewById(R.id.rl_edit_gender);
		rlEditAge = findViewById(R.id.rl_edit_age);
		rlEditNickName.setOnClickListener(this);
		rlEditGender.setOnClickListener(this);
		rlEditAge.setOnClickListener(this);
		ivUserIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each edit screen gets the current value under the same extra key its result is read back
		// with; tapping the avatar opens the source dialog instead.
		switch (v.getId()) {
			case R.id.iv_user_icon:
				showSelectImageDialog();
				break;
			case R.id.rl_edit_nickname:
				Intent editNickNameIntent = new Intent(this, EditUserNameActivity.class);
				editNickNameIntent.putExtra("nickname", userNickName);
				startActivityForResult(editNickNameIntent, RequestCode.REQUEST_EDIT_USER_NICK_NAME);
				break;
			case R.id.rl_edit_gender:
				Intent editUserGenderIntent = new Intent(this, EditUserGenderActivity.class);
				editUserGenderIntent.putExtra("gender", userGender);
				startActivityForResult(editUserGenderIntent, RequestCode.REQUEST_EDIT_USER_GENDER);
				break;
			case R.id.rl_edit_age:
				Intent editUserAgeIntent = new Intent(this, EditUserAgeActivity.class);
				editUserAgeIntent.putExtra("age", userAge);
				startActivityForResult(editUserAgeIntent, RequestCode.REQUEST_EDIT_USER_AGE);
				break;
		}
	}

	private void showSelectImageDialog() {
		new AlertDialog.Builder(this, R.style.DpxgTheme_AlertDialog)
				.setTitle("选择图片")
				.setItems(R.array.pic_mode, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 starts the camera and item 1 the gallery picker; any other index
						// does nothing.
						if (which == 0) {
							Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes to one fixed external file, which the
							// REQUEST_CAMERA result reads back. Each capture overwrites it.
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment.getExternalStorageDirectory
											(), IMAGE_FILE_NAME)));
							startActivityForResult(intentFromCapture,
									RequestCode.REQUEST_CAMERA);
						} else if (which == 1) {
							Intent i = new Intent(UserInfoActivity.this, SelectPictureActivity
									.class);
							// The shared service is reset and capped at one picture so that get(0)
							// under REQUEST_SELECT_IMAGE reads this pick.
							SelectPictureService.getInstance().reset();
							SelectPictureService.getInstance().setMaxSelectNum(1);
							SelectPictureService.getInstance().queryAllLocalPicture
									(UserInfoActivity.this);
							startActivityForResult(i, RequestCode.REQUEST_SELECT_IMAGE);
						}
					}
				})
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored entirely, so the shown values stay as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == RequestCode.REQUEST_EDIT_USER_NICK_NAME) {
				userNickName = data.getStringExtra("nickname");
				setNickName();
			}
			if (requestCode == RequestCode.REQUEST_EDIT_USER_GENDER) {
				// A missing gender extra reads as 0, which setGender shows as 女.
				userGender = data.getIntExtra("gender", 0);
				setGender();
			}
			if (requestCode == RequestCode.REQUEST_EDIT_USER_AGE) {
				// The age screen returns its value as a string, so it is parsed here; the field
				// stays an int for the age extra sent on the next edit.
				userAge = Integer.parseInt(data.getStringExtra("age"));
				setAge();
			}

			if (requestCode == RequestCode.REQUEST_SELECT_IMAGE) {
				String userIconPath = SelectPictureService.getInstance().getAllSelectedPictures()
						.get(0).sourcePath.replace("file://", "");
				userIconPath = BitmapUtils.disposeRotationPicture(userIconPath,this);
				Intent i = new Intent(this,CutActivity.class);
				i.putExtra("image_path",userIconPath);
				startActivityForResult(i, RequestCode.REQUEST_CUT);
			}
			// Both picture sources end the same way: the rotation is fixed, then CutActivity
			// returns under REQUEST_CUT.
			if (requestCode == RequestCode.REQUEST_CAMERA) {
				// the camera wrote the photo to external storage
				File tempFile = new File(Environment.getExternalStorageDirectory() +
						IMAGE_FILE_NAME);
				String userIconPath = tempFile.getAbsolutePath();
				userIconPath = BitmapUtils.disposeRotationPicture(userIconPath,this);
				Intent i = new Intent(this,CutActivity.class);
				i.putExtra("image_path",userIconPath);
				startActivityForResult(i, RequestCode.REQUEST_CUT);
			}

			if(requestCode == RequestCode.REQUEST_CUT) {
				String userIconPath = data.getStringExtra("image_path");
				uploadIcon(userIconPath);
			}
		}
	}

	/**
	 * The toast shows before the request starts. The task runs on the thread pool executor, so it
	 * does not queue behind other AsyncTasks on the default serial executor.
	 */
	private void uploadIcon(final String userIconPath) {
		final String filePath = userIconPath.replace("file://", "");
		ToastUtil.makeToast(this, "正在上传...");
		AsyncTask<Void,Void,String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Builds one multipart form part named file, with the local path as its filename
				// and the file bytes typed as image/png.
				RequestBody body = new MultipartBuilder()
						.type(MultipartBuilder.FORM)
						.addFormDataPart("file", filePath,
								RequestBody.create(MediaType.parse("image/png"), new File(filePath)))
						.build();
				final Request request = new Request.Builder().url(RequestUrl.URL_UPLOAD_FILE)
						.post(body).build();
				try {
					Response response = UserApplication.getInstance().getOkHttpClient().newCall
							(request).execute();
					// Only an HTTP success whose JSON result is true yields a path, taken from
					// msg; every other outcome falls through to null.
					if (response.isSuccessful()) {
						String responseBody = response.body().string();
						JSONObject jsonObject = JSON.parseObject(responseBody);
						if (jsonObject.getBooleanValue("result"))
							return jsonObject.getString("msg");
					} else {
						// The unread body is closed on an HTTP error so that the connection is
						// released.
						response.body().close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// failure is reported in onPostExecute on the main thread
				return null;
			}

			@Override
			protected void onPostExecute(String picPath) {
				if (picPath == null) {
					Toast.makeText(UserInfoActivity.this, "上传失败", Toast
							.LENGTH_SHORT).show();
				} else {
					// Stores the server path, not the local file, so updateUserInfo sends the
					// uploaded location.
					UserInfoActivity.this.userIconPath = picPath;
					picasso.load(picPath).fit().centerCrop().transform(new
							CircleTransform()).into(ivUserIcon);
					updateUserInfo();
				}
			}
		};
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void setAge() {
		tvUserAge.setText(String.valueOf(userAge));
	}

	/**
	 * Only 1 shows 男; every other value, including the default 0, shows 女.
	 */
	private void setGender() {
		if (1 == userGender)
			tvUserGender.setText("男");
		else {
			tvUserGender.setText("女");
		}
	}

	private void setNickName() {
		tvUserNickName.setText(userNickName);
	}

	/**
	 * Prepares the picker the same way as the gallery branch of showSelectImageDialog: reset, a
	 * one-picture cap and a local query, then the picker starts under REQUEST_SELECT_IMAGE.
	 */
	private void goToSelectImage() {
		SelectPictureService.getInstance().reset();
		SelectPictureService.getInstance().setMaxSelectNum(1);
		SelectPictureService.getInstance().queryAllLocalPicture(this);
		Intent i = new Intent(this, SelectPictureActivity.class);
		startActivityForResult(i, RequestCode.REQUEST_SELECT_IMAGE);
	}
}
