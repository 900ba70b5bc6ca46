/*
 * A colouring screen for one outline picture. Tapping the outline reads the colour under the
 * finger, maps that marker colour to a layer drawable, and paints the layer, tinted with the
 * current brush colour, into an overlay bitmap shown above the outline. The brush colour lives in
 * three RGB seek bars: palette views set them through setColorOfBrush, and each bar change
 * rebuilds brushColor and the preview swatch. The overlay takes its size from bitmapSize, which is
 * computed in onWindowFocusChanged. The overlay, its canvas and the sampled outline bitmap are
 * created together on the first touch, so a focus change must come before the first tap. Sounds
 * and particle bursts go with taps and colour picks, and the media players are released in
 * onDestroy.
 */
package ir.elnofen.coloringpaintbook;

import android.annotation.SuppressLint;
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

public class MonkeyAnimalesDrawPaint extends AppCompatActivity {
    Bitmap bitmap;
    /**
     * The fitted outline, decoded and scaled to the board in onWindowFocusChanged; the first touch
     * uses only its size to create bitmapTmp, then recycles it.
     */
    Bitmap bitmapSize;
    Canvas canvas;
    int brushColor;
    /**
     * Half the display density (see onCreate), used for the tap emitter offset and the droplet
     * particle scale.
     */
    float density = 1;
    /**
     * The outline bitmap taken from the board's drawable; the touch handler samples marker colours
     * from it.
     */
    Bitmap image;
   public MediaPlayer mpColor;
    /**
     * Holds the larger side of the board, recomputed on every touch event.
     */
    int scaleDownSize;
    boolean shapeEnded = false;
    boolean shapeStarted = false;
    public SharedPreferences sh;
    public float volume, volume2;
    MediaPlayer click;
    MediaPlayer colorSelecing;
    /**
     * Overlay that collects painted layers; it stays null until the first touch, which also binds
     * canvas to it.
     */
    Bitmap bitmapTmp;
    /**
     * Keys "l_" plus a layer resource id, one entry per layer that has been painted at least once.
     */
    Map<String, Integer> map = new HashMap<>();
    ImageView board;
    ImageView boardPaint;
    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;

    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because requestWindowFeature inside
        // fullScreen must come before any content is added.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MediaPlayer.create returns null when it fails, which is why every use of these players
        // is null-checked.
        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        brushColor = R.color.blue;
        // For a display density of 3 this gives 1.5, so the droplet scale in setColorOfBrush is
        // overridden and the emitter shifts by 75 px.
        density = this.getResources().getDisplayMetrics().density / (float) 2;
        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.monkey);
        boardPaint = (ImageView) findViewById(R.id.board_paint);
        // The listener checks no action, so every touch event it receives (down, move or up) can
        // paint a layer.
        board.setOnTouchListener(  (view, event) -> {
            float touchX = event.getX();
            float touchY = event.getY();
            int boardWidth = MonkeyAnimalesDrawPaint.this.board.getWidth();
            int boardHeight = MonkeyAnimalesDrawPaint.this.board.getHeight();
            // For a 1080x1500 board, scaleDownSize becomes 1500.
            if (MonkeyAnimalesDrawPaint.this.board.getWidth() > MonkeyAnimalesDrawPaint.this.board.getHeight()) {
                MonkeyAnimalesDrawPaint.this.scaleDownSize = MonkeyAnimalesDrawPaint.this.board.getWidth();
            } else {
                MonkeyAnimalesDrawPaint.this.scaleDownSize = MonkeyAnimalesDrawPaint.this.board.getHeight();
            }
            // On the first touch, the overlay is made the size of the fitted outline. After that,
            // bitmapSize is no longer read, so recycling it is done only once.
            if (MonkeyAnimalesDrawPaint.this.bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) MonkeyAnimalesDrawPaint.this.board.getDrawable()).getBitmap();
            }
            int overlayWidth = MonkeyAnimalesDrawPaint.this.bitmapTmp.getWidth();
            int overlayHeight = MonkeyAnimalesDrawPaint.this.bitmapTmp.getHeight();
            // Touch point shifted into bitmapTmp's frame, which is taken as centred in the view.
            // For a 1080-wide view, a 900-wide bitmap and a touch at x=300: (1080-900)/2 = 90, so
            // overlayX = 210.
            int overlayX = (int) (event.getX() - (boardWidth - overlayWidth) / 2);
            int overlayY = (int) (event.getY() - (boardHeight - overlayHeight) / 2);
            // The overlay coordinate is scaled into the outline bitmap's pixels. With an 1800-wide
            // image, a 900-wide overlay and overlayX = 210, the ratio is 2 and imageX = 420.
            int imageX = (int) (((float) overlayX) * (((float) MonkeyAnimalesDrawPaint.this.image.getWidth()) / ((float) MonkeyAnimalesDrawPaint.this.bitmapTmp.getWidth())));
            int imageY = (int) (((float) overlayY) * (((float) MonkeyAnimalesDrawPaint.this.image.getHeight()) / ((float) MonkeyAnimalesDrawPaint.this.bitmapTmp.getHeight())));
            // If getPixel throws (negative or out-of-range coordinates), white stays. Its channels
            // all read 255, giving "ffffff", which findLayer does not map, so the tap paints
            // nothing.
            int pixel = Color.WHITE;
            try {
                pixel = MonkeyAnimalesDrawPaint.this.image.getPixel(imageX, imageY);
            } catch (Exception ee) {

            }
            // Builds lower-case six-digit hex from the RGB channels, dropping alpha, so the key
            // matches findLayer's cases only when all three channels match.
            int layer = findLayer(String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            if (layer != -1) {
                // Repeated taps on the same layer overwrite the same key with the same value.
                map.put("l_" + layer, 1);
                // SRC_IN keeps the layer's alpha but replaces its colour with brushColor, so
                // opaque layer pixels come out in the brush colour and transparent ones leave the
                // overlay untouched.
                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                // The layer is fitted to the board with the same routine that sized the overlay,
                // then drawn at the overlay origin; anything beyond the overlay's edges is clipped
                // by the canvas.
                Bitmap paintLayer = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), layer), board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(paintLayer,0,0, paint);
                paintLayer.recycle();
                // Re-sets the overlay on the paint view so the newly drawn pixels are shown.
                boardPaint.setImageBitmap(bitmapTmp);
                // Any burst still running from an earlier tap is stopped before a new one starts.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }
                int[] location = new int[2];
                MonkeyAnimalesDrawPaint.this.board.getLocationOnScreen(location);
                // The emitter is placed at the touch point in screen coordinates, shifted left by
                // density times 50 and not shifted vertically.
                MonkeyAnimalesDrawPaint.this.findViewById(R.id.emitter).setX((touchX + ((float) location[0])) - (MonkeyAnimalesDrawPaint.this.density * 50.0f));
                MonkeyAnimalesDrawPaint.this.findViewById(R.id.emitter).setY(touchY + ((float) location[1]));
                // Up to 100 star particles, each living 800 ms; oneShot below emits 15 of them
                // from the emitter view.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(MonkeyAnimalesDrawPaint.this.findViewById(R.id.emitter), 15);
                if (click!= null) click.start();
            }
            // Returning false leaves the event unconsumed, so the board's own touch handling still
            // runs.
            return false;
        });
        // Each thumb is scaled so its longer side becomes 32 dp in pixels. For a 64x128 image on a
        // density-2 display, the ratio is min(1, 0.5) = 0.5, giving 32x64.
        Bitmap thumbRed = MonkeyAnimalesDrawPaint.scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), 32.0f * this.getResources().getDisplayMetrics().density, false);
        SeekBar bar = (SeekBar) MonkeyAnimalesDrawPaint.this.findViewById(R.id.seekBarRed);
        bar.setThumb(new BitmapDrawable(getResources(), thumbRed));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bar change rebuilds the brush from all three bars, not only the one that
                // moved.
                MonkeyAnimalesDrawPaint.this.changeColor();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Bitmap thumbGreen = MonkeyAnimalesDrawPaint.scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), 32.0f * this.getResources().getDisplayMetrics().density, false);
        SeekBar bar2 = (SeekBar) MonkeyAnimalesDrawPaint.this.findViewById(R.id.seekBarGreen);
        bar2.setThumb(new BitmapDrawable(getResources(), thumbGreen));
        bar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MonkeyAnimalesDrawPaint.this.changeColor();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Bitmap thumbBlue = MonkeyAnimalesDrawPaint.scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), 32.0f * this.getResources().getDisplayMetrics().density, false);
        SeekBar bar3 = (SeekBar) MonkeyAnimalesDrawPaint.this.findViewById(R.id.seekBarBlue);
        bar3.setThumb(new BitmapDrawable(getResources(), thumbBlue));
        bar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MonkeyAnimalesDrawPaint.this.changeColor();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Sets brushColor from the bars' starting positions, replacing the value assigned earlier
        // in onCreate, and paints the swatch to match.
        changeColor();
    }

    /**
     * Called with a palette view whose tag names a colour. An unknown tag keeps the current colour
     * and shows white droplets. Volume preferences are read again on each call, in percent,
     * defaulting to 40 and 90.
     */
    public void setColorOfBrush(View v) {
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        // Preferences store percentages, so 40 becomes 0.4 and 90 becomes 0.9, used below as left
        // and right volume.
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

            if (colorSelecing != null) {
                colorSelecing.start();
            }
            // The previous colour sound is released before the switch can create a replacement.
            if (mpColor != null) {
                mpColor.release();
            }
            int drawableId = R.drawable.droplet_white;
            // The view must carry a tag. Its string is compared exactly, including case.
            switch (v.getTag().toString()) {
                case "red":
                    mpColor = MediaPlayer.create(this, R.raw.germez);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.RED;
                    drawableId = R.drawable.droplet_red;
                    break;
                case "yellow":
                    mpColor = MediaPlayer.create(this, R.raw.zard);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.YELLOW;
                    drawableId = R.drawable.droplet_yellow;
                    break;
                case "blue":
                    mpColor = MediaPlayer.create(this, R.raw.abi);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.BLUE;
                    drawableId = R.drawable.droplet_blue;
                    break;
                case "orange":
                    mpColor = MediaPlayer.create(this, R.raw.narenji);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.rgb(255, 152, 0);
                    drawableId = R.drawable.droplet_orange;
                    break;
                case "violet":
                    mpColor = MediaPlayer.create(this, R.raw.banafsh);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.rgb(198, 0, 232);
                    drawableId = R.drawable.droplet_violet;
                    break;
                case "pink":
                    mpColor = MediaPlayer.create(this, R.raw.sorati);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.rgb(255, 105, 156);
                    drawableId = R.drawable.droplet_pink;
                    break;
                case "green":
                    mpColor = MediaPlayer.create(this, R.raw.sabz);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.GREEN;
                    drawableId = R.drawable.droplet_green;
                    break;
                case "black":
                    mpColor = MediaPlayer.create(this, R.raw.meshki);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.BLACK;
                    drawableId = R.drawable.droplet_black;
                    break;
                case "gray":
                    mpColor = MediaPlayer.create(this, R.raw.khakestari);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.GRAY;
                    drawableId = R.drawable.droplet_gray;
                    break;
                case "white":
                    mpColor = MediaPlayer.create(this, R.raw.sefid);
                    mpColor.setVolume(volume, volume2);
                    mpColor.start();
                    brushColor = Color.WHITE;
                    drawableId = R.drawable.droplet_white;
                    break;
            }
            // A new burst is built on each call: up to 100 droplets of the chosen colour, living
            // 800 ms, 15 emitted from the tapped palette view.
            psColorSelect = new ParticleSystem(this, 100, drawableId, 800);
            psColorSelect.setScaleRange(0.05f, 0.5f);
            psColorSelect.setSpeedRange(0.1f, 0.25f);
            psColorSelect.setInitialRotationRange(0, 360);
            psColorSelect.setRotationSpeedRange(90, 180);
            // On denser screens, the 0.05–0.5 range is replaced by one fixed scale equal to
            // density; for example, a display density of 3 gives a fixed 1.5.
            if (density > 1) {
                psColorSelect.setScaleRange(density, density);
            }
            psColorSelect.setFadeOut(200, new AccelerateInterpolator());
            psColorSelect.oneShot(v, 15);
            // The brush colour is split into channels so the bars mirror it. Each setProgress that
            // changes a value fires that bar's listener, which rebuilds the brush from partly
            // updated bars.
            int red = Color.red(brushColor);
            int green = Color.green(brushColor);
            int blue = Color.blue(brushColor);
            ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
            ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
            ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);

            // setProgress notifies the listener only when the value changes, so this call keeps
            // the swatch in step even when all three bars were already at these values.
            changeColor();
        }


    private void changeColor() {
        // Color.rgb gives full alpha, so the brush is always opaque.
        brushColor = Color.rgb(((SeekBar) findViewById(R.id.seekBarRed)).getProgress(), ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress(), ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress());
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * Fits srcBitmap into a square of the smaller view side, keeping aspect ratio. If the result
     * is under the view on both sides, it refits by the side that limits the fit. For a 100x500
     * source in a 1000x1200 view, the first pass gives 200x1000, and the second pass (scale
     * min(10, 2.4) = 2.4) gives 240x1200.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap srcBitmap, float maxWidth, float maxHeight, boolean filter) {
        float maxSize = Math.min(maxWidth, maxHeight);
        float scale = Math.min(maxSize / ((float) srcBitmap.getWidth()), maxSize / ((float) srcBitmap.getHeight()));
        int dstWidth = Math.round(((float) srcBitmap.getWidth()) * scale);
        int dstHeight = Math.round(scale * ((float) srcBitmap.getHeight()));
        // Still smaller than the view on both sides: rescale by the side that limits the fit
        if (dstWidth < maxWidth && dstHeight < maxHeight) {
            float scale2 = Math.min(maxWidth / ((float) srcBitmap.getWidth()), maxHeight / ((float) srcBitmap.getHeight()));
            dstWidth = Math.round(((float) srcBitmap.getWidth()) * scale2);
            dstHeight = Math.round(scale2 * ((float) srcBitmap.getHeight()));
        }
        return Bitmap.createScaledBitmap(srcBitmap, dstWidth, dstHeight, filter);
    }

    /**
     * Fits the image inside a square of maxImageSize while keeping its aspect ratio, scaling down
     * or up. The longer side ends up at maxImageSize.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / ((float) realImage.getWidth()), maxImageSize / ((float) realImage.getHeight()));
        return Bitmap.createScaledBitmap(realImage, Math.round(((float) realImage.getWidth()) * ratio), Math.round(((float) realImage.getHeight()) * ratio), filter);
    }

    /**
     * Eight-way recursive fill on a mutable bitmap. A pixel qualifies if all three channels equal
     * the old colour. Pixels already in the new colour stop the recursion, so each pixel is set at
     * most once. If old and new are equal, nothing changes.
     */
    public void changeColor(Bitmap bitmap, int x, int y, int oldR, int oldG, int oldB, int newR, int newG, int newB) {
        // Coordinates outside the bitmap return at once, so recursion from edge pixels stops
        // there.
        if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
            int c = bitmap.getPixel(x, y);
            // Alpha is ignored when matching the old colour; the written pixel is always fully
            // opaque.
            if ((Color.red(c) == oldR && Color.green(c) == oldG && Color.blue(c) == oldB) && !(Color.red(c) == newR && Color.green(c) == newG && Color.blue(c) == newB)) {
                bitmap.setPixel(x, y, Color.argb(255, newR, newG, newB));
                // Each filled pixel recurses into its eight neighbours, diagonals included, so
                // diagonally touching regions are filled together.
                changeColor(bitmap, x - 1, y - 1, oldR, oldG, oldB, newR, newG, newB);
                changeColor(bitmap, x, y - 1, oldR, oldG, oldB, newR, newG, newB);
                changeColor(bitmap, x + 1, y - 1, oldR, oldG, oldB, newR, newG, newB);
                changeColor(bitmap, x - 1, y, oldR, oldG, oldB, newR, newG, newB);
                changeColor(bitmap, x + 1, y, oldR, oldG, oldB, newR, newG, newB);
                changeColor(bitmap, x - 1, y + 1, oldR, oldG, oldB, newR, newG, newB);
                changeColor(bitmap, x, y + 1, oldR, oldG, oldB, newR, newG, newB);
                changeColor(bitmap, x + 1, y + 1, oldR, oldG, oldB, newR, newG, newB);
            }
        }
    }

    public void changeNextPixelRecursive() {

    }

    // Maps the marker color of a region in the outline image to its layer drawable
    public int  findLayer(String rgb){
        int r = -1;
        // Keys must be lower-case six-digit hex as built in the touch handler. Any other string,
        // including the "ffffff" produced for white, leaves the result at -1.
        switch (rgb){
            case "fdfdff" : r= R.drawable.monkey_3; break;
            case "fdfffd" : r= R.drawable.monkey_2; break;
            case "fffffc" : r= R.drawable.monkey_4; break;
            case "fffaff" : r= R.drawable.monkey_6; break;
            case "fdffff" : r= R.drawable.monkey_5; break;
            case "fefeff" : r= R.drawable.monkey_7; break;
            case "fffdfd" : r= R.drawable.monkey_8; break;
            case "fafffa" : r= R.drawable.monkey_9; break;
            case "fffeff" : r= R.drawable.monkey_10; break;
            case "faffff" : r= R.drawable.monkey_11; break;
            case "fffdff" : r= R.drawable.monkey_12; break;
            case "fcfffc" : r= R.drawable.monkey_13; break;
            case "fffcff" : r= R.drawable.monkey_14; break;
            case "fffcfc" : r= R.drawable.monkey_15; break;
            case "feffff" : r= R.drawable.monkey_1; break;
        }
        return  r;
    }


    /**
     * Scans the bitmap column by column and sets shapeStarted once a column holds pure white
     * (alpha ignored). The scan stops at the first column without white after that. shapeStarted
     * is never reset here, so a later call stops at the first non-white column. The scan changes
     * only that flag; the bitmap is then shown on the board.
     */
    public void fillCurrentPaths(Bitmap	bitmap) {


        for (int i = 0; i < bitmap.getWidth(); i++) {
            boolean thereIsWhite = false;
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixel = bitmap.getPixel(i, j);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    thereIsWhite = true;
                }
            }
            if (thereIsWhite) {
                shapeStarted = true;
            }
            if (!thereIsWhite && shapeStarted) {
                break;
            }
        }
        // The image is set through runOnUiThread, so this method can be called from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });


    }



        /**
         * Takes a View so it can be used as a click handler, and goes straight to the superclass
         * back handling.
         */
        public void back(View v) {
            super.onBackPressed();
        }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The superclass is destroyed first, then each player that was created is released.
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window's type, flags, background and pixel format are all set here, before the
        // content view exists.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        // When the system shows the bars again (fullscreen flag cleared), the flag set held in
        // BirdsBranch.ui_flags is reapplied.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(BirdsBranch.ui_flags);
                }
            }
        });
    }

    private void hideSystemUI() {
        // This uses plain immersive mode rather than sticky, so bars revealed by a swipe stay
        // visible until flags are set again, here or by the visibility listener.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars are hidden again whenever the window regains focus.
        if (hasFocus) {
            hideSystemUI();
        }
        // Runs on every focus change, after layout has given the board its size, so bitmapSize is
        // replaced each time. The touch handler reads it only on the first tap, and it must be set
        // by then.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.monkey), board.getWidth(), board.getHeight(), false);
    }
}
