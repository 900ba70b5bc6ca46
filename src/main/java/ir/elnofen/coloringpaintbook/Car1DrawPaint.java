/*
 * Runs one coloring screen: tapping a region of a line-art car tints that region's mask layer with
 * the current brush color and stacks it on a separate overlay view. A touch is mapped from view
 * coordinates into the source picture, and the pixel color there becomes a six-digit hex key.
 * findLayer maps that key to a mask drawable, which is scaled like the board, drawn through an
 * SRC_IN filter onto a shared canvas and shown in boardPaint. brushColor stays in step with three
 * RGB seek bars through changeColor, which the palette handler setColorOfBrush also drives.
 * onWindowFocusChanged must run before the first touch, because the touch handler sizes its
 * drawing bitmap from bitmapSize.
 */
package ir.elnofen.coloringpaintbook;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.plattysoft.leonids.ParticleSystem;

import java.util.HashMap;
import java.util.Map;

public class Car1DrawPaint extends AppCompatActivity {

    ImageView board;
    ImageView boardPaint;
    /**
     * Written by the touch handler: each painted layer gets the key "l_" followed by its drawable
     * id, mapped to 1.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Half the display density, set in onCreate; it offsets the tap emitter and sizes the palette
     * particles.
     */
    float density = 1.0f;

    MediaPlayer colorSelecing;
    MediaPlayer click;
    /**
     * Current fill color; the changeColor call at the end of onCreate replaces the start value
     * with the seek bars' RGB.
     */
    int brushColor;

    /**
     * Accumulates every tinted layer; created on the first touch at bitmapSize's dimensions and
     * reused by all later touches through canvas.
     */
    Bitmap bitmap;
    /**
     * Empty board of the fitted picture's size, rebuilt on each focus change and read once by the
     * first touch.
     */
    Bitmap bitmapSize;
    Bitmap bitmapTmp;
    Canvas canvas;
    /**
     * The board's own source bitmap, sampled to find which region a touch landed in.
     */
    Bitmap image;

    /**
     * Larger of the board's width and height, recomputed on every touch.
     */
    int scaleDownSize;

    /**
     * Set by fillCurrentPaths once a column containing a pure white pixel is seen; nothing shown
     * resets it.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;
    public MediaPlayer mpColor;
    public SharedPreferences sh;
    /**
     * volume and volume2 are the left and right channel volumes for the color name clips, stored
     * as percents and divided by 100.
     */
    public float volume;
    public float volume2;

    private com.plattysoft.leonids.ParticleSystem psClick;

    ParticleSystem psColorSelect;
    private InterstitialAd mInterstitialAd;

    private ParticleSystem ps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously: success stores the ad and failure clears it, so back() only ever
        // shows a loaded ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("er", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("er", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });



        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        brushColor = R.color.blue;
        // For example, a display density of 3.0 stores 1.5 here.
        density = getResources().getDisplayMetrics().density / 2;

        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.car);

        boardPaint = (ImageView) findViewById(R.id.board_paint);
        // Returning false leaves each event unconsumed, so the view's own touch handling still
        // runs after this.
        board.setOnTouchListener((v, event) -> {
            int viewWidth = board.getWidth();
            int viewHeight = board.getHeight();
            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }

            // Lazy setup on the first touch, which needs bitmapSize from onWindowFocusChanged; the
            // recycled bitmapSize only supplies the dimensions of the new ARGB_8888 bitmap.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable)board.getDrawable()).getBitmap();

            }

            int bitmapWidth = bitmapTmp.getWidth();
            int bitmapHeight = bitmapTmp.getHeight();

            // The painted bitmap is centered inside the board view
            int gapX = (viewWidth - bitmapWidth)/2;
            int gapY = (viewHeight - bitmapHeight)/2;

            // Example: a 1080x1500 board with a 1080x1080 bitmap gives gapY = 210, so a touch at y
            // = 710 becomes y = 500.
            int x = (int) (event.getX() - gapX);
            int y = (int) (event.getY() - gapY);

            // Maps fitted coordinates to source pixels: a 540-pixel-wide image under a 1080-wide
            // bitmap turns x = 500 into 250.
            int imageX = (int) (x * ((float)image.getWidth() / bitmapTmp.getWidth()));
            int imageY = (int) (y * ((float)image.getHeight() / bitmapTmp.getHeight()));

            int color;
            // Touches outside the picture give negative or too-large coordinates, and getPixel
            // throws; the catch treats them as white, which formats to "ffffff", a key findLayer
            // does not list, so nothing is painted.
            try {
                color = image.getPixel(imageX, imageY);
            }catch (Exception e){
                color = Color.WHITE;
            }

            // Alpha is dropped and each channel becomes two lowercase hex digits, e.g. RGB(254,
            // 255, 255) gives "feffff".
            int layerId = findLayer(String.format("%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color)));

            // The red color never shows: the SRC_IN filter keeps each mask pixel's alpha but
            // replaces its color with brushColor, so only the mask's shape is tinted.
            Paint p = new Paint();
            p.setColor(Color.RED);
            if (layerId != -1) {
                map.put("l_"+layerId, 1);
                p.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                // Scaled with the same function and board size as bitmapSize so the mask lines up
                // with bitmapTmp when drawn at the origin; the decoded copy is recycled once
                // drawn.
                Bitmap scaledLayer = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), layerId), board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(scaledLayer, 0, 0, p);
                scaledLayer.recycle();
                boardPaint.setImageBitmap(bitmapTmp);

                // Cancels the previous tap burst so rapid taps do not pile up particle systems.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int location[] = new int[2];

                board.getLocationOnScreen(location);
                // Moves the emitter to the touch point in screen coordinates, shifted left by
                // density * 50, e.g. 75 pixels when density is 1.5.
                findViewById(R.id.emitter).setX(event.getX() + location[0] - (density * 50));
                findViewById(R.id.emitter).setY(event.getY() + location[1]);

                // At most 100 stars living 800 ms each; oneShot below emits 15 of them from the
                // emitter view.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);

                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());

                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click != null)
                    click.start();
            }

            return false;
        });

        // Each thumb is fitted into a square of 32 dp, using the full display density rather than
        // the halved field.
        Bitmap thumbRed = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), getResources().getDisplayMetrics().density * 32, false);
        Bitmap thumbGreen = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), getResources().getDisplayMetrics().density * 32, false);
        Bitmap thumbBlue = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), getResources().getDisplayMetrics().density * 32, false);

        SeekBar s = (SeekBar) findViewById(R.id.seekBarRed);
        s.setThumb(new BitmapDrawable(getResources(), thumbRed));
        // Each bar's progress change, whether by the user or by setProgress in setColorOfBrush,
        // rebuilds brushColor from all three bars.
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        s = (SeekBar) findViewById(R.id.seekBarGreen);
        s.setThumb(new BitmapDrawable(getResources(), thumbGreen));
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        s = (SeekBar) findViewById(R.id.seekBarBlue);
        s.setThumb(new BitmapDrawable(getResources(), thumbBlue));
        s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Syncs brushColor and the swatch with the bars' starting positions.
        changeColor();
    }


    public void changeNextPixelRecursive() {

    }

    /**
     * Palette click handler: the view's tag, which must be set, picks a spoken clip, a droplet
     * drawable and a brush color. Preferences are re-read each call, and the previous clip player
     * is released first so at most one is held. An unknown tag keeps the current color and plays
     * no clip, only colorSelecing.
     */
    public void setColorOfBrush(View v) {
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2",90) / 100f;
        if (colorSelecing != null)
            colorSelecing.start();
        if (mpColor != null)
            mpColor.release();
        int id;

        switch (v.getTag().toString()) {
            case "violet":
                mpColor = MediaPlayer.create(this, R.raw.banafsh);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_violet;
                brushColor = Color.rgb(198, 0, 232);
                break;
            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_blue;
                brushColor = Color.BLUE;
                break;
            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_gray;
                brushColor = Color.GRAY;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_pink;
                brushColor = Color.rgb(255, 105, 156);
                break;
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_white;
                brushColor = Color.WHITE;
                break;
            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_red;
                brushColor = Color.RED;
                break;
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_green;
                brushColor = Color.GREEN;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_yellow;
                brushColor = Color.YELLOW;
                break;
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_orange;
                brushColor = Color.rgb(255, 152, 0);
                break;
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                id = R.drawable.droplet_black;
                brushColor = Color.BLACK;
                break;
            default:
                id = R.drawable.droplet_white;
                break;
        }

        psColorSelect = new ParticleSystem(this, 100, id, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // On denser screens the random scale range is replaced by a fixed scale, e.g. 1.5 when
        // density is 1.5.
        if (density > 1)
            psColorSelect.setScaleRange(density, density);
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(v, 15);

            // Each setProgress fires changeColor with a partly updated set of bars, e.g. choosing
            // orange (255, 152, 0) first mixes red 255 with the old green and blue; the explicit
            // call below also covers the case where no bar value changed and no callback fired.
            int red = Color.red(brushColor);
            int green = Color.green(brushColor);
            int blue = Color.blue(brushColor);
            ((SeekBar)findViewById(R.id.seekBarRed)).setProgress(red);
            ((SeekBar)findViewById(R.id.seekBarGreen)).setProgress(green);
            ((SeekBar)findViewById(R.id.seekBarBlue)).setProgress(blue);
            changeColor();
    }

    /**
     * Builds an opaque color from the three bar positions and shows it on the colorViewer swatch.
     */
    private void changeColor() {

        int red = ((SeekBar)findViewById(R.id.seekBarRed)).getProgress();
        int green = ((SeekBar)findViewById(R.id.seekBarGreen)).getProgress();
        int blue = ((SeekBar)findViewById(R.id.seekBarBlue)).getProgress();

        brushColor = Color.rgb(red, green, blue);
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);

    }

    /**
     * This fits picture into the square of the smaller screen side. If the result is smaller than both
     * screen sides, it is rescaled by the side that limits the fit. For example, with a
     * 200x400 image on 1000x1200, the first pass gives 500x1000 and the second gives 600x1200.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap picture, float screenWidth, float screenHeight, boolean filter) {
        float s = Math.min(screenWidth, screenHeight);

        // Determine the scale to fit inside a square of the smaller side
        float down = Math.min((float) s / picture.getWidth(),
                (float) s / picture.getHeight());

        // Determine the size of the scaled bitmap. If the bitmap is smaller than
        // the screen, we make it bigger
        int w = Math.round(down * picture.getWidth());
        int h = Math.round(down * picture.getHeight());
        // The second pass runs only when both sides fall short: a 400x200 image on 1000x1200
        // becomes 1000x500 in the first pass, and since w is not below 1000 it is kept.
        if (w < screenWidth && h < screenHeight) {
            down = Math.min((float) screenWidth / picture.getWidth(), (float) screenHeight / picture.getHeight());
            w = Math.round(down * picture.getWidth());
            h = Math.round(down * picture.getHeight());
        }
        return Bitmap.createScaledBitmap(picture, w, h, filter);
    }

    /**
     * Keeps the aspect ratio while fitting the longer side to maxImageSize, scaling up or down;
     * e.g. 100x80 with a limit of 96 gives ratio 0.96 and 96x77 after rounding 76.8.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min((float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Recursive eight-neighbor flood fill that turns pixels matching (r1, g1, b1) into opaque (r2,
     * g2, b2), ignoring alpha. Each call stops out of bounds, on a non-matching pixel, or on a
     * pixel already the target color, the last check ending the recursion when source and target
     * colors are equal. setPixel needs a mutable bitmap.
     */
    public void changeColor(Bitmap map, int x, int y, int r1, int g1, int b1, int r2, int g2, int b2) {
        if (x < 0 || y < 0 || x >= map.getWidth() || y >= map.getHeight())
            return;

        int c = map.getPixel(x, y);
        if(Color.red(c) != r1 || Color.green(c) != g1 || Color.blue(c) != b1)
            return;

        if(Color.red(c) == r2 && Color.green(c) == g2 && Color.blue(c) == b2)
            return;

        map.setPixel(x, y, Color.argb(0xFF, r2, g2, b2));
        changeColor(map, x-1, y-1, r1, g1, b1, r2, g2, b2);
        changeColor(map, x, y-1, r1, g1, b1, r2, g2, b2);
        changeColor(map, x+1, y-1, r1, g1, b1, r2, g2, b2);
        changeColor(map, x-1, y, r1, g1, b1, r2, g2, b2);
        changeColor(map, x+1, y, r1, g1, b1, r2, g2, b2);
        changeColor(map, x-1, y+1, r1, g1, b1, r2, g2, b2);
        changeColor(map, x, y+1, r1, g1, b1, r2, g2, b2);
        changeColor(map, x+1, y+1, r1, g1, b1, r2, g2, b2);
    }

    /**
     * Maps a hex key from the touch handler to a layer drawable; -1 for any unlisted key tells the
     * touch handler to paint nothing.
     */
    public int findLayer(String s) {
        switch(s){
            case "fdfdff":
                return R.drawable.car_3 ;
            case "feffff":
                return R.drawable.car_1 ;
            case "fdfffd":
                return R.drawable.car_2 ;
            case "fdffff":
                return R.drawable.car_5 ;
            case "fefeff":
                return R.drawable.car_7 ;
            case "faffff":
                return R.drawable.car_11 ;
            case "fafffa":
                return R.drawable.car_9 ;
            case "fffaff":
                return R.drawable.car_6 ;
            case "fffffc":
                return R.drawable.car_4 ;
            case "fffeff":
                return R.drawable.car_10 ;
            case "fffdff":
                return R.drawable.car_12 ;
            case "fcffff":
                return R.drawable.car_21 ;
            case "fcfffc":
                return R.drawable.car_13 ;
            case "fffcff":
                return R.drawable.car_14 ;
            case "fffefe":
                return R.drawable.car_20 ;
            case "fbfffb":
                return R.drawable.car_16 ;
            case "fffdfd":
                return R.drawable.car_8 ;
            case "fffcfc":
                return R.drawable.car_15 ;
            case "fffffb":
                return R.drawable.car_19 ;
            case "fbffff":
                return R.drawable.car_18 ;
            case "fffbfb":
                return R.drawable.car_23 ;
            case "fbfbff":
                return R.drawable.car_22 ;
            case "fffffa":
                return R.drawable.car_17 ;
            default:
                return -1;
        }
    }


    /**
     * Scans columns left to right and marks shapeStarted on the first column with a pure white
     * pixel, then stops at the next column without one; afterwards the bitmap is posted to the
     * board.
     */
    public void fillCurrentPaths(final Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            boolean isShape = false;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) == 255 && Color.green(c) == 255 &&Color.blue(c) == 255) {
                    isShape = true;
                }
            }
            if (isShape)
                shapeStarted = true;
            if (!isShape && shapeStarted) {
                break;
            }
        }


        // Posting through runOnUiThread lets callers on a background thread update the view, which
        // must happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });


    }

    /**
     * Finishes the screen through the default back handling, then shows the interstitial if one
     * loaded; the View parameter is not read.
     */
    public void back(View v) {
        super.onBackPressed();
        if (mInterstitialAd != null)
            mInterstitialAd.show(this);
    }

    /**
     * System back only runs the default handling; the ad is shown only through back().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Null checks are needed because MediaPlayer.create returns null when it cannot create a
     * player, and mpColor stays null until a palette color is picked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (click != null)
            click.release();
        if (colorSelecing != null)
            colorSelecing.release();
        if (mpColor != null)
            mpColor.release();
    }

    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        // Whenever the status bar reappears, the listener hides the bars again with sticky
        // immersive flags.
        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int flags) {
                        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // The system bars are visible; hide them again.
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                        }
                    }
                });
    }

    /**
     * Called at creation and each time the window regains focus.
     */
    private void hideSystemUI() {
        // Enables regular immersive mode.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();

        }

        // Runs on every focus change, gained or lost, after the board has been laid out, so its
        // width and height give the fitted size the touch handler copies.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.car), board.getWidth(), board.getHeight(), false);
    }



}
