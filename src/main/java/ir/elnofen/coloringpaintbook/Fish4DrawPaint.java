/*
 * Runs one colouring page: touching a region of the picture paints it in the current brush colour.
 * onWindowFocusChanged fits the picture to the board to get a size, and the first touch uses that
 * size to create a transparent overlay bitmap and its canvas. Each touch maps the touch point to a
 * pixel of the board's bitmap and turns that pixel's colour into a hex key. findLayer turns the
 * key into a layer drawable, which is tinted with brushColor and drawn onto the overlay shown
 * above the picture. brushColor is rebuilt from three RGB seek bars, which palette clicks also
 * set, and the touch path needs bitmapSize from a focus change before the first touch.
 */
package ir.elnofen.coloringpaintbook;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.plattysoft.leonids.ParticleSystem;

import java.util.HashMap;
import java.util.Map;

public class Fish4DrawPaint extends AppCompatActivity {
    /**
     * Shows the line-art picture and receives the touches; its drawable's bitmap is the one
     * sampled for region keys.
     */
    ImageView board;
    /**
     * Sits over board and shows bitmapTmp, the painted overlay.
     */
    ImageView boardPaint;
    /**
     * bitmapTmp is the overlay that layers are drawn into; it stays null until the first touch,
     * which creates it at bitmapSize's dimensions.
     */
    Bitmap bitmap, bitmapTmp;
    /**
     * The board drawable's bitmap, taken on the first touch and read with getPixel to identify the
     * touched region.
     */
    Bitmap image;
    /**
     * The picture fitted to the board, decoded on each focus change; only its width and height are
     * read, and it is recycled once the overlay exists.
     */
    Bitmap bitmapSize;
    /**
     * Set on every touch to the board's longer side, e.g. 1920 for a 1080x1920 board.
     */
    int scaleDownSize;
    /**
     * The star burst from the most recent painted touch; it is cancelled before a new one starts.
     */
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    private ParticleSystem ps;
    private InterstitialAd mInterstitialAd;

    MediaPlayer colorSelecing;
    MediaPlayer click;

    /**
     * ARGB colour used to tint painted layers; changeColor overwrites it from the seek bars.
     */
    int brushColor;
    /**
     * Draws into bitmapTmp and is created together with it on the first touch.
     */
    Canvas canvas;
    /**
     * Marks painted layers, keyed by "l_" plus the layer's drawable id, each with the value 1.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * shapeStarted is set by fillCurrentPaths and is not reset in this class, so it carries over
     * between calls.
     */
    boolean shapeStarted = false, shapeEnded = false;
    /**
     * Half the display density, e.g. 3.0 gives 1.5; it offsets the touch burst and can fix the
     * droplet scale.
     */
    float density = 1;

    public SharedPreferences sh;
    public MediaPlayer mpColor;
    /**
     * Fractions of 1, read from preferences on each palette click and applied to mpColor as its
     * two channel volumes.
     */
    public float volume, volume2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fullScreen calls requestWindowFeature, which must run before content is set, so it comes
        // before setContentView.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial loads asynchronously; mInterstitialAd stays null until onAdLoaded and
        // is set back to null if loading fails, so back checks it before showing.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("er", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("er", loadAdError.toString());
                mInterstitialAd = null;
            }
        });

        colorSelecing = MediaPlayer.create(this,R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        // This value is replaced at the end of onCreate, when changeColor rebuilds brushColor from
        // the seek bars.
        brushColor = R.color.blue;

        density = getResources().getDisplayMetrics().density / 2;

        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.fish4);

        boardPaint = findViewById(R.id.board_paint);

        // Runs for every touch event delivered to the board without checking the action, so any of
        // them can paint a layer. Returning false leaves the event unconsumed.
        board.setOnTouchListener((view, motionEvent) -> {
            float positionX = motionEvent.getX();
            float positionY = motionEvent.getY();

            int boardWidth = board.getWidth();
            int boardHeight = board.getHeight();
            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }


            // Account for scaled image
            if (bitmapTmp == null) {
                // The overlay takes the fitted picture's size, so its pixels line up with the
                // layers scaled later. bitmapSize must already be set by onWindowFocusChanged; it
                // is recycled here and only decoded again on the next focus change.
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);

                // Taken once; later touches reuse it for hit testing.
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }

            int overlayWidth = bitmapTmp.getWidth();
            int overlayHeight = bitmapTmp.getHeight();

            // The fitted image is centred in the board, so these are the empty margins. For
            // example, a 1080x1920 board holding a 1080x1080 bitmap gives marginY = 420, and a touch at
            // y = 500 maps to row 80.
            int marginX = (boardWidth - overlayWidth) / 2;
            int marginY = (boardHeight - overlayHeight) / 2;

            positionX = (int) (positionX - marginX);
            positionY = (int) (positionY - marginY);

            // Converts overlay coordinates to the source bitmap's pixels. For example, a
            // 2160-pixel-wide source shown in a 1080-pixel overlay gives a factor of 2, so x = 300
            // reads column 600.
            positionX = (int) (positionX * ((float) image.getWidth() / bitmapTmp.getWidth()));
            positionY = (int) (positionY * ((float) image.getHeight() / bitmapTmp.getHeight()));

            int color = Color.WHITE;

            // Touches in the margins give negative or too-large coordinates and getPixel throws;
            // the catch keeps color white, whose key ffffff is not in findLayer, so nothing is
            // painted.
            try {
                color = image.getPixel((int) (positionX), (int) (positionY));
            } catch (Exception e) {

            }
            // Builds a lowercase six-digit RGB key and drops alpha; e.g. red 18, green 52, blue 86
            // gives "123456".
            @SuppressLint("DefaultLocale") String hexColor = String.format("%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));

            int shapeRes = findLayer(hexColor);

            Paint paint = new Paint();
            paint.setColor(Color.RED);

            if (shapeRes != -1) {
                map.put("l_" + shapeRes, 1);

                // SRC_IN keeps the layer's alpha and replaces its colour with brushColor, so only
                // the layer's opaque shape is painted.
                paint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                Bitmap image = BitmapFactory.decodeResource(this.getResources(), shapeRes);

                // Scaled by the same rule as bitmapSize, so the layer matches the overlay's size
                // and can be drawn at the origin.
                image = scaleFitCenterAsImageViewSrc(image, board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(image, 0, 0, paint);
                // The scaled copy is freed right after drawing, because the overlay now holds the
                // pixels.
                image.recycle();
                // Setting the bitmap again makes boardPaint show the new strokes.
                boardPaint.setImageBitmap(bitmapTmp);

                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }

                int[] location = new int[2];
                board.getLocationOnScreen(location);
                // The emitter view is moved to the touch point in screen coordinates, shifted left
                // by density * 50.
                findViewById(R.id.emitter).setX(motionEvent.getX() + location[0] - density * 50);
                findViewById(R.id.emitter).setY(motionEvent.getY() + location[1]);

                // At most 100 particles, each living 800 ms; oneShot emits 15 of them from the
                // emitter.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);

                // MediaPlayer.create returns null when it fails, hence the check before each
                // replay.
                if (click != null) {
                    click.start();
                }
            }
            return false;
        });


        Bitmap thumbRed = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);

        // Down scale thumb
        thumbRed = scaleDown(thumbRed, 32 * getResources().getDisplayMetrics().density, false);

        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        Drawable seekBarRedThumb = new BitmapDrawable(getResources(), thumbRed);
        seekBarRed.setThumb(seekBarRedThumb);
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every bar change, whether from the user or from setProgress, rebuilds brushColor
                // and the preview.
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
        // Down scale thumb
        thumbGreen = scaleDown(thumbGreen, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);

        Drawable seekBarGreenThumb = new BitmapDrawable(getResources(), thumbGreen);
        seekBarGreen.setThumb(seekBarGreenThumb);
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

        Bitmap thumbBlue = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);

        // Down scale thumb
        thumbBlue = scaleDown(thumbBlue, 32 * getResources().getDisplayMetrics().density, false);

        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);

        Drawable seekBarBlueThumb = new BitmapDrawable(getResources(), thumbBlue);
        seekBarBlue.setThumb(seekBarBlueThumb);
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

        // Sets brushColor and the preview from the bars' starting positions.
        changeColor();
    }

    /**
     * Palette click handler. The view's tag selects the colour. An unrecognised tag leaves
     * brushColor unchanged and shows white droplets. Volumes are read fresh on every click, in
     * percent, defaulting to 40 and 90.
     */
    public void setColorOfBrush(View view) {
        sh = getSharedPreferences("shpre", Activity.MODE_PRIVATE);
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

        // Played on every click, before the tag is checked.
        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // Only one colour-name player is kept; the previous one is released before the switch may
        // create another.
        if (mpColor != null) {
            mpColor.release();
        }
        int dropletId = R.drawable.droplet_white;

        // getTag() is dereferenced, so every palette view needs a tag; matching is exact and
        // case-sensitive.
        switch (view.getTag().toString()) {
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;

            case "gray":
                mpColor = MediaPlayer.create(this,R.raw.khakestari);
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

            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;

            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;

            case "orange":
                mpColor = MediaPlayer.create(this,R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;

            case "violet":
                mpColor = MediaPlayer.create(this,R.raw.banafsh);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                dropletId = R.drawable.droplet_violet;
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

            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
        }

        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // With density above 1 the range set earlier is replaced by a fixed scale, e.g. 1.5 on a
        // 3.0 display.
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        // The droplets burst from the clicked palette view.
        psColorSelect.oneShot(view, 15);

        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);
        // setProgress calls a bar's listener only when its value changes, so the final changeColor
        // covers the case where no bar moved.
        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        seekBarRed.setProgress(red);
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        seekBarGreen.setProgress(green);
        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);
        seekBarBlue.setProgress(blue);

        changeColor();
    }

    private void changeColor() {
        int red = ((SeekBar)findViewById(R.id.seekBarRed)).getProgress();
        int green = ((SeekBar)findViewById(R.id.seekBarGreen)).getProgress();
        int blue = ((SeekBar)findViewById(R.id.seekBarBlue)).getProgress();

        // Color.rgb expects each channel in 0 to 255 and always sets full alpha.
        brushColor = Color.rgb(red, green, blue);
        View colorViewer =  findViewById(R.id.colorViewer);
        colorViewer.setBackgroundColor(brushColor);

    }

    /**
     * Fits the image into a square of the board's shorter side. If the result is smaller than the
     * area on both axes, it rescales against the side that limits the fit. For example, 300x600
     * into 1000x1500 first gives 500x1000. Then min(3.33, 2.5) = 2.5 gives 750x1500.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap imageSrc, float areaWidth, float areaHeight, boolean filter) {
        float dimen = Math.min(areaWidth, areaHeight);
        float wRatio = dimen / imageSrc.getWidth();
        float hRatio = dimen / imageSrc.getHeight();

        float ratio = Math.min(wRatio, hRatio);

        int width = Math.round(imageSrc.getWidth() * ratio);
        int height = Math.round(imageSrc.getHeight() * ratio);

        if (width < areaWidth && height < areaHeight) {
            wRatio = areaWidth / imageSrc.getWidth();
            hRatio = areaHeight / imageSrc.getHeight();

            ratio = Math.min(wRatio, hRatio);

            width = Math.round(imageSrc.getWidth() * ratio);
            height = Math.round(imageSrc.getHeight() * ratio);
        }

        // With filter false the scaling samples the nearest pixels without blending them.
        return Bitmap.createScaledBitmap(imageSrc, width, height, filter);
    }

    /**
     * Scales by the smaller of the two ratios so the image fits a maxImageSize square with its
     * aspect ratio kept, and smaller images are enlarged. For example, 128x64 with a max of 96
     * gives ratio 0.75 and 96x48.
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

    public void changeNextPixelRecursive() {

    }

    // Changes colors at (x, y) position and recursively for its neighbors with oldColor.
    public void changeColor(Bitmap b, int x, int y, int oldR, int oldG, int oldB, int newR, int newG, int newB) {
        // Out-of-range coordinates end that branch, so neighbours past an edge are skipped.
        if (x < 0 || y < 0 || x >= b.getWidth() || y >= b.getHeight()) {
            return;
        }

        int pixel = b.getPixel(x, y);
        // Stops at pixels whose RGB differs from the old colour and at pixels already in the new
        // colour. The second test ends the recursion when old and new are equal, since the first
        // pixel then returns at once. Alpha is ignored.
        if ((Color.red(pixel) != oldR || Color.green(pixel) != oldG || Color.blue(pixel) != oldB) || (Color.red(pixel) == newR && Color.green(pixel) == newG && Color.blue(pixel) == newB)) {
            return;
        }

        // setPixel needs a mutable bitmap; every written pixel is fully opaque.
        b.setPixel(x, y, Color.argb(0xFF, newR, newG, newB));

        // All eight neighbours, diagonals included, are visited, so regions touching only at a
        // corner fill together; recursion depth grows with the filled area.
        changeColor(b, x - 1, y - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(b, x, y - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(b, x + 1, y - 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(b, x - 1, y, oldR, oldG, oldB, newR, newG, newB);
        changeColor(b, x + 1, y, oldR, oldG, oldB, newR, newG, newB);
        changeColor(b, x - 1, y + 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(b, x, y + 1, oldR, oldG, oldB, newR, newG, newB);
        changeColor(b, x + 1, y + 1, oldR, oldG, oldB, newR, newG, newB);
    }

    /**
     * Maps a key built by the touch handler to a layer drawable id, or returns -1 for any other
     * key, including pure white. Keys must match to the digit, so a pixel changed by scaling or
     * filtering selects nothing.
     */
    public int findLayer(String color) {
        switch (color) {
            case "feffff":
                return R.drawable.fish4_1;
            case "fdfffd":
                return R.drawable.fish4_2;
            case "fdfdff":
                return R.drawable.fish4_3;
            case "fffffc":
                return R.drawable.fish4_4;
            case "fdffff":
                return R.drawable.fish4_5;
            case "fffaff":
                return R.drawable.fish4_6;
            case "fefeff":
                return R.drawable.fish4_7;
            case "fffdfd":
                return R.drawable.fish4_8;
            case "fafffa":
                return R.drawable.fish4_9;
            case "fffeff":
                return R.drawable.fish4_10;
            case "faffff":
                return R.drawable.fish4_11;
            case "fffdff":
                return R.drawable.fish4_12;
            case "fcfffc":
                return R.drawable.fish4_13;
            case "fffcff":
                return R.drawable.fish4_14;
            default:
                return -1;
        }
    }

    /**
     * Scans columns left to right for any pixel with full red, green and blue, ignoring alpha. It
     * sets shapeStarted at the first such column and stops at the next column without one. The
     * scan only changes shapeStarted; the bitmap is then shown on the board unchanged.
     */
    public void fillCurrentPaths(Bitmap bitmap) {
        for (int i = 0; i < bitmap.getWidth(); i++) {
            boolean hasWhite = false;
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int currentPixel = bitmap.getPixel(i, j);
                if (Color.red(currentPixel) == 0xFF && Color.green(currentPixel) == 0xFF && Color.blue(currentPixel) == 0xFF) {
                    hasWhite = true;
                }
            }
            if (hasWhite) {
                shapeStarted = true;
            }
            if (!hasWhite && shapeStarted) {
                break;
            }
        }
        final Bitmap bitmap1 = bitmap;
        // Posted to the UI thread so this method can be called from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap1);
            }
        });
    }

    /**
     * Closes the screen through the default back handling, then shows the interstitial only if one
     * has loaded.
     */
    public void back(View view) {
        super.onBackPressed();
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Fish4DrawPaint.this);
        }

    }

    /**
     * System back only delegates, so the interstitial is shown only through back(View).
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the display on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();

        final View decorView = getWindow().getDecorView();

        // Whenever the status bar comes back, with the fullscreen flag cleared, the bars are
        // hidden again. This time the sticky immersive flag is used, so a swipe shows them only
        // briefly.
        decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                if ((visibility & SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        });
    }

    /**
     * Hides the status and navigation bars and lays content out behind them; this uses the plain
     * immersive flag, while the listener in fullScreen applies the sticky one.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars are hidden again only when focus is gained.
        if (hasFocus) {
            hideSystemUI();
        }


        // Decoded on every focus change, gained or lost, because the board has been laid out by
        // then and its size is known. The touch handler reads this size when it creates the
        // overlay.
        bitmapSize = BitmapFactory.decodeResource(getResources(), R.drawable.fish4);
        bitmapSize = scaleFitCenterAsImageViewSrc(bitmapSize, board.getWidth(), board.getHeight(), false);
    }

}
