/*
 * Shows six pictures in landscape and, when one is tapped, opens the matching colouring screen
 * based on the view's tag. The screen stays full screen by hiding the system bars again three
 * seconds after they reappear. The system back key is ignored, so only the back button closes the
 * screen.
 */
package ir.elnofen.coloringpaintbook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class InsectsBranch extends AppCompatActivity {
    /**
     * Sticky immersive flags, also applied by InsectSnailDrawPaint when its status bar comes back.
     */
    static int ui_flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because the title feature must be requested before any
        // content is set.
        fullScreen();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_same_6_paint);

        // Locks this menu to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ImageView iv = (ImageView) findViewById(R.id.paint1);
        iv.setImageResource(R.drawable.ladybug);

        ImageView iv2 = (ImageView) findViewById(R.id.paint2);
        iv2.setImageResource(R.drawable.ant);

        ImageView iv3 = (ImageView) findViewById(R.id.paint3);
        iv3.setImageResource(R.drawable.snail);

        ImageView iv4 = (ImageView) findViewById(R.id.paint4);
        iv4.setImageResource(R.drawable.butterfly);

        ImageView iv5 = (ImageView) findViewById(R.id.paint5);
        iv5.setImageResource(R.drawable.ladybug2);

        ImageView iv6 = (ImageView) findViewById(R.id.paint6);
        iv6.setImageResource(R.drawable.butterfly2);
    }


    // open current paint
    public void openCurrentPaint(View view) {
        // The tapped view must carry a non-null tag from "1" to "6"; any other tag opens nothing.
        String tag = view.getTag().toString();
        switch (tag) {

            case "1":
                Intent intent1 = new Intent(InsectsBranch.this, LadybugInsectDrawPaint.class);
                startActivity(intent1);
                break;

            case "2":
                Intent intent2 = new Intent(InsectsBranch.this, InsectAntDrawPaint.class);
                startActivity(intent2);
                break;

            case "3":
                Intent intent3 = new Intent(InsectsBranch.this, InsectSnailDrawPaint.class);
                startActivity(intent3);
                break;

            case "4":
                Intent intent4 = new Intent(InsectsBranch.this, InsectButterflyDrawPaint.class);
                startActivity(intent4);
                break;

            case "5":
                Intent intent5 = new Intent(InsectsBranch.this, Ladybug2InsectDrawPaint.class);
                startActivity(intent5);
                break;

            case "6":
                Intent intent6 = new Intent(InsectsBranch.this, InsectButterfly2DrawPaint.class);
                startActivity(intent6);
                break;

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

    //onBackPressed
    @Override
    public void onBackPressed() {

    }

    //back
    public void back(View view) {
        // The system back key does nothing, because onBackPressed is empty, so this button is the
        // only way to leave. It starts the rattle animation and then finishes through the default
        // back handling.
        Animation animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rattle2);
        view.startAnimation(animRotate);
        super.onBackPressed();
    }


    //full screen
    @SuppressLint("NewApi")
    private void fullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets the window type; the other calls make the window full screen, transparent and
        // translucent, and keep the screen on.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // The Handler is created on the UI thread. When the bars appear, they
                            // are hidden again after 3000 ms instead of at once, which gives the
                            // user time to use them.
                            new Handler().postDelayed(new Runnable() {
                                @SuppressLint("NewApi")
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
     * Non-sticky immersive flags, applied at start-up and after each three-second delay.
     */
    private void hideSystemUI() {
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
    }


}
