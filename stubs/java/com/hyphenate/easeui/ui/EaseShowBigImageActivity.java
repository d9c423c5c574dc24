// Stand-in for the customised EaseUI library (not served): plain views over the chat stand-in.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class EaseShowBigImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain ImageView with no zoom, and no download of the remote image first, unlike
        // EaseUI.
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        String localUrl = getIntent().getStringExtra("localUrl");
        String remotePath = getIntent().getStringExtra("remotepath");
        if (localUrl != null && new File(localUrl).exists()) {
            Picasso.with(this).load(new File(localUrl)).into(imageView);
        } else if (remotePath != null) {
            Picasso.with(this).load(remotePath).into(imageView);
        }
    }
}
