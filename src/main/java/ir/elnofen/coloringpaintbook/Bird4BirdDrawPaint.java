/*
 * Runs a coloring page for one bird outline, where touching a region fills it with the current
 * brush color on a separate overlay image. A touch reads the pixel under the finger from the
 * outline bitmap, and findLayer maps that exact RGB tag to a mask drawable. The mask is tinted
 * with brushColor, drawn onto bitmapTmp and shown in boardPaint, with a star burst and a click
 * sound. brushColor always comes from the three RGB seek bars through changeColor; the palette
 * buttons in setColorOfBrush only move those bars, play a spoken color sound and emit droplets.
 * onWindowFocusChanged must run before the first touch, because the touch handler builds the
 * overlay from the bitmapSize it computes.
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

public class Bird4BirdDrawPaint extends AppCompatActivity {

    /**
     * Receives the key "l_" plus the mask's resource id, with value 1, for each painted region;
     * touching the same region again overwrites the same key.
     */
    Map<String, Integer> map = new HashMap<>();
    MediaPlayer colorSelecing;
    /**
     * Left and right playback volumes for the color-name sounds, read from preferences as
     * percentages and divided by 100 into the 0..1 range.
     */
    public float volume, volume2;

    public MediaPlayer mpColor;
    public SharedPreferences sh;

    /**
     * Half the display density, for example 1.5 on a 3.0 screen; it offsets the star emitter and,
     * when above 1, fixes the droplet scale.
     */
    float density = 1;

    ImageView board;
    ImageView boardPaint;
    /**
     * bitmapTmp is the overlay that collects every painted region, created once at bitmapSize's
     * dimensions; bitmapSize is the fit-scaled outline from onWindowFocusChanged and is recycled
     * as soon as bitmapTmp exists.
     */
    Bitmap bitmapTmp, bitmapSize,bitmap;
    Canvas canvas;
    /**
     * Holds the larger of the board's width and height, recomputed on every touch.
     */
    int scaleDownSize;
    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    Bitmap img;
    MediaPlayer click;
    int brushColor;
    /**
     * fillCurrentPaths sets this once it meets a column containing pure white; nothing in this
     * class clears it again.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features such as FEATURE_NO_TITLE must be requested before any content is set, so
        // this runs before setContentView.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        brushColor = R.color.blue;
        density = getResources().getDisplayMetrics().density / 2;
        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.bird4);

        boardPaint = (ImageView) findViewById(R.id.board_paint);

        // The handler runs for every touch event it receives. Returning false leaves the event
        // unconsumed.
        board.setOnTouchListener((v, event) -> {
            int boardWidth = board.getWidth();
            int boardHeight = board.getHeight();

            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }
            // Lazy setup on the first touch. It depends on bitmapSize already being set by
            // onWindowFocusChanged, and because bitmapSize is recycled here, this branch can run
            // only once. img is the board's own bitmap at its decoded resolution, and it is used
            // for the color lookup.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                img = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }

            int bitmapWidth = bitmapTmp.getWidth();
            int bitmapHeight = bitmapTmp.getHeight();

            // Maps the touch from view coordinates to overlay coordinates by removing the
            // centering margin, then to img coordinates by the size ratio. For example, with a
            // board 1080 wide, an overlay 1000 wide and a touch at x=540, the offset is
            // 540-40=500; if img is 2000 wide, scaleX is 2.0 and the lookup column is 1000.
            int offsetX = (int) (event.getX() - (boardWidth - bitmapWidth) / 2);
            int offsetY = (int) (event.getY() - (boardHeight - bitmapHeight) / 2);

            float scaleX = (float) img.getWidth() / bitmapTmp.getWidth();
            float scaleY = (float) img.getHeight() / bitmapTmp.getHeight();

            offsetX *= scaleX;
            offsetY *= scaleY;

            // Starts as opaque white. A touch outside img makes getPixel throw; the exception is
            // swallowed, so the value stays white, whose tag "ffffff" matches no case in findLayer
            // and nothing is painted.
            int pixel = 0xffffffff;
            try {
                pixel = img.getPixel(offsetX, offsetY);
            } catch (Exception x) {
            }
            int redValue = Color.red(pixel);
            int greenValue = Color.green(pixel);
            int blueValue = Color.blue(pixel);
            // Alpha is dropped, so the tag is six lowercase hex digits; RGB 254,255,255 gives
            // "feffff".
            String colorHex = String.format("%02x%02x%02x", redValue, greenValue, blueValue);

            // each region of the outline is tagged by a unique near-white color
            int layer = findLayer(colorHex);
            Paint paint = new Paint();
            paint.setColor(Color.RED);

            if (layer != -1) {
                map.put("l_" + layer, 1);
                // SRC_IN keeps the mask's alpha and replaces every color with brushColor, so only
                // the region's shape is filled.
                paint.setColorFilter ( new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                // The mask is scaled by the same function and board size as bitmapSize, so drawn
                // at 0,0 it lines up with the overlay. The scaled copy is recycled right after
                // drawing.
                Bitmap scaledImage = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), layer),
                        board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(scaledImage, 0, 0, paint);
                scaledImage.recycle();
                // The same bitmapTmp is set again after each draw so the view shows the new fill.
                boardPaint.setImageBitmap(bitmapTmp);

                // Any burst still running is cancelled, so at most one click particle system is
                // alive.
                if (psClick != null) {
                    this.psClick.cancel();
                    psClick = null;
                }

                int[] xy = { 0, 0 };
                board.getLocationOnScreen(xy);

                // Moves the emitter view to the touch point in screen coordinates, shifted left by
                // 50*density pixels, for example 75 px when density is 1.5.
                findViewById(R.id.emitter).setX(event.getX() + xy[0] - (density * 50));
                findViewById(R.id.emitter).setY(event.getY() + xy[1]);

                // Up to 100 stars, each living 800 ms; oneShot below emits 15 of them from the
                // emitter view.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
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
            return false;
        });

        //// COLOR SELECT


        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);
        // Each thumb is scaled to fit a 32 dp square, for example at most 64 px per side on a
        // density 2.0 screen.
        Bitmap scaledThumb = scaleDown(thumb, 32 * this.getResources().getDisplayMetrics().density, false);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarRed);
        seekBar.setThumb(new BitmapDrawable(getResources(), scaledThumb));
        // Every change, whether from the user or from setProgress in setColorOfBrush, rebuilds
        // brushColor from all three bars.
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

        Bitmap thumbGreen = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green);
        Bitmap scaledThumbGreen = scaleDown(thumbGreen, 32 * this.getResources().getDisplayMetrics().density, false);
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        seekBarGreen.setThumb(new BitmapDrawable(getResources(), scaledThumbGreen));
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        Bitmap thumbBlue = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);
        Bitmap scaledThumbBlue = scaleDown(thumbBlue, 32 * this.getResources().getDisplayMetrics().density, false);
        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);
        seekBarBlue.setThumb(new BitmapDrawable(getResources(), scaledThumbBlue));
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        // Sets brushColor and the swatch from the bars' starting positions, replacing the value
        // assigned at the top of onCreate.
        changeColor();
    }

    /**
     * Palette button handler, chosen by the view's tag. It rereads the volume preferences on every
     * press, plays the shared select sound, and releases the previous color-name player before
     * creating a new one. A tag matching no case leaves brushColor unchanged and emits white
     * droplets.
     */
    public void setColorOfBrush(View v) {

        sh = getSharedPreferences("shpre",
                Context.MODE_PRIVATE);
        // With nothing stored, the defaults 40 and 90 give volumes of 0.4 and 0.9.
        volume = sh.getInt("volumegame",40) / 100f;
        volume2 = sh.getInt("volumegame2",90) / 100f;
        if (colorSelecing != null) {
            colorSelecing.start();
        }
        if (mpColor != null) {
            mpColor.release();
        }

        int dropletId = R.drawable.droplet_white;

        switch (v.getTag().toString()) {
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;
            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "violet":
                mpColor = MediaPlayer.create(this, R.raw.banafsh);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                dropletId = R.drawable.droplet_violet;
                break;
            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume,volume2);
                mpColor.start();

                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;
        }

        // Droplets in the chosen color burst from the pressed button: up to 100 particles living
        // 800 ms, with 15 emitted.
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // On denser screens the random 0.05–0.5 scale is replaced by a fixed scale equal to
        // density, for example 1.5.
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(v, 15);

        // The chosen color is pushed into the bars so it becomes brushColor through changeColor.
        // Each setProgress that changes a value also fires onProgressChanged.
        int redValue = Color.red(brushColor);
        int greenValue = Color.green(brushColor);
        int blueValue = Color.blue(brushColor);

        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(redValue);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(greenValue);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blueValue);

        // Covers the case where all three bars already held these values, so no listener fired and
        // the swatch still needs updating.
        changeColor();
    }

    /**
     * brushColor is rebuilt from the current progress of the three bars, and the colorViewer
     * swatch shows it.
     */
    private void changeColor() {
        brushColor = Color.rgb(((SeekBar) findViewById(R.id.seekBarRed)).getProgress(),
                ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress(),
                ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress());
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * Fits the image inside a square whose side is the board's smaller side. If both results are
     * still smaller than the view, it refits by the side that limits the fit. With a 1080x1000
     * view and a 500x100 image, the first pass gives 1000x200 and the second gives 1080x216.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap current, float viewWidth, float viewHeight,
                                                      boolean isFilter) {
        float minViewSide = Math.min(viewWidth, viewHeight);
        float ratio = Math.min((minViewSide / current.getWidth()), (minViewSide / current.getHeight()));
        int newWidth = Math.round(current.getWidth() * ratio);
        int newHeight = Math.round(current.getHeight() * ratio);
        if ((newWidth < viewWidth) && (newHeight < viewHeight)) {
            float ratio1 = Math.min((viewWidth / current.getWidth()), (viewHeight / current.getHeight()));
            newWidth = Math.round(current.getWidth() * ratio1);
            newHeight = Math.round(current.getHeight() * ratio1);
        }
        return Bitmap.createScaledBitmap(current, newWidth, newHeight, isFilter);
    }


    /**
     * Fits the image inside a square of side maxImageSize while keeping its aspect ratio,
     * enlarging it if it is smaller. For example, 100x50 with a maximum of 64 gives a ratio of
     * 0.64 and a result of 64x32.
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
     * Recursive eight-neighbour flood fill. From (x, y) it turns every connected pixel whose RGB
     * exactly equals oR, oG, oB into opaque nR, nG, nB, ignoring alpha when matching. Coordinates
     * outside the bitmap end that branch.
     */
    public void changeColor(Bitmap bmp, int x, int y, int oR, int oG, int oB, int nR, int nG, int nB) {

        if (x < 0 || y < 0 || x >= bmp.getWidth() || y >= bmp.getHeight())
            return;

        int pixel = bmp.getPixel(x, y);

        // A pixel is changed only if it still has the old color and does not already have the new
        // one. Because repainted pixels stop matching, the recursion ends; when the old and new
        // colors are equal, nothing is changed at all.
        if (((Color.red(pixel) == oR) && (Color.green(pixel) == oG) && (Color.blue(pixel) == oB))
                && ((Color.red(pixel) != nR) || (Color.green(pixel) != nG) || (Color.blue(pixel) != nB))) {

            bmp.setPixel(x, y, Color.argb(255, nR, nG, nB));

            // top-left
            changeColor(bmp, x - 1, y - 1, oR, oG, oB, nR, nG, nB);

            // top
            changeColor(bmp, x, y - 1, oR, oG, oB, nR, nG, nB);

            // top-right
            changeColor(bmp, x + 1, y - 1, oR, oG, oB, nR, nG, nB);
            // left
            changeColor(bmp, x - 1, y, oR, oG, oB, nR, nG, nB);

            // right
            changeColor(bmp, x + 1, y, oR, oG, oB, nR, nG, nB);

            // bottom-left
            changeColor(bmp, x - 1, y + 1, oR, oG, oB, nR, nG, nB);

            // bottom
            changeColor(bmp, x, y + 1, oR, oG, oB, nR, nG, nB);
            // bottom-right
            changeColor(bmp, x + 1, y + 1, oR, oG, oB, nR, nG, nB);
        }
    }

    public void changeNextPixelRecursive() {

    }


    /**
     * Exact-match table from the outline's tag colors to the mask drawable for each region. Any
     * other RGB, including outline strokes and the white default, returns -1.
     */
    public int findLayer(String colorHex) {
        switch (colorHex) {
            case "feffff":
                return R.drawable.bird4_1;
            case "fdfffd":
                return R.drawable.bird4_2;
            case "fdfdff":
                return R.drawable.bird4_3;
            case "fffffc":
                return R.drawable.bird4_4;
            case "fdffff":
                return R.drawable.bird4_5;
            case "fffaff":
                return R.drawable.bird4_6;
            case "fefeff":
                return R.drawable.bird4_7;
            case "fffdfd":
                return R.drawable.bird4_8;
            case "fafffa":
                return R.drawable.bird4_9;
            case "fffeff":
                return R.drawable.bird4_10;
            case "faffff":
                return R.drawable.bird4_11;
            default:
                return -1;
        }
    }

    /**
     * Scans columns from left to right, treating a column as white if any pixel in it is pure RGB
     * white. After the first white column, the first column without white stops the scan. The
     * bitmap itself is not changed. It is then posted to the board through runOnUiThread, so this
     * method may be called from a background thread.
     */
    public void fillCurrentPaths(Bitmap bmp) {

        for (int x = 0; x < bmp.getWidth(); x++) {
            boolean isWhiteColumn = false;

            for (int y = 0; y < bmp.getHeight(); y++) {
                int pixel = bmp.getPixel(x, y);

                if ((Color.red(pixel) == 255) && (Color.green(pixel) == 255)
                        && (Color.blue(pixel) == 255)) {
                     isWhiteColumn = true;
                }
            }
            if (isWhiteColumn) {
                shapeStarted = true;
            }
            if (!isWhiteColumn && shapeStarted) {
                break;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bmp);
            }
        });
    }


    /**
     * Click handler for a back button in the layout; it behaves like the system back press.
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
        // Releases all three media players; null checks cover players that were never created.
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

    /**
     * Makes the window borderless, translucent, hardware accelerated and kept awake, hides the
     * system bars, and registers a listener to hide them again.
     */
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        final View decorView = getWindow().getDecorView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The fullscreen flag cleared means the system bars have reappeared, so the flags
                // from BirdsBranch.ui_flags are applied again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(BirdsBranch.ui_flags);
                }
            }
        });
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // Immersive mode hides the status and navigation bars. The layout flags keep the content
        // laid out as if the bars were absent, so the board does not shift when they appear.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars can return while the window is unfocused, so they are hidden again whenever
        // focus comes back.
        if (hasFocus) {
            hideSystemUI();
        }
        // Focus arrives after layout, so the board has its real size here. The outline is decoded
        // and fit-scaled again on every focus change, but the touch handler uses it only until
        // bitmapTmp has been created.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.bird4),
                board.getWidth(), board.getHeight(), false);

    }
}
