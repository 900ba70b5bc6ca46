/*
 * Runs a full-screen coloring page for one fish picture, with the line art in one ImageView and a
 * paint overlay in another above it. On a touch, the handler reads the picture pixel under the
 * finger and turns its RGB into a six-digit hex key. findLayer maps that key to a mask drawable,
 * which is tinted with brushColor and drawn onto a shared overlay bitmap, followed by a star burst
 * and a click sound. brushColor comes from three RGB seek bars: views tagged with a color go to
 * setColorOfBrush, which moves the bars, and every bar change rebuilds the color through
 * changeColor. onWindowFocusChanged has to run before the first touch, because it computes the
 * size that the first touch gives the overlay.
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

public class Fish1DrawPaint extends AppCompatActivity {

    /**
     * Shows the fish line art; the bitmap behind its drawable is also what touches are hit-tested
     * against.
     */
    ImageView board;
    int brushColor;
    Canvas canvas;
    Bitmap bitmap;
    /**
     * Bitmap behind board's drawable, fetched once on the first touch; the color of its pixels
     * selects which layer gets painted.
     */
    Bitmap image;
    /**
     * Shows bitmapTmp over the picture so that painted layers become visible.
     */
    ImageView boardPaint;
    /**
     * Overlay that every tinted mask is drawn into through canvas; it is created on the first
     * touch and kept afterwards, so fills build up on it.
     */
    Bitmap bitmapTmp;
    /**
     * Only its size is used: it sets the overlay dimensions on the first touch and is recycled
     * right after.
     */
    Bitmap bitmapSize;
    int scaleDownSize;
    private ParticleSystem ps;
    ParticleSystem psColorSelect;
    private ParticleSystem psClick;
    MediaPlayer colorSelecing;
    MediaPlayer click;
    public MediaPlayer mpColor;
    public float volume;
    public float volume2;
    public SharedPreferences sh;

    Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Half of the display density, so 1.5 on a density-3 screen; it shifts the touch emitter and
     * scales the palette particles.
     */
    float density = 1;

    /**
     * Set by fillCurrentPaths once a column containing white is found, and never cleared in this
     * class.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes ahead of
        // setContentView.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        brushColor = R.color.blue;

        density = (float) getResources().getDisplayMetrics().density / 2;
        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.fish1);

        boardPaint = (ImageView) findViewById(R.id.board_paint);

        // Runs for every touch action, so a down, each move and the up can each paint a layer.
        board.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            int w = board.getWidth();
            int h = board.getHeight();

            if(board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }

            // The first touch uses the size that onWindowFocusChanged left in bitmapSize: it
            // builds the overlay at that size, frees bitmapSize and binds canvas to the overlay.
            if(bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }

            // The overlay is taken as centered in the board: with a 1080x1500 board and a
            // 1080x1080 overlay the offsets are 0 and 210, so a touch at (500, 710) lands at (500,
            // 500).
            int w1 = bitmapTmp.getWidth();
            int h1 = bitmapTmp.getHeight();

            // touch position relative to the centered bitmap
            int x = (int)(motionEvent.getX() - (w - w1)/2);
            int y = (int)(motionEvent.getY() - (h - h1)/2);

            // map to pixels of the source image
            int scaledX = (int)((float)x * (float)(image.getWidth()/(float)bitmapTmp.getWidth()));
            int scaledY = (int)((float)y * (float)(image.getHeight()/(float)bitmapTmp.getHeight()));

            // A touch outside the source image makes getPixel throw, so the pixel stays white; its
            // key ffffff matches no case in findLayer, and nothing is painted.
            int pixel = Color.WHITE;

            try {
                pixel = image.getPixel(scaledX,scaledY);
            } catch (Exception e) {

            }

            // Alpha is dropped here; only the lowercase RGB hex key picks the layer.
            int drawable = findLayer(String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel), Color.blue(pixel)));

            Paint paint = new Paint();
            paint.setColor(Color.RED);

            if (drawable != -1) {

                // Records the layer under a key of l_ plus its resource id; touching the same
                // layer again just stores 1 again.
                map.put("l_" + drawable, 1);

                // SRC_IN keeps the mask's alpha and replaces its color with brushColor, so only
                // the mask's shape is painted.
                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

                // The mask is scaled by the same rule and board size as the overlay, then drawn at
                // the overlay's top-left corner.
                Bitmap scaledMask = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), drawable), board.getWidth(), board.getHeight(), false);

                canvas.drawBitmap(scaledMask, 0,0, paint);
                // The scaled copy is freed at once; the painted result lives only in bitmapTmp.
                scaledMask.recycle();

                // The overlay is set again after each draw so the ImageView shows the updated
                // pixels.
                boardPaint.setImageBitmap(bitmapTmp);

                // A running burst is cancelled first, so only one touch burst exists at a time.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int[] loc = new int[2];

                board.getLocationOnScreen(loc);

                // Moves the emitter to the touch point in screen coordinates, shifted left by
                // density*50, which is 75 pixels when density is 1.5.
                findViewById(R.id.emitter).setX(motionEvent.getX() + loc[0] - density*50);
                findViewById(R.id.emitter).setY(motionEvent.getY() + loc[1]);


                // Up to 100 yellow stars living 800 ms each; oneShot below emits 15 of them from
                // the emitter view.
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
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        });


        // Each thumb image is scaled to fit a 32 dp box, which is 64 pixels at display density 2.
        Bitmap thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), 32 * getResources().getDisplayMetrics().density, false);

        ((SeekBar) findViewById(R.id.seekBarRed)).setThumb(new BitmapDrawable(getResources(), thumbBitmap));
        ((SeekBar) findViewById(R.id.seekBarRed)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // Every bar change, whether from the user or from setProgress, rebuilds
                    // brushColor from all three bars.
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // When Progress value changed.
                        changeColor();
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // When user first touches the SeekBar.
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // When user is done moving the thumb.
                    }
                }
        );

        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), 32 * getResources().getDisplayMetrics().density, false);

        ((SeekBar) findViewById(R.id.seekBarGreen)).setThumb(new BitmapDrawable(getResources(), thumbBitmap));
        ((SeekBar) findViewById(R.id.seekBarGreen)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // When Progress value changed.
                        changeColor();
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // When user first touches the SeekBar.
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // When user is done moving the thumb.
                    }
                }
        );

        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), 32 * getResources().getDisplayMetrics().density, false);

        ((SeekBar) findViewById(R.id.seekBarBlue)).setThumb(new BitmapDrawable(getResources(), thumbBitmap));
        ((SeekBar) findViewById(R.id.seekBarBlue)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // When Progress value changed.
                        changeColor();
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // When user first touches the SeekBar.
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // When user is done moving the thumb.
                    }
                }
        );

        // Sets the starting brushColor and preview from the bars' initial positions, replacing the
        // value assigned above.
        changeColor();

    }

    public void changeNextPixelRecursive() {

    }

    /**
     * Takes a palette view whose tag names a color; the tag must not be null, since toString is
     * called on it.
     */
    public void setColorOfBrush(View v) {
        // Volumes are read again on every pick: the stored percentages become 0 to 1, defaulting
        // to 0.4 and 0.9, and serve as the left and right channel volumes.
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        volume =sh.getInt("volumegame", 40) / 100f;
        volume2 =sh.getInt("volumegame2", 90) / 100f;

        if(colorSelecing != null) {
            colorSelecing.start();
        }
        // The previous color-name clip is freed before the next one is created, so at most one
        // such player is held.
        if(mpColor != null) {
            mpColor.release();
        }

        int drawable;

        // Each case plays the clip for its color, sets brushColor and picks the droplet image used
        // for the burst.
        switch (v.getTag().toString()) {
            case "red":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.germez);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.RED;
                drawable = R.drawable.droplet_red;
                break;
            case "green":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.sabz);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                drawable = R.drawable.droplet_green;
                break;
            case "blue":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.abi);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                drawable = R.drawable.droplet_blue;
                break;
            case "white":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.sefid);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.WHITE;
            default:
                drawable = R.drawable.droplet_white;
                break;
            case "black":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.meshki);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                drawable = R.drawable.droplet_black;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.zard);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                drawable = R.drawable.droplet_yellow;
                break;
            case "pink":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.sorati);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                drawable = R.drawable.droplet_pink;
                break;
            case "gray":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.khakestari);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                drawable = R.drawable.droplet_gray;
                break;
            case "violet":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.banafsh);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                drawable = R.drawable.droplet_violet;
                break;
            case "orange":
                mpColor = MediaPlayer.create(Fish1DrawPaint.this, R.raw.narenji);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                drawable = R.drawable.droplet_orange;
                break;
        }

        // Palette burst: up to 100 droplets of the picked color, 800 ms each, with 15 shot from
        // the tapped view.
        psColorSelect = new ParticleSystem(this, 100, drawable, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // Where density is above 1, the random scale range gives way to a fixed scale equal to
        // density, so at 1.5 every droplet is drawn at 1.5.
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());

        psColorSelect.oneShot(v, 15);

        // The preset is split into channels and pushed to the bars; for pink that is 255, 105,
        // 156. Each setProgress fires onProgressChanged, so changeColor also runs along the way,
        // not only at the end.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);


        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);

        changeColor();
    }

    /**
     * The bars are the single source of brushColor: Color.rgb builds it at full alpha, and the
     * preview view shows the result.
     */
    private void changeColor() {
        int red = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int green = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int blue = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();

        brushColor = Color.rgb(red, green, blue);

        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * This fits the bitmap into a square of the smaller target side, with the aspect kept.
     * Example: 500x400 into 1000x800 gives a factor of min(1.6, 2) = 1.6, so 800x640. Both sides
     * fall short, so the second pass takes the side that limits the fit, min(2, 2) = 2: 1000x800.
     * filterBitmap is only passed to createScaledBitmap as its filter flag.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(
            Bitmap original,
            float targetWidth,
            float targetHeight,
            boolean filterBitmap
    ) {
        // fit into a square of the smaller target side
        float minSide = Math.min(targetWidth, targetHeight);
        float scaleFactorNoUpscaleF = Math.min(
                minSide / original.getWidth(),
                minSide / original.getHeight()
        );

        float scaleFactor = scaleFactorNoUpscaleF;

        int newWidth;
        int newHeight;

        newWidth = Math.round(scaleFactor * original.getWidth());
        newHeight = Math.round(scaleFactor * original.getHeight());

        // The second pass runs only when both sides fall short. For example, a 400x800 source into
        // 1000x800 gets min(2, 1) = 1, giving 400x800, and since the height already equals 800
        // that size stays.
        if (newWidth < targetWidth && newHeight < targetHeight) {
            float scaleFactorUpscaleF;

            scaleFactorUpscaleF = Math.min(
                    targetWidth / original.getWidth(),
                    targetHeight / original.getHeight()
            );

            scaleFactor = scaleFactorUpscaleF;

            newWidth = Math.round(scaleFactor * original.getWidth());
            newHeight = Math.round(scaleFactor * original.getHeight());

        }

        return Bitmap.createScaledBitmap(original, newWidth, newHeight, filterBitmap);
    }


    /**
     * Scales both sides by one ratio so that the larger side equals maxImageSize, enlarging
     * smaller images too; a 128x96 image with a maximum of 64 gets ratio 0.5 and becomes 64x48.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Recursive eight-neighbour flood fill: starting at (x, y), it repaints each connected pixel
     * whose RGB equals the old color with the new RGB at full alpha, ignoring alpha when matching.
     */
    public void changeColor(Bitmap img, int x, int y, int oldR, int oldG, int oldB, int newR, int newG, int newB) {

        // dont paint outside
        if(!(x >= 0 && y >= 0 && x < img.getWidth() && y < img.getHeight())) {
            return;
        }

        int pixel = img.getPixel(x,y);
        // if the select pixel does not have the color we want, return
        if(!(Color.red(pixel) == oldR && Color.green(pixel) == oldG && Color.blue(pixel) == oldB)) {
            return;
        }

        // When the old and new colors are equal this returns before painting; otherwise a
        // repainted pixel no longer matches the old color, which is what stops the recursion from
        // visiting it again.
        if(!(Color.red(pixel) == newR && Color.green(pixel) == newG && Color.blue(pixel) == newB)) {

            img.setPixel(x, y, Color.argb(255, newR, newG, newB));

        } else {
            return;
        }

        // Diagonal neighbours are included, so regions that touch only at a corner are filled
        // together.
        changeColor(img, x - 1, y - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(img, x, y - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(img, x + 1, y - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(img, x - 1, y, oldR, oldG, oldB, newR, newG, newB);
        changeColor(img, x + 1, y, oldR, oldG, oldB, newR, newG, newB);
        changeColor(img, x - 1, y + 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(img, x, y + 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(img, x + 1, y + 1, oldR, oldG, oldB, newR, newG, newB);
    }

    /**
     * Maps the lowercase six-hex-digit key built from a pixel to one of the fish's layer masks;
     * any other key returns -1, which the touch handler treats as no layer.
     */
    public int findLayer(String layer) {
        switch (layer) {
            case "feffff":
                return R.drawable.fish1_1;
            case "fdfffd":
                return R.drawable.fish1_2;
            case "fdfdff":
                return R.drawable.fish1_3;
            case "fffffc":
                return R.drawable.fish1_4;
            case "fdffff":
                return R.drawable.fish1_5;
            case "fffaff":
                return R.drawable.fish1_6;
            case "fefeff":
                return R.drawable.fish1_7;
            case "fffdfd":
                return R.drawable.fish1_8;
            case "fafffa":
                return R.drawable.fish1_9;
            case "fffeff":
                return R.drawable.fish1_10;
            case "faffff":
                return R.drawable.fish1_11;
            case "fffdff":
                return R.drawable.fish1_12;
            case "fcfffc":
                return R.drawable.fish1_13;
            case "fffcff":
                return R.drawable.fish1_14;
            case "fffcfc":
                return R.drawable.fish1_15;
            case "fbfffb":
                return R.drawable.fish1_16;
            case "fffffa":
                return R.drawable.fish1_17;
            default:
                return -1;
        }
    }

    /**
     * Scans columns left to right and checks each one for a pixel with RGB 255, 255, 255, ignoring
     * alpha. For example, with white only in columns 3 to 5, shapeStarted is set at column 3 and
     * the scan stops at column 6.
     */
    public void fillCurrentPaths(Bitmap bitmap) {

        for (int j = 0; j < bitmap.getWidth(); j++) {

            boolean hasWhite = false;

            for (int k = 0; k < bitmap.getHeight(); k++) {
                int pixel = bitmap.getPixel(j, k);

                if (
                        Color.red(pixel) == 255 &&
                                Color.green(pixel) == 255 &&
                                Color.blue(pixel) == 255
                ) {
                    hasWhite = true;
                }
            }

            if (hasWhite) {
                shapeStarted = true;
            }

            // stop at the first column without white after the shape began
            if (!hasWhite && shapeStarted) {
                break;
            }

        }

        // The bitmap is handed to board on the UI thread, so this method can also be called from
        // another thread.
        Fish1DrawPaint.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });

    }

    /**
     * Click handler that receives the tapped view; it skips this class's onBackPressed and calls
     * the superclass one directly.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three players are released here; the touch and palette handlers only start them.
        if(click != null) {
            click.release();
        }
        if(colorSelecing != null) {
            colorSelecing.release();
        }
        if(mpColor != null) {
            mpColor.release();
        }
    }

    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the system bars come back, the FULLSCREEN bit is clear, and the immersive
                // sticky flags are applied again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        });
    }

    /**
     * Hides the status and navigation bars and lets the layout extend under them; LAYOUT_STABLE
     * keeps the insets from changing as the bars toggle.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, hides the bars again.
        if (hasFocus) {
            hideSystemUI();
        }

        // Decodes and scales the picture again on every focus change, using the board's current
        // size; the overlay takes only the value present at the first touch.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.fish1), board.getWidth(), board.getHeight(), false);
    }
}
