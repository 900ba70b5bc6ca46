/*
 * Runs one coloring page. A line-art image of a car sits in one view, and each touch reads the
 * touched pixel of that image, turns its color into a six-digit hex key and looks up a layer
 * drawable for it. A matched layer is scaled to the board, tinted with the current brush color and
 * drawn onto a shared bitmap that a second view shows, so painted layers pile up across touches.
 * The brush color is held in brushColor and is rebuilt from three red, green and blue seek bars;
 * palette buttons set those bars, play a sound and launch particles. onWindowFocusChanged has to
 * run before the first touch, because it prepares the bitmap whose size the paint layer takes.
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

public class Car2DrawPaint extends AppCompatActivity {

    /**
     * Shows the car line art; its drawable is also the bitmap whose pixel colors pick the layer on
     * each touch.
     */
    ImageView board;
    /**
     * Overlay that displays bitmapTmp after each painted layer.
     */
    ImageView boardPaint;
    int brushColor;
    Bitmap bitmap;
    /**
     * Only its width and height are used, to size bitmapTmp; it is recycled right after that.
     */
    Bitmap bitmapSize;
    /**
     * Paint layer created lazily on the first touch; every tinted layer is drawn into it through
     * canvas, and it is kept for the rest of the activity.
     */
    Bitmap bitmapTmp;
    Canvas canvas;
    /**
     * Bitmap taken from the board's drawable and read for marker colors; its size can differ from
     * bitmapTmp, so touch points are rescaled before reading it.
     */
    Bitmap image;
    MediaPlayer click;
    int scaleDownSize;
    MediaPlayer colorSelecing;
    /**
     * Left and right volumes for the color-name sound, stored as percent settings and divided by
     * 100.
     */
    public float volume;
    public float volume2;
    public SharedPreferences sh;
    public MediaPlayer mpColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because the requestWindowFeature call inside it throws
        // once content has been set.
        fullScreen();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        // Replaced at the end of onCreate by the color built from the seek bars.
        brushColor = R.color.blue;
        // Half the display density; for example, a density of 3 gives 1.5. It is used to offset
        // the emitter and to scale the droplets.
        density = this.getResources().getDisplayMetrics().density / 2;
        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.car2);

        boardPaint = findViewById(R.id.board_paint);


        // Maps the touch into image pixels, finds the layer under it and paints that layer onto
        // the shared bitmap.
        board.setOnTouchListener((view, motionEvent) -> {
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            int viewW = board.getWidth();
            int viewH = board.getHeight();

            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }

            // First touch only. It relies on onWindowFocusChanged having set bitmapSize, builds
            // the paint layer at that size and binds canvas to it.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();

                canvas = new Canvas(bitmapTmp);

                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }

            int bmpWidth = bitmapTmp.getWidth();
            int bmpHeight = bitmapTmp.getHeight();

            // Assumes the scaled picture is centered in the view. Example: a view 1080 wide and a
            // layer 1000 wide give an offset of (1080-1000)/2 = 40, so a touch at x 540 lands on
            // column 500; the division is integer, so an odd gap drops half a pixel.
            int pixelTouchX = (int) ((float) x - ((viewW - bmpWidth) / 2));
            int pixelTouchY = (int) ((float) y - ((viewH - bmpHeight) / 2));

            // Rescales from layer pixels to image pixels. Example: with an image 500 wide and a
            // layer 1000 wide the factor is 0.5, so column 500 becomes 250.
            int pixelTouchOnImageX = (int) ((float) pixelTouchX * ((float) image.getWidth() / (float) bitmapTmp.getWidth()));
            int pixelTouchOnImageY = (int) ((float) pixelTouchY * ((float) image.getHeight() / (float) bitmapTmp.getHeight()));
            // Kept when the point falls outside the image and getPixel throws; white formats to
            // ffffff, which matches no case in findLayer, so nothing is painted.
            int pixel = Color.WHITE;

            try {
                pixel = image.getPixel(pixelTouchOnImageX, pixelTouchOnImageY);
            } catch (Exception e) {

            }

            // Builds a lowercase key of two hex digits per channel, with alpha dropped; for
            // example, red 10, green 200, blue 255 gives 0ac8ff.
            int layerTouchedId = findLayer(String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel), Color.blue(pixel)));

            Paint paint = new Paint();
            paint.setColor(Color.RED);

            // -1 means no layer was found; the touch then does nothing beyond returning.
            if (layerTouchedId != -1) {
                // Records the layer as painted under the key "l_" plus its drawable id; repeat
                // touches just overwrite the value 1.
                map.put("l_" + layerTouchedId, 1);

                // SRC_IN with a solid color keeps each layer pixel's alpha and replaces its color,
                // so the opaque shape is filled with brushColor and transparent areas stay clear.
                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

                Bitmap bitmapOrig = BitmapFactory.decodeResource(getResources(), layerTouchedId);

                // Uses the same fit that sized bitmapTmp, so a layer with the car image's
                // dimensions lines up when drawn at 0,0.
                Bitmap bitmap = scaleFitCenterAsImageViewSrc(bitmapOrig, (float) board.getWidth(), (float) board.getHeight(), false);
                canvas.drawBitmap(bitmap, 0, 0, paint);

                // The scaled copy is only needed for this one draw; bitmapTmp keeps the result.
                bitmap.recycle();

                // Set again after each draw so that the overlay shows the updated layer.
                boardPaint.setImageBitmap(bitmapTmp);

                // Stops any burst still running, so that only one touch burst is active at a time.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int[] locGroupBox = new int[2];
                View groupBox = (View) board;
                groupBox.getLocationOnScreen(locGroupBox);
                // Moves the emitter view to the touch point in screen coordinates, shifted left by
                // 50 * density pixels (75 at a density of 1.5).
                findViewById(R.id.emitter).setX(motionEvent.getX() + locGroupBox[0] - 50 * density);
                findViewById(R.id.emitter).setY(motionEvent.getY() + locGroupBox[1]);

                // Up to 100 star particles, each living 800 ms; oneShot emits 15 of them from the
                // emitter view.
                psClick = new ParticleSystem(Car2DrawPaint.this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.10f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);


                if (click != null) {
                    click.start();
                }
            }

            // Returning false leaves the event unconsumed by this listener, so the board's own
            // touch handling still runs.
            return false;
        });

        // Each thumb image is scaled so that its longer side is 32 dp in pixels, for example 96 px
        // at density 3.
        Bitmap bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);
        bitmapThumb = scaleDown(bitmapThumb, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarRed = findViewById(R.id.seekBarRed);
        seekBarRed.setThumb(new BitmapDrawable(getResources(), bitmapThumb));
        // Any progress change, whether from the user or from setProgress in setColorOfBrush,
        // rebuilds brushColor.
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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


        bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green);
        bitmapThumb = scaleDown(bitmapThumb, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarGreen = findViewById(R.id.seekBarGreen);
        seekBarGreen.setThumb(new BitmapDrawable(getResources(), bitmapThumb));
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

        bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);
        bitmapThumb = scaleDown(bitmapThumb, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarBlue = findViewById(R.id.seekBarBlue);
        seekBarBlue.setThumb(new BitmapDrawable(getResources(), bitmapThumb));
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

        // Sets the starting brush color and the preview from the bars' initial progress.
        changeColor();

    }

    /**
     * Palette click handler: the view's tag picks a sound, a brush color and a droplet image. An
     * unknown tag plays only the select sound, keeps brushColor and uses white droplets.
     */
    public void setColorOfBrush(View view) {
        int dropletId = R.drawable.droplet_white;
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        // The settings are stored as percentages; when none are saved the volumes are 0.4 and 0.9.
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;
        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // Releases the previous color sound before a new player replaces it.
        if (mpColor != null) {
            mpColor.release();
        }

        switch (view.getTag().toString()) {
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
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

            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;

            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;

            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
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

            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;

            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;
        }

        // Up to 100 droplets, each living 800 ms, with 15 of them emitted from the tapped view.
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.10f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // On dense screens the random scale is replaced by a fixed one equal to density, for
        // example 1.5.
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);

        // Pushing the components into the bars fires their listeners, and the final changeColor
        // reads the bars back, so brushColor ends as whatever values the bars can hold.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);

        changeColor();

    }

    /**
     * Rebuilds brushColor as a fully opaque color from the three bars and shows it in the preview
     * view; each bar is expected to run from 0 to 255, the range Color.rgb takes per channel.
     */
    private void changeColor() {
        int red = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int green = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int blue = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();

        brushColor = Color.rgb(red, green, blue);

        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * The first pass fits the bitmap into a square whose side is the shorter target side. For
     * example, 400x600 into 1080x1500 gives ratio 1.8 and 720x1080. If both results are still
     * under the target, the fit is redone against each target side, and the smaller ratio is
     * taken.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap bitmap, float targetWidth,
                                                      float targetHeight, boolean highQuality) {
        float minSize = Math.min(targetWidth, targetHeight);
        float ratioWidth = minSize / bitmap.getWidth();
        float ratioHeight = minSize / bitmap.getHeight();
        float ratio = Math.min(ratioWidth, ratioHeight);
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());

        // Continuing the example above: 720x1080 is under 1080x1500 on both sides, so the ratios
        // become 1080/400 = 2.7 and 1500/600 = 2.5, and the smaller one gives 1000x1500.
        if (width < targetWidth && height < targetHeight) {
            ratioWidth = targetWidth / bitmap.getWidth();
            ratioHeight = targetHeight / bitmap.getHeight();

            ratio = Math.min(ratioWidth, ratioHeight);
            width = Math.round(ratio * bitmap.getWidth());
            height = Math.round(ratio * bitmap.getHeight());
        }

        // highQuality becomes the filter flag of createScaledBitmap.
        return Bitmap.createScaledBitmap(bitmap, width, height, highQuality);
    }

    /**
     * The longer side becomes maxSize and the aspect ratio is kept, so 128x64 with maxSize 64
     * gives 64x32. A small bitmap is enlarged the same way.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float maxSize, boolean highQuality) {
        float ratio = Math.min(maxSize / bitmap.getWidth(), maxSize / bitmap.getHeight());
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());

        return Bitmap.createScaledBitmap(bitmap, width, height, highQuality);
    }

    /**
     * Eight-way recursive flood fill. Starting at (x, y), it repaints each connected pixel whose
     * RGB equals the current color with the new color at full alpha. A point out of range, a pixel
     * of another color or a pixel already holding the new color ends that branch.
     */
    public void changeColor(Bitmap image, int x, int y,
                            int currentRed, int currentGreen, int currentBlue,
                            int newRed, int newGreen, int newBlue) {

        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {

        } else {
            int pixel = image.getPixel(x, y);

            if (Color.red(pixel) != currentRed
                    || Color.green(pixel) != currentGreen
                    || Color.blue(pixel) != currentBlue
            ) {
                return;
            }

            // Only reached for pixels of the current color, so this test differs from the first
            // one only when the current and new colors are equal; in that case the fill stops at
            // once and changes nothing.
            if (Color.red(pixel) != newRed
                    || Color.green(pixel) != newGreen
                    || Color.blue(pixel) != newBlue
            ) {
                int currentColor = Color.argb(255,
                        newRed, newGreen, newBlue);
                // Painted before recursing, so a neighbour that comes back to this pixel sees the
                // new color and stops; that keeps the fill from looping.
                image.setPixel(x, y, currentColor);

                changeColor(image,
                        x - 1, y - 1,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);

                changeColor(image,
                        x, y - 1,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);

                changeColor(image,
                        x + 1, y - 1,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);

                changeColor(image,
                        x - 1, y,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);

                changeColor(image,
                        x + 1, y,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);

                changeColor(image,
                        x - 1, y + 1,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);

                changeColor(image,
                        x, y + 1,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);

                changeColor(image,
                        x + 1, y + 1,
                        currentRed, currentGreen, currentBlue,
                        newRed, newGreen, newBlue);
            }
        }
    }

    // Maps the marker color of a touched pixel to the drawable of its layer, or -1.
    public int findLayer(String colorHex) {
        int id = -1;

        // Keys must match exactly, as six lowercase hex digits in the touch handler's format; any
        // key not listed falls through.
        switch (colorHex) {
            case "feffff":
                id = R.drawable.car2_1;
                break;

            case "fdfffd":
                id = R.drawable.car2_2;
                break;

            case "fdfdff":
                id = R.drawable.car2_3;
                break;

            case "fffffc":
                id = R.drawable.car2_4;
                break;

            case "fdffff":
                id = R.drawable.car2_5;
                break;

            case "fffaff":
                id = R.drawable.car2_6;
                break;

            case "fefeff":
                id = R.drawable.car2_7;
                break;

            case "fffdfd":
                id = R.drawable.car2_8;
                break;

            case "fafffa":
                id = R.drawable.car2_9;
                break;

            case "fffeff":
                id = R.drawable.car2_10;
                break;

            case "faffff":
                id = R.drawable.car2_11;
                break;

            case "fffdff":
                id = R.drawable.car2_12;
                break;

            case "fcfffc":
                id = R.drawable.car2_13;
                break;

            case "fffcff":
                id = R.drawable.car2_14;
                break;

            case "fffcfc":
                id = R.drawable.car2_15;
                break;

            case "fbfffb":
                id = R.drawable.car2_16;
                break;

            case "fffffa":
                id = R.drawable.car2_17;
                break;

            case "fbffff":
                id = R.drawable.car2_18;
                break;

            case "fffffb":
                id = R.drawable.car2_19;
                break;
        }
        return id;
    }

    boolean shapeStarted = false;
    boolean shapeEnded = false;

    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    /**
     * Keys are "l_" plus the drawable id of a painted layer, and each value is 1.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();
    float density = 1;

    /**
     * Scans columns from left to right; a column counts when it holds at least one pure white
     * (255, 255, 255) pixel. shapeStarted turns true at the first such column, and the scan ends
     * at the first column without white after that. The bitmap is not altered and is then posted
     * to the board on the UI thread, so this can be called from another thread. shapeStarted is
     * not reset here, so on a later call the scan stops at the first column with no white.
     */
    public void fillCurrentPaths(Bitmap image) {
        int hasInk;
        for (int x = 0; x < image.getWidth(); x++) {
            hasInk = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                int pixel = image.getPixel(x, y);

                if (
                        Color.red(pixel) == 255
                                && Color.green(pixel) == 255
                                && Color.blue(pixel) == 255
                ) {
                    hasInk = 1;
                }
            }

            if (hasInk == 1) {
                shapeStarted = true;
            }

            if (hasInk == 0 && shapeStarted) {
                break;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(image);
            }
        });
    }

    public void changeNextPixelRecursive() {

    }

    /**
     * Click handler for an on-screen back control; it calls the base back handling directly.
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
        // Releases all three players; mpColor is still null if no color was ever picked.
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

        // Clears the title, goes fullscreen, keeps the screen on and uses a translucent,
        // transparent-backed window.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();

        final View decorView = getWindow().getDecorView();
        // Whenever the status bar reappears (the fullscreen flag is cleared), the sticky immersive
        // flags are set again, so bars that the user swipes in hide again on their own.
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                });
    }

    /**
     * Non-sticky immersive variant, applied at creation and again each time the window regains
     * focus.
     */
    private void hideSystemUI() {
        final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }

        // Runs both on gaining and on losing focus; focus arrives after the first layout, so the
        // board's size is known here. It decodes the car image and fits it to the board, and the
        // touch handler reads the result only while bitmapTmp is still null.
        bitmapSize = Car2DrawPaint.scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.car2), board.getWidth(), board.getHeight(), false);
    }

}
