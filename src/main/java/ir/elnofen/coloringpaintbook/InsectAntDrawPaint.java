/*
 * Runs a colouring screen for one outlined picture. A touch on the picture reads the pixel colour
 * under the finger and turns it into a six-digit hex key. When findLayer knows that key, the
 * matching layer drawable is tinted with the current brush colour and drawn onto an off-screen
 * bitmap that boardPaint shows over the picture. brushColor is rebuilt from three RGB seek bars by
 * changeColor, and setColorOfBrush moves those bars to a preset colour. onWindowFocusChanged has
 * to run before the first touch, because the touch handler sizes its drawing bitmap from the value
 * stored there.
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

public class InsectAntDrawPaint extends AppCompatActivity {

    public SharedPreferences sh;
    public MediaPlayer mpColor;
    /**
     * Left and right playback volumes for the colour-name sound, read as percentages from
     * preferences and divided by 100, so a stored 40 becomes 0.4.
     */
    public float volume;
    public float volume2;
    ParticleSystem psColorSelect;
    MediaPlayer colorSelecing;
    MediaPlayer click;
    /**
     * Records each layer painted at least once, keyed "l_" plus the layer's drawable id with value
     * 1; painting the same layer again overwrites the same entry.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * Holds half the display density after onCreate; it offsets the tap emitter and, when above 1,
     * fixes the droplet particle scale.
     */
    float density = 1f;
    //emitter
    private ParticleSystem ps;
    private ParticleSystem psClick;
    /*painting*/
    ImageView board;
    ImageView boardPaint;
    /**
     * Larger side of the board view, recomputed on every touch.
     */
    int scaleDownSize;
    Bitmap image;
    /**
     * Fit-centred copy of the picture at the board's size, rebuilt on each focus change; the touch
     * handler takes only its width and height from it, then recycles it.
     */
    Bitmap bitmapSize;
    /**
     * Transparent layer that tinted regions accumulate in and that boardPaint displays; created on
     * the first touch and kept for the activity's life.
     */
    Bitmap bitmapTmp;
    Canvas canvas;
    /**
     * Current paint colour as ARGB; the resource id stored in onCreate is replaced when onCreate
     * ends with changeColor, which reads the seek bars.
     */
    int brushColor;

    boolean shapeStarted = false;
    boolean shapeEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so fullScreen runs first.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);

        brushColor = R.color.blue;

        density = getResources().getDisplayMetrics().density;
        density = density / 2;

        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.ant);

        boardPaint = findViewById(R.id.board_paint);

        // Touch coordinates are relative to the board view and must be mapped to pixels of the
        // picture's own bitmap before its colour can be read.
        board.setOnTouchListener((view, motionEvent) -> {
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            int vWidth = board.getWidth();
            int vHeight = board.getHeight();

            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }

            // Runs once: it builds a blank ARGB_8888 layer the size of bitmapSize and then
            // recycles bitmapSize, so bitmapTmp is non-null on every later touch. image is the
            // board's own bitmap, used only for colour lookups.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }

            int bitmapTmpW = bitmapTmp.getWidth();
            int bitmapTmpH = bitmapTmp.getHeight();

            // The fitted picture is centred in the view, so half the spare margin is subtracted;
            // with a 1920-high view and a 1080-high layer the margin is (1920-1080)/2 = 420, and a
            // touch at y=500 gives y0=80.
            int x0 = (int) (x - (vWidth - bitmapTmpW) / 2);
            int y0 = (int) (y - (vHeight - bitmapTmpH) / 2);

            // Rescales from layer pixels to source pixels; with a 540-wide image and a 1080-wide
            // layer the factor is 0.5, so x0=200 becomes x=100.
            x = (int) (x0 * ((float) image.getWidth() / bitmapTmp.getWidth()));
            y = (int) (y0 * ((float) image.getHeight() / bitmapTmp.getHeight()));

            int pixelColor = Color.WHITE;
            // A touch outside the image throws from getPixel. The colour then stays white, whose hex
            // "ffffff" matches no case in findLayer, so nothing is painted.
            try {
                pixelColor = image.getPixel((int) x, (int) y);
            } catch (Exception e) {
            }

            int red1 = Color.red(pixelColor);
            int green1 = Color.green(pixelColor);
            int blue1 = Color.blue(pixelColor);

            // Alpha is dropped, so only the RGB channels form the key; for example Color.rgb(18,
            // 52, 171) gives "1234ab".
            String hex = String.format("%02x%02x%02x", red1, green1, blue1);

            int layerId = findLayer(hex);

            Paint paint = new Paint();
            paint.setColor(Color.RED);

            // Only a recognised key paints. The whole layer drawable is decoded and scaled like
            // the picture, and SRC_IN gives its opaque pixels brushColor while keeping its shape.
            if (layerId != -1) {
                map.put("l_" + layerId, 1);

                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                Bitmap scaledLayer = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), layerId), board.getWidth(), board.getHeight(), false);
                // Drawing at the origin lines the layer up with bitmapTmp only when the layer
                // decodes to the picture's size, because both go through
                // scaleFitCenterAsImageViewSrc with the same board size.
                canvas.drawBitmap(scaledLayer, 0, 0, paint);
                // The canvas has already copied the pixels into bitmapTmp, so the scaled layer can
                // be freed right away.
                scaledLayer.recycle();

                // Setting the bitmap again makes boardPaint show the newly drawn region.
                boardPaint.setImageBitmap(bitmapTmp);

                // Cancels any running tap burst so that a single click effect exists at a time.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int[] boardLocation = new int[2];
                board.getLocationOnScreen(boardLocation);

                // The touch point is made absolute by adding the board's screen position, and x is
                // shifted left by 50 times the halved density.
                findViewById(R.id.emitter).setX(motionEvent.getX() + boardLocation[0] - (density * 50));
                findViewById(R.id.emitter).setY(motionEvent.getY() + boardLocation[1]);


                // Up to 100 star particles, each living 800 ms; oneShot emits 15 of them from the
                // emitter view.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot((findViewById(R.id.emitter)), 15);


                if (click != null) {
                    click.start();
                }
            }

            // Returning false leaves the event unconsumed by this listener.
            return false;
        });

        Bitmap thumbBitmap;

        // Scales the thumb so its longer side is 32 dp in pixels.
        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), (float) 32 * (float) getResources().getDisplayMetrics().density, false);
        SeekBar colorBar = (SeekBar) findViewById(R.id.seekBarRed);
        BitmapDrawable thumbDrawable = new BitmapDrawable(getResources(), thumbBitmap);
        colorBar.setThumb(thumbDrawable);
        // Each bar recomputes the brush on any progress change, including the setProgress calls
        // made in setColorOfBrush.
        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), (float) 32 * (float) getResources().getDisplayMetrics().density, false);
        colorBar = (SeekBar) findViewById(R.id.seekBarGreen);
        thumbDrawable = new BitmapDrawable(getResources(), thumbBitmap);
        colorBar.setThumb(thumbDrawable);
        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), (float) 32 * (float) getResources().getDisplayMetrics().density, false);
        colorBar = (SeekBar) findViewById(R.id.seekBarBlue);
        thumbDrawable = new BitmapDrawable(getResources(), thumbBitmap);
        colorBar.setThumb(thumbDrawable);
        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        // Sets the initial brushColor and preview from the bars' starting positions.
        changeColor();
    }

    /**
     * Click handler for the colour buttons. The view's tag selects the colour, its spoken sound
     * and its droplet particle. The volumes are read from preferences on every click, defaulting
     * to 40 and 90.
     */
    public void setColorOfBrush(View view) {
        sh = getSharedPreferences("shpre", Context.MODE_PRIVATE);
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // Frees the previous colour-name player before a new one is created for this click.
        if (mpColor != null) {
            mpColor.release();
        }
        String color = view.getTag().toString();

        int dropletId = -1;

        switch (color) {
            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();


                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            // "white" has no break and continues into default, which picks the white droplet; any
            // other tag gets that droplet and leaves brushColor as it was.
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.WHITE;
            default:
                dropletId = R.drawable.droplet_white;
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
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
        }

        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);

        // On denser screens, a fixed scale equal to the halved density replaces the 0.05 to 0.5
        // range.
        if (density > 1)
            psColorSelect.setScaleRange(density, density);


        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);


        // The chosen colour is split into channels so the bars can show it.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);

        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);

        // setProgress fires the bar listeners only when a value changes, so this call keeps
        // brushColor and the preview in step even when no bar moved.
        changeColor();
    }

    /**
     * Builds an opaque colour from the three bar positions, stores it as the brush and shows it in
     * colorViewer.
     */
    private void changeColor() {

        int progressChangedRed = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int progressChangedGreen = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int progressChangedBlue = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();

        brushColor = Color.rgb(progressChangedRed, progressChangedGreen, progressChangedBlue);

        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }


    /**
     * Fits the bitmap first into a square of the view's shorter side, then grows it to the
     * limiting side if both results fall short. With a 1000x600 view and a 200x100 bitmap, size
     * 600 gives ratio 3, so 600x300; both are smaller, so ratio2 = min(5, 6) = 5 gives 1000x500.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap bitmap, float imageViewWidth, float imageViewHeight, boolean filter) {
        float size = Math.min(imageViewWidth, imageViewHeight);

        float ratio = Math.min(size / bitmap.getWidth(), size / bitmap.getHeight());

        int destImageWidth = Math.round(bitmap.getWidth() * ratio);
        int destImageHeight = Math.round(bitmap.getHeight() * ratio);

        if (destImageWidth < imageViewWidth && destImageHeight < imageViewHeight) {
            // rescale by the side that limits the fit
            float ratio2 = Math.min(imageViewWidth / bitmap.getWidth(), imageViewHeight / bitmap.getHeight());
            destImageWidth = Math.round(bitmap.getWidth() * ratio2);
            destImageHeight = Math.round(bitmap.getHeight() * ratio2);
        }

        return Bitmap.createScaledBitmap(bitmap, destImageWidth, destImageHeight, filter);
    }

    /**
     * Scales so the longer side equals maxImageSize, keeping the aspect ratio, and enlarges as
     * well as shrinks; 64x32 with a maximum of 96 gives ratio 1.5 and 96x48.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                maxImageSize / bitmap.getWidth(),
                maxImageSize / bitmap.getHeight());
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());

        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * Recursive eight-neighbour flood fill. Starting at (Xpt, Ypt), it repaints every connected
     * pixel whose RGB equals the old colour, ignoring alpha. Recursion stops at the bitmap edges,
     * at pixels of another colour and at pixels already in the new colour. If old and new colours
     * are equal, it returns at once.
     */
    public void changeColor(Bitmap bitmap, int Xpt, int Ypt, int color_old_R, int color_old_G, int color_old_B, int color_nw_R, int color_nw_G, int color_nw_B) {
        if (Xpt < 0 || Ypt < 0 || Xpt >= bitmap.getWidth() || Ypt >= bitmap.getHeight())
            return;  //coordinates out of bounds

        int new_color = Color.argb(255, color_nw_R, color_nw_G, color_nw_B);
        int currentPixel = bitmap.getPixel(Xpt, Ypt);

        if ((Color.red(currentPixel) != color_old_R || Color.green(currentPixel) != color_old_G || Color.blue(currentPixel) != color_old_B) || (Color.red(currentPixel) == color_nw_R && Color.green(currentPixel) == color_nw_G && Color.blue(currentPixel) == color_nw_B)) {
            return;//pixel differs from the old color, or is already painted

        } else {
            // The pixel is set before recursing, so a neighbour that reaches back here sees the
            // new colour and stops instead of looping.
            bitmap.setPixel(Xpt, Ypt, new_color);
            changeColor(bitmap, Xpt - 1, Ypt - 1, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);
            changeColor(bitmap, Xpt, Ypt - 1, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);
            changeColor(bitmap, Xpt + 1, Ypt - 1, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);

            changeColor(bitmap, Xpt - 1, Ypt, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);
            changeColor(bitmap, Xpt + 1, Ypt, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);

            changeColor(bitmap, Xpt - 1, Ypt + 1, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);
            changeColor(bitmap, Xpt, Ypt + 1, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);
            changeColor(bitmap, Xpt + 1, Ypt + 1, color_old_R, color_old_G, color_old_B, color_nw_R, color_nw_G, color_nw_B);
        }
    }

    public void changeNextPixelRecursive() {

    }


    // maps the outline pixel color under the touch to the drawable of that layer
    public int findLayer(String hex) {

        // Stays -1 for any key not listed, which the touch handler treats as no layer.
        int layerId = -1;
        switch (hex) {
            case "feffff":
                layerId = R.drawable.ant_1;
                break;
            case "fdfffd":
                layerId = R.drawable.ant_2;
                break;
            case "fdfdff":
                layerId = R.drawable.ant_3;
                break;
            case "fffffc":
                layerId = R.drawable.ant_4;
                break;
            case "fdffff":
                layerId = R.drawable.ant_5;
                break;
        }

        return layerId;
    }

    /**
     * Scans columns left to right and sets shapeStarted once a column holds a pure white pixel.
     * The scan stops at the first later column with none. It only updates shapeStarted; the bitmap
     * is then shown on the board unchanged, posted to the UI thread so the method can be called
     * from another thread.
     */
    public void fillCurrentPaths(Bitmap bitmap) {
        for (int i = 0; i < bitmap.getWidth(); i++) {
            boolean hasWhite = false;
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixel = bitmap.getPixel(i, j);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    hasWhite = true;
                }
            }
            if (hasWhite)
                shapeStarted = true;
            if (!hasWhite && shapeStarted)
                break;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });

    }

    /**
     * Click handler for a back button; it behaves like the system back press.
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
        // Frees all three players; mpColor is non-null only after a colour button has been
        // clicked.
        super.onDestroy();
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


    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUI();
        final View decorView = getWindow().getDecorView();

        // Whenever the status bar reappears, this hides it and the navigation bar again using
        // sticky immersive mode.
        decorView
                .setOnSystemUiVisibilityChangeListener(visibility -> {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                });
    }

    /**
     * Hides the status and navigation bars while the layout keeps the full-screen size, so content
     * does not jump.
     */
    private void hideSystemUI() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            hideSystemUI();

        // Runs after layout, when the board has a real size, and runs on focus loss too. Only the
        // value present at the first touch is used, since bitmapTmp is built once.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.ant), board.getWidth(), board.getHeight(), false);
    }
}
