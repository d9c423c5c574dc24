/*
 * Lets the user build a one- or two-digit age by tapping ten digit images, then passes it on to
 * SelectGenderActivity. The age string is the only state. addAge appends a digit and adds a
 * tappable view to llAge; tapping that view removes the view and, through removeAge, one matching
 * digit. tv_finish accepts the age only when it is non-empty and has no leading zero. When the
 * next screen returns RESULT_OK, this screen finishes with RESULT_OK as well.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.constant.RequestCode;

public class InputAgeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the digits in the order they were tapped; an empty string means nothing has been
     * chosen yet. addAge keeps it at most two characters long.
     */
    private String age="";

    private LinearLayout llAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_age);
        initView();
    }

    private void initView() {
        // The ids map to digits in reverse: imageViewN adds digit 12 − N, so imageView12 adds 0
        // and imageView3 adds 9.
        findViewById(R.id.imageView12).setOnClickListener(this);
        findViewById(R.id.imageView11).setOnClickListener(this);
        findViewById(R.id.imageView10).setOnClickListener(this);
        findViewById(R.id.imageView9).setOnClickListener(this);
        findViewById(R.id.imageView8).setOnClickListener(this);
        findViewById(R.id.imageView7).setOnClickListener(this);
        findViewById(R.id.imageView6).setOnClickListener(this);
        findViewById(R.id.imageView5).setOnClickListener(this);
        findViewById(R.id.imageView4).setOnClickListener(this);
        findViewById(R.id.imageView3).setOnClickListener(this);
        llAge=(LinearLayout)findViewById(R.id.ll_age);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_finish:
                // Removing the first digit can leave a leading 0, which addAge itself never allows.
                if (TextUtils.isEmpty(age) || age.startsWith("0")){
                    Toast.makeText(this,"请选择年龄",Toast.LENGTH_SHORT).show();
                }else {
                    // Reuses the intent this activity was started with, so any extras it carries
                    // travel on to SelectGenderActivity together with the age.
                    Intent i=getIntent();
                    i.setClass(this, SelectGenderActivity.class);
                    i.putExtra("age",age);
                    startActivityForResult(i, RequestCode.REQUEST_REGISTER);
                }
                break;
            case R.id.imageView12:
                addAge(0,R.drawable.pic_age_0);
                break;
            case R.id.imageView11:
                addAge(1,R.drawable.pic_age_1);
                break;
            case R.id.imageView7:
                addAge(5,R.drawable.pic_age_5);
                break;
            case R.id.imageView6:
                addAge(6,R.drawable.pic_age_6);
                break;
            case R.id.imageView10:
                addAge(2,R.drawable.pic_age_2);
                break;
            case R.id.imageView5:
                addAge(7,R.drawable.pic_age_7);
                break;
            case R.id.imageView9:
                addAge(3,R.drawable.pic_age_3);
                break;
            case R.id.imageView8:
                addAge(4,R.drawable.pic_age_4);
                break;
            case R.id.imageView3:
                addAge(9,R.drawable.pic_age_9);
                break;
            case R.id.imageView4:
                addAge(8,R.drawable.pic_age_8);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the next step closes this screen with the same result, which passes the
        // success back up. Any other result leaves the user here to change the age.
        if (resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void addAge(final int digit, int picId) {
        // The digit images are non-clickable for the rest of this call, and every return path
        // makes them clickable again.
        disableButtons();
        // Ignores a third digit and ignores 0 as the first digit. Example: tapping 0, 2, 5, 7
        // leaves age as "25".
        if(age.length()>=2) {
            enableButtons();
            return;
        }else if(age.length()==0&&digit==0){
            enableButtons();
            return;
        }else{
            age=age+digit;
        }
        Log.e("add age",age);
        ImageView imageView=new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(picId);

        // Each entry is a vertical stack with the fire image above the digit picture.
        ImageView fire=new ImageView(this);
        fire.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fire.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fire.setImageResource(R.drawable.pic_fire);

        final LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Tapping the stack removes it from llAge and removes one copy of its digit from age.
        // digit is final so this listener can read it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAge.removeView(linearLayout);
                removeAge(digit);
            }
        });
        linearLayout.addView(fire);
        linearLayout.addView(imageView);
        linearLayout.requestLayout();
        llAge.addView(linearLayout);
        enableButtons();
    }
    private void disableButtons(){
        // Covers only the ten digit images; tv_finish stays clickable.
        findViewById(R.id.imageView12).setClickable(false);
        findViewById(R.id.imageView11).setClickable(false);
        findViewById(R.id.imageView10).setClickable(false);
        findViewById(R.id.imageView9).setClickable(false);
        findViewById(R.id.imageView8).setClickable(false);
        findViewById(R.id.imageView7).setClickable(false);
        findViewById(R.id.imageView6).setClickable(false);
        findViewById(R.id.imageView5).setClickable(false);
        findViewById(R.id.imageView4).setClickable(false);
        findViewById(R.id.imageView3).setClickable(false);
    }
    private void enableButtons(){
        findViewById(R.id.imageView12).setClickable(true);
        findViewById(R.id.imageView11).setClickable(true);
        findViewById(R.id.imageView10).setClickable(true);
        findViewById(R.id.imageView9).setClickable(true);
        findViewById(R.id.imageView8).setClickable(true);
        findViewById(R.id.imageView7).setClickable(true);
        findViewById(R.id.imageView6).setClickable(true);
        findViewById(R.id.imageView5).setClickable(true);
        findViewById(R.id.imageView4).setClickable(true);
        findViewById(R.id.imageView3).setClickable(true);
    }

    private void removeAge(int digit) {
        // A single digit has no special meaning in a regex, so replaceFirst removes its first
        // literal occurrence. With at most two characters this gives the same string either way:
        // "33" becomes "3", and removing 1 from "12" gives "2".
        age= age.replaceFirst(String.valueOf(digit),"");
        Log.e("remove age",age);
    }
}
