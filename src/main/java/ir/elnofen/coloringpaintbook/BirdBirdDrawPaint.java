/*
 * Runs one colouring page. A touch on the line-art picture reads the touched pixel's color, maps
 * it to a layer drawable, tints that layer with the current brush color and draws it onto an
 * overlay bitmap shown above the picture. The brush color ends up taken from three RGB seek bars
 * through changeColor(), so a palette tap in setColorOfBrush moves the bars and lets them rebuild
 * the color. The touch handler needs bitmapSize, which onWindowFocusChanged builds, to exist by
 * the first touch, because it sizes the overlay from it. Color picks and fills also play sounds
 * and particle bursts, and onDestroy releases the players.
 */
package ir.elnofen.coloringpaintbook;

import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.plattysoft.leonids.ParticleSystem;

import java.util.HashMap;
import java.util.Map;

public class BirdBirdDrawPaint extends AppCompatActivity {
    /**
     * Shows the line-art picture and receives the touches; the bitmap behind its drawable is the
     * lookup image for layer colors.
     */
    ImageView board;
    /**
     * Displays bitmapTmp, which collects every tinted layer drawn so far.
     */
    ImageView boardPaint;
    Bitmap bitmap;
    /**
     * Bitmap behind board's drawable, read with getPixel to find the touched layer; assigned once,
     * on the first touch.
     */
    Bitmap image;
    /**
     * Color applied to layers through the SRC_IN filter; overwritten from the seek bars on every
     * changeColor() call.
     */
    int brushColor;
    /**
     * Draws into bitmapTmp; created together with it on the first touch.
     */
    Canvas canvas;
    ParticleSystem psColorSelect;
    private ParticleSystem ps;
    /**
     * Picture scaled fit-center to the board, rebuilt on each focus change; the touch handler
     * reads only its width and height before recycling it.
     */
    Bitmap bitmapSize;
    /**
     * Overlay bitmap: null until the first touch, then the same size as bitmapSize and the target
     * of every fill.
     */
    Bitmap bitmapTmp;
    private ParticleSystem psClick;

    MediaPlayer colorSelecing;
    public SharedPreferences sh;
    public float volume;
    public float volume2;
    MediaPlayer click;
    public MediaPlayer mpColor;
    /**
     * Gets the key "l_" plus the layer drawable id, with value 1, for each layer filled.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * Half the display density, used to offset the particle emitter and to scale droplet
     * particles; a density of 3.0 gives 1.5.
     */
    float density = 1f;
    boolean shapeStarted = false;
    boolean shapeEnded = false;
    /**
     * Larger of the board's width and height, recomputed on every touch.
     */
    int scaleDownSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before setContentView adds content, since
        // requestWindowFeature throws once content exists.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        // This starting value is replaced when changeColor() runs at the end of onCreate and
        // rebuilds brushColor from the seek bars.
        brushColor = R.color.blue;
        density = getResources().getDisplayMetrics().density / 2;
        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.bird);
        boardPaint = findViewById(R.id.board_paint);
        board.setOnTouchListener(
                (View view, MotionEvent motionEvent) -> {
                    float X = motionEvent.getX();
                    float Y = motionEvent.getY();
                    int dw = board.getWidth();
                    int dh = board.getHeight();
                    // For a 1000×600 board this stores 1000.
                    if (board.getWidth() > board.getHeight()) {
                        scaleDownSize = board.getWidth();
                    } else {
                        scaleDownSize = board.getHeight();
                    }
                    // First touch: build the overlay at the scaled picture's size and a canvas on
                    // it, then recycle bitmapSize, whose pixels are not needed.
                    if (bitmapTmp == null) {
                        bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        bitmapSize.recycle();
                        canvas = new Canvas(bitmapTmp);
                        BitmapDrawable drawable = (BitmapDrawable) board.getDrawable();
                        image = drawable.getBitmap();
                    }
                    int w2 = bitmapTmp.getWidth();
                    int h2 = bitmapTmp.getHeight();

                    // The scaled picture sits centered in the board, so half the spare width and
                    // height is subtracted; integer division drops a half pixel. Board 1000×600
                    // with a 900×600 overlay gives x0 = X − 50, y0 = Y.
                    int x0 = (int) (X - (dw - w2) / 2);
                    int y0 = (int) (Y - (dh - h2) / 2);
                    int w1 = image.getWidth();
                    int h1 = image.getHeight();
                    // Converts from overlay size to the source image's size; with an 1800-wide
                    // image and a 900-wide overlay, X = 550 gives x0 = 500 and x = 1000.
                    int x = (int) (x0 * ((float) w1 / w2));
                    int y = (int) ((y0) * ((float) h1 / h2));
                    int p;
                    // getPixel throws for coordinates outside the bitmap, so touches beside the
                    // picture read as white.
                    try {
                        p = image.getPixel(x, y);
                    } catch (Exception e) {
                        p = Color.WHITE;
                    }
                    // Six lowercase hex digits with alpha dropped; Color.rgb(255, 0, 16) becomes
                    // "ff0010", the form findLayer compares against.
                    String hexColor = String.format("%02x%02x%02x", Color.red(p), Color.green(p), Color.blue(p));
                    int layerId = findLayer(hexColor);

                    Paint paint = new Paint();
                    paint.setColor(Color.RED);
                    // A color with no layer (-1) draws nothing, plays nothing and shows no burst.
                    if (layerId != -1) {
                        map.put("l_" + layerId, 1);

                        // SRC_IN keeps each layer pixel's alpha but replaces its color with
                        // brushColor, so only the layer's shape is painted and the red set above
                        // never shows.
                        paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                        // The layer is scaled by the same rule and target size as bitmapSize, so
                        // it is drawn at (0, 0) of the overlay; the scaled copy is recycled once
                        // drawn.
                        Bitmap bitmap = scaleFitCenterAsImageViewSrc(
                                BitmapFactory.decodeResource(getResources(), layerId), board.getWidth(),
                                board.getHeight(), false);
                        canvas.drawBitmap(bitmap, 0, 0, paint);
                        bitmap.recycle();
                        // Setting the overlay again makes the view show the pixels just drawn.
                        boardPaint.setImageBitmap(bitmapTmp);
                        // A running burst is cancelled so at most one star burst exists at a time.
                        if (psClick != null) {
                            psClick.cancel();
                            psClick = null;
                        }
                        int[] loc = new int[2];
                        board.getLocationOnScreen(loc);
                        // The emitter view is moved to the touch point in screen coordinates,
                        // shifted left by 50 × density pixels.
                        findViewById(R.id.emitter).setX(motionEvent.getX() + loc[0] - (50 * density));
                        findViewById(R.id.emitter).setY(motionEvent.getY() + loc[1]);
                        // Up to 100 star particles living 800 ms each; oneShot emits 15 of them
                        // from the emitter.
                        psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                        psClick.setScaleRange(0.5f, 1);
                        psClick.setSpeedRange(0.1f, 0.25f);
                        psClick.setRotationSpeedRange(90, 180);
                        psClick.setAcceleration(0.0001f, 90);
                        psClick.setFadeOut(200, new AccelerateInterpolator());
                        psClick.oneShot(findViewById(R.id.emitter), 15);
                        if (click != null) {
                            click.start();
                        }
                    }
                    return false;
                });
        // set seekbar thumbs and listeners
        {
            // The thumb is scaled so its longer side is 32 dp in pixels; at density 2 that is 64
            // px.
            Bitmap scaleDown = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), 32 * getResources().getDisplayMetrics().density, false);
            SeekBar seekBar = findViewById(R.id.seekBarRed);
            seekBar.setThumb(new BitmapDrawable(getResources(), scaleDown));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Fires for user drags and for setProgress calls alike, so every bar change
                    // rebuilds brushColor.
                    changeColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        {
            Bitmap scaleDown = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), 32 * getResources().getDisplayMetrics().density, false);
            SeekBar seekBar = findViewById(R.id.seekBarGreen);
            seekBar.setThumb(new BitmapDrawable(getResources(), scaleDown));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    changeColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        {
            Bitmap scaleDown = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), 32 * getResources().getDisplayMetrics().density, false);
            SeekBar seekBar = findViewById(R.id.seekBarBlue);
            seekBar.setThumb(new BitmapDrawable(getResources(), scaleDown));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    changeColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        // Sets the starting brush color from the bars' initial positions.
        changeColor();
    }

    /**
     * Palette tap handler: the view's tag picks the color, its spoken-name sound and its droplet
     * image. The playback volumes come from preferences as percentages, 40 and 90 by default,
     * giving 0.4 left and 0.9 right.
     */
    public void setColorOfBrush(View view) {
        sh = getSharedPreferences("shpre", Context.MODE_PRIVATE);
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;
        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // The previous name sound is released before a new player takes its place.
        if (mpColor != null) {
            mpColor.release();
        }
        // An unknown tag plays no name sound, leaves brushColor as it was and bursts white
        // droplets.
        int dropletId = 1;
        switch (view.getTag().toString()) {
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;
            case "violet":
                mpColor = MediaPlayer.create(this, R.raw.banafsh);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                dropletId = R.drawable.droplet_violet;
                break;
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            default:
                dropletId = R.drawable.droplet_white;
                break;
        }
        // Bursts 15 droplets of the chosen color from the tapped swatch.
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // On displays denser than 2, droplets get a fixed scale of density, which overrides the
        // 0.05–0.5 range; density 3.0 gives 1.5.
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);
        // All three channels are read before any bar moves, because each setProgress that changes
        // a bar calls changeColor(), which overwrites brushColor with the partly updated bars.
        int redColor = Color.red(brushColor);
        int greenColor = Color.green(brushColor);
        int blueColor = Color.blue(brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(redColor);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(greenColor);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blueColor);
        // Rebuilds the final color from the three bars and shows it.
        changeColor();
    }

    /**
     * Builds an opaque color from the red, green and blue bars and shows it in the preview view;
     * this is the only place that sets brushColor from the bars.
     */
    private void changeColor() {
        int redColor = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int greenColor = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int blueColor = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();
        brushColor = Color.rgb(redColor, greenColor, blueColor);

        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * First pass fits the picture inside a square whose side is the target's shorter side. If the
     * result then falls short of the target on both axes, the second pass fits the full target
     * keeping the aspect ratio. Target 1080×720 with a 400×1200 bitmap: the first pass gives 0.6,
     * that is 240×720, which reaches the height, so it is kept.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap picture, float scaledWidth, float scaledHeight, boolean filter) {
        float mul = Math.min(scaledWidth, scaledHeight);
        float multiplierW = mul / picture.getWidth();
        float multiplierH = mul / picture.getHeight();
        mul = Math.min(multiplierW, multiplierH);
        int finalW = Math.round(picture.getWidth() * mul);
        int finalH = Math.round(picture.getHeight() * mul);
        // Example: target 1080×720, bitmap 1200×800. The first pass gives 0.6, that is 720×480.
        // Both sides fall short, so the second pass takes the smaller of 0.9 and 0.9, that is
        // 1080×720.
        if (finalW < scaledWidth && finalH < scaledHeight) {
            // the result does not fill the target; rescale by the side that limits the fit
            mul = Math.min(scaledWidth / picture.getWidth(), scaledHeight / picture.getHeight());
            finalW = Math.round(picture.getWidth() * mul);
            finalH = Math.round(picture.getHeight() * mul);
        }
        return Bitmap.createScaledBitmap(picture, finalW, finalH, filter);
    }

    /**
     * Scales so the longer side equals maxImageSize, enlarging or shrinking as needed; 64×128 with
     * a maximum of 96 gives ratio 0.75, that is 48×96.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Recursive fill over all eight neighbours. A pixel is filled when all its channels equal the
     * original color and it is not already exactly the new color. Filled
     * pixels fail that test, which ends the recursion. Recursion depth grows with the size of the
     * region, and the bitmap must be mutable for setPixel.
     */
    public void changeColor(Bitmap bitmap, int pX, int pY, int originalColorR, int originalColorG, int originalColorB, int newColorR, int newColorG, int newColorB) {
        if (pX < 0 || pY < 0 || pX >= bitmap.getWidth() || pY >= bitmap.getHeight() ||
                !((Color.red(bitmap.getPixel(pX, pY)) == originalColorR && Color.green(bitmap.getPixel(pX, pY)) == originalColorG && Color.blue(bitmap.getPixel(pX, pY)) == originalColorB) &&
                        !(Color.red(bitmap.getPixel(pX, pY)) == newColorR && Color.green(bitmap.getPixel(pX, pY)) == newColorG && Color.blue(bitmap.getPixel(pX, pY)) == newColorB))) {
            return;
        }
        // The match ignores the pixel's alpha, while the write is always fully opaque.
        bitmap.setPixel(pX, pY, Color.argb(255, newColorR, newColorG, newColorB));

        changeColor(bitmap, pX - 1, pY - 1, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
        changeColor(bitmap, pX, pY - 1, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
        changeColor(bitmap, pX + 1, pY - 1, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
        changeColor(bitmap, pX - 1, pY, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
        changeColor(bitmap, pX + 1, pY, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
        changeColor(bitmap, pX - 1, pY + 1, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
        changeColor(bitmap, pX, pY + 1, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
        changeColor(bitmap, pX + 1, pY + 1, originalColorR, originalColorG, originalColorB, newColorR, newColorG, newColorB);
    }

    // maps the marker color of a touched pixel to the drawable of its layer
    public int findLayer(String px) {
        int idMap = -1;
        // Matching is exact on the string built by the touch handler; any string not listed leaves
        // -1.
        switch (px) {
            case "fefeff":
                idMap = R.drawable.bird_7;
                break;
            case "feffff":
                idMap = R.drawable.bird_1;
                break;
            case "fffeff":
                idMap = R.drawable.bird_10;
                break;
            case "fffcff":
                idMap = R.drawable.bird_14;
                break;
            case "fffaff":
                idMap = R.drawable.bird_6;
                break;
            case "fdffff":
                idMap = R.drawable.bird_5;
                break;
            case "faffff":
                idMap = R.drawable.bird_11;
                break;
            case "fffcfc":
                idMap = R.drawable.bird_15;
                break;
            case "fffdfd":
                idMap = R.drawable.bird_8;
                break;
            case "fffdff":
                idMap = R.drawable.bird_12;
                break;
            case "fcfffc":
                idMap = R.drawable.bird_13;
                break;
            case "fafffa":
                idMap = R.drawable.bird_9;
                break;
            case "fdfdff":
                idMap = R.drawable.bird_3;
                break;
            case "fdfffd":
                idMap = R.drawable.bird_2;
                break;
            case "fffffc":
                idMap = R.drawable.bird_4;
                break;
        }
        return idMap;
    }

    /**
     * Scans columns left to right; a column counts when any pixel is pure white in all three
     * channels, whatever its alpha. Once a counted column is seen, shapeStarted stays true and the
     * scan stops at the next column with no white pixel. Columns 0–2 without white, 3–5 with white
     * and 6 without stop the scan at x = 6. Since shapeStarted is a field, a later call stops at
     * its first column without white. The scan only sets shapeStarted; bm is then shown on the UI
     * thread, so the method may be called from another thread.
     */
    public void fillCurrentPaths(Bitmap bm) {
        boolean colored = false;
        for (int x = 0; x < bm.getWidth(); x++) {
            colored = false;
            for (int y = 0; y < bm.getHeight(); y++) {
                int pixelColor = bm.getPixel(x, y);
                if (Color.red(pixelColor) == 255 && Color.green(pixelColor) == 255 && Color.blue(pixelColor) == 255) {
                    colored = true;
                }
            }
            if (colored) {
                shapeStarted = true;
            }
            if (shapeStarted && !colored) {
                break;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bm);
            }
        });
    }


    /**
     * Handler for the on-screen back button; it closes the page just like the system back key.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaPlayer.create returns null when it fails, so every player is checked before
        // release.
        if (click != null) {
            click.release();
        }
        if (colorSelecing != null) {
            colorSelecing.release();
        }
        if (mpColor != null) {
            mpColor.release();
        }
    }

    public void changeNextPixelRecursive() {
    }

    /**
     * Makes the window full screen without a title, keeps the screen on and hides the system bars.
     * When the status bar comes back, the listener reapplies BirdsBranch.ui_flags, the sticky
     * immersive set.
     */
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(BirdsBranch.ui_flags);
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
        // The board's size is read here after layout, not in onCreate where it is still zero. Once
        // the first touch has built bitmapTmp, later values of bitmapSize are no longer used.
        bitmapSize = scaleFitCenterAsImageViewSrc(
                BitmapFactory.decodeResource(getResources(), R.drawable.bird), board.getWidth(),
                board.getHeight(), false);
    }


}
