/*
 * Colours a line-art picture by tapping its regions. A touch on the board image is mapped to a
 * pixel of the source bitmap, and that pixel's RGB hex code picks a region mask drawable. The mask
 * is tinted with the current brush colour and drawn into an overlay bitmap, which a second image
 * view shows. The brush colour lives in three red, green and blue seek bars: palette taps set the
 * bars, and every bar change recomputes brushColor and the preview swatch. The touch handler
 * relies on onWindowFocusChanged having set bitmapSize before the first touch, because it sizes
 * the overlay from it once.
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

public class DianasorAnimalesDrawPaint extends AppCompatActivity {

    /**
     * board shows the line art and receives touches; boardPaint shows bitmapTmp, the overlay that
     * collects every painted region.
     */
    ImageView board, boardPaint;
    /**
     * Colour used to tint region masks. It is recomputed from the three seek bars by changeColor,
     * which runs at the end of onCreate, so the value assigned first is replaced before any touch.
     */
    int brushColor;
    /**
     * Half the display density, set in onCreate. It offsets the tap emitter and fixes the palette
     * particle scale on dense screens.
     */
    float density = 1f;
    /**
     * The board's drawable bitmap, captured on the first touch and sampled to find which region
     * was hit.
     */
    Bitmap image;
    /**
     * Set by fillCurrentPaths once a scanned column holds a pure-white pixel. Nothing shown here
     * resets it.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;
    /**
     * bitmapTmp is the overlay, created once on the first touch. bitmapSize is a fit-centred copy
     * of the line art from onWindowFocusChanged; only its dimensions are used before it is
     * recycled.
     */
    Bitmap bitmapTmp, bitmapSize;
    Canvas canvas;
    int scaleDownSize;
    public SharedPreferences sh;
    public MediaPlayer mpColor;
    public float volume, volume2;
    /**
     * Records "l_" plus the resource id with value 1 for each painted region; painting a region
     * again overwrites the same key.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * psClick is the star burst for the latest region tap and is cancelled before a new one
     * starts.
     */
    private ParticleSystem ps, psClick;

    /**
     * colorSelecing plays on each palette tap; click plays after each region is painted.
     */
    MediaPlayer colorSelecing, click;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because requestWindowFeature has to be
        // called before content is added.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.color_select);
        click = MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.click);

        brushColor = R.color.blue;
        // Example: a display density of 3.0 gives 1.5 here.
        density = getResources().getDisplayMetrics().density / 2f;

        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.dianosor);
        boardPaint = findViewById(R.id.board_paint);

        // Handles each touch on the line art: maps the point to a source pixel, looks up the
        // region and paints it into the overlay.
        board.setOnTouchListener((view, motionEvent) -> {
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            int boardWidth = board.getWidth();
            int boardHeight = board.getHeight();

            // The larger side of the board, recomputed on every touch.
            if (board.getWidth() > board.getHeight())
                scaleDownSize = board.getWidth();
            else
                scaleDownSize = board.getHeight();

            // First touch only: the overlay gets bitmapSize's dimensions and bitmapSize is
            // recycled, since only its size was needed.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }
            int pxlOfBoardWidth = bitmapTmp.getWidth();
            int pxlOfBoardHeight = bitmapTmp.getHeight();

            // Treats the overlay as centred in the view. Example: board 1080 wide, overlay 1000
            // wide gives xAdded 40, so a touch at x 540 lands on overlay x 500.
            int xAdded = (boardWidth - pxlOfBoardWidth) / 2;
            int yAdded = (boardHeight - pxlOfBoardHeight) / 2;
            int viewToImageX = (int) (motionEvent.getX() - xAdded);
            int viewToImageY = (int) (motionEvent.getY() - yAdded);

            // Converts overlay coordinates to source-image pixels. Example: image 2000 wide,
            // overlay 1000 wide gives scaleX 2, so overlay x 500 samples image x 1000.
            float scaleX = (float) image.getWidth() / bitmapTmp.getWidth();
            float scaleY = (float) image.getHeight() / bitmapTmp.getHeight();
            int imageX = (int) (viewToImageX * scaleX);
            int imageY = (int) (viewToImageY * scaleY);

            // Opaque white formats to "ffffff", which is not a findLayer key. A
            // touch that misses the image therefore paints nothing.
            int pxl = Color.WHITE;
            try {
                pxl = image.getPixel(imageX, imageY);
            } catch (Exception e) {
                // touch outside the image: keep the default pixel
            }

            // Six lowercase hex digits, two per channel; alpha is dropped, so only RGB decides the
            // region.
            String hexColor = String.format("%02x%02x%02x", Color.red(pxl), Color.green(pxl), Color.blue(pxl));
            int layerId = findLayer(hexColor);

            Paint paint = new Paint();
            paint.setColor(Color.RED);

            if (layerId != -1) {
                map.put("l_" + layerId, 1);
                // SRC_IN keeps the mask's alpha and replaces its colour with brushColor, so only
                // the region's shape is painted.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(filter);
                // The mask is decoded and scaled to fit the board on every tap, drawn at the
                // overlay's origin, then recycled.
                Bitmap layerBitmap = BitmapFactory.decodeResource(getResources(), layerId);
                layerBitmap = scaleFitCenterAsImageViewSrc(layerBitmap, board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(layerBitmap, 0, 0, paint);
                layerBitmap.recycle();

                // Setting the bitmap again makes the view show what was just drawn into it.
                boardPaint.setImageBitmap(bitmapTmp);

                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }
                int[] location = new int[2];
                board.getLocationOnScreen(location);
                // Places the emitter at the touch point in screen coordinates, shifted left by 50
                // times density.
                findViewById(R.id.emitter).setX(motionEvent.getX() + location[0] - 50 * density);
                findViewById(R.id.emitter).setY(motionEvent.getY() + location[1]);

                // Up to 100 stars living 800 ms each; oneShot emits 15 from the emitter view.
                psClick = new ParticleSystem(DianasorAnimalesDrawPaint.this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if(click != null)
                    click.start();
            }


            // Returning false leaves the event to the view's own touch handling.
            return false;
        });

        // Each thumb is scaled so its larger side is 32 dp in pixels.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);
        thumb = scaleDown(thumb, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBar = findViewById(R.id.seekBarRed);
        seekBar.setThumb(new BitmapDrawable(getResources(), thumb));
        // Every progress change, including programmatic setProgress calls from setColorOfBrush,
        // recomputes the brush colour.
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

        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green);
        thumb = scaleDown(thumb, 32 * getResources().getDisplayMetrics().density, false);
        seekBar = findViewById(R.id.seekBarGreen);
        seekBar.setThumb(new BitmapDrawable(getResources(), thumb));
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

        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);
        thumb = scaleDown(thumb, 32 * getResources().getDisplayMetrics().density, false);
        seekBar = findViewById(R.id.seekBarBlue);
        seekBar.setThumb(new BitmapDrawable(getResources(), thumb));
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

        // Syncs brushColor and the swatch with the bars' starting positions.
        changeColor();
    }

    /**
     * Palette click handler: the view's tag string picks the colour, sound and droplet sprite.
     * Volumes are read from preferences on each call, so defaults of 40 and 90 become 0.4 left and
     * 0.9 right.
     */
    public void setColorOfBrush(View v) {
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

        if(colorSelecing != null)
            colorSelecing.start();
        // The previous colour voice is released before a new player is created for this tap.
        if(mpColor != null)
            mpColor.release();

        // A tag that matches no case plays no colour voice, keeps brushColor and bursts white
        // droplets.
        String id = v.getTag().toString();
        int drawable = R.drawable.droplet_white;
        switch (id) {
            case "pink":
                 mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.sorati);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                drawable = R.drawable.droplet_pink;
                break;
            case "blue":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.abi);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                drawable = R.drawable.droplet_blue;
                break;
            case "black":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.meshki);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                drawable = R.drawable.droplet_black;
                break;
            case "gray":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.khakestari);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                drawable = R.drawable.droplet_gray;
                break;
            case "violet":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.banafsh);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                drawable = R.drawable.droplet_violet;
                break;
            case "red":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.germez);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.RED;
                drawable = R.drawable.droplet_red;
                break;
            case "green":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.sabz);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                drawable = R.drawable.droplet_green;
                break;
            case "yellow":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.zard);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                drawable = R.drawable.droplet_yellow;
                break;
            case "orange":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.narenji);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                drawable = R.drawable.droplet_orange;
                break;
            case "white":
                mpColor=MediaPlayer.create(DianasorAnimalesDrawPaint.this,R.raw.sefid);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                drawable = R.drawable.droplet_white;
                break;
        }

        // Droplet burst from the tapped palette view, using that colour's sprite.
        psColorSelect = new ParticleSystem(DianasorAnimalesDrawPaint.this, 100, drawable, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // On screens where density is above 1, a fixed scale equal to density replaces the random
        // 0.05 to 0.5 range.
        if (density > 1)
            psColorSelect.setScaleRange(density, density);
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(v, 15);

        // The bars take the chosen colour's channels. Each setProgress fires changeColor, and the
        // final call makes sure the swatch updates even when no bar moved.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);
        changeColor();
    }

    ParticleSystem psColorSelect;

    /**
     * Builds an opaque colour from the three bar positions and shows it on the colour preview.
     */
    private void changeColor() {
        brushColor = Color.rgb(((SeekBar) findViewById(R.id.seekBarRed)).getProgress(), ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress(),
                ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress());
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * Scales a bitmap so it fits the view's smaller side, then grows it to fit the whole view if
     * it touches neither edge. Example: view 1920x1080, bitmap 2000x1000 gives 1080x540 first;
     * both sides are short, so the second pass gives 1920x960.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap inputBitmap, float imageViewWidth, float imageViewHeight, boolean filter) {
        // Get bitmap ratio, fitting into a square of the smaller view side
        float minSide = Math.min(imageViewWidth, imageViewHeight);
        float bitmapRatio = Math.min(minSide / inputBitmap.getWidth(), minSide / inputBitmap.getHeight());
        int m_srcWidth = Math.round(inputBitmap.getWidth() * bitmapRatio);
        int m_srcHeight = Math.round(inputBitmap.getHeight() * bitmapRatio);

        // If our bitmap isn't filling screen on any axis, scale it even more.
        if (m_srcWidth < imageViewWidth && m_srcHeight < imageViewHeight) {
            bitmapRatio = Math.min(imageViewWidth / inputBitmap.getWidth(), imageViewHeight / inputBitmap.getHeight());
            m_srcWidth = Math.round(inputBitmap.getWidth() * bitmapRatio);
            m_srcHeight = Math.round(inputBitmap.getHeight() * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(inputBitmap, m_srcWidth, m_srcHeight, filter);
    }

    /**
     * Scales proportionally so the larger side equals maxImageSize, enlarging small images too.
     * Example: 64x128 with a maximum of 96 gives ratio 0.75 and a 48x96 result.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);

        return newBitmap;
    }

    /**
     * This is an 8-neighbour recursive flood fill. A pixel stops the fill when any channel differs
     * from the desired colour, or when it already has the target colour, which keeps
     * painted pixels from being revisited. Each painted pixel adds a stack frame.
     */
    public void changeColor(Bitmap image, int x, int y, int rDesired, int gDesired, int bDesired, int r, int g, int b) {
        // Coordinates off the bitmap end that branch of the fill.
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight())
            return;

        int pxlStart = image.getPixel(x, y);
        // A pixel is filled only when all three channels match the desired colour.
        if ((Color.red(pxlStart) != rDesired || Color.green(pxlStart) != gDesired || Color.blue(pxlStart) != bDesired)
                || (Color.red(pxlStart) == r && Color.green(pxlStart) == g && Color.blue(pxlStart) == b))
            return;

        // Filled pixels are written fully opaque whatever the source alpha was.
        image.setPixel(x, y, Color.argb(255, r, g, b));
        changeColor(image, x - 1, y - 1, rDesired, gDesired, bDesired, r, g, b);
        changeColor(image, x, y - 1, rDesired, gDesired, bDesired, r, g, b);
        changeColor(image, x + 1, y - 1, rDesired, gDesired, bDesired, r, g, b);
        changeColor(image, x - 1, y, rDesired, gDesired, bDesired, r, g, b);
        changeColor(image, x + 1, y, rDesired, gDesired, bDesired, r, g, b);
        changeColor(image, x - 1, y + 1, rDesired, gDesired, bDesired, r, g, b);
        changeColor(image, x, y + 1, rDesired, gDesired, bDesired, r, g, b);
        changeColor(image, x + 1, y + 1, rDesired, gDesired, bDesired, r, g, b);
    }

    public void changeNextPixelRecursive() {

    }

    /**
     * Maps a six-digit hex colour sampled from the line art to its region mask drawable; any other
     * code, including pure white, returns -1 so nothing is painted.
     */
    public int findLayer(String colorCode) {
        int layerId = -1;

        switch (colorCode) {
            case "feffff":
                layerId = R.drawable.dianosor_1;
                break;
            case "fdfffd":
                layerId = R.drawable.dianosor_2;
                break;
            case "fdfdff":
                layerId = R.drawable.dianosor_3;
                break;
            case "fffffc":
                layerId = R.drawable.dianosor_4;
                break;
            case "fdffff":
                layerId = R.drawable.dianosor_5;
                break;
        }

        return layerId;
    }

    /**
     * Scans columns left to right and treats a column as non-empty when any pixel is pure white on
     * all three channels. The scan stops at the first column without white that follows a
     * non-empty column, leaving shapeStarted set, and then posts the bitmap to the board on the UI
     * thread, so callers may run off the main thread.
     */
    public void fillCurrentPaths(Bitmap copy) {
        Bitmap finalCopy = copy;
        for (int i = 0; i < copy.getWidth(); i++) {
            boolean isEmptyColumn = true;
            for (int j = 0; j < copy.getHeight(); j++) {
                int pxlCurrent = copy.getPixel(i, j);
                if (Color.red(pxlCurrent) == 255 && Color.green(pxlCurrent) == 255 && Color.blue(pxlCurrent) == 255)
                    isEmptyColumn = false;
            }

            if (!isEmptyColumn)
                shapeStarted = true;

            if (isEmptyColumn && shapeStarted) {
                break;
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(finalCopy);
            }
        });
    }

    /**
     * Back button handler from the layout; behaves like the system back press.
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
        // Releases the three players this activity may hold; each may be null if creation failed
        // or, for mpColor, if no colour was picked.
        super.onDestroy();
        if(click != null)
            click.release();
        if(colorSelecing != null)
            colorSelecing.release();
        if(mpColor != null)
            mpColor.release();
    }

    /**
     * Makes the window full-screen, hardware accelerated and translucent, keeps the screen on, and
     * re-hides the system bars whenever they reappear.
     */
    private void fullScreen() {
        // will hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // will hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // FLAG_KEEP_SCREEN_ON flag
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // The status bar became visible, so immersive sticky mode is applied again to hide
                // the bars automatically.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                    // Auto hide system bars again if system bars are visible
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
    }

    /**
     * Hides both system bars with plain immersive mode; the visibility listener later switches to
     * sticky mode.
     */
    private void hideSystemUI() {
        // Hide the nav bar and status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            hideSystemUI();

        // Runs on both gaining and losing focus. By then the board has been laid out, so its size
        // gives the fit-centred dimensions that the first touch uses for the overlay.
        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.drawable.dianosor);
        bitmapSize = scaleFitCenterAsImageViewSrc(picture, board.getWidth(), board.getHeight(), false);
    }
}
