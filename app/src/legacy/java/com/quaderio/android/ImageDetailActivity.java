/*
 * Shows one drawable resource in a zoomable TouchImageView, reading its id from the EXTRA_PARAMS
 * int extra on create and on each new intent.
 */
package com.quaderio.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.quaderio.android.view.TouchImageView;

public class ImageDetailActivity extends AppCompatActivity {

    private TouchImageView imageView;
    private int imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_image_detail);

        this.imageView = (TouchImageView) findViewById(R.id.dettailimageView);

        Intent intent = getIntent();
        readIntent(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        imageId = intent.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS",0);
        // A missing extra gives 0, which is not a valid resource id, so the screen finishes
        // instead of showing an image.
        if(imageId>0) {
            imageView.setImageResource(imageId);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the drawable so the view no longer holds the image once the activity is
        // destroyed.
        imageView.setImageDrawable(null);
    }
}
