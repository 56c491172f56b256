/*
 * Shows one image full-screen. onCreate makes a bare ImageView the whole content and then calls
 * findViews, which has Glide load the intent's URL into it and closes the screen on a tap.
 */
package com.obveren.raisedust.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obveren.raisedust.App;
import com.obveren.raisedust.base.BaseActivity;

/** One photo at the extra imageUrl, filling the screen; a tap closes it. */
public class PhotoViewActivity extends BaseActivity {
    private ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = new ImageView(this);
        setContentView(photo);
        findViews();
    }

    @Override
    public void findViews() {
        // Glide is handed the application context, so the load is bound to the app's lifetime
        // rather than to this activity.
        Glide.with(App.getContext()).load(getIntent().getStringExtra("imageUrl")).into(photo);
        photo.setOnClickListener(v -> finish());
    }
}
