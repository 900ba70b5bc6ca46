/*
 * Shows a full-screen landscape menu of six picture tiles and opens a painting screen for the
 * tapped tile, chosen by the tile view's tag. openCurrentPaint and back take the tapped View, as
 * click handlers do. The hardware back key is ignored, so back(View) is the only way out.
 * fullScreen runs before super.onCreate, hides the system bars, and hides them again three seconds
 * after they reappear.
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

public class FruitsBranch extends AppCompatActivity {

    static int ui_flags=View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_VISIBLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
            | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // make the device go into full-screen mode

        fullScreen();
        // fullScreen() is called before this and before setContentView because
        // requestWindowFeature must come before any content is added to the window.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_same_6_paint);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ((ImageView) findViewById(R.id.paint1)).setImageResource(R.drawable.iran_paint);
        ((ImageView) findViewById(R.id.paint2)).setImageResource(R.drawable.iran_flag);
        ((ImageView) findViewById(R.id.paint3)).setImageResource(R.drawable.iran_paint);
        ((ImageView) findViewById(R.id.paint4)).setImageResource(R.drawable.iran_paint);
        ((ImageView) findViewById(R.id.paint5)).setImageResource(R.drawable.iran_paint);
        ((ImageView) findViewById(R.id.paint6)).setImageResource(R.drawable.iran_paint);

    }
    /**
     * Picks the target screen from the tag as a string. "1" opens IranMapDrawPaint and "2" opens
     * IranFlagDrawPaint. Tags "3" to "6", and any other tag, leave intentClicker null, so nothing
     * starts.
     */
    public void openCurrentPaint(View view) {
        Intent intentClicker = null;
        switch (view.getTag().toString()) {
            case "1":
            intentClicker = new Intent(FruitsBranch.this, IranMapDrawPaint.class);
            break;
            case "2":
            intentClicker = new Intent(FruitsBranch.this, IranFlagDrawPaint.class);
            break;
            case "3":
            break;
            case "4":

                break;
            case "5":

                break;
            case "6":

                break;

        }
        if (intentClicker != null) {
            startActivity(intentClicker);
        }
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
     * Starts the rattle animation on the button, then calls super.onBackPressed directly. This
     * bypasses this class's empty override, so the default back handling still runs.
     */
    public void back(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.rattle2));
        super.onBackPressed();
    }
    /**
     * Left empty so the system back key does nothing; only back(View) reaches the default
     * behavior.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * Sets the fullscreen flag, a transparent translucent background and keep-screen-on, hides the
     * bars, then installs a listener that re-hides them.
     */
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Note that system bars will only be "visible" if none of the
                        // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // When the bars come back (fullscreen bit cleared), hideSystemUI is
                            // posted on this thread's Handler to run 3000 ms later. The bars stay
                            // visible for three seconds before hiding again.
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
     * Uses non-sticky IMMERSIVE, so a swipe that reveals the bars clears the fullscreen bit and
     * fires the listener set in fullScreen.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);


    }

}
