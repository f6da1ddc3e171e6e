package com.fennorix.app.addin.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The house ad shown full screen: the ad picture ("adPic", a file path) opens the ad's url ("adURL"),
 * the button in the corner closes it.
 */
public class HsFullscreenAd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout layout = new FrameLayout(this);
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("adPic")));
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setOnClickListener(new AdClickListener(this));
        layout.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(this);
        close.setText("X");
        close.setOnClickListener(new CloseClickListener(this));
        layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        setContentView(layout);
    }

    static void openAdUrl(HsFullscreenAd ad, String url) {
        try {
            ad.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ad.finish();
    }
}
