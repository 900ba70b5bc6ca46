/*
 * Runs a tap-to-fill coloring screen for one outline picture, where each tap colors one region. A
 * tap is mapped to a pixel of the outline's bitmap. That pixel's RGB, written as six hex digits,
 * is looked up by findLayer to pick a mask drawable, which is tinted with the current brush color
 * and drawn onto an offscreen bitmap shown in a second ImageView. The brush color ends up rebuilt
 * from the three RGB seek bars by changeColor(), and swatch taps routed to setColorOfBrush move
 * those bars and play a sound and a particle burst. onWindowFocusChanged has to run before the
 * first tap, because the tap handler sizes its offscreen bitmap from bitmapSize, which only that
 * callback fills.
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

public class Fish3DrawPaint extends AppCompatActivity {
    /**
     * board shows the outline and receives taps; boardPaint shows bitmapTmp, the bitmap that fills
     * accumulate on.
     */
    ImageView board, boardPaint;
    int brushColor;
    ParticleSystem psColorSelect;
    public float volume;
    public float volume2;
    public SharedPreferences sh;
    /**
     * bitmapTmp is created once, on the first tap, and every later fill draws onto it through
     * canvas; image is the outline bitmap used to find which region a tap hit; bitmapSize is only
     * read for its dimensions.
     */
    Bitmap bitmap, bitmapTmp, bitmapSize, image;
    Canvas canvas;
    /**
     * Keys have the form "l_" followed by a layer's resource id, set to 1 when that layer is
     * filled.
     */
    Map<String, Integer> map = new HashMap<>();
    int scaleDownSize;
    private ParticleSystem ps, psClick;
    public MediaPlayer mpColor;
    MediaPlayer colorSelecing, click;
    /**
     * Half the display density, so a density of 3.0 gives 1.5; it offsets the tap emitter and sets
     * the swatch particle size.
     */
    float density = 1;
    boolean shapeStarted = false;
    boolean shapeEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView because requestWindowFeature only takes
        // effect before the content view is set.
        this.fullScreen();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        // This value does not last: the changeColor() call at the end of onCreate rebuilds
        // brushColor from the seek bars.
        brushColor = R.color.blue;

        density = getResources().getDisplayMetrics().density / 2;

        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.fish3);

        boardPaint = findViewById(R.id.board_paint);

        board.setOnTouchListener((v, event) -> {

            float x = event.getX();
            float y = event.getY();

            int boardW = board.getWidth();
            int boardH = board.getHeight();

            if (board.getWidth() > board.getHeight())
                scaleDownSize = board.getWidth();
            else
                scaleDownSize = board.getHeight();

            // Lazy setup on the first tap. The offscreen bitmap copies the size of the fitted
            // outline computed in onWindowFocusChanged, so fills line up with the outline.
            // bitmapSize is then recycled because only its size was needed.
            if (bitmapTmp == null) {

                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);

                bitmapSize.recycle();

                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();

            }

            int w = bitmapTmp.getWidth();
            int h = bitmapTmp.getHeight();

            // bl and bt are the margins that center bitmapTmp inside the board. For example, a
            // 1080x1200 board with a 1080x900 bitmapTmp gives bl=0 and bt=150, so a touch at
            // (540,600) becomes (540,450).
            int bl = (boardW - w) / 2;
            int bt = (boardH - h) / 2;

            // the offset position is truncated to whole pixels before scaling
            x = (int) (x - bl);
            y = (int) (y - bt);

            // Converts from the fitted size to the outline bitmap's own pixel size. Continuing the
            // example, an image of 720x600 gives a scale of about 0.667 on both axes, so (540,450)
            // maps to (360,300).
            float scaleSizeW = (float) image.getWidth() / (float) bitmapTmp.getWidth();
            float scaleSizeH = (float) image.getHeight() / (float) bitmapTmp.getHeight();

            x = x * scaleSizeW;
            y = y * scaleSizeH;

            // A tap outside the bitmap makes getPixel throw. The exception is swallowed and the
            // pixel stays opaque white, whose key "ffffff" matches no case in findLayer, so
            // nothing is painted.
            int pixel = 0xffffffff;

            try {
                pixel = image.getPixel((int) x, (int) y);
            } catch (Exception e) {

            }

            // Alpha is dropped: only the red, green and blue channels, as two lowercase hex digits
            // each, form the lookup key.
            int layerRes = findLayer(String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel), Color.blue(pixel)));

            Paint p = new Paint();
            p.setColor(Color.RED);

            if (layerRes != -1) {
                map.put("l_" + layerRes, 1);
                // SRC_IN keeps the layer's alpha and replaces its color with brushColor, so only
                // the mask's visible pixels take the brush color.
                p.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

                // The layer is fitted to the board with the same scaling as the outline. It lines
                // up with bitmapTmp at (0,0) only when the layer decodes to the same size as the
                // outline.
                Bitmap scaledLayer = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), layerRes), board.getWidth(), board.getHeight(), false);

                canvas.drawBitmap(scaledLayer, 0, 0, p);

                scaledLayer.recycle();

                // Setting the same bitmap again makes boardPaint show the newly drawn region.
                boardPaint.setImageBitmap(bitmapTmp);
                // Any running tap burst is cancelled first, so only one tap burst exists at a
                // time.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int[] location = new int[2];
                board.getLocationOnScreen(location);

                // Moves the emitter view to the tap's screen position: view-relative touch plus
                // the board's screen origin, shifted left by 50*density.
                findViewById(R.id.emitter).setX(event.getX() + location[0] - (50 * density));
                findViewById(R.id.emitter).setY(event.getY() + location[1]);

                psClick = new ParticleSystem(Fish3DrawPaint.this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click != null) {
                    click.start();
                }
            }

            // Returning false leaves the touch unconsumed, so this handler only sees events the
            // framework keeps sending after ACTION_DOWN.
            return false;
        });

        SeekBar seekBar0 = findViewById(R.id.seekBarRed);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);
        // Thumbs are scaled to fit a square of 32 dp, converted to pixels with the full display
        // density; the halved density field is not used here.
        Bitmap finalScaleBitmap = scaleDown(bitmap, 32 * getResources().getDisplayMetrics().density, false);
        seekBar0.setThumb(new BitmapDrawable(getResources(), finalScaleBitmap));
        seekBar0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Any progress change, whether from the user or from setProgress in
                // setColorOfBrush, rebuilds the brush color from all three bars.
                changeColor();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar seekBar1 = findViewById(R.id.seekBarGreen);
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green);
        Bitmap finalScaleBitmap2 = scaleDown(bitmap2, 32 * getResources().getDisplayMetrics().density, false);
        seekBar1.setThumb(new BitmapDrawable(getResources(), finalScaleBitmap2));
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        SeekBar seekBar2 = findViewById(R.id.seekBarBlue);
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);
        Bitmap finalScaleBitmap3 = scaleDown(bitmap3, 32 * getResources().getDisplayMetrics().density, false);
        seekBar2.setThumb(new BitmapDrawable(getResources(), finalScaleBitmap3));
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        // Sets the starting brush color and preview from the bars' initial progress.
        changeColor();

    }


    /**
     * Swatch handler: the tapped view's tag names the color. Each call rereads the volumes and
     * replaces the previous voice player.
     */
    public void setColorOfBrush(View v) {
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        // Stored volumes are percentages, so the defaults 40 and 90 give 0.4 for the left channel
        // and 0.9 for the right.
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;
        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // Releasing the previous voice clip before creating the next one keeps at most one mpColor
        // alive.
        if (mpColor != null) {
            mpColor.release();
        }
        int drawable;
        switch (v.getTag().toString()) {
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                drawable = R.drawable.droplet_yellow;
                break;
            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                drawable = R.drawable.droplet_blue;
                break;
            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                drawable = R.drawable.droplet_red;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                drawable = R.drawable.droplet_pink;
                break;
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                drawable = R.drawable.droplet_green;
                break;
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                drawable = R.drawable.droplet_black;
                break;
            case "violet":
                mpColor = MediaPlayer.create(this, R.raw.banafsh);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                drawable = R.drawable.droplet_violet;
                break;
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                drawable = R.drawable.droplet_orange;
                break;
            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                drawable = R.drawable.droplet_gray;
                break;
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                drawable = R.drawable.droplet_white;
                break;
            // An unknown tag plays no voice and leaves brushColor as it was, but still shows a
            // white droplet burst.
            default:
                drawable = R.drawable.droplet_white;
                break;
        }
        psColorSelect = new ParticleSystem(Fish3DrawPaint.this, 100, drawable, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);

        // When the halved density exceeds 1, every particle uses that one scale. For example, a
        // display density of 3.0 gives 1.5.
        if (density > 1)
            psColorSelect.setScaleRange(density, density);

        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(v, 15);


        // The bars are moved to the chosen color's channels. Pink, for example, sets them to 255,
        // 105 and 156.
        int r = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);

        SeekBar seekBarR = findViewById(R.id.seekBarRed);
        seekBarR.setProgress(r);

        SeekBar seekBarG = findViewById(R.id.seekBarGreen);
        seekBarG.setProgress(green);

        SeekBar seekBarB = findViewById(R.id.seekBarBlue);
        seekBarB.setProgress(blue);

        // Called explicitly because setProgress fires the listener only when a value actually
        // changes, so picking a color whose channels match the bars would otherwise skip the
        // preview update.
        changeColor();

    }

    private void changeColor() {

        SeekBar seekBarR = findViewById(R.id.seekBarRed);
        SeekBar seekBarG = findViewById(R.id.seekBarGreen);
        SeekBar seekBarB = findViewById(R.id.seekBarBlue);

        // Each bar's progress is used directly as a channel from 0 to 255.
        brushColor = Color.rgb(seekBarR.getProgress(), seekBarG.getProgress(), seekBarB.getProgress());

        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);

    }

    /*
     * ImageView can do this with scaleType=fitCenter,
     * but can't put it in a Drawable for use elsewhere.
     *
     * width and height are the size of the ImageView (or other View) it will go in.
     * filter controls scaling quality.
     */

    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap bitmap, float width, float height, boolean filter) {
        // Fits the bitmap aspect-preserving into bounds of width by height and returns a new
        // scaled bitmap.
        float scaledWidth;
        float scaledHeight;

        // First pass: fit into a square whose side is the shorter bound. For example, 500x500 into
        // 1000x800 gives scale 1.6 and 800x800; since the height is not below 800, the second pass
        // is skipped.
        float size = Math.min(width, height);

        float scaleWidth = size / bitmap.getWidth();
        float scaleHeight = size / bitmap.getHeight();
        float scale = Math.min(scaleWidth, scaleHeight);

        scaledWidth = Math.round(scale * bitmap.getWidth());
        scaledHeight = Math.round(scale * bitmap.getHeight());

        // When both sides fall short of the bounds, the scale is taken again from the bound that
        // limits the fit. For example, 400x100 into 1000x800 first gives 800x200, then min(2.5, 8)
        // gives 1000x250. A 400x300 bitmap in the same bounds becomes 1000x750.
        if (scaledWidth < width && scaledHeight < height) {
            scaleWidth = width / bitmap.getWidth();
            scaleHeight = height / bitmap.getHeight();
            scale = Math.min(scaleWidth, scaleHeight);

            scaledWidth = scale * bitmap.getWidth();
            scaledHeight = scale * bitmap.getHeight();
        }

        return Bitmap.createScaledBitmap(bitmap, Math.round(scaledWidth),
                Math.round(scaledHeight), filter);
    }

    /**
     * Scales so the longer side equals maxImageSize, keeping the aspect ratio; smaller bitmaps are
     * scaled up. For example, a 128x64 thumb with maxImageSize 64 gives ratio 0.5 and a size of
     * 64x32.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                maxImageSize / bitmap.getWidth(),
                maxImageSize / bitmap.getHeight());

        float width = ratio * bitmap.getWidth();
        float height = ratio * bitmap.getHeight();

        return Bitmap.createScaledBitmap(bitmap, Math.round(width),
                Math.round(height), filter);
    }

    /**
     * Recursive flood fill over all eight neighbors. It recolors the connected pixels whose RGB
     * equals the old color to an opaque new color, and the bounds check ends recursion at the
     * bitmap edges.
     */
    public void changeColor(Bitmap bitmap, int x, int y, int oldR, int oldG, int oldB, int newR, int newG, int newB) {

        if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
            int currPixel = bitmap.getPixel(x, y);

            // A pixel qualifies when all three channels equal their given values.
            if (Color.red(currPixel) == oldR && Color.green(currPixel) == oldG && Color.blue(currPixel) == oldB) {

                // Recursion only continues from a pixel it has just recolored. Once recolored, a
                // pixel no longer matches the old color, so the fill ends. When the old and new
                // colors are equal, nothing is changed and the call returns at once.
                if (Color.red(currPixel) != newR || Color.green(currPixel) != newG || Color.blue(currPixel) != newB) {

                    bitmap.setPixel(x, y, Color.argb(255, newR, newG, newB));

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

    }

    /**
     * Maps a six-digit lowercase RGB hex key, as built in the touch handler, to a region mask
     * drawable; any other key gives -1.
     */
    public int findLayer(String hex) {
        int res = -1;

        switch (hex) {
            case "fdfdff":
                res = R.drawable.fish3_3;
                break;
            case "faffff":
                res = R.drawable.fish3_11;
                break;
            case "fcfffc":
                res = R.drawable.fish3_13;
                break;
            case "fefeff":
                res = R.drawable.fish3_7;
                break;
            case "fdffff":
                res = R.drawable.fish3_5;
                break;
            case "fffaff":
                res = R.drawable.fish3_6;
                break;
            case "fafffa":
                res = R.drawable.fish3_9;
                break;
            case "fffcff":
                res = R.drawable.fish3_14;
                break;
            case "fffffc":
                res = R.drawable.fish3_4;
                break;
            case "fdfffd":
                res = R.drawable.fish3_2;
                break;
            case "fffdff":
                res = R.drawable.fish3_12;
                break;
            case "feffff":
                res = R.drawable.fish3_1;
                break;
            case "fffdfd":
                res = R.drawable.fish3_8;
                break;
            case "fffeff":
                res = R.drawable.fish3_10;
                break;
        }

        return res;
    }

    /**
     * Scans columns from left to right, noting columns that contain a pure white pixel (alpha
     * ignored). It sets shapeStarted at the first such column and stops at the first later column
     * without one, then shows the bitmap on the board from the UI thread.
     */
    public void fillCurrentPaths(Bitmap bitmap) {

        for (int x = 0; x < bitmap.getWidth(); x++) {

            boolean findIt = false;
            for (int y = 0; y < bitmap.getHeight(); y++) {

                int currPixel = bitmap.getPixel(x, y);

                if (Color.red(currPixel) == 255 && Color.green(currPixel) == 255 && Color.blue(currPixel) == 255) {
                    findIt = true;
                }
            }

            if (findIt) {
                shapeStarted = true;
            }

            // shapeStarted is a field and is never reset here, so on a later call the scan stops
            // at the first column with no white pixel.
            if (!findIt && shapeStarted) {
                break;
            }

        }

        // Posted with runOnUiThread so the method can be called from a worker thread while the
        // ImageView is still updated on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                board.setImageBitmap(bitmap);

            }
        });

    }

    public void changeNextPixelRecursive() {

    }

    public void back(View v) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each player is checked for null because MediaPlayer.create returns null when it cannot
        // prepare the clip.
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
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // A transparent window background and pixel format let whatever sits behind the window
        // show where the layout does not draw.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener
                        (new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                // Whenever the status bar becomes visible again, the full
                                // immersive flags are reapplied, here with the sticky variant.
                                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    decorView
                                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                }
                            }
                        });
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Hiding the system bars again each time focus returns keeps the screen immersive after
        // dialogs or app switches.
        if (hasFocus) {
            hideSystemUI();
        }

        // Runs after layout, so the board has its real size. Each focus change decodes and fits
        // the outline again, but bitmapTmp keeps the size it was given on the first tap.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.fish3), board.getWidth(), board.getHeight(), false);

    }

}
