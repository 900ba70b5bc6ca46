/*
 * Runs a colouring screen for one bird picture: a touch on the outline image reads the colour of
 * the touched pixel, maps that exact colour to a region layer drawable, tints that layer with the
 * brush colour and stacks it onto an overlay bitmap shown above the outline. The brush colour is
 * rebuilt from three red, green and blue sliders; palette buttons push a preset into those sliders
 * and play a name sound and a droplet particle burst. onWindowFocusChanged must run before the
 * first touch, because it builds the fit-center bitmap whose size the lazily created overlay
 * takes. An interstitial ad is loaded at start and shown when leaving through the back button. The
 * window is kept full screen and immersive.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.plattysoft.leonids.ParticleSystem;

import java.util.HashMap;
import java.util.Map;

public class Bird6BirdDrawPaint extends AppCompatActivity {

    /**
     * bitmapSize holds the picture scaled fit-center to the board; it is rebuilt on each focus
     * change, and only its width and height are read, on the first touch, before it is recycled.
     */
    Bitmap bitmap, bitmapSize;
    /**
     * Draws into bitmapTmp; it is created together with it on the first touch, so every later
     * layer lands on the same overlay.
     */
    Canvas canvas;
    /**
     * Keys are "l_" plus a layer drawable id, set to 1 once that layer has been painted;
     * repainting a layer overwrites the same key.
     */
    Map<String, Integer> map = new HashMap<>();

    ImageView board, boardPaint;

    /**
     * Larger of the board's width and height, recomputed on every touch; for a 1080 by 1920 view
     * it is 1920.
     */
    int scaleDownSize;

    /**
     * Half the display density, set in onCreate; at density 3 it is 1.5. It shifts the click
     * emitter and sizes palette droplets.
     */
    float density=1;

    /**
     * Packed ARGB colour used to tint painted layers; changeColor() rebuilds it from the sliders
     * in onCreate, so the value assigned before that is replaced before any touch can use it.
     */
    int brushColor;

    private ParticleSystem ps, psClick;
    ParticleSystem psColorSelect;
    MediaPlayer colorSelecing, click;
    public MediaPlayer mpColor;
    /**
     * Left and right volume for the colour name sound, as fractions of percentages stored in
     * preferences.
     */
    public float volume, volume2;
    private InterstitialAd mInterstitialAd;
    public SharedPreferences sh;
    /**
     * Set by fillCurrentPaths; shapeStarted is only ever set to true, so it carries over between
     * calls.
     */
    boolean shapeStarted=false,shapeEnded=false;

    /**
     * Overlay holding all painted layers; null until the first touch creates it, then reused for
     * every later touch.
     */
    Bitmap  bitmapTmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; mInterstitialAd stays null until the callback delivers an ad, and
        // back() shows it only when non-null.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        Bird6BirdDrawPaint.this.mInterstitialAd = interstitialAd;
                        Log.i("er", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("er", loadAdError.toString());
                        Bird6BirdDrawPaint.this.mInterstitialAd = null;
                    }
                });
        // MediaPlayer.create returns null when a player can't be created, which is why every start
        // and release of these players checks for null.
        colorSelecing = MediaPlayer.create(this,R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        brushColor = R.color.blue;
        density= getResources().getDisplayMetrics().density / 2;
        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.bird6);
        boardPaint = findViewById(R.id.board_paint);
        // Each touch maps the touched point to a pixel of the outline image and, if that pixel's
        // exact colour names a layer, tints and draws that layer onto the overlay.
        board.setOnTouchListener((view, motion) -> {
            float X=motion.getX();
            float Y=motion.getY();

            int originalImageViewWidth = board.getWidth();
            int originalImageViewHeight = board.getHeight();

            if (board.getWidth() > board.getHeight())
                scaleDownSize = board.getWidth();
            else
                scaleDownSize = board.getHeight();

            // First touch only: the overlay takes the fit-center size prepared in
            // onWindowFocusChanged, and bitmapSize is recycled once its size is copied.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                // image is the outline bitmap as decoded for the ImageView; its pixel size may
                // differ from the overlay's, hence the rescale below.
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }
            int bitmapW = bitmapTmp.getWidth();
            int bitmapH = bitmapTmp.getHeight();

            // Removes the centring offset of the fitted picture inside the view. Example: a
            // 1080x1920 view with a 1080x1080 overlay gives a vertical offset of (1920-1080)/2 =
            // 420, so a touch at (540, 1000) becomes (540, 580). The offset is integer-divided
            // before it is subtracted.
            int actualX = (int) (motion.getX() - (originalImageViewWidth - bitmapW) / 2);
            int actualY = (int) (motion.getY() - (originalImageViewHeight - bitmapH) / 2);

            // Converts overlay coordinates to the outline bitmap's own pixels; with a 540x540
            // image and a 1080x1080 overlay the ratio is 0.5, so (540, 580) becomes (270, 290).
            int recalculatedImageX = (int) (actualX * ((float) image.getWidth() / bitmapTmp.getWidth()));
            int recalculatedImageY = (int) (actualY * ((float) image.getHeight() / bitmapTmp.getHeight()));
            int pixel;
            // Touches outside the picture give negative or too-large coordinates, which getPixel
            // rejects with an exception; the white fallback gives "ffffff", which findLayer
            // doesn't list, so nothing is painted.
            try {
                pixel = image.getPixel(recalculatedImageX, recalculatedImageY);
            } catch (Exception e) {
                pixel = Color.WHITE;
            }
            // Alpha is dropped; the key is six lowercase hex digits, red then green then blue, in
            // the same form as the case labels in findLayer.
            String hex = String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel), Color.blue(pixel));
            int layer = findLayer(hex);
            Paint paint=new Paint();
            paint.setColor(Color.RED);

            if (layer != -1) {
                map.put("l_" + layer, 1);
                // SRC_IN keeps each layer pixel's alpha but replaces its colour with brushColor,
                // so the layer's shape is filled solid and its transparent area stays clear.
                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                // The layer is fitted with the same view dimensions and fit rule used to size the
                // overlay, so drawing it at the origin lines up when the layer has the outline's
                // proportions.
                Bitmap layerBitmap = scaleFitCenterAsImageViewSrc(
                        BitmapFactory.decodeResource(getResources(), layer), board.getWidth(),board.getHeight(),false);
                canvas.drawBitmap(layerBitmap,
                        0, 0,
                        paint);
                // The decoded layer is needed only for this draw, so its pixels are freed at once.
                layerBitmap.recycle();
                // Setting the bitmap again makes the overlay view show the newly drawn layer.
                boardPaint.setImageBitmap(bitmapTmp);
                // A running burst is cancelled first, so at most one click burst exists at a time.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }
                // Touch coordinates are relative to the board while the emitter is placed in
                // screen terms, so the board's screen position is added; x is also shifted left by
                // density * 50.
                int[] coord = new int[2];
                board.getLocationOnScreen(coord);
                int absoluteLeft = coord[0];
                int absoluteTop = coord[1];
                findViewById(R.id.emitter).setX(motion.getX() + absoluteLeft - (density * 50));
                findViewById(R.id.emitter).setY(motion.getY() + absoluteTop);

                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                // Emits 15 particles from the emitter, each living up to 800 ms, drawn from a pool
                // of 100.
                psClick.oneShot(findViewById(R.id.emitter), 15);
                if(click!=null){
                    click.start();
                }
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // receives it.
            return false;
        });

        // Each slider thumb is scaled so its larger side is 32 dp in pixels, for example 96 px at
        // density 3.
        Bitmap thumb=BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);
        thumb=scaleDown(thumb,32*getResources().getDisplayMetrics().density,false);

        SeekBar seekBar = findViewById(R.id.seekBarRed);
        seekBar.setThumb(new BitmapDrawable(getResources(), thumb));

        // Every progress change, whether from the user or from setProgress, rebuilds the brush
        // colour.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        thumb=BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green);
        thumb=scaleDown(thumb,32*getResources().getDisplayMetrics().density,false);

        seekBar = findViewById(R.id.seekBarGreen);
        seekBar.setThumb(new BitmapDrawable(getResources(), thumb));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        thumb=BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);
        thumb=scaleDown(thumb,32*getResources().getDisplayMetrics().density,false);

        seekBar = findViewById(R.id.seekBarBlue);
        seekBar.setThumb(new BitmapDrawable(getResources(), thumb));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sets the initial brush colour from the sliders' starting positions.
        changeColor();
    }

    /**
     * Palette handler: the clicked view's tag picks the name sound, preset colour and droplet
     * image, and the preset is then pushed into the sliders.
     */
    public void setColorOfBrush(View view) {
        sh=getSharedPreferences("shpre",MODE_PRIVATE);
        // Stored as percentages with defaults 40 and 90, giving volumes 0.4 and 0.9 for the left
        // and right channels.
        volume=sh.getInt("volumegame",40) / 100f;
        volume2=sh.getInt("volumegame2",90) / 100f;
        if(colorSelecing!=null){
            colorSelecing.start();
        }
        // The previous name sound is released before a new player replaces it, so only one is held
        // at a time.
        if(mpColor!=null){
            mpColor.release();
        }
        int dropletId= 0;
        switch (view.getTag().toString()) {
            case "white":
                mpColor= MediaPlayer.create(this,R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;
            case "red":
                mpColor= MediaPlayer.create(this,R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "blue":
                mpColor= MediaPlayer.create(this,R.raw.abi);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            case "black":
                mpColor= MediaPlayer.create(this,R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "green":
                mpColor= MediaPlayer.create(this,R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "gray":
                mpColor= MediaPlayer.create(this,R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "violet":
                mpColor= MediaPlayer.create(this,R.raw.banafsh);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(198,0,232); // violet
                dropletId = R.drawable.droplet_violet;
                break;
            case "orange":
                mpColor= MediaPlayer.create(this,R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255,152,0); // orange
                dropletId = R.drawable.droplet_orange;
                break;
            case "pink":
                mpColor= MediaPlayer.create(this,R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255,105,156); // pink
                dropletId = R.drawable.droplet_pink;
                break;
            case "yellow":
                mpColor= MediaPlayer.create(this,R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
            // An unknown tag plays no name sound and keeps the current brushColor; only the
            // droplet falls back to white.
            default:
                dropletId = R.drawable.droplet_white;
        }
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // On denser screens the random scale range is replaced by a fixed scale equal to density,
        // e.g. 1.5 at display density 3.
        if(density >1)
            psColorSelect.setScaleRange(density, density);
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);

        // Splitting the preset into channels and setting the sliders keeps the sliders the single
        // source of the brush colour.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);
        // setProgress fires no listener when the value is unchanged, so this call makes sure
        // brushColor and the preview match the sliders.
        changeColor();
    }

    /**
     * Reads each slider's progress as one channel, builds an opaque colour and shows it in the
     * preview view.
     */
    private void changeColor() {
        int r = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int g = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int b = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();
        brushColor = Color.rgb(r, g, b);
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * Maps the touched pixel's hex key to the drawable id of the region layer to paint; the match
     * is exact, so any other colour, pure white included, returns -1 and the touch paints nothing.
     */
    public int findLayer(String hex) {
        int layer = -1;
        switch (hex) {
            case "feffff":
                layer = R.drawable.bird6_1;
                break;
            case "fdfffd":
                layer = R.drawable.bird6_2;
                break;
            case "fdfdff":
                layer = R.drawable.bird6_3;
                break;
            case "fffffc":
                layer = R.drawable.bird6_4;
                break;
            case "fdffff":
                layer = R.drawable.bird6_5;
                break;
            case "fffaff":
                layer = R.drawable.bird6_6;
                break;
            case "fefeff":
                layer = R.drawable.bird6_7;
                break;
            case "fffdfd":
                layer = R.drawable.bird6_8;
                break;
        }
        return layer;
    }

    Bitmap image;

    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap original, float viewWidth, float viewHeight,boolean filterBitmap) {

        // Find the smaller of the two view dimensions.
        // For example, if viewWidth > viewHeight, then use viewHeight.
        // This ensures that the image will fit within the view.
        float maxViewDimension = Math.min(viewWidth, viewHeight);

        // Determine the scale factor based on this value and
        // both bitmap dimensions.  This will guarantee that
        // at least one dimension (width or height) of the bitmap
        // will fill the imageview and the other will be smaller
        // or equal.
        // Example: if viewWidth < viewHeight and bitmapWidth > bitmapHeight,
        // then the width will be set to viewWidth and the height will be
        // within.
        float wScaleFactor = maxViewDimension/original.getWidth();
        float hScaleFactor = maxViewDimension/original.getHeight();
        // Example: a 1080x1920 view and a 500x1000 bitmap use 1080 as the limit; the width factor
        // is 2.16 and the height factor 1.08, so the smaller, 1.08, gives 540x1080.
        float scaleFactor = Math.min(wScaleFactor, hScaleFactor);

        // Determine the final bitmap dimensions.
        int finalWidth = Math.round(scaleFactor*original.getWidth());
        int finalHeight = Math.round(scaleFactor*original.getHeight());

        // This is reached only when neither side touches the view. It rescales by the view side
        // that limits the fit.
        if (finalWidth < viewWidth && finalHeight < viewHeight){
            // Continuing the example, 540x1080 is inside 1080x1920 on both sides, so the factors
            // become 2.16 and 1.92; the smaller, 1.92, gives 960x1920, which fills the view's
            // height.
            float wScaleFactor1 = viewWidth/original.getWidth();
            float hScaleFactor1 = viewHeight/original.getHeight();
            float scaleFactor1 = Math.min(wScaleFactor1, hScaleFactor1);

            finalWidth = Math.round(scaleFactor1*original.getWidth());
            finalHeight = Math.round(scaleFactor1*original.getHeight());
        }
        // With filterBitmap false no bilinear filtering is applied, so scaled pixels copy source
        // colours rather than blending them.
        return Bitmap.createScaledBitmap(original, finalWidth, finalHeight, filterBitmap);
    }
    /**
     * Scales bmp so its longer side equals maxDimension, enlarging small bitmaps as well as
     * shrinking large ones.
     */
    public static Bitmap scaleDown(Bitmap bmp, float maxDimension,boolean filterBitmap) {

        // The minimum of a value with itself is just maxDimension.
        float maxViewDimension = Math.min(maxDimension, maxDimension);

        // Scale so that the larger side of the bitmap equals maxDimension.
        float wScaleFactor = maxViewDimension/bmp.getWidth();
        float hScaleFactor = maxViewDimension/bmp.getHeight();
        float scaleFactor = Math.min(wScaleFactor, hScaleFactor);

        // Determine the final bitmap dimensions.
        int finalWidth = Math.round(scaleFactor*bmp.getWidth());
        int finalHeight = Math.round(scaleFactor*bmp.getHeight());

        return Bitmap.createScaledBitmap(bmp, finalWidth, finalHeight, filterBitmap);
    }

    /**
     * This is a recursive eight-way fill. A pixel is skipped when any of its channels differs from
     * the start colour, or when it already has the new colour. The second check stops the fill from
     * revisiting pixels it has already set.
     */
    public void changeColor(Bitmap bitmap, int x, int y, int startRed, int startGreen, int startBlue, int nRed, int nGreen, int nBlue) {
        // Coordinates outside the bitmap end that branch of the fill.
        if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
            int pixel = bitmap.getPixel(x, y);

            // Alpha is not compared. If the start and new colours are equal, the first pixel hits
            // the second test, so the call returns without changes.
            if (!(Color.red(pixel) == startRed && Color.green(pixel) == startGreen && Color.blue(pixel) == startBlue) ||
                    (Color.red(pixel) == nRed && Color.green(pixel) == nGreen && Color.blue(pixel) == nBlue))
                return;

            // Written fully opaque whatever the pixel's previous alpha.
            bitmap.setPixel(x, y, Color.argb(255, nRed, nGreen, nBlue));

            // Neighbours are visited from top-left to bottom-right; the diagonal steps let the
            // fill pass through corners where two areas touch only diagonally.
            changeColor(bitmap, x - 1, y - 1, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
            changeColor(bitmap, x, y - 1, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
            changeColor(bitmap, x + 1, y - 1, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
            changeColor(bitmap, x - 1, y, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
            changeColor(bitmap, x + 1, y, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
            changeColor(bitmap, x - 1, y + 1, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
            changeColor(bitmap, x, y + 1, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
            changeColor(bitmap, x + 1, y + 1, startRed, startGreen, startBlue, nRed, nGreen, nBlue);
        }
    }

    public void changeNextPixelRecursive() {
    }

    /**
     * Scans columns left to right; a column counts as shape when any pixel is pure white, and once
     * a shape column has been seen the scan stops at the next column without one. The bitmap is
     * not changed; it is posted to the board on the UI thread, so this may be called from another
     * thread.
     */
    public void fillCurrentPaths(Bitmap tmp) {
        for (int i = 0; i < tmp.getWidth(); i++) {
            boolean isShape=false;
            for (int j = 0; j < tmp.getHeight(); j++) {
                int pixel = tmp.getPixel(i, j);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    isShape=true;
                }
            }
            if(isShape)
                shapeStarted=true;
            if (!isShape && shapeStarted)
                break;
        }
        Bitmap finalTmp = tmp;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(finalTmp);
            }
        });
    }

    /**
     * super.onBackPressed() finishes the activity first; the interstitial is then shown only if
     * one has loaded.
     */
    public void back(View view) {
        super.onBackPressed();
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the sound players; mpColor exists only after a palette pick.
        super.onDestroy();
        if(click!=null){
            click.release();
        }
        if(colorSelecing!=null){
            colorSelecing.release();
        }
        if(mpColor!=null){
            mpColor.release();
        }
    }
    /**
     * Makes the window full screen, transparent and kept awake, hides the system bars, and hides
     * them again whenever they come back.
     */
    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The bars reappearing clears SYSTEM_UI_FLAG_FULLSCREEN; the sticky immersive
                // flags are then applied, so a swipe shows the bars only briefly.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
    }

    /**
     * Applies non-sticky immersive flags; onWindowFocusChanged reapplies them whenever focus
     * returns.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
        // The board's size is known only after layout, so the fit-center bitmap is built here,
        // again on every focus change; the first touch uses its size to create the overlay.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.bird6), board.getWidth(), board.getHeight(), false);
    }
}
