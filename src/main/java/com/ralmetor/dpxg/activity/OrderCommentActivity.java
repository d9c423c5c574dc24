/*
 * Lets the user edit an order comment. The "comment" extra fills the editor, and the submit button
 * returns the trimmed text under the same key with RESULT_OK, then closes. Leaving with back
 * returns no data.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;

import timber.log.Timber;

/**
 * Edits the order comment; 完成 hands the text back as "comment".
 */
public class OrderCommentActivity extends BaseActivity {
    private EditText etComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        etComment = (EditText) findViewById(R.id.et_comment);
        etComment.setText(getIntent().getStringExtra("comment"));
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a comment of only spaces comes back as an empty string.
                String comment = etComment.getText().toString().trim();
                Timber.d("comment %s", comment);
                Intent data = new Intent();
                data.putExtra("comment", comment);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
