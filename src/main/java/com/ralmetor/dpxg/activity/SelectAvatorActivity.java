/*
 * Final step of registration. It lets the user pick an avatar by camera or from the gallery, crops
 * and uploads it, then posts the registration with the profile fields passed in by the previous
 * screen. Picking starts a chain of activity results: camera or gallery returns a local path,
 * BitmapUtils handles its rotation, and CutActivity crops it. The cropped path is uploaded, and
 * the server path returned by the upload is kept in userIconPath and previewed with Picasso.
 * Finish only registers once userIconPath is set, so an upload must have succeeded first. On a
 * true result the screen returns RESULT_OK to its caller and closes.
 */
package com.ralmetor.dpxg.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.constant.RequestCode;
import com.ralmetor.dpxg.image.SelectPictureActivity;
import com.ralmetor.dpxg.image.SelectPictureService;
import com.ralmetor.dpxg.utils.BitmapUtils;
import com.ralmetor.dpxg.utils.UIUtils;
import com.ralmetor.dpxg.utils.Upload;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.http.Header;

public class SelectAvatorActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout ivSelectImage;
    private TextView tvFinish;
    private ImageView ivUserIcon;


    /**
     * Profile fields are copied from the launching intent in initData and sent unchanged with the
     * registration.
     */
    private String password;
    private String inviteCode;
    private String uuid;
    private String phoneNumber;
    private String userNickName;
    private String userAge;
    private int userGender;
    private String zoneList;


    private Picasso picasso;
    private AsyncHttpClient client;

    /**
     * Server path of the uploaded avatar, not a local file. It is set only when an upload
     * succeeds, and register requires it.
     */
    private String userIconPath;

    /**
     * The leading slash lets the same name serve both as a child path given to File and as a
     * suffix appended to the storage directory. The camera writes here, and onActivityResult reads
     * the photo back from here.
     */
    private final String IMAGE_FILE_NAME="/photo.jpg";  //临时文件名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picasso=Picasso.with(this);
        client=new AsyncHttpClient();
        setContentView(R.layout.activity_select_avator);

        initView();
        initData();
    }

    private void initView(){
        ivSelectImage= (RelativeLayout) findViewById(R.id.iv_select_image);
        tvFinish= (TextView) findViewById(R.id.tv_finish);
        ivUserIcon= (ImageView) findViewById(R.id.iv_user_icon);

        ivSelectImage.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_select_image:

                final AlertDialog.Builder builder=new AlertDialog.Builder(this);
                View dialogView=View.inflate(this,R.layout.dialog_select_image,null);
                builder.setView(dialogView);
                // The dialog is created before the button listeners are attached, so each button
                // can dismiss it.
                final AlertDialog dialog=builder.create();

                dialogView.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full picture to the temporary
                        // file instead of returning it in the result intent.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),IMAGE_FILE_NAME)));
                        startActivityForResult(intentFromCapture, RequestCode.REQUEST_CAMERA);
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.btn_go_to_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i=new Intent(SelectAvatorActivity.this,SelectPictureActivity.class);
                        // The shared picture service is reset and limited to one selection before
                        // local pictures are loaded, because onActivityResult reads the first
                        // selected picture from it.
                        SelectPictureService.getInstance().reset();
                        SelectPictureService.getInstance().setMaxSelectNum(1);
                        SelectPictureService.getInstance().queryAllLocalPicture(SelectAvatorActivity.this);
                        startActivityForResult(i, RequestCode.REQUEST_SELECT_IMAGE);
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_finish:
                register();
                break;
        }
    }

    private void initData(){
        password=getIntent().getStringExtra("password");
        inviteCode=getIntent().getStringExtra("invite_code");
        uuid=getIntent().getStringExtra("uuid");
        phoneNumber=getIntent().getStringExtra("phone_number");
        userNickName=getIntent().getStringExtra("nickname");
        userAge=getIntent().getStringExtra("age");
        userGender=getIntent().getIntExtra("gender", 0);
        zoneList=getIntent().getStringExtra("zpne_list");
    }


    /**
     * 注册用户
     */
    private void register() {
        // The dialog is shown before the check, so the early return has to dismiss it again.
        showProgressDialog();
        if(TextUtils.isEmpty(userIconPath)){
            Toast.makeText(this,"请选择头像",Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return;
        }
        String url = "https://api.shop-server.example:8001/client/user/add/3.mapi";
        RequestParams params = new RequestParams();
        params.put("password", password);
        params.put("in", inviteCode);
        params.put("uuid", uuid);
        params.put("t", phoneNumber);
        params.put("nickname", userNickName);
        params.put("age", userAge);
        params.put("gender", userGender);
        // Sends the server path returned by the upload, not the local cropped file.
        params.put("imagePath", userIconPath);
        params.put("zonelist", zoneList);
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                // onFinish closes the progress dialog after both success and failure.
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(SelectAvatorActivity.this,"注册失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess", responseString);
                JSONObject ret = JSON.parseObject(responseString);
                // getBooleanValue gives false when "result" is missing, and in that case the
                // screen stays open with no message.
                if (ret.getBooleanValue("result")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and the previous avatar stays.
        if(resultCode==RESULT_OK){
            if (requestCode == RequestCode.REQUEST_SELECT_IMAGE) {
                String userIconPath = BitmapUtils.disposeRotationPicture(SelectPictureService.getInstance().getAllSelectedPictures().get(0).sourcePath.replace("file://", ""),this);
                Intent i=new Intent(this,CutActivity.class);
                i.putExtra("image_path",userIconPath);
                startActivityForResult(i, RequestCode.REQUEST_CUT);
            }
            if (requestCode == RequestCode.REQUEST_CAMERA) {
                // This is the same file the camera was told to write to, so the photo is read from
                // disk rather than from data.
                File tempFile = new File(Environment.getExternalStorageDirectory() + IMAGE_FILE_NAME);
                String userIconPath = tempFile.getAbsolutePath();
                userIconPath = BitmapUtils.disposeRotationPicture(userIconPath, this);

                Intent i=new Intent(this,CutActivity.class);
                i.putExtra("image_path",userIconPath);
                startActivityForResult(i, RequestCode.REQUEST_CUT);
            }
            // The cropped image path comes back in the same image_path extra that was used to send
            // it.
            if (requestCode == RequestCode.REQUEST_CUT) {
                String userIconPath=data.getStringExtra("image_path");
                uploadIcon(userIconPath);
            }
        }
    }


    private void uploadIcon(String userIconPath){
        String filePath=userIconPath.replace("file://", "");
        String url = "https://api.shop-server.example:8001/common/image";
        Upload.uploadByPath(url,filePath, new Upload.UploadListener() {
            @Override
            public void onSuccess(String picPath) {
                super.onSuccess(picPath);
                // Only the uploaded server path is stored, and it is what register sends.
                SelectAvatorActivity.this.userIconPath=picPath;
                // The preview loads the uploaded copy from the server, with picPath joined to the
                // base address, resized to 160 dp on each side.
                picasso.load("https://api.shop-server.example:8001/" + picPath).resize(UIUtils.dip2px(SelectAvatorActivity.this,160),UIUtils.dip2px(SelectAvatorActivity.this,160)).into(ivUserIcon);
            }

            @Override
            public void onFailure(String err) {
                super.onFailure(err);
                // The failure message from Upload is shown as it is, and userIconPath keeps its
                // previous value.
                Toast.makeText(SelectAvatorActivity.this,err,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
