/*
 * Runs a coloring page that shows a base drawing in one image view and paints tinted layers onto
 * an overlay bitmap shown in a second view. On a tap, the touch listener samples the base bitmap's
 * pixel under the finger and turns its RGB into a hex string. findLayer maps that string to a
 * layer drawable, which is tinted with brushColor and drawn onto the overlay canvas. The brush
 * color comes from three seekbars through changeColor; the color buttons call setColorOfBrush,
 * which moves the seekbars and recomputes it. The first tap needs bitmapSize, which
 * onWindowFocusChanged decodes and scales to the board, to create the overlay, its canvas and the
 * sampled image. Three MediaPlayers give sound feedback and are released in onDestroy.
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

/**
 * Holds the coloring state for one page, shared by the touch handler, the seekbar listeners and
 * the color buttons: the overlay bitmap, its canvas and the brush color.
 */
public class Bird3BirdDrawPaint extends AppCompatActivity {

    public SharedPreferences sh;
    /**
     * Read from preferences on each color button press and divided by 100, so the defaults 40 and
     * 90 become 0.4 and 0.9; they are passed as the left and right volumes.
     */
    public float volume , volume2 ;

    /**
     * Gets key "l_" plus the layer resource id, set to 1, for each layer painted; tapping the same
     * layer again overwrites the same key.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * An opaque ARGB color that tints each painted layer; onCreate ends by overwriting it from the
     * seekbars.
     */
    int brushColor;

    Bitmap bitmap;
    /**
     * The base drawing scaled to the board in onWindowFocusChanged; only its width and height are
     * used, to size the overlay on the first tap.
     */
    Bitmap bitmapSize;
    ImageView board;
    ImageView boardPaint;
    Canvas canvas;
    /**
     * The overlay that all painting goes into; it is created once, lazily, and drawn on through
     * canvas.
     */
    Bitmap bitmapTmp;
    /**
     * The bitmap behind the board's drawable, sampled to decide which layer a tap hits.
     */
    Bitmap image;
    int scaleDownSize;
    /**
     * Half the display density, so a density of 3.0 gives 1.5; it offsets the click emitter and
     * sets the droplet scale when above 1.
     */
    float density = 1f;
    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    public MediaPlayer mpColor ;
    MediaPlayer colorSelecing ;
    MediaPlayer click ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView because requestWindowFeature must be called before content is
        // added.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing =MediaPlayer.create(this,R.raw.color_select);
        click =MediaPlayer.create(this,R.raw.click);

        // Only a starting value; changeColor at the end of onCreate replaces it with the seekbars'
        // color.
        brushColor = R.color.blue;

        density = getResources().getDisplayMetrics().density / 2;

        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.bird3);

        boardPaint = findViewById(R.id.board_paint);

        board.setOnTouchListener((v, event) -> {
            float touchStartX = event.getX();
            float touchStartY = event.getY();
            int boundaryWidth = board.getWidth();
            int boundaryHeight = board.getHeight();
            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }
            // Lazy setup on the first tap. bitmapSize must already be set by onWindowFocusChanged
            // and is recycled right after its size is read, so this block must run only once,
            // which the null check on bitmapTmp ensures.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(
                    bitmapSize.getWidth(),
                    bitmapSize.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            bitmapSize.recycle();
            canvas = new Canvas(bitmapTmp);
            BitmapDrawable drawable = (BitmapDrawable) board.getDrawable();
            image = drawable.getBitmap();
            }
            int bitmapWidth = bitmapTmp.getWidth();
            int bitmapHeight = bitmapTmp.getHeight();
            // Moves from view coordinates to overlay coordinates, assuming the overlay is centered
            // in the board. For a 1080 wide board, a 960 wide overlay and a touch at x=600, the
            // offset is (1080-960)/2 = 60, so realX = 540.
            int realX = (int) (event.getX() - ((boundaryWidth - bitmapWidth) / 2));
            int realY = (int) (event.getY() - ((boundaryHeight - bitmapHeight) / 2));
            // Maps the overlay coordinate onto the sampled source bitmap. For a 400 wide image and
            // a 960 wide overlay, 540 * (400/960) gives 225.
            int scaledX = (int) (realX * ((float)image.getWidth() / (float)bitmapTmp.getWidth()));
            int scaledY = (int) (realY * ((float)image.getHeight() / (float)bitmapTmp.getHeight()));
            // getPixel throws for coordinates outside the bitmap; the empty catch then keeps
            // white, whose hex "ffffff" matches no layer, so the tap paints nothing.
            int color = Color.WHITE;
            try {
                color = image.getPixel(scaledX, scaledY);
            } catch (Exception _e) {
            }
            // Builds two lowercase hex digits per channel and drops alpha; red 253, green 253 and
            // blue 255 give "fdfdff".
            String hex = String.format("%02x%02x%02x",
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
            );
            int layerId = findLayer(hex);

            Paint paint = new Paint();
            // drawBitmap takes its colors from the bitmap, so this color never shows; the visible
            // tint comes from the color filter set below.
            paint.setColor(Color.RED);

            if (layerId != -1) {
                map.put("l_" + layerId, 1);

                // SRC_IN keeps the layer's alpha shape and replaces its color with brushColor, so
                // only the layer's opaque region is painted.
                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

                // The layer is decoded on each tap and scaled with the same fit-center rule as the
                // base drawing, so when drawn at 0,0 it lines up with the overlay sized from that
                // base.
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), layerId);
                Bitmap bitmap_scaled = scaleFitCenterAsImageViewSrc(
                        bitmap,
                        board.getWidth(),
                        board.getHeight(),
                        false
                );

                // Paints over whatever the overlay already holds there, so tapping a region again
                // with another color recolors it.
                canvas.drawBitmap(bitmap_scaled, 0, 0, paint);

                // The canvas already holds the drawn pixels, so the scaled copy can be freed here.
                bitmap_scaled.recycle();


                // Sets the same overlay on every tap so that boardPaint refreshes.
                boardPaint.setImageBitmap(bitmapTmp);

                // Cancels an earlier burst so that at most one click particle system is running.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int[] location = new int[2];
                board.getLocationOnScreen(location);
                // Puts the emitter at the touch in screen coordinates, shifted left by density*50;
                // with density 1.5 that is 75 px.
                findViewById(R.id.emitter).setX(event.getX() + location[0] - density * 50);
                findViewById(R.id.emitter).setY(event.getY() + location[1]);

                // Up to 100 stars, each living 800 ms; oneShot below emits 15 of them from the
                // emitter view.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click!= null)
                    click.start();
            }
            // Returns false so the event is not consumed and the view's own touch handling still
            // runs.
            return false;
        });

        // Each thumb is scaled so that its longer side is 32 dp; at density 2.75 that is 88 px.
        Bitmap bitmap_red = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_red);
        Bitmap bitmap_scaled_red = scaleDown(
                bitmap_red,
                32 * getResources().getDisplayMetrics().density,
                false);
        SeekBar seekBarRed = findViewById(R.id.seekBarRed);
        seekBarRed.setThumb(new BitmapDrawable(getResources(), bitmap_scaled_red));

        // Any progress change recomputes the brush from all three seekbars, not only from this
        // one.
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        Bitmap bitmap_green = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_green);
        Bitmap bitmap_scaled_green = scaleDown(
                bitmap_green,
                32 * getResources().getDisplayMetrics().density,
                false);
        SeekBar seekBarGreen = findViewById(R.id.seekBarGreen);
        seekBarGreen.setThumb(new BitmapDrawable(getResources(), bitmap_scaled_green));

        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        Bitmap bitmap_blue = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_blue);
        Bitmap bitmap_scaled_blue = scaleDown(
                bitmap_blue,
                32 * getResources().getDisplayMetrics().density,
                false);
        SeekBar seekBarBlue = findViewById(R.id.seekBarBlue);
        seekBarBlue.setThumb(new BitmapDrawable(getResources(), bitmap_scaled_blue));

        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        // Sets the starting brush from the seekbars' initial progress.
        changeColor();
    }


    /**
     * Takes the color name from the view's tag, so the tag must be set. An unknown tag still plays
     * the select sound and a white droplet burst and then recomputes the brush from the seekbars.
     */
    public void setColorOfBrush(View view) {


        // The volumes are read again on each press, so preference changes take effect at once.
        sh=getSharedPreferences("shpre",MODE_PRIVATE);
        volume=sh.getInt("volumegame",40) / 100f;
        volume2=sh.getInt("volumegame2",90) / 100f;
        if(colorSelecing!= null)
            colorSelecing.start();
        // Frees the previous color voice before a new one is created below.
        if(mpColor!= null)
            mpColor.release();
        int dropletId = R.drawable.droplet_white;

        // Each case plays the spoken color name, then sets the brush and the droplet image that
        // match it.
        switch (view.getTag().toString()) {
            case "red":
                mpColor=MediaPlayer.create(this,R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "orange":
                mpColor=MediaPlayer.create(this,R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "yellow":
                mpColor=MediaPlayer.create(this,R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
            case "green":
                mpColor=MediaPlayer.create(this,R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "black":
                mpColor=MediaPlayer.create(this,R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "white":
                mpColor=MediaPlayer.create(this,R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;
            case "gray":
                mpColor=MediaPlayer.create(this,R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "violet":
                mpColor=MediaPlayer.create(this,R.raw.banafsh);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                dropletId = R.drawable.droplet_violet;
                break;
            case "pink":
                mpColor=MediaPlayer.create(this,R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;
            case "blue":
                mpColor=MediaPlayer.create(this,R.raw.abi);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            default:
                break;
        }

        // Bursts 15 droplets of the chosen color from the tapped button, each living 800 ms.
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // The scale is fixed at density only when the display density is above 2.
        if(density > 1)
            psColorSelect.setScaleRange(density, density);
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);


        // Splits the chosen color into 0 to 255 components, which become the seekbar positions.
        int redValue = Color.red(brushColor);
        int greenValue = Color.green(brushColor);
        int blueValue = Color.blue(brushColor);

        SeekBar seekBarRed = findViewById(R.id.seekBarRed);
        // Each setProgress call fires onProgressChanged and so changeColor, which reads a mix of
        // new and old positions until all three are set; the final changeColor covers the case
        // where no position changed.
        seekBarRed.setProgress(redValue);
        SeekBar seekBarGreen = findViewById(R.id.seekBarGreen);
        seekBarGreen.setProgress(greenValue);
        SeekBar seekBarBlue = findViewById(R.id.seekBarBlue);
        seekBarBlue.setProgress(blueValue);

        changeColor();
    }


    /**
     * Color.rgb makes the result opaque. The color is also shown as the background of colorViewer.
     */
    private void changeColor () {

        SeekBar seekBarRed = findViewById(R.id.seekBarRed);
        SeekBar seekBarGreen = findViewById(R.id.seekBarGreen);
        SeekBar seekBarBlue = findViewById(R.id.seekBarBlue);

        brushColor = Color.rgb(
                seekBarRed.getProgress(),
                seekBarGreen.getProgress(),
                seekBarBlue.getProgress()
        );

        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * First fits the source into a square with side min(w, h), keeping its aspect ratio. For
     * example, w=1080, h=1920 and a 400x800 source give scale 1.35, so 540x1080. When both sides
     * come out strictly smaller than the view, it rescales by the side that limits the fit. In
     * this example that is the height, scale 2.4, so 960x1920.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap srcBitmap, float w, float h, boolean filter) {

        float scale1to1 = Math.min(Math.min(w, h) / srcBitmap.getWidth(), Math.min(w, h) / srcBitmap.getHeight());

        int currentWidth = Math.round(srcBitmap.getWidth() * scale1to1);
        int currentHeight = Math.round(srcBitmap.getHeight() * scale1to1);

        // If either rounded side reaches the view's size, the first result is returned. For
        // w=h=1000 and a 500x250 source, the scale is 2 and the result 1000x500, since the width
        // is not below 1000.
        if(!(currentWidth < w && currentHeight < h)) {
            return Bitmap.createScaledBitmap(
                    srcBitmap,
                    currentWidth,
                    currentHeight,
                    filter
            );
        }

        float scale2To1 = Math.min(w / srcBitmap.getWidth(), h / srcBitmap.getHeight());

        currentWidth = Math.round(srcBitmap.getWidth() * scale2To1);
        currentHeight = Math.round(srcBitmap.getHeight() * scale2To1);

        return Bitmap.createScaledBitmap(
                srcBitmap,
                currentWidth,
                currentHeight,
                filter
        );
    }

    /**
     * Fits the image into a square of side maxImageSize, keeping its aspect ratio, and may enlarge
     * it. For a maximum of 88 and a 200x100 image, the ratio is 0.44, giving 88x44.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /**
     * Replaces every pixel whose RGB equals the before color and that touches the start through
     * the 8 neighbours with the opaque after color, recursing into all eight neighbours. Alpha is
     * ignored when comparing.
     */
    public void changeColor(Bitmap map, int x, int y, int beforeR, int beforeG, int beforeB, int afterR, int afterG, int afterB) {
        if (x < 0 || y < 0 || x >= map.getWidth() || y >= map.getHeight()) {
            return;
        } else {
            int pixelColor = map.getPixel(x, y);

            if (Color.red(pixelColor) != beforeR || Color.green(pixelColor) != beforeG || Color.blue(pixelColor) != beforeB) {
                return;
            }

            // When before and after are the same color, each pixel returns here before it is set,
            // which stops the recursion from running endlessly.
            if (Color.red(pixelColor) == afterR && Color.green(pixelColor) == afterG && Color.blue(pixelColor) == afterB) {
                return;
            }
            map.setPixel(x, y, Color.argb(255, afterR, afterG, afterB));

            changeColor(map, x - 1, y - 1, beforeR, beforeG, beforeB, afterR, afterG, afterB);
            changeColor(map, x - 0, y - 1, beforeR, beforeG, beforeB, afterR, afterG, afterB);
            changeColor(map, x + 1, y - 1, beforeR, beforeG, beforeB, afterR, afterG, afterB);
            changeColor(map, x - 1, y - 0, beforeR, beforeG, beforeB, afterR, afterG, afterB);
            changeColor(map, x + 1, y - 0, beforeR, beforeG, beforeB, afterR, afterG, afterB);
            changeColor(map, x - 1, y + 1, beforeR, beforeG, beforeB, afterR, afterG, afterB);
            changeColor(map, x - 0, y + 1, beforeR, beforeG, beforeB, afterR, afterG, afterB);
            changeColor(map, x + 1, y + 1, beforeR, beforeG, beforeB, afterR, afterG, afterB);
        }
    }

    public void changeNextPixelRecursive() {
            return;
    }

    /**
     * Compares the exact lowercase hex of the tapped base pixel with a fixed list. A match returns
     * that layer's drawable id; any other color gives -1 and the tap paints nothing.
     */
    public int findLayer(String hex) {
        int id = -1;

        switch (hex) {
            case "fdfdff":
                id = R.drawable.bird3_3;
                break;
            case "fffffc":
                id = R.drawable.bird3_4;
                break;
            case "fdfffd":
                id = R.drawable.bird3_2;
                break;
            case "fdffff":
                id = R.drawable.bird3_5;
                break;
            case "fffaff":
                id = R.drawable.bird3_6;
                break;
            case "feffff":
                id = R.drawable.bird3_1;
                break;
            case "fefeff":
                id = R.drawable.bird3_7;
                break;
        }

        return id;
    }

    /**
     * Set by fillCurrentPaths once it meets a column that holds a pure white pixel.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;


    /**
     * Scans columns from left to right. A column counts when any of its pixels is exactly
     * 255,255,255; once one such column has set shapeStarted, the scan stops at the next column
     * without one. The bitmap is then shown on the board through runOnUiThread, so this may be
     * called from another thread.
     */
    public void fillCurrentPaths(final Bitmap bitmap) {
        for (int i = 0; i < bitmap.getWidth(); i++) {
            int blanks = 0;
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixel = bitmap.getPixel(i, j);
                if(Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    blanks = 1;
                }
            }
            if (blanks != 0)
                shapeStarted = true;
            if (blanks == 0 && shapeStarted)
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
     * Handler for an on-screen back control; it does the same as the system back action.
     */
    public void back(View view) {

        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Frees the click, select and color voice players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(click!= null)
            click.release();
        if(colorSelecing!= null)
            colorSelecing.release();
        if(mpColor!= null)
            mpColor.release();
    }


    private void fullScreen() {
        // Hide the nav bar and status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {

                                // When the status bar comes back, shown by the FULLSCREEN flag
                                // being cleared, the sticky immersive flags are applied again to
                                // hide the bars.
                                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                                }
                            }
                        });
    }


    // This snippet hides the system bars.
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        // Hide nav bar
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                |

                                // Hide status bar
                                View.SYSTEM_UI_FLAG_FULLSCREEN

                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Called when the window gains or loses focus. The bars are hidden again only when focus is
     * gained.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }

        // Runs on every focus change, once the board has been laid out, so its width and height
        // are known. The scaled result replaces bitmapSize, which the first tap needs in order to
        // create the overlay.
        bitmapSize = BitmapFactory.decodeResource(this.getResources(), R.drawable.bird3);
        bitmapSize = scaleFitCenterAsImageViewSrc(
                bitmapSize,
                board.getWidth(),
                board.getHeight(),
                false
        );
    }


}
