/*
 * Runs one coloring page: board shows the car8 outline, and a tap reads the outline pixel under
 * the finger, turns its RGB into a hex key and asks findLayer for a matching layer drawable. That
 * layer is tinted with brushColor and drawn onto bitmapTmp, an overlay shown in boardPaint, so
 * earlier fills stay visible. brushColor comes from three RGB seek bars through changeColor, and
 * setColorOfBrush moves those bars to a tapped palette color while playing a clip and a droplet
 * burst. onWindowFocusChanged must build bitmapSize before the first tap, which sizes the overlay
 * from it.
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

public class Car8DrawPaint extends AppCompatActivity {

    /**
     * board shows the fixed outline and receives taps; boardPaint, set above it, shows bitmapTmp
     * with the painted layers.
     */
    ImageView board, boardPaint;

    //shared pref
    public SharedPreferences sh;
    /**
     * Left and right volumes for the spoken color clip, reread from shared preferences on each
     * palette tap as stored percentages divided by 100.
     */
    public float volume, volume2;


    /**
     * bitmapSize is the outline fitted to the board and rebuilt on each focus change; only its
     * width and height are read, to size bitmapTmp on the first tap, which then recycles it.
     */
    Bitmap bitmap, bitmapSize;
    Canvas canvas;
    Bitmap image; // bitmap of the board image, used only to detect the tapped color
    /**
     * Overlay that collects every tinted layer; it is created on the first tap and drawn into
     * through canvas.
     */
    Bitmap bitmapTmp;

    int scaleDownSize;

    private ParticleSystem ps, psClick;
    ParticleSystem psColorSelect;

    /**
     * Color used to tint tapped layers; onCreate and setColorOfBrush both end in changeColor,
     * which rebuilds it from the three seek bars, so the bars decide the fill color.
     */
    int brushColor;
    MediaPlayer colorSelecing, click;
    public MediaPlayer mpColor;

    /**
     * Records each painted layer as "l_" plus its drawable id, mapped to 1; repainting a layer
     * overwrites the same entry.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();

    /**
     * Half the screen density, used to offset the tap emitter and to scale droplets; e.g. a
     * density of 3.0 stores 1.5.
     */
    float density = 1;

    /**
     * shapeStarted is set by fillCurrentPaths once it meets a column holding pure white, and stays
     * set across calls.
     */
    boolean shapeStarted = false, shapeEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because requestWindowFeature inside it
        // must come before content is set.
        fullScreen();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);

        //default color
        brushColor = R.color.blue;

        density = getResources().getDisplayMetrics().density / 2f;

        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.car8);

        boardPaint = (ImageView) findViewById(R.id.board_paint);

        // Each touch event that reaches this listener repeats the lookup and fill; returning false
        // leaves the event unconsumed.
        board.setOnTouchListener((view, event) -> {
            float event_x = event.getX();
            float event_y = event.getY();

            int vWidth = board.getWidth();
            int vHeight = board.getHeight();

            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }

            // First tap only: the overlay copies bitmapSize's dimensions, so onWindowFocusChanged
            // must already have run; image is the outline bitmap used for pixel lookups.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();

                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }

            int iWidth = bitmapTmp.getWidth();
            int iHeight = bitmapTmp.getHeight();

            // The fitted bitmap sits centered in the view, so half the spare space is subtracted;
            // e.g. a 1000-wide view with an 800-wide overlay moves a tap at x=500 to 400.
            int tappedX = (int) (event.getX() - (vWidth - iWidth) / 2);
            int tappedY = (int) (event.getY() - (vHeight - iHeight) / 2);

            // Maps overlay coordinates onto the outline bitmap's own pixels; with a 400-wide
            // outline and an 800-wide overlay, 400 becomes 200.
            int ImageX = (int) (tappedX * ((float) image.getWidth() / (float) bitmapTmp.getWidth()));
            int ImageY = (int) (tappedY * ((float) image.getHeight() / (float) bitmapTmp.getHeight()));

            // White stays when getPixel throws for coordinates outside the bitmap; white matches
            // no key in findLayer, so such taps paint nothing.
            int colorFound = Color.WHITE;
            try {
                colorFound = image.getPixel(ImageX, ImageY);
            } catch (Exception e) {
                // tap outside the image pixels
            }

            // Alpha is dropped and each channel becomes two lowercase hex digits; e.g. rgb(18, 52,
            // 86) gives "123456".
            @SuppressLint("DefaultLocale") String hexString = String.format("%02x%02x%02x", Color.red(colorFound), Color.green(colorFound), Color.blue(colorFound));

            int findLayer = findLayer(hexString);

            Paint paint = new Paint();
            paint.setColor(Color.RED);

            // Only a pixel whose exact color is a findLayer key selects a layer; every other color
            // leaves the overlay unchanged.
            if (findLayer != -1) {
                map.put("l_" + findLayer, 1);

                // SRC_IN keeps each layer pixel's alpha but replaces its color with brushColor, so
                // the layer's opaque area is drawn solid in the chosen color.
                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), findLayer);
                // The layer is fitted to the board by the same rule used for bitmapSize and drawn
                // at the overlay's origin.
                Bitmap scaled = scaleFitCenterAsImageViewSrc(bmp, board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(scaled, 0, 0, paint);
                scaled.recycle();

                // Setting the bitmap again makes boardPaint show the updated overlay.
                boardPaint.setImageBitmap(bitmapTmp);

                // A running star burst is cancelled so that at most one tap burst is alive.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int[] location = new int[2];
                board.getLocationOnScreen(location);

                // Moves the emitter view to the tap in screen coordinates, shifted left by 50
                // times density.
                findViewById(R.id.emitter).setX(event.getX() + location[0] - (50 * density));
                findViewById(R.id.emitter).setY(event.getY() + location[1]);

                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800)
                        .setScaleRange(.5f, 1f)
                        .setSpeedRange(.1f, 0.25f)
                        .setRotationSpeedRange(90, 180)
                        .setAcceleration(0.0001f, 90)
                        .setFadeOut(200, new AccelerateInterpolator());

                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click != null) {
                    click.start();
                }
            }

            return false;
        });

        // Each thumb is scaled so its longer side is 32 dp; all three bar listeners call
        // changeColor, which reads every bar, so moving any one updates the whole color.
        Bitmap thumb_red_small = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        seekBarRed.setThumb(new BitmapDrawable(getResources(), thumb_red_small));
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                changeColor();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Bitmap thumb_green_small = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        seekBarGreen.setThumb(new BitmapDrawable(getResources(), thumb_green_small));
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                changeColor();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Bitmap thumb_blue_small = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);
        seekBarBlue.setThumb(new BitmapDrawable(getResources(), thumb_blue_small));
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                changeColor();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Sets brushColor and the preview from the bars' starting progress, replacing the default
        // set above.
        changeColor();
    }

    /*-----------------------------*/
    public void setColorOfBrush(View view) {
        // Preferences are read on every tap, so a volume changed elsewhere applies to the next
        // clip; e.g. a stored 40 gives 0.4.
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // The previous color clip is released before a new one is created for the chosen tag.
        if (mpColor != null) {
            mpColor.release();
        }

        View color = view;

        String tagColor = color.getTag().toString();

        int dropletResource = R.drawable.droplet_white;

        // The view's tag names a palette color; a tag matching no case leaves brushColor as it was
        // and uses the white droplet.
        switch (tagColor) {
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.WHITE;
                dropletResource = R.drawable.droplet_white;
                break;
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.BLACK;
                dropletResource = R.drawable.droplet_black;
                break;
            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.GRAY;
                dropletResource = R.drawable.droplet_gray;
                break;
            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.RED;
                dropletResource = R.drawable.droplet_red;
                break;
            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.BLUE;
                dropletResource = R.drawable.droplet_blue;
                break;
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.GREEN;
                dropletResource = R.drawable.droplet_green;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.rgb(255, 105, 156);
                dropletResource = R.drawable.droplet_pink;
                break;
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.rgb(255, 152, 0);
                dropletResource = R.drawable.droplet_orange;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.YELLOW;
                dropletResource = R.drawable.droplet_yellow;
                break;
            case "violet":
                mpColor = MediaPlayer.create(this, R.raw.banafsh);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.rgb(198, 0, 232);
                dropletResource = R.drawable.droplet_violet;
                break;
        }

        psColorSelect = new ParticleSystem(this, 100, dropletResource, 800)
                .setScaleRange(0.05f, 0.5f)
                .setSpeedRange(0.1f, 0.25f)
                .setInitialRotationRange(0, 360)
                .setRotationSpeedRange(90, 180);

        // density is half the screen density, so only above 2.0 do droplets switch to one fixed
        // scale; e.g. 3.0 gives 1.5 at both ends.
        if (density > 1.0f) {
            psColorSelect.setScaleRange(density, density);
        }

        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);

        // Each setProgress fires changeColor through the bar listeners; e.g. orange moves the bars
        // to 255, 152 and 0.
        int redProgress = Color.red(brushColor);
        int greenProgress = Color.green(brushColor);
        int blueProgress = Color.blue(brushColor);
        //Change rgb seek bar progress
        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        seekBarRed.setProgress(redProgress);
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        seekBarGreen.setProgress(greenProgress);
        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);
        seekBarBlue.setProgress(blueProgress);

        // Makes brushColor and the preview match all three bars once every bar has been set.
        changeColor();
    }

    /**
     * Builds an opaque color from the three bar progresses and shows it in colorViewer; it is the
     * last step that sets brushColor before a fill.
     */
    private void changeColor() {

        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        int compRed = seekBarRed.getProgress();
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        int compGreen = seekBarGreen.getProgress();
        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);
        int compBlue = seekBarBlue.getProgress();
        brushColor = Color.rgb(compRed, compGreen, compBlue);

        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }
    /*-----------------------------*/

    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap bit, float areaWidth, float areaHeight, boolean filter) {
        // First fits the bitmap inside a square whose side is the area's smaller side. Example:
        // area 1000x600, bitmap 400x300 gives minSide 600, scale min(1.5, 2) = 1.5, result
        // 600x450. If both sides stay below the area, the scale is recomputed from the side that
        // limits the fit, here min(2.5, 2) = 2, result 800x600.
        float mPreviousWidth = areaWidth;
        float mPreviousHeight = areaHeight;
        float minSide = Math.min(mPreviousWidth, mPreviousHeight);
        float mScale = Math.min(minSide / bit.getWidth(), minSide / bit.getHeight());
        int height = Math.round(mScale * bit.getHeight());
        int width = Math.round(mScale * bit.getWidth());

        if (width < areaWidth && height < areaHeight) {
            mScale = Math.min(mPreviousWidth / bit.getWidth(), mPreviousHeight / bit.getHeight());
            height = Math.round(mScale * bit.getHeight());
            width = Math.round(mScale * bit.getWidth());
        }

        return Bitmap.createScaledBitmap(bit, width, height, filter);
    }

    //find this color in layer
    public int findLayer(String hexColor) {
        // Exact string match on the tapped pixel's hex key; each listed key picks one car8 layer
        // drawable, and any other key returns -1.
        int thisLayer = -1;

        switch (hexColor) {
            case "feffff":
                thisLayer = R.drawable.car8_1;
                break;
            case "fdfdff":
                thisLayer = R.drawable.car8_3;
                break;
            case "fdfffd":
                thisLayer = R.drawable.car8_2;
                break;
            case "fffffc":
                thisLayer = R.drawable.car8_4;
                break;
            case "fdffff":
                thisLayer = R.drawable.car8_5;
                break;
            case "fffaff":
                thisLayer = R.drawable.car8_6;
                break;
            case "fefeff":
                thisLayer = R.drawable.car8_7;
                break;
            case "fffdfd":
                thisLayer = R.drawable.car8_8;
                break;
            case "fafffa":
                thisLayer = R.drawable.car8_9;
                break;
            case "fffeff":
                thisLayer = R.drawable.car8_10;
                break;
            case "faffff":
                thisLayer = R.drawable.car8_11;
                break;
            case "fffdff":
                thisLayer = R.drawable.car8_12;
                break;
            case "fcfffc":
                thisLayer = R.drawable.car8_13;
                break;
            case "fffcff":
                thisLayer = R.drawable.car8_14;
                break;
            case "fffcfc":
                thisLayer = R.drawable.car8_15;
                break;
            case "fbfffb":
                thisLayer = R.drawable.car8_16;
                break;
            case "fffffa":
                thisLayer = R.drawable.car8_17;
                break;
            case "fbffff":
                thisLayer = R.drawable.car8_18;
                break;
        }

        return thisLayer;
    }

    public void changeNextPixelRecursive() {

    }

    /**
     * Scans the bitmap column by column from the left, passing the outer index as the x
     * coordinate. A column counts when any pixel is exactly white in RGB, alpha ignored; the first
     * such column sets shapeStarted, and the scan stops at the next column without white. The
     * bitmap is not changed and is then shown in board.
     */
    public void fillCurrentPaths(Bitmap img) {
        for (int y = 0; y < img.getWidth(); y++) {
            boolean isWhite = false;

            for (int x = 0; x < img.getHeight(); x++) {
                int c = img.getPixel(y, x);

                if ((Color.red(c) == 255 && Color.green(c) == 255 && Color.blue(c) == 255)) {
                    isWhite = true;
                }
            }

            if (isWhite) {
                shapeStarted = true;
            }

            // Because shapeStarted is a field, a value left true by an earlier call ends the scan
            // at the first column without white.
            if (isWhite == false) {
                if (shapeStarted) {
                    break;
                }
            }
        }

        // Posted with runOnUiThread so board is updated on the main thread even when this method
        // runs on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(img);
            }
        });
    }


    /*
     *
     * Replacement Color
     *
     * */
    public void changeColor(Bitmap bitmap, int x, int y, int oldRed, int oldGreen, int oldBlue, int newRed, int newGreen, int newBlue) {
        // Out-of-range coordinates end a branch, so neighbors past the edges can be passed without
        // checks.
        if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
            int color = bitmap.getPixel(x, y);
            // A pixel changes only if its RGB equals the old color, alpha ignored, and is not
            // already the new color; once set it no longer matches, so no pixel is filled twice
            // and an old color equal to the new one does nothing.
            if ((Color.red(color) == oldRed && Color.green(color) == oldGreen && Color.blue(color) == oldBlue) && !(Color.red(color) == newRed && Color.green(color) == newGreen && Color.blue(color) == newBlue)) {
                // setPixel needs a mutable bitmap; the written color is fully opaque.
                bitmap.setPixel(x, y, Color.argb(255, newRed, newGreen, newBlue));

                // All eight neighbors are visited, so areas touching only at corners are filled as
                // one.
                changeColor(bitmap, x - 1, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x + 1, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);

                changeColor(bitmap, x - 1, y, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x + 1, y, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);

                changeColor(bitmap, x - 1, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x + 1, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
            }
        }
    }

    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        // Fits the longer side to maxImageSize, enlarging or shrinking; e.g. a 64x32 image with a
        // size of 96 gives ratio 1.5 and 96x48.
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /**
     * Calls the base back handling directly, which finishes this screen.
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
        // Releases every player this screen created so their native resources are freed.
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

    /*FullScreen*/
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUI();

        // Hide the system ui again whenever it becomes visible.
        final View decorView = getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the fullscreen flag is cleared, the flags are set again at once, this time
                // with sticky immersive mode.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
    }

    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }

        // Runs on each focus change, after layout, so the board has its size; this bitmap is read
        // only by the first tap.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.car8), board.getWidth(), board.getHeight(), false);
    }
    /*end*/

}
