/*
 * Shows a landscape menu of six bird pictures, and a tap opens the coloring page that matches the
 * tapped view's tag. The system back key is ignored, so the back(View) button is the way out. The
 * class also holds ui_flags, the sticky immersive set that the coloring page reapplies. This
 * screen instead re-hides its own bars three seconds after they appear.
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

public class BirdsBranch extends AppCompatActivity {
    /**
     * Shared system UI flags, read by BirdBirdDrawPaint when its status bar reappears.
     */
    static int ui_flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_same_6_paint);
        // The menu is fixed to landscape whatever way the device is held.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ((ImageView) findViewById(R.id.paint1)).setImageResource(R.drawable.bird);
        ((ImageView) findViewById(R.id.paint2)).setImageResource(R.drawable.bird2);
        ((ImageView) findViewById(R.id.paint3)).setImageResource(R.drawable.bird3);
        ((ImageView) findViewById(R.id.paint4)).setImageResource(R.drawable.bird4);
        ((ImageView) findViewById(R.id.paint5)).setImageResource(R.drawable.bird5);
        ((ImageView) findViewById(R.id.paint6)).setImageResource(R.drawable.bird6);

    }

    /**
     * Tags "1" to "6" open the six coloring pages; any other tag does nothing.
     */
    public void openCurrentPaint(View view) {
        switch (view.getTag().toString()) {
            case "1":
                startActivity(new Intent(this,BirdBirdDrawPaint.class));
                break;
            case "2":
                startActivity(new Intent(this,Bird2BirdDrawPaint.class));
                break;
            case "3":
                startActivity(new Intent(this,Bird3BirdDrawPaint.class));
                break;
            case "4":
                startActivity(new Intent(this,Bird4BirdDrawPaint.class));
                break;
            case "5":
                startActivity(new Intent(this,Bird5BirdDrawPaint.class));
                break;
            case "6":
                startActivity(new Intent(this,Bird6BirdDrawPaint.class));
                break;
        }
    }

    /**
     * Empty, so the system back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the rattle animation on the button, then leaves through the parent's back handling.
     */
    public void back(View view) {
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rattle2));
        super.onBackPressed();
    }

    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // The bars are hidden again 3000 ms after the status bar reappears, which
                    // leaves the user time to use them.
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
     * Non-sticky immersive mode: hides the status and navigation bars while the layout stays full
     * size.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        );
    }
}
