/*
 * Shows the image whose URL comes in the "bigimagerurl" intent extra at large size, loaded through
 * the inherited imageLoader with options_big.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.ImageLoaderInterface;

/**
 * 查看大图
 */
public class ShowBigPictureActivity extends BaseActivity implements ImageLoaderInterface{

    private ImageView mimImageView;
    private LinearLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_big_picture);

        mLayout=(LinearLayout) findViewById(R.id.main_layout);
        mimImageView = (ImageView) findViewById(R.id.touch_image);
        Intent intent = getIntent();
        String bigimagerurl = intent.getStringExtra("bigimagerurl");
        imageLoader.displayImage(bigimagerurl, mimImageView, options_big);

        // Tapping either the surrounding layout or the image closes the screen, so any tap
        // anywhere dismisses it.
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowBigPictureActivity.this.finish();
            }
        });
        mimImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowBigPictureActivity.this.finish();
            }
        });

    }


}
