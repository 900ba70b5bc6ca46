/*
 * An activity that shows a bird outline and tints one region of it each time the user taps that
 * region. A touch on board reads the color of the source picture under the finger, and findLayer
 * turns that color into a layer drawable. The layer is fitted to the view, tinted with the brush
 * color and drawn into the shared overlay bitmapTmp, which boardPaint displays, followed by a star
 * burst and a click sound. The brush color always comes from the three seek bars through
 * changeColor(); a palette tap in setColorOfBrush moves the bars to a preset color and plays its
 * name. onWindowFocusChanged must have set bitmapSize before the first touch, because the listener
 * takes the overlay's size from it.
 */
package ir.elnofen.coloringpaintbook;

import android.annotation.SuppressLint;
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
import android.graphics.drawable.Drawable;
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

public class Bird2BirdDrawPaint extends AppCompatActivity {

    /**
     * Draws into bitmapTmp; it is created together with it on the first touch and reused for every
     * later layer.
     */
    Canvas canvas;
    /**
     * Gets the key "l_" plus the layer resource id, with value 1, for each layer painted; repeat
     * taps overwrite the same key.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();

    /**
     * board shows the uncoloured picture and receives touches; boardPaint is stacked with it and
     * shows the painted overlay.
     */
    ImageView board;
    ImageView boardPaint;

    Bitmap bitmap;

    private ParticleSystem ps;
    /**
     * The current tap burst, kept so the next tap can cancel it first.
     */
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;

    int scaleDownSize;

    /**
     * Overlay that collects every painted layer; it has the size of the picture as fitted to the
     * board, so view and overlay coordinates differ only by the centring offset.
     */
    Bitmap bitmapTmp;

    /**
     * Half the display density, set in onCreate; it offsets the burst emitter and sizes the
     * palette droplets.
     */
    float density = 1;

    /**
     * The board drawable's bitmap at its decoded size, used only to look up the color under a
     * touch.
     */
    Bitmap image;

    /**
     * Voice clip for the last palette color; the old player is released before a new one is made.
     */
    public MediaPlayer mpColor;
    public SharedPreferences sh;

    /**
     * Left and right volumes for the color voice, each a preference percentage divided by 100.
     */
    public float volume;

    public float volume2;

    MediaPlayer click;
    MediaPlayer colorSelecing;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because requestWindowFeature has to come
        // before any content is set.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);

        // Temporary only: changeColor() at the end of onCreate replaces this with the seek-bar
        // color before any touch can use it.
        brushColor = R.color.blue;


        density = getResources().getDisplayMetrics().density;
        // For example a display density of 3 is stored as 1.5.
        density = density / 2;

        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.bird2);

        boardPaint = findViewById(R.id.board_paint);

        // Every event that reaches the listener is treated as a tap; the action is not checked.
        board.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();

            int vwidth = board.getWidth();
            int vheight = board.getHeight();

            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }


            // Sizes the overlay from bitmapSize, then recycles bitmapSize, since only its width
            // and height are needed; canvas and image are cached with it.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();

                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }

            int pwidth = bitmapTmp.getWidth();
            int pheight = bitmapTmp.getHeight();

            // Removes the centring offset. View 1080 wide and overlay 880 wide give (1080 - 880) /
            // 2 = 100 in integer division, so a touch at x = 300 becomes 200.
            int tmpXImage = (int) (event.getX() - (vwidth - pwidth) / 2);
            int tmpYImage = (int) (event.getY() - (vheight - pheight) / 2);

            // Scales overlay coordinates to source pixels: a 400-wide source shown at 880 gives
            // 0.4545, so 200 maps to 90.
            float zoomX = (float) image.getWidth() / bitmapTmp.getWidth();
            float zoomY = (float) image.getHeight() / bitmapTmp.getHeight();
            int imageX = (int) (tmpXImage * zoomX);
            int imageY = (int) (tmpYImage * zoomY);

            int pixel;

            // getPixel throws for coordinates outside the bitmap; such touches fall back to white,
            // which findLayer does not match, so nothing is painted.
            try {
                 pixel = image.getPixel(imageX, imageY);
            }
            catch (Exception ex)
            {
                 pixel = Color.WHITE;
            }

            Paint targetPaint = new Paint();


            targetPaint.setColor(Color.rgb(255, 0, 0));

            // Builds a six-digit lowercase hex key from red, green and blue, ignoring alpha, in
            // the same form as the findLayer cases.
            int layerDrawable = findLayer(String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel), Color.blue(pixel)));

            if(layerDrawable != -1)
            {

                map.put("l_" + layerDrawable, 1);


                // SRC_IN keeps the layer's alpha and replaces its color, so the opaque part of the
                // layer becomes brushColor and the rest stays clear.
                targetPaint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

                // The layer is fitted to the view the same way bird2 was fitted for the overlay,
                // which is why drawing it at 0,0 lines it up.
                Bitmap tmpScaledBitmap = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(),
                        layerDrawable), board.getWidth(), board.getHeight(), false);

                canvas.drawBitmap(tmpScaledBitmap, 0, 0, targetPaint);

                tmpScaledBitmap.recycle();

                // Setting the bitmap again makes the view show the pixels just drawn.
                boardPaint.setImageBitmap(bitmapTmp);

                if (psClick != null)
                {  //delete previous instance
                    psClick.cancel();
                    psClick = null;
                }

                // Touch coordinates are relative to board, so the board's screen position is
                // added; the emitter is also moved left by 50 times the halved density.
                int[] boardLocation = new int[2];
                board.getLocationOnScreen(boardLocation);
                findViewById(R.id.emitter).setX(event.getX() + boardLocation[0] - 50 * density);
                findViewById(R.id.emitter).setY(event.getY() + boardLocation[1]);
                // Up to 100 stars living 800 ms each; oneShot emits 15 from the emitter view, and
                // acceleration at 90 degrees pulls them downward.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click != null)
                {
                    click.start();
                }
            }

            // Returning false leaves the event unconsumed by this listener.
            return false;
        });

        // Thumbs are scaled so their longer side is 32 times the full display density, not the
        // halved field.
        Bitmap thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red),
                32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        Drawable thumb = new BitmapDrawable(getResources(), thumbBitmap);
        seekBarRed.setThumb(thumb);
        // Fires on user drags and on setProgress calls alike, so brushColor is rebuilt from all
        // three bars after any change.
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

        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green),
                32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        thumb = new BitmapDrawable(getResources(), thumbBitmap);
        seekBarGreen.setThumb(thumb);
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

        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue),
                32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);
        thumb = new BitmapDrawable(getResources(), thumbBitmap);
        seekBarBlue.setThumb(thumb);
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
        // Sets the first brush color from the bars' initial progress and shows it in colorViewer.
        changeColor();
    }

    /**
     * Set by fillCurrentPaths and never reset, so it keeps its value across calls.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;

    /**
     * Picture fitted to the board's current size, rebuilt on every window focus change; the touch
     * listener reads only its dimensions.
     */
    Bitmap bitmapSize;

    /**
     * Palette handler that switches on the tapped view's tag. Volumes are read from preferences on
     * each call, defaulting to 0.4 and 0.9. An unknown tag plays no voice, keeps brushColor and
     * uses the white droplet.
     */
    public void setColorOfBrush(View v) {
        sh       = getSharedPreferences("shpre",Context.MODE_PRIVATE);
        volume    = sh.getInt("volumegame", 40) / 100f;

        volume2    = sh.getInt("volumegame2", 90) / 100f;


        if (colorSelecing != null)
        {
            colorSelecing.start();
        }
        // Frees the previous voice player before the switch may assign a new one.
        if (mpColor != null)
        {
            mpColor.release();
        }

        String tag = v.getTag().toString();
        int dropletId = R.drawable.droplet_white;
        switch (tag) {
            case "red":
                 mpColor = MediaPlayer.create(this, R.raw.germez);

                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "yellow":

                mpColor = MediaPlayer.create(this, R.raw.zard);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
            case "orange":

                mpColor = MediaPlayer.create(this, R.raw.narenji);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "green":

                mpColor = MediaPlayer.create(this, R.raw.sabz);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            case "violet":

                mpColor = MediaPlayer.create(this, R.raw.banafsh);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                dropletId = R.drawable.droplet_violet;
                break;
            case "white":
                 mpColor = MediaPlayer.create(this, R.raw.sefid);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;
            case "gray":


                mpColor = MediaPlayer.create(this, R.raw.khakestari);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "black":

                mpColor = MediaPlayer.create(this, R.raw.meshki);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);

                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;
        }

        // Droplet burst from the tapped palette view. When the halved density is above 1, the
        // scale range is fixed at it, so density 3 gives droplets at scale 1.5.
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(v, 15);
        // Moves the bars to the preset's channels; each setProgress calls changeColor(), so
        // brushColor ends up rebuilt from whatever the bars hold.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);
        changeColor();
    }

    /**
     * Combines the three bar positions into an opaque color, stores it as the brush and shows it
     * in the preview view.
     */
    private void changeColor() {
        brushColor = Color.rgb(((SeekBar) findViewById(R.id.seekBarRed)).getProgress(),
                ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress(),
                ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress());
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * Fits the bitmap into the smaller requested side first. If both sides come out smaller than
     * requested, it refits by the side that limits the fit. For 400x500 into 1080x1100: scale
     * 2.16 gives 864x1080, both short. The smaller of 2.7 and 2.2 is taken, and scale 2.2
     * gives 880x1100. A zero requested size leads to a zero-sized bitmap, which createScaledBitmap
     * rejects.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap original, float desiredWidth, float desiredHeight, boolean filter)
    {
        float interimDesired = Math.min(desiredWidth, desiredHeight);
        float interimWidthScale = interimDesired / original.getWidth(), interimHeightScale = interimDesired / original.getHeight();
        float unionScale = Math.min(interimWidthScale, interimHeightScale);
        int afterFitWidth = Math.round(original.getWidth() * unionScale), afterFitHeight = Math.round(original.getHeight() * unionScale);
        if (afterFitWidth < desiredWidth && afterFitHeight < desiredHeight)
        {
            float widthRatio = desiredWidth / original.getWidth(), heightRatio = desiredHeight / original.getHeight();
            unionScale = Math.min(widthRatio, heightRatio);
            afterFitWidth = Math.round(original.getWidth() * unionScale);
            afterFitHeight = Math.round(original.getHeight() * unionScale);
        }
        return Bitmap.createScaledBitmap(original, afterFitWidth, afterFitHeight, filter);
    }

    /**
     * Scales so the longer side equals maxImageSize, enlarging as well as shrinking: 64x48 with a
     * size of 96 gives ratio min(1.5, 2) = 1.5 and 96x72.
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

    public void changeNextPixelRecursive()
    {

    }

    /**
     * Recursive 8-neighbour fill that writes opaque new colors. Recursion stops at pixels already
     * holding the new color, which keeps filled pixels from being visited again. It also stops
     * where any channel differs from the old color. picture must be mutable for setPixel.
     */
    public void changeColor(Bitmap picture, int xStart, int yStart,
                            final int oldR, final int oldG, final int oldB,
                            final int newR, final int newG, final int newB)

    {
        //secure index
        if (!(xStart >= 0 && yStart >= 0 && xStart < picture.getWidth() && yStart < picture.getHeight())) {
            return;
        }

        //get pixel color and stop if changed...
        int color = picture.getPixel(xStart, yStart);
        // Alpha is not compared. If the new color equals the old one, the first pixel already
        // returns and nothing changes. Each filled pixel adds a level of call depth, up to one per
        // pixel in the region.
        if ((Color.red(color) != oldR || Color.green(color) != oldG || Color.blue(color) != oldB)
                || (Color.red(color) == newR && Color.green(color) == newG && Color.blue(color) == newB))
            return;

        //recursively invoke next and finish at this
        picture.setPixel(xStart, yStart, Color.argb(255, newR, newG, newB));

        changeColor(picture, xStart - 1, yStart - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(picture, xStart, yStart - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(picture, xStart + 1, yStart - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(picture, xStart - 1, yStart, oldR, oldG, oldB, newR, newG, newB);
        changeColor(picture, xStart + 1, yStart, oldR, oldG, oldB, newR, newG, newB);
        changeColor(picture, xStart - 1, yStart + 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(picture, xStart, yStart + 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(picture, xStart + 1, yStart + 1, oldR, oldG, oldB, newR, newG, newB);

    }

    /**
     * Maps an exact lowercase hex key to a layer drawable of this picture; any other key gives -1,
     * so a tap paints only when the source pixel matches one of these colors exactly.
     */
    public int findLayer(String hex) {

        int layer = -1;

        switch (hex) {
            case "feffff":
                layer = R.drawable.bird2_1;
                break;
            case "fdfffd":
                layer = R.drawable.bird2_2;
                break;
            case "fdfdff":
                layer = R.drawable.bird2_3;
                break;
            case "fffffc":
                layer = R.drawable.bird2_4;
                break;
            case "fdffff":
                layer = R.drawable.bird2_5;
                break;
            case "fffaff":
                layer = R.drawable.bird2_6;
                break;
            case "fefeff":
                layer = R.drawable.bird2_7;
                break;
        }

        return layer;
    }


    /**
     * Scans column by column and sets shapeStarted at the first column holding a pure white pixel.
     * It stops at the first later column without one. shapeStarted is never reset, so it carries
     * over between calls. The result is shown through runOnUiThread so a worker thread may
     * call this.
     */
    public void fillCurrentPaths(Bitmap tmpBitmap) {

        // The scan affects only shapeStarted; the bitmap is shown below whatever the scan finds.
        for (int x = 0; x < tmpBitmap.getWidth(); x++) {
            boolean f = false;
            for (int y = 0; y < tmpBitmap.getHeight(); y++) {

                int pixel = tmpBitmap.getPixel(x, y);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    f = true;
                }

            }
            if (f)
                shapeStarted = true;
            if (!f && shapeStarted)
                break;
        }

        // Copied to a final local so the anonymous Runnable can capture it.
        final Bitmap bitmap = tmpBitmap;
        Bird2BirdDrawPaint.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Packed ARGB brush color, read by the touch listener's color filter.
     */
    int brushColor;

    /**
     * Click handler for a back button in the layout; it does the same as the system back action.
     */
    public void back(View v) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Frees all three players; mpColor may still hold the last palette voice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (click != null)
        {
            click.release();
        }
        if (colorSelecing != null)
        {
            colorSelecing.release();
        }
        if (mpColor != null)
        {
            mpColor.release();
        }
    }


    /**
     * Sets fullscreen, hardware acceleration, a transparent translucent window and keep-screen-on,
     * then hides the system bars.
     */
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // set the type of the window
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // make the window transparent
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With the transparent background, this lets whatever lies under the window show through
        // areas the layout leaves undrawn.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUI();

        // Hides the bars again whenever the status bar comes back, this time with IMMERSIVE_STICKY
        // instead of the IMMERSIVE flag used by hideSystemUI.
        final View decorView = getWindow().getDecorView();

        // Register for change of system UI visibility
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {

                        // Detect when the system bars reappear and hide them
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    }
                });
    }

    // This snippet hides the system bars.
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * By the time the window gains focus the board has been laid out, so its width and height are
     * real. The fit is redone on every change, whether focus is gained or lost, and each run
     * decodes bird2 again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.hideSystemUI();
        }

        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.bird2),
                board.getWidth(), board.getHeight(), false);
    }
}
