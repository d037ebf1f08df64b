/*
 * Shows one image in a ScaleImageView, loaded with Glide from the "images" extra. A string extra
 * is loaded as a path or URL; otherwise the same key is read as an int resource id. The title
 * bar's left button closes the screen.
 */
package com.norvavel.course_xiti.ui.activity;

import android.content.Context;
import android.media.Image;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.widget.ScaleImageView;

import java.lang.reflect.Field;

public class ShowImageViewActivity extends AppCompatActivity {
    private static final String TAG = ShowImageViewActivity.class.getSimpleName();
    private ScaleImageView imageView;
    Context context;
    Image[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_view);

        findViewById(R.id.titlebar_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        context = this;
        imageView = (ScaleImageView) findViewById(R.id.iv_Imageview);
        if (!isFinishing()) {
            // "images" 可能是图片地址，也可能是资源 id
            String images = getIntent().getStringExtra("images");
            if (TextUtils.isEmpty(images)) {
                // -1 is the default when no int extra exists either, and that value is still
                // passed to Glide.
                int resource = getIntent().getIntExtra("images", -1);
                Glide.with(context).load(resource).into(imageView);

            } else {
                Glide.with(context).load(images).into(imageView);
            }

        }
    }


    /**
     * Looks up the status bar height's resource id by reflection on the internal dimen class, then
     * converts it to pixels. Any reflection failure returns 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
