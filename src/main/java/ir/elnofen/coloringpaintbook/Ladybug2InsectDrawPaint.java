/*
 * Runs one colouring page: the base line art is shown in one ImageView, and a second ImageView
 * shows an overlay bitmap that fills build up on. A touch on the base image is mapped to a pixel
 * of the base bitmap, and that pixel's RGB is formatted as six hex digits. findLayer turns the hex
 * key into a mask drawable, and the mask is tinted with the current brush colour and drawn onto
 * the shared overlay canvas. The brush colour is read from three RGB seek bars; palette buttons
 * move those bars through setColorOfBrush, and changeColor reads them back. onWindowFocusChanged
 * must prepare bitmapSize before the first touch, because the touch handler sizes the overlay from
 * it and then recycles it.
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

public class Ladybug2InsectDrawPaint extends AppCompatActivity {

    /**
     * Records each mask that has been filled, keyed as "l_" plus its drawable id and always given
     * the value 1.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * The packed ARGB brush colour. The resource id given to it in onCreate is replaced by the
     * changeColor call at the end of onCreate.
     */
    int brushColor;

    /**
     * Half the display density after onCreate, so 3.0 becomes 1.5. It offsets the star emitter
     * and, when above 1, fixes the droplet particle scale.
     */
    float density = 1;

    /**
     * Set on each touch to the larger of the board's width and height.
     */
    int scaleDownSize;

    ImageView board;
    ImageView boardPaint;
    Bitmap bitmap;

    /**
     * The overlay that every fill is drawn on. It is created on the first touch at bitmapSize's
     * dimensions and then kept, so later focus changes do not resize it.
     */
    Bitmap bitmapTmp;
    /**
     * The base drawing fitted to the board, rebuilt on every window focus change. Only its width
     * and height are read, and it is recycled once the overlay exists.
     */
    Bitmap bitmapSize;
    /**
     * The bitmap behind the board's drawable, sampled to find the touched colour.
     */
    Bitmap image;
    /**
     * Wraps bitmapTmp, so drawing on it changes the overlay in place.
     */
    Canvas canvas;

    /**
     * Star burst for the latest touch. A new fill cancels the previous burst before starting its
     * own.
     */
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    public SharedPreferences sh;
    /**
     * Left and right volumes for the spoken colour clip, stored in preferences as percentages and
     * divided by 100. They default to 0.4 and 0.9.
     */
    public float volume;
    public float volume2;
    /**
     * Player for the latest colour clip. It is released before a replacement is created, and again
     * in onDestroy.
     */
    public MediaPlayer mpColor;
    private ParticleSystem ps;
    MediaPlayer colorSelecing;
    MediaPlayer click;

    /**
     * Set by fillCurrentPaths once a column holding a pure white pixel has been seen; no shown
     * code resets it.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;

    /**
     * Set when the interstitial loads and cleared when loading fails. back() shows it only when it
     * is non-null.
     */
    private InterstitialAd mInterstitialAd;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fullScreen calls requestWindowFeature, which has to run before content is set, so this
        // comes ahead of setContentView.
        fullScreen();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: the result arrives later in one of the two callbacks, so
        // mInterstitialAd stays null until onAdLoaded runs.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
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


        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        brushColor = R.color.blue;
        density = getResources().getDisplayMetrics().density;
        density = density / 2;

        board = findViewById(R.id.board);
        board.setImageResource(R.drawable.ladybug2);
        boardPaint = findViewById(R.id.board_paint);

        // Runs for each touch event delivered to the board. It maps the view coordinate to a
        // source pixel, looks up that pixel's colour key, and paints the matching mask onto the
        // overlay. It returns false, so the event is not consumed here.
        board.setOnTouchListener((v, e) -> {

            float x = e.getX();
            float y=e.getY();
            int w = board.getWidth();
            int h = board.getHeight();

            int imageWidth;
            int imageHeight;

            if(board.getWidth()>board.getHeight()){
                scaleDownSize = board.getWidth();
            }
            else {
                scaleDownSize =board.getHeight();
            }

            // First touch only: allocate the overlay at the fitted size, then recycle bitmapSize,
            // because nothing but its dimensions was needed.
            if(bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);

                image = ((BitmapDrawable)board.getDrawable()).getBitmap();

            }
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();

            w = bitmapTmp.getWidth();
            h= bitmapTmp.getHeight();

            // Removes the centring margin. With a 1080-wide board and a 1000-wide overlay,
            // (1080-1000)/2 shifts x left by 40.
            x = (int)(x  - (board.getWidth()-w)/2);
            y = (int)(y  - (board.getHeight()-h)/2);

            // Converts overlay coordinates to source pixels. For a 2000-pixel-wide source and a
            // 1000-wide overlay, scaleX is 2, so x 300 becomes 600.
            float scaleX = (float)imageWidth/w;
            float scaleY = (float)imageHeight/h;
            x = (int)(x*scaleX);
            y = (int)(y*scaleY);
            Paint p = new Paint();
            int touchedColor = Color.WHITE;
            p.setColor(Color.RED);
            // A point outside the bitmap makes getPixel throw. The exception is swallowed and the
            // colour stays white, whose key matches no layer, so nothing is filled.
            try {
                touchedColor = image.getPixel((int) x, (int) y);
            }
            catch (Exception ee){
            }

            // Builds six lowercase hex digits with alpha dropped; for example red 10, green 255
            // and blue 0 give "0aff00".
            int selectedLayer  = findLayer(String.format("%02x%02x%02x",
                    Color.red(touchedColor),
                    Color.green(touchedColor),
                    Color.blue(touchedColor)));
            if(selectedLayer !=-1) {
                map.put("l_"+selectedLayer,1);
                // SRC_IN keeps the mask's alpha and replaces its colour with the brush, so only
                // the mask's opaque pixels take the new colour.
                p.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                Bitmap layerBitmap = BitmapFactory
                        .decodeResource(getResources(),selectedLayer);
                // Fitted to the board in the same way as bitmapSize, then drawn at the overlay's
                // origin.
                layerBitmap = scaleFitCenterAsImageViewSrc(layerBitmap, board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(layerBitmap, 0, 0, p);
                // Safe to free at this point because its pixels have already been copied onto the
                // overlay canvas.
                layerBitmap.recycle();
                // Passing the bitmap again makes the view show the updated overlay.
                boardPaint.setImageBitmap(bitmapTmp);

                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }
                int[] boardLocation = new int[2];
                board.getLocationOnScreen(boardLocation);

                // The emitter view is placed in screen coordinates: the touch point plus the
                // board's screen offset, moved left by 50 times the halved density.
                findViewById(R.id.emitter).setX(e.getX() + boardLocation[0]-50*density);
                findViewById(R.id.emitter).setY(e.getY() + boardLocation[1] );

                // Up to 100 star particles, each living 800 ms; oneShot emits 15 of them once from
                // the emitter.
                psClick = new ParticleSystem(
                        this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);
                if (click != null)
                    click.start();

            }

            return false;
        });

        // Each thumb is scaled so that its larger side is 32 dp in pixels. Any move of a bar
        // recomputes the brush through changeColor.
        Bitmap thumbRed = scaleDown(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.thumb_red),
                getResources().getDisplayMetrics().density*32, false);
        BitmapDrawable redThumb = new BitmapDrawable(
                getResources(),
               thumbRed);
        SeekBar redseek = (SeekBar)findViewById(R.id.seekBarRed);
        redseek.setThumb(redThumb);
        redseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        Bitmap thumbGreen = scaleDown(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.thumb_green),
                getResources().getDisplayMetrics().density*32, false);
        BitmapDrawable greenThumb = new BitmapDrawable(
                getResources(),
                thumbGreen);
        SeekBar greenseek = (SeekBar)findViewById(R.id.seekBarGreen);
        greenseek.setThumb(greenThumb);
        greenseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        Bitmap thumbBlue = scaleDown(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.thumb_blue),
                getResources().getDisplayMetrics().density*32, false);
        BitmapDrawable blueThumb = new BitmapDrawable(
                getResources(),
                thumbBlue);
        SeekBar blueseek = (SeekBar)findViewById(R.id.seekBarBlue);
        blueseek.setThumb(blueThumb);
        blueseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        // Syncs brushColor and the preview swatch with the bars' starting positions.
        changeColor();
    }

    /**
     * Palette click handler keyed by the clicked view's tag. It plays the select sound and the
     * colour's clip, sets brushColor, bursts droplets from the view, and moves the three bars to
     * the colour's channels. The bars then drive changeColor, so the final brush is the rgb of the
     * bar positions.
     */
    public void setColorOfBrush(View v) {

        // Kept for the white tag, which sets no droplet, and for any tag the switch does not
        // match.
        int dropletId = R.drawable.droplet_white;
        // Preferences are read on every click, so volume changes made elsewhere take effect on the
        // next pick.
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        volume = sh.getInt("volumegame",40) / 100f;
        volume2 = sh.getInt("volumegame2",90) / 100f;
        if(colorSelecing != null)
            colorSelecing.start();
        // Frees the previous clip before a new one is created, so only one colour player is held
        // at a time.
        if(mpColor != null)
            mpColor.release();
        // A tag with no case leaves brushColor unchanged, but the droplets still fire and the bars
        // are still reset to the current colour.
        switch (v.getTag().toString()) {
            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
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
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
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
                break;
            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;


        }

        psColorSelect = new ParticleSystem(
                this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // When the halved density is above 1 (device density above 2), every droplet uses that
        // fixed scale instead of the 0.05 to 0.5 range.
        if (density > 1)
            psColorSelect.setScaleRange(density, density);
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());

        psColorSelect.oneShot(v, 15);
        int r = Color.red(brushColor);
        int g = Color.green(brushColor);
        int b =Color.blue(brushColor);
        SeekBar Rseek = (SeekBar)findViewById(R.id.seekBarRed);
        SeekBar Gseek = (SeekBar)findViewById(R.id.seekBarGreen);
        SeekBar Bseek = (SeekBar)findViewById(R.id.seekBarBlue);
        // Each setProgress that changes a value fires that bar's listener, which calls
        // changeColor. The explicit call below covers the case where no bar moved.
        Rseek.setProgress(r);
        Gseek.setProgress(g);
        Bseek.setProgress(b);

        changeColor();
    }


    /**
     * Reads the three bar positions as red, green and blue, builds an opaque colour from them, and
     * shows it in the preview view. This means both palette clicks and bar drags end with the same
     * brush value.
     */
    private void changeColor(){
        int r = ((SeekBar)findViewById(R.id.seekBarRed)).getProgress();
        int g = ((SeekBar)findViewById(R.id.seekBarGreen)).getProgress();
        int b = ((SeekBar)findViewById(R.id.seekBarBlue)).getProgress();;
        brushColor = Color.rgb(r,g,b);
        View viewBack =findViewById(R.id.colorViewer);
        viewBack.setBackgroundColor(brushColor);
    }

    /**
     * Returns a new bitmap that fits inside maxWidth by maxHeight with its aspect ratio kept; the
     * input bitmap is left as it is. For example, 1000x500 in an 800x1200 box uses minSize 800 and
     * a factor of 0.8, giving 800x400. The width already reaches the box, so the second pass is
     * skipped.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap bitmap, float maxWidth, float maxHeight, boolean filter) {

        // Scale by the smaller side of the target box first
        float minSize = Math.min(maxWidth, maxHeight);
        float scaleFactor = Math.min(minSize / bitmap.getWidth(), minSize / bitmap.getHeight());

        int finalWidth = Math.round(bitmap.getWidth() * scaleFactor);
        int finalHeight = Math.round(scaleFactor * bitmap.getHeight());

        // The second pass runs only when neither side reached the box. It rescales to the full
        // width or height, whichever limits the fit. For example, 600x200 in 1000x800 becomes
        // 800x267 on the first pass, then 1000x333.
        if (finalWidth < maxWidth && finalHeight < maxHeight) {
            scaleFactor = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());

            finalWidth = Math.round(bitmap.getWidth() * scaleFactor);
            finalHeight = Math.round(scaleFactor * bitmap.getHeight());
        }

        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, filter);
    }

    /**
     * Scales so the larger side equals maxSize while keeping the ratio, which can enlarge as well
     * as shrink. A 64x48 image with maxSize 96 gets ratio 1.5 and becomes 96x72.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxSize, boolean filter) {
        float ratio = Math.min(
                (float) maxSize / realImage.getWidth(),
                (float) maxSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }


    public void changeNextPixelRecursive(){

    }

    /**
     * Recursive eight-way flood fill. It recolours every pixel connected to x,y, diagonals
     * included, whose RGB equals r,g,bl, giving it opaque r2,g2,bl2. Coordinates outside the
     * bitmap return at once, and the source pixel's alpha is ignored when matching.
     */
    public void changeColor(Bitmap b, int x, int y, int r, int g, int bl, int r2, int g2, int bl2) {

        int w = b.getWidth();
        int h = b.getHeight();
        if (!(x < 0 || y < 0 || x >= w || y >= h)) {
            int c = b.getPixel(x, y);
            // A pixel is part of the region if all three channels equal the source colour.
            if (Color.red(c) == r && Color.green(c) == g && Color.blue(c) == bl) {
                // Stops when the source and target colours are equal; otherwise a recoloured pixel
                // would still match and the recursion would keep revisiting it.
                if (!(Color.red(c) == r2 && Color.green(c) == g2 && Color.blue(c) == bl2)) {
                    b.setPixel(x, y, Color.argb(255, r2, g2, bl2));

                    changeColor(b, x - 1, y - 1, r, g, bl, r2, g2, bl2);
                    changeColor(b, x, y - 1, r, g, bl, r2, g2, bl2);
                    changeColor(b, x + 1, y - 1, r, g, bl, r2, g2, bl2);
                    changeColor(b, x - 1, y, r, g, bl, r2, g2, bl2);
                    changeColor(b, x + 1, y, r, g, bl, r2, g2, bl2);
                    changeColor(b, x - 1, y + 1, r, g, bl, r2, g2, bl2);
                    changeColor(b, x, y + 1, r, g, bl, r2, g2, bl2);
                    changeColor(b, x + 1, y + 1, r, g, bl, r2, g2, bl2);
                }
            }
        }
    }

    /**
     * Maps a colour key to one of eight mask drawables. Any other key returns -1, including
     * "ffffff" from the touch handler's white fallback, and the caller treats -1 as no fill.
     */
    public int findLayer(String idTAG) {
        int idDrawable =-1;
        switch (idTAG){
            case "feffff":{idDrawable = R.drawable.ladybug2_1;break;
            }
            case "fdfffd":{idDrawable = R.drawable.ladybug2_2;break;
            }
            case "fdfdff":{idDrawable = R.drawable.ladybug2_3;break;
            }
            case "fffffc":{idDrawable = R.drawable.ladybug2_4;break;
            }
            case "fdffff":{idDrawable = R.drawable.ladybug2_5;break;
            }
            case "fffaff":{idDrawable = R.drawable.ladybug2_6;break;
            }
            case "fefeff":{idDrawable = R.drawable.ladybug2_7;break;
            }
            case "fffdfd":{idDrawable = R.drawable.ladybug2_8;break;
            }

        }
        return idDrawable;
    }

    /**
     * Scans columns from left to right, noting whether each one holds a pure white pixel. After a
     * white column has been seen, the first later column without white ends the scan. The picture
     * is then posted to the board through runOnUiThread, so the method can be called from any
     * thread.
     */
    public void fillCurrentPaths(final Bitmap picture) {
        for (int x = 0; x < picture.getWidth(); x++) {
            boolean whiteShowed = false;
            for (int y = 0; y < picture.getHeight(); ++y) {
                int cy = picture.getPixel(x, y);
                // Only the three colour channels are compared; alpha is ignored.
                if (Color.red(cy) == 255 && Color.green(cy) == 255 && Color.blue(cy) == 255) {
                    whiteShowed = true;
                }
            }
            if (whiteShowed) {
                shapeStarted = true;
            }

            if (shapeStarted && !whiteShowed) {
                break;
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(picture);
            }
        });
    }

    /**
     * Click handler that first runs the default back handling, then shows the interstitial if one
     * has loaded.
     */
    public void back(View view) {
        super.onBackPressed();
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    /**
     * Plain back handling; only back(View) shows the interstitial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Each null check covers MediaPlayer.create returning null, which it does when a player
        // cannot be created.
        super.onDestroy();
        if(click != null)
            click.release();
        if(colorSelecing != null)
            colorSelecing.release();
        if(mpColor != null)
            mpColor.release();
    }

    /**
     * Sets up the window before content exists: no title, fullscreen, a translucent transparent
     * background, the screen kept on, and hidden system bars. A listener hides the bars again
     * whenever they come back.
     */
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

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Reacts only when the fullscreen flag has been cleared, and then re-hides
                        // both bars in sticky immersive mode.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });
    }

    /**
     * Hides both bars using non-sticky immersive flags. It runs at setup and each time the window
     * regains focus.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Runs on both focus gain and focus loss. Each time it rebuilds bitmapSize from the full base
     * drawable at the board's current size. By the window's first focus the board has normally
     * been laid out, which the first touch relies on.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUI();
        }
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory
                        .decodeResource(getResources(),R.drawable.ladybug2),
                board.getWidth(), board.getHeight(), false);

    }
}
