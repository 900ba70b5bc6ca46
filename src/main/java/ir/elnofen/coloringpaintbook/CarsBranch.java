/*
 * Shows a landscape menu of eight car pictures; tapping one reads that view's tag, "1" to "8", and
 * starts the matching numbered paint screen on top of this one. The hardware back key does
 * nothing, so the on-screen back button, which starts a rattle animation, is the way out. The
 * window is kept fullscreen, and the system bars are hidden again three seconds after they
 * reappear.
 */
package ir.elnofen.coloringpaintbook;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class CarsBranch extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    /**
     * Sticky immersive flag set combining hidden navigation and status bars with a stable
     * fullscreen layout.
     */
    static int ui_flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because requestWindowFeature must come before any content
        // is set.
        fullScreen();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_same_8_paint);

        // Locks this menu to landscape whatever the device is held as.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Fills the eight slots in order with the car to car8 drawables.
        ImageView imageView = (ImageView) findViewById(R.id.paint1);
        imageView.setImageResource(R.drawable.car);

        ImageView imageView2 = (ImageView) findViewById(R.id.paint2);
        imageView2.setImageResource(R.drawable.car2);

        ImageView imageView3 = (ImageView) findViewById(R.id.paint3);
        imageView3.setImageResource(R.drawable.car3);

        ImageView imageView4 = (ImageView) findViewById(R.id.paint4);
        imageView4.setImageResource(R.drawable.car4);

        ImageView imageView5 = (ImageView) findViewById(R.id.paint5);
        imageView5.setImageResource(R.drawable.car5);

        ImageView imageView6 = (ImageView) findViewById(R.id.paint6);
        imageView6.setImageResource(R.drawable.car6);

        ImageView imageView7 = (ImageView) findViewById(R.id.paint7);
        imageView7.setImageResource(R.drawable.car7);

        ImageView imageView8 = (ImageView) findViewById(R.id.paint8);
        imageView8.setImageResource(R.drawable.car8);

    }

    public void openCurrentPaint(View view) {
        // The tag picks the screen to open; a tag outside "1" to "8" starts nothing.
        String imageResource = view.getTag().toString();

        switch (imageResource) {
            case "1":
                Intent i1 = new Intent(this, Car1DrawPaint.class);
                this.startActivity(i1);
                break;
            case "2":
                Intent i2 = new Intent(this, Car2DrawPaint.class);
                this.startActivity(i2);
                break;
            case "3":
                Intent i3 = new Intent(this, Car3DrawPaint.class);
                this.startActivity(i3);
                break;
            case "4":
                Intent i4 = new Intent(this, Car4DrawPaint.class);
                this.startActivity(i4);
                break;
            case "5":
                Intent i5 = new Intent(this, Car5DrawPaint.class);
                this.startActivity(i5);
                break;
            case "6":
                Intent i6 = new Intent(this, Car6DrawPaint.class);
                this.startActivity(i6);
                break;
            case "7":
                Intent i7 = new Intent(this, Car7DrawPaint.class);
                this.startActivity(i7);
                break;
            case "8":
                Intent i8 = new Intent(this, Car8DrawPaint.class);
                this.startActivity(i8);
                break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    public void back(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rattle2));
        // super.onBackPressed is called directly because this class's own override ignores back
        // presses.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // back key is ignored; the on-screen back button is used instead
    }


    /*FullScreen*/
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUI();

        // Hide the system ui again a few seconds after it becomes visible.
        final View decorView = getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // The bars stay visible for 3000 ms before hideSystemUI runs; the Handler
                    // posts to the thread that created it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSystemUI();
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Uses non-sticky immersive mode, so showing the bars clears the flags and triggers the
     * listener above.
     */
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /*end*/

}
