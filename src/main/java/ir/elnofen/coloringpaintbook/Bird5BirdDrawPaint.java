/*
 * Lets the user color a bird picture one region at a time. A touch on the board is mapped from
 * view coordinates to a pixel of the board's own bitmap. That pixel's RGB, as a lowercase hex
 * string, is looked up in findLayer, and a match draws the matching layer drawable, tinted with
 * the brush color, onto an overlay bitmap shown in a second ImageView, followed by a particle
 * burst and a click sound. The brush color ends up taken from the three RGB seekbars through
 * changeColor(), and palette taps in setColorOfBrush move those seekbars. onWindowFocusChanged
 * must have computed bitmapSize before the first touch, because the overlay is created lazily from
 * its dimensions.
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

public class Bird5BirdDrawPaint extends AppCompatActivity {
    Bitmap bitmap;
    ImageView board, boardPaint;
    Canvas canvas;
    /**
     * Overlay that collects every painted region; created on the first touch with bitmapSize's
     * dimensions, drawn into through canvas and shown in boardPaint.
     */
    Bitmap bitmapTmp;
    /**
     * Current fill color as an ARGB int; the SRC_IN filter in the touch handler paints each region
     * with it.
     */
    int brushColor;

    ParticleSystem psColorSelect;
    private ParticleSystem psClick;
    public SharedPreferences sh;
    private ParticleSystem ps;

    /**
     * Plays the spoken name of the chosen color; setColorOfBrush releases the previous player
     * before creating the next, and onDestroy releases the last one.
     */
    public MediaPlayer mpColor;

    int scaleDownSize;
    /**
     * Left and right volumes passed to setVolume, computed as the stored percent divided by 100.
     */
    public float volume;
    public float volume2;

    /**
     * Bitmap behind the board's drawable; its pixels are the ones sampled to identify the touched
     * region.
     */
    Bitmap image;
    /**
     * Half the display density, set in onCreate; used to offset the click emitter and to size
     * palette particles.
     */
    float density = 1;
    /**
     * Base picture fitted to the board; only its width and height are read, to size bitmapTmp, and
     * it is recycled right after.
     */
    Bitmap bitmapSize;
    MediaPlayer colorSelecing,click;
    /**
     * shapeStarted is set by fillCurrentPaths and keeps its value across calls.
     */
    boolean shapeStarted = false, shapeEnded = false;
    /**
     * Records, under the key "l_" plus the layer drawable id, each layer that has been painted.
     */
    Map<String, Integer> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView because requestWindowFeature inside it is
        // only accepted before content is added to the window.
        fullScreen();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // MediaPlayer.create returns null when a player cannot be made, which is why the uses of
        // these players check for null.
        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);

        // The changeColor() call at the end of onCreate replaces this value with the seekbar color
        // before any touch can use it.
        brushColor = (R.color.blue);

        // Example: a display density of 3.0 gives 1.5 here.
        density = getResources().getDisplayMetrics().density / 2;

        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.bird5);
        boardPaint = findViewById(R.id.board_paint);

        // Runs for each touch event on the board; it paints only when the touched base pixel maps
        // to a known layer.
        board.setOnTouchListener((view, event) -> {

            float x = event.getX();
            float y = event.getY();
            int boardWidth = board.getWidth();
            int boardHeight = board.getHeight();

            if (board.getWidth() > board.getHeight())
                scaleDownSize = board.getWidth();
            else
                scaleDownSize = board.getHeight();

            // Lazy setup on the first touch; bitmapSize must already be set by
            // onWindowFocusChanged, and it is recycled here, so later touches rely only on
            // bitmapTmp.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                // image is read once here and kept for later touches.
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }
            int width = bitmapTmp.getWidth();
            int height = bitmapTmp.getHeight();

            // Map the touch point from the view to the source image
            int newPointX = (int) (x - (boardWidth - width) / 2);
            int newPointY = (int) (y - (boardHeight - height) / 2);
            // The offset assumes the fitted picture is centered in the board, and the int
            // subtraction and division round toward zero. Example: board 1080x1500, overlay
            // 1080x1080, touch y 750 gives newPointY 540; with an 800x800 source image, y_position
            // is 540 * 800/1080 = 400.
            float x_position = newPointX * ((float) image.getWidth() / bitmapTmp.getWidth());
            float y_position = newPointY * ((float) image.getHeight() / bitmapTmp.getHeight());

            String hex = "";
                // Fallback when the lookup fails: its hex "ffffff" matches no case in findLayer,
                // so nothing is painted.
                int touchedColor = 0xffffffff;
                try {
                    // getPixel throws for coordinates outside the image, such as a touch in the
                    // margin around a centered picture; the catch keeps the fallback color.
                    touchedColor = image.getPixel((int) x_position, (int) y_position);
                } catch (Exception e) {

                }

                int blue = Color.blue(touchedColor);
                int red = Color.red(touchedColor);
                int green = Color.green(touchedColor);
                // Two lowercase hex digits per channel with alpha dropped, so the keys in
                // findLayer must be written the same way.
                hex = String.format("%02x%02x%02x", red, green, blue);
                int colorId = findLayer(hex);

            Paint p = new Paint();
            p.setColor(Color.RED);
            if (colorId != -1) {

                map.put("l_" + colorId, 1);
                // SRC_IN keeps the layer's alpha and replaces its color with brushColor, so only
                // the layer's opaque shape is painted.
                p.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                Bitmap layerBitmap = BitmapFactory.decodeResource(getResources(), colorId);
                // Fitted with the same board bounds as bitmapSize, so a layer the same size as the
                // base picture lines up with the overlay when drawn at the origin.
                Bitmap scaledLayer = scaleFitCenterAsImageViewSrc(layerBitmap, (int) board.getWidth(), (int) board.getHeight(), false);

                canvas.drawBitmap(scaledLayer, 0, 0, p);
                scaledLayer.recycle();
                // Reassigned after each draw so boardPaint displays the updated overlay.
                boardPaint.setImageBitmap(bitmapTmp);

                // Any burst still running is cancelled so only one click burst is alive at a time.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The emitter view is moved to the touch point in screen coordinates, shifted left
                // by 50 * density pixels; with density 1.5 that is 75 pixels.
                findViewById(R.id.emitter).setX(event.getX() + location[0]-(50*density));
                findViewById(R.id.emitter).setY(event.getY() + location[1]);

                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f)
                        .setSpeedRange(0.1f, 0.25f)
                        .setRotationSpeedRange(90, 180)
                        .setAcceleration(0.0001f, 90)
                        .setFadeOut(200, new AccelerateInterpolator());
                // Emits 15 particles from the emitter's new position.
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click != null)
                    click.start();
            }

            // The event is not consumed, so it still reaches the board's own touch handling.
            return false;
        });

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);
        // Thumb fitted into a square of 32 density-independent pixels; on a 3.0 density screen
        // that is 96 pixels per side.
        thumb = scaleDown(thumb, 32 * getResources().getDisplayMetrics().density, false);

        SeekBar sb = findViewById(R.id.seekBarRed);
        sb.setThumb(new BitmapDrawable(getResources(), thumb));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any progress change, from the user or from setProgress in setColorOfBrush,
                // rebuilds brushColor from all three bars.
                changeColor();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green);
        thumb = scaleDown(thumb, 32 * getResources().getDisplayMetrics().density, false);

        sb = findViewById(R.id.seekBarGreen);
        sb.setThumb(new BitmapDrawable(getResources(), thumb));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);
        thumb = scaleDown(thumb, 32 * getResources().getDisplayMetrics().density, false);

        sb = findViewById(R.id.seekBarBlue);
        sb.setThumb(new BitmapDrawable(getResources(), thumb));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        // Sets brushColor and the preview from the bars' starting positions.
        changeColor();

    }

    /**
     * Palette click handler; the view's tag names the color and must be non-null.
     */
    public void setColorOfBrush(View view) {
        int s;
        sh = getSharedPreferences("shpre", MODE_PRIVATE);

        // Volumes come from the "shpre" preferences in percent, with defaults 40 and 90 when unset.
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

        // The shared selection sound plays on every tap, and the previous color-name player is
        // released before a new one is assigned.
        if (colorSelecing != null)
            colorSelecing.start();
        if (mpColor != null)
            mpColor.release();

        // Each known tag plays its own spoken name, sets brushColor and picks a matching droplet
        // particle.
        switch (view.getTag().toString()) {
            case "blue":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.abi);
                mpColor.setVolume(volume, volume2);

                mpColor.start();

                brushColor = Color.BLUE;
                s = R.drawable.droplet_blue;
                break;
            case "violet":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.banafsh);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                s = R.drawable.droplet_violet;
                break;
            case "red":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.germez);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.RED;
                s = R.drawable.droplet_red;
                break;
            case "orange":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                s = R.drawable.droplet_orange;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.zard);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.YELLOW;
                s = R.drawable.droplet_yellow;
                break;
            case "green":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.GREEN;
                s = R.drawable.droplet_green;
                break;
            case "pink":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                s = R.drawable.droplet_pink;
                break;
            case "gray":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.GRAY;
                s = R.drawable.droplet_gray;
                break;
            case "black":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.meshki);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.BLACK;
                s = R.drawable.droplet_black;
                break;
            case "white":
                mpColor = MediaPlayer.create(Bird5BirdDrawPaint.this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);

                mpColor.start();
                brushColor = Color.WHITE;
            // "white" falls through to here and shares the white droplet; an unknown tag also gets
            // the white droplet but plays no name and keeps the previous brushColor.
            default:
                s = R.drawable.droplet_white;
        }
        // One-shot burst of 15 droplets from the tapped palette view.
        psColorSelect = new ParticleSystem(this, 100, s, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // With density above 1 the scale range is pinned to density; for density 1.5 every droplet
        // is drawn at scale 1.5.
        if (density > 1)
            psColorSelect.setScaleRange(density, density);
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);
        // All three channels are read before any setProgress, because each setProgress that
        // changes a bar fires changeColor and overwrites brushColor with a mix of new and old bar
        // values.
        int redb = Color.red(brushColor);
        int blueb = Color.blue(brushColor);
        int greenb = Color.green(brushColor);
        SeekBar sb = findViewById(R.id.seekBarRed);
        sb.setProgress(redb);
        sb = findViewById(R.id.seekBarGreen);
        sb.setProgress(greenb);
        sb = findViewById(R.id.seekBarBlue);
        sb.setProgress(blueb);
        // setProgress fires no callback when a bar already holds that value, so this final call
        // makes brushColor and the preview match the bars. Example: orange sets the bars to 255,
        // 152, 0 and brushColor becomes rgb(255, 152, 0).
        changeColor();
    }

    /**
     * Rebuilds an opaque brushColor from the three bar positions and shows it in the color preview
     * view.
     */
    private void changeColor() {
        int red = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int green = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int blue = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();
        brushColor = Color.rgb(red, green, blue);
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * Fits realImage inside the given bounds keeping its aspect ratio, trying the square of the
     * shorter bound first. Example: a 1000x500 image in 1080x1500 gives ratio min(1.08, 2.16) =
     * 1.08 and a 1080x540 result, which already fills the width.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap realImage, float maxImageWidthSize,float maxImageHeightSize,boolean filter)
    {
        float maxImageSize = Math.min(maxImageWidthSize,maxImageHeightSize);

        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        // Reached when the square fit leaves slack on both sides. The bound that limits the fit is
        // then used instead. Example: a 200x1000 image in 1080x1500 first gives 216x1080, then
        // ratio min(5.4, 1.5) = 1.5, giving 300x1500.
        if(width < maxImageWidthSize && height < maxImageHeightSize){

            maxImageSize = Math.min(
                    maxImageWidthSize / realImage.getWidth(),
                    maxImageHeightSize / realImage.getHeight());

            width = Math.round((float) maxImageSize * realImage.getWidth());
            height = Math.round((float) maxImageSize * realImage.getHeight());
        }

        // A zero width or height, as with a board that has no size yet, makes createScaledBitmap
        // throw.
        Bitmap imageSource = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return imageSource;
    }

    /**
     * Fits realImage into a square of maxImageSize pixels keeping aspect ratio; smaller images are
     * scaled up. Example: 64x32 with a max of 96 gives ratio 1.5 and 96x48.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,boolean filter)
    {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());
        Bitmap imageSource = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return imageSource;
    }

    /**
     * Recursive flood fill over the eight neighbors of each pixel: recolors each pixel reachable
     * from (x, y) whose RGB equals the old color, ignoring alpha, to the opaque new color. The
     * bitmap must be mutable for setPixel.
     */
    public void changeColor(Bitmap bitmap, int x, int y, int oldRed, int oldGreen, int oldBlue, int newRed, int newGreen, int newBlue) {
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight())
            return;
        int color = bitmap.getPixel(x, y);
        // A pixel is skipped when any channel differs from the old color.
        if ((Color.red(color) != oldRed) || (Color.green(color) != oldGreen) || (Color.blue(color) != oldBlue)) {
            return;
        } else if (Color.red(color) == newRed && Color.green(color) == newGreen && Color.blue(color) == newBlue) {
            // Reached when the pixel already has the new color, which covers old equal to new;
            // without this stop, recolored pixels would match again and the recursion would not
            // end.
            return;
        }
        bitmap.setPixel(x, y, Color.argb(255, newRed, newGreen, newBlue));

        // Neighbors are visited row by row, above, beside, then below, diagonals included.
        changeColor(bitmap, x - 1, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
        changeColor(bitmap, x, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
        changeColor(bitmap, x + 1, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);

        changeColor(bitmap, x - 1, y, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
        changeColor(bitmap, x + 1, y, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
        changeColor(bitmap, x - 1, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
        changeColor(bitmap, x, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
        changeColor(bitmap, x + 1, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
    }

    public void changeNextPixelRecursive() {

    }

    /**
     * Maps the marker color of a touched region to its layer drawable, or -1 if none.
     */
    public int findLayer(String hex) {
        int layerId = -1;
        // Matching is exact on the six-digit key; a pixel one unit off in any channel returns -1.
        switch (hex){

            case "fdfffd" :
                layerId = R.drawable.bird5_2;
                break;
            case "feffff" :
                layerId = R.drawable.bird5_1;
                break;
            case "fdfdff" :
                layerId = R.drawable.bird5_3;
                break;
            case "fffffc" :
                layerId = R.drawable.bird5_4;
                break;
            case "fdffff" :
                layerId = R.drawable.bird5_5;
                break;
            case "fffaff" :
                layerId = R.drawable.bird5_6;
                break;
            case "fefeff" :
                layerId = R.drawable.bird5_7;
                break;
            case "fffdfd" :
                layerId = R.drawable.bird5_8;
                break;
            case "fafffa" :
                layerId = R.drawable.bird5_9;
                break;
            case "fffeff" :
                layerId = R.drawable.bird5_10;
                break;
            case "faffff" :
                layerId = R.drawable.bird5_11;
                break;
            case "fffdff" :
                layerId = R.drawable.bird5_12;
                break;
            case "fcfffc" :
                layerId = R.drawable.bird5_13;
                break;
            case "fffcff" :
                layerId = R.drawable.bird5_14;
                break;
            case "fffcfc" :
                layerId = R.drawable.bird5_15;
                break;
            case "fbfffb" :
                layerId = R.drawable.bird5_16;
                break;
            case "fffffa" :
                layerId = R.drawable.bird5_17;
                break;
            case "fbffff" :
                layerId = R.drawable.bird5_18;
                break;
            case "fffffb" :
                layerId = R.drawable.bird5_19;
                break;
            case "fffefe" :
                layerId = R.drawable.bird5_20;
                break;

        }
        return layerId;
    }


    /**
     * Scans columns left to right for any pure white pixel, alpha ignored; shapeStarted becomes
     * true at the first such column, and the scan stops at the next column without white. Its only
     * lasting effect is shapeStarted, and since this method never resets that field, a later call
     * can stop at its first column without white.
     */
    public void fillCurrentPaths(final Bitmap bitmap) {
        for (int i = 0; i < bitmap.getWidth(); i++) {
            boolean hasWhite = false;
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixel = bitmap.getPixel(i, j);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255)
                    hasWhite = true;
            }
            if (hasWhite) {
                shapeStarted = true;
            }
            if (!hasWhite && shapeStarted) {
                break;
            }
        }
        // setImageBitmap must run on the UI thread, so the update is posted there for callers on
        // other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Layout click handler; calls the superclass back behavior directly.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each player is released only if create returned one.
        if (click != null)
            click.release();
        if (colorSelecing != null)
            colorSelecing.release();
        if (mpColor != null)
            mpColor.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void fullScreen() {
        // Hide the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
//        setting the flag as full screen hide the status bar in the Application
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Enable hardware acceleration
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The window draws no background of its own and uses a translucent pixel format.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keep the screen always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hide the navigation and Action Bar
        hideSystemUI();
        // Set on system Ui visibility change listener to change UI layout
        final View decorView = getWindow().getDecorView();
        // When the status bar comes back, with the FULLSCREEN flag cleared, the flags are applied
        // again with sticky immersive mode, in which bars revealed by a swipe hide again by
        // themselves.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

                }
            }
        });
    }

    /**
     * This method hides the navigation and status bars in the app.
     */
    private void hideSystemUI() {
        // Uses plain immersive mode; the listener in fullScreen switches to the sticky variant
        // once the bars reappear.
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars are hidden again whenever the window regains focus.
        if (hasFocus) {
            hideSystemUI();
        }
        // Recomputed on every focus change, gained or lost, from the base picture fitted to the
        // board's current size; the board must have a nonzero size by then, and the touch handler
        // needs this result on its first touch.
        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.drawable.bird5);
        bitmapSize = scaleFitCenterAsImageViewSrc(picture, (int) board.getWidth(), (int)board.getHeight(), false);
    }
}
