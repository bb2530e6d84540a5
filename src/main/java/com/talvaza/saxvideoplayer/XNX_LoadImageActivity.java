/*
 * Shows one of three remotely configured images, chosen at random, and opens a web page in a
 * custom tab when the image is tapped. The image URLs, page URLs and the choice of page all come
 * from the first entry of XNX_MyApplication.xnsvideo_data, so that list must already hold an entry
 * when the activity object is created. The three open methods build the same intent and differ
 * only in which URL they set. The tap listener in onCreate picks one of them by the chkintergamead
 * string, and Back is swallowed, so the cancel view's finish() is the way out.
 */
package com.talvaza.saxvideoplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.util.Random;

public class XNX_LoadImageActivity extends AppCompatActivity {
    /**
     * Filled while the activity object is constructed, before onCreate, by reading get(0) three
     * times. With an empty list, get(0) throws IndexOutOfBoundsException at that point.
     */
    String[] img = new String[]{XNX_MyApplication.xnsvideo_data.get(0).image1, XNX_MyApplication.xnsvideo_data.get(0).image2, XNX_MyApplication.xnsvideo_data.get(0).image3};
    ImageView image_1, apply_cancel;
    Random ran;

    // Opens the given page as a Chrome custom tab
    public void openGamezop(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        IBinder mCustomTabActivityHelper = null;
        // The session extra has to be present for the browser to treat the intent as a custom tab.
        // Putting a null binder adds the key without tying the tab to a bound session.
        extras.putBinder("android.support.customtabs.extra.SESSION", mCustomTabActivityHelper);
        intent.putExtras(extras);
        // Tints the tab's toolbar with colorPrimary, resolved through this activity's context.
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(XNX_LoadImageActivity.this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabsBuilder intentBuilder = new CustomTabsBuilder(intent, null);
        // setPackage pins the intent to one browser package. If that package isn't installed, no
        // activity matches and startActivity throws ActivityNotFoundException.
        intentBuilder.intent.setPackage("com.android.chrome");
        intentBuilder.intent.setData(Uri.parse(XNX_MyApplication.xnsvideo_data.get(0).gamezop_url));
        // Launches through ContextCompat so the builder's options bundle is passed along with the
        // intent.
        ContextCompat.startActivity(XNX_LoadImageActivity.this, intentBuilder.intent, intentBuilder.options);
    }
    /**
     * Same steps as openGamezop, with qureka_url as the page.
     */
    public void openQureka(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        IBinder mCustomTabActivityHelper = null;
        extras.putBinder("android.support.customtabs.extra.SESSION", mCustomTabActivityHelper);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(XNX_LoadImageActivity.this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabsBuilder intentBuilder = new CustomTabsBuilder(intent, null);
        intentBuilder.intent.setPackage("com.android.chrome");
        intentBuilder.intent.setData(Uri.parse(XNX_MyApplication.xnsvideo_data.get(0).qureka_url));
        ContextCompat.startActivity(XNX_LoadImageActivity.this, intentBuilder.intent, intentBuilder.options);
    }
    /**
     * Same steps again, opening three_url.
     */
    public void openThree(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        IBinder mCustomTabActivityHelper = null;
        extras.putBinder("android.support.customtabs.extra.SESSION", mCustomTabActivityHelper);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(XNX_LoadImageActivity.this, R.color.colorPrimary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabsBuilder intentBuilder = new CustomTabsBuilder(intent, null);
        intentBuilder.intent.setPackage("com.android.chrome");
        intentBuilder.intent.setData(Uri.parse(XNX_MyApplication.xnsvideo_data.get(0).three_url));
        ContextCompat.startActivity(XNX_LoadImageActivity.this, intentBuilder.intent, intentBuilder.options);
    }

    /**
     * The empty override ignores Back, so the screen closes only through apply_cancel.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xnx_activity_load_image);
        image_1 = findViewById(R.id.image_1);
        apply_cancel = findViewById(R.id.apply_cancel);
        ran = new Random();
        // nextInt(img.length) returns 0, 1 or 2 for the three URLs; for example, 2 loads image3.
        int i = ran.nextInt(img.length);
        // Picasso fetches the image asynchronously and sets it on image_1 once it arrives.
        Picasso.with(getApplicationContext()).load(img[i]).into(image_1);
        image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read again on every tap. Only the exact strings gamezop, qureka and
                // three open a page; off and any other value leave the tap with no effect.
                if (XNX_MyApplication.xnsvideo_data.get(0).chkintergamead.equals("gamezop")) {
                    openGamezop();
                }else if(XNX_MyApplication.xnsvideo_data.get(0).chkintergamead.equals("qureka")){
                    openQureka();
                }else if(XNX_MyApplication.xnsvideo_data.get(0).chkintergamead.equals("three")){
                    openThree();
                }else if(XNX_MyApplication.xnsvideo_data.get(0).chkintergamead.equals("off")){

                }
            }
        });
        apply_cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // finish() closes only this screen, and it is the only exit, since back presses do
                // nothing.
                XNX_LoadImageActivity.this.finish();
            }
        });
    }
}
