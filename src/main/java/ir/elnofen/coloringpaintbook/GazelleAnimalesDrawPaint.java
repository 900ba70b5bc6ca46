/*
 * Runs a coloring screen for one picture. A tap on the outline picture reads the pixel under the
 * finger and maps its exact color to a region layer drawable. That layer is tinted with the brush
 * color and stacked onto an overlay bitmap shown above the picture. The brush color lives in
 * brushColor and is kept in step with red, green and blue seek bars: palette taps set the bars,
 * and any bar change rebuilds the color and its preview swatch. onWindowFocusChanged must run
 * before the first tap, since it sizes bitmapSize, from which the touch handler lazily builds the
 * overlay and its canvas.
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

public class GazelleAnimalesDrawPaint extends AppCompatActivity {
    /**
     * Shows the outline picture and receives taps; its bitmap is sampled to find the tapped
     * region.
     */
    ImageView board;
    /**
     * Overlay view that displays bitmapTmp, the accumulated tinted layers.
     */
    ImageView boardPaint;
    int scaleDownSize;
    /**
     * Bitmap behind board's drawable, fetched on the first tap; touch points are mapped into its
     * pixel space.
     */
    Bitmap image;
    /**
     * Packed color used to tint layers; changeColor() rebuilds it from the seek bars.
     */
    int brushColor;
    /**
     * Picture scaled to fit the board, rebuilt on every focus change. Only its width and height
     * are read, to size bitmapTmp.
     */
    Bitmap bitmapSize;
    Bitmap bitmap;
    Canvas canvas;
    /**
     * Records each painted layer under "l_" plus its drawable id, always with value 1; tapping a
     * region again overwrites the same key.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Half the display density; for example, a 3.0 screen gives 1.5. It offsets the tap emitter
     * and, when above 1, fixes the droplet particle scale.
     */
    float density = 1;
    boolean shapeStarted = false;
    boolean shapeEnded = false;
    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    private InterstitialAd mInterstitialAd;
    public SharedPreferences sh;
    /**
     * Left and right volumes for the color-name sounds: stored preference ints divided by 100, so
     * the defaults 40 and 90 give 0.4 and 0.9.
     */
    public float volume;
    public float volume2;
    public MediaPlayer mpColor;
    MediaPlayer click, colorSelecing;

    /**
     * Overlay bitmap created on the first tap at bitmapSize's dimensions; canvas draws into it and
     * boardPaint shows it. It lives for the whole activity, so colored regions accumulate.
     */
    Bitmap bitmapTmp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView because requestWindowFeature must come
        // before any content is added.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously. mInterstitialAd stays null until onAdLoaded and is set back to
        // null on failure, so back() shows an ad only when one is ready.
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
        // Overwritten by the changeColor() call at the end of onCreate, which rebuilds brushColor
        // from the bars.
        brushColor = R.color.blue;
        density = getResources().getDisplayMetrics().density / 2f;
        board = (ImageView) findViewById(R.id.board);

        board.setImageResource(R.drawable.gazelle);




        boardPaint = (ImageView) findViewById(R.id.board_paint);


        // Maps the touch from board coordinates into the picture's pixels. If that pixel's exact
        // color names a region, the region is painted and a star burst plays.
        board.setOnTouchListener((view1, event) -> {
            float x = event.getX();
            float y = event.getY();
            int boardWidth = board.getWidth();
            int boardHeight = board.getHeight();
            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            }else {
                scaleDownSize = board.getHeight();
            }
            // Setup on the first tap needs bitmapSize from onWindowFocusChanged. bitmapSize is
            // recycled once its size is copied; a later focus change builds a new one.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable)board.getDrawable()).getBitmap();
            }


            int newWidth = bitmapTmp.getWidth();
            int newHeight = bitmapTmp.getHeight();

            // Removes the centering margin of the fitted picture. Example: with a 1000x600 board
            // and a 1000x222 bitmapTmp, the offsets are 0 and (600-222)/2 = 189, so a tap at y 300
            // maps to 111.
            int newXPosition = (int) (event.getX() - ((boardWidth - newWidth) / 2));
            int newYPosition = (int) (event.getY() - ((boardHeight - newHeight) / 2));

            // Calculate the scaling factors
            float scaleXFactor = (float) image.getWidth() / bitmapTmp.getWidth();
            float scaleYFactor = (float) image.getHeight() / bitmapTmp.getHeight();
            // Calculate the X and Y coordinates in the source image
            int newX = (int) (newXPosition * scaleXFactor);
            // Continuing the example with a 900x200 image: scaleYFactor is 200/222 ≈ 0.90, so y
            // 111 becomes 100 after the int cast.
            int newY = (int) (newYPosition * scaleYFactor);

            // Stays white when the point falls outside image and getPixel throws. White formats as
            // "ffffff", which findLayer does not list, so such a tap paints nothing.
            int pixel = Color.WHITE;
            try {
                pixel = image.getPixel(newX, newY);
            } catch (Exception e) {
            }
            // Formats only the RGB channels, ignoring alpha, as six lowercase hex digits; for
            // example, red 10, green 0, blue 255 gives "0a00ff".
            int layerId = findLayer(String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel),Color.blue(pixel)));

            Paint p = new Paint();
            p.setColor(Color.RED);

            if (layerId != -1) {
                map.put("l_" + layerId, 1);
                // SRC_IN keeps the layer's alpha and replaces its color with brushColor, so only
                // the region's own pixels take the brush color.
                p.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));
                // Uses the same fit rule and board size as bitmapSize, so drawing it at 0,0 lines
                // it up on bitmapTmp. The layer is decoded and scaled again on every tap.
                Bitmap bitmap = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(this.getResources(), layerId),
                        board.getWidth(), board.getHeight(), false);


                canvas.drawBitmap(bitmap, 0, 0, p);
                // Only the scaled copy is recycled; the drawn pixels stay in bitmapTmp.
                bitmap.recycle();
                // Setting the bitmap again makes boardPaint show the updated pixels.
                boardPaint.setImageBitmap(bitmapTmp);


                // Stop any active particle system
                if (psClick != null) {
                    // Cancels an unfinished star burst before starting another, so rapid taps keep
                    // a single click particle system.
                    psClick.cancel();
                    psClick = null;
                }

                // Get the board's position on the screen
                int[] position = new int[2];
                board.getLocationOnScreen(position);

                // Moves the emitter view to the tap in screen coordinates, shifted left by 50 *
                // density; for example, density 1.5 shifts it 75 px.
                findViewById(R.id.emitter).setX(event.getX() + position[0] - (50 * density));
                findViewById(R.id.emitter).setY(event.getY() + position[1]);

                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                // Emits 15 stars once from the emitter, drawn from a pool of up to 100 particles
                // that each live 800 ms.
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click != null) {
                    click.start();
                }


            }

            // Returning false leaves the event unconsumed.
            return false;
        });

        // Each thumb is scaled to fit a 32 dp square, keeping its aspect ratio.
        Bitmap scaledForSeekbar = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), 32 * getResources().getDisplayMetrics().density, false);
        SeekBar seekBar = findViewById(R.id.seekBarRed);
        seekBar.setThumb(new BitmapDrawable(getResources(), scaledForSeekbar));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any progress change rebuilds brushColor, whether it comes from the user or from
                // setProgress in setColorOfBrush.
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        scaledForSeekbar = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), 32 * getResources().getDisplayMetrics().density, false);
        seekBar = findViewById(R.id.seekBarGreen);
        seekBar.setThumb(new BitmapDrawable(getResources(), scaledForSeekbar));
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

        scaledForSeekbar = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), 32 * getResources().getDisplayMetrics().density, false);
        seekBar = findViewById(R.id.seekBarBlue);
        seekBar.setThumb(new BitmapDrawable(getResources(), scaledForSeekbar));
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
        // Initial sync: brushColor and the swatch start from the bars' current progress.
        changeColor();

    }


    /**
     * The view's tag picks a droplet drawable, a brush color and a named sound. Volumes are read
     * again from preferences on every tap. A tag not listed keeps the white droplet and the
     * current brushColor.
     */
    public void setColorOfBrush(View view) {

        sh = getSharedPreferences("shpre", Context.MODE_PRIVATE);
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;
        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // The previous color sound is released before a case creates its replacement.
        if (mpColor != null) {
            mpColor.release();
        }
        int resource = R.drawable.droplet_white;
        switch (view.getTag().toString()) {
            case "white":
                resource = R.drawable.droplet_white;
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();

                brushColor = Color.WHITE;
                break;
            case "black":
                resource = R.drawable.droplet_black;
                brushColor = Color.BLACK;

                mpColor = MediaPlayer.create(this, R.raw.meshki);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
            case "gray":
                resource = R.drawable.droplet_gray;
                brushColor = Color.GRAY;

                mpColor = MediaPlayer.create(this, R.raw.khakestari);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
            case "red":
                resource = R.drawable.droplet_red;
                brushColor = Color.RED;

                mpColor = MediaPlayer.create(this, R.raw.germez);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
            case "blue":
                resource = R.drawable.droplet_blue;
                brushColor = Color.BLUE;

                mpColor = MediaPlayer.create(this, R.raw.abi);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;

            case "green":
                resource = R.drawable.droplet_green;
                brushColor = Color.GREEN;

                mpColor  = MediaPlayer.create(this, R.raw.sabz);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
            case "yellow":
                resource = R.drawable.droplet_yellow;
                brushColor = Color.YELLOW;

                mpColor  = MediaPlayer.create(this, R.raw.zard);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
            case "orange":
                resource = R.drawable.droplet_orange;
                brushColor = Color.rgb(255, 152, 0);

                mpColor  = MediaPlayer.create(this, R.raw.narenji);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
            case "pink":
                resource = R.drawable.droplet_pink;
                brushColor = Color.rgb(255, 105, 156);

                mpColor  = MediaPlayer.create(this, R.raw.sorati);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
            case "violet":
                resource = R.drawable.droplet_violet;
                brushColor = Color.rgb(198, 0, 232);

                mpColor  = MediaPlayer.create(this, R.raw.banafsh);

                mpColor.setVolume(volume, volume2);

                mpColor.start();
                break;
        }
        psColorSelect = new ParticleSystem(this, 100, resource, 800);

        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);

        // Only when the display density exceeds 2 (density is halved) do the droplets get a fixed
        // scale equal to density, replacing the 0.05–0.5 range.
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);

        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);

        int r = Color.red(brushColor);
        int g = Color.green(brushColor);
        int b = Color.blue(brushColor);

        // Pushing the color's channels into the bars fires their listeners, so changeColor() runs
        // as each bar moves; for example, orange sets 255, 152 and 0.
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarRed);
        seekBar.setProgress(r);

        seekBar = (SeekBar) findViewById(R.id.seekBarGreen);
        seekBar.setProgress(g);

        seekBar = (SeekBar) findViewById(R.id.seekBarBlue);
        seekBar.setProgress(b);

        // Final call makes brushColor match all three bars after the updates.
        changeColor();
    }

    /**
     * Builds an opaque color from the three bars' progress as red, green and blue, and paints the
     * preview view with it.
     */
    private void changeColor() {
        int r = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int g = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int b = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();

        brushColor = Color.rgb(r, g, b);
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }
    /**
     * Fits srcBitmap into a square whose side is the shorter target side. If both results still
     * fall short, it rescales by the side that limits the fit. Example: dst 1000x600 and src
     * 900x200 first give 600x133. Since 1000/900 < 600/200, it rescales by width to 1000x222. The last argument is createScaledBitmap's filter flag. Both target
     * sizes must be positive, so callers pass board size only after layout.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap srcBitmap, float dstWidth, float dstHeight, boolean filterBitmap) {
        float minDistance = Math.min(dstWidth, dstHeight);
        float scale = Math.min(minDistance / srcBitmap.getWidth(), minDistance / srcBitmap.getHeight());
        int newWidth = Math.round(srcBitmap.getWidth() * scale);
        int newHeight = Math.round(srcBitmap.getHeight() * scale);

        if (newWidth < dstWidth && newHeight < dstHeight) {
            scale = Math.min(dstWidth / srcBitmap.getWidth(), dstHeight / srcBitmap.getHeight());
            newWidth = Math.round(srcBitmap.getWidth() * scale);
            newHeight = Math.round(srcBitmap.getHeight() * scale);
        }

        return Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, filterBitmap);
    }

    /**
     * Scales srcBitmap to fit a dstDimension square, keeping aspect ratio; it scales up as well as
     * down. Example: 100x50 into 64 gives scale 0.64 and 64x32.
     */
    public static Bitmap scaleDown(Bitmap srcBitmap, float dstDimension, boolean filterBitmap) {
        float scale = Math.min(dstDimension / srcBitmap.getWidth(), dstDimension / srcBitmap.getHeight());
        int newWidth = Math.round(srcBitmap.getWidth() * scale);
        int newHeight = Math.round(srcBitmap.getHeight() * scale);

        return Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, filterBitmap);
    }


    /**
     * Eight-way recursive fill from (x,y). It spreads through pixels where all channels equal the
     * target's and stops at pixels already equal to dest. That stop ends the fill even when dest
     * equals the target. Each filled pixel adds up to eight stack frames.
     */
    public void changeColor(Bitmap m, int x, int y, int targetRed, int targetGreen, int targetBlue, int destRed, int destGreen, int destBlue){
        if(x<0||y<0||x>=m.getWidth()||y>=m.getHeight())
            return;

        int pixelColor= m.getPixel(x, y);
        if(!(Color.red(pixelColor) ==targetRed&&Color.green(pixelColor) ==targetGreen&&Color.blue(pixelColor) ==targetBlue)){
            return;
        }
        if(Color.red(pixelColor) ==destRed&&Color.green(pixelColor) ==destGreen&&Color.blue(pixelColor) ==destBlue){
            return;
        }
        m.setPixel(x,y,Color.argb(255,destRed,destGreen,destBlue));
        changeColor(m,x-1,y-1,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);
        changeColor(m,x,y-1,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);
        changeColor(m,x+1,y-1,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);
        changeColor(m,x-1,y,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);
        changeColor(m,x+1,y,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);
        changeColor(m,x-1,y+1,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);
        changeColor(m,x,y+1,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);

        changeColor(m,x+1,y+1,targetRed,targetGreen,targetBlue,destRed,destGreen,destBlue);

    }

    /**
     * Maps a six-digit RGB hex string to the layer drawable for the region painted in exactly that
     * color; any other string returns -1.
     */
    public int findLayer(String hexColor) {
        int id = -1;
        switch (hexColor) {
            case "feffff":
                id = R.drawable.gazelle_1;
                break;
            case "fdfffd":
                id = R.drawable.gazelle_2;
                break;
            case "fdfdff":
                id = R.drawable.gazelle_3;
                break;
            case "fffffc":
                id = R.drawable.gazelle_4;
                break;
            case "fdffff":
                id = R.drawable.gazelle_5;
                break;
            case "fffaff":
                id = R.drawable.gazelle_6;
                break;
            case "fefeff":
                id = R.drawable.gazelle_7;
                break;
            case "fffdfd":
                id = R.drawable.gazelle_8;
                break;
            case "fafffa":
                id = R.drawable.gazelle_9;
                break;
            case "fffeff":
                id = R.drawable.gazelle_10;
                break;
            case "faffff":
                id = R.drawable.gazelle_11;
                break;
            case "fffdff":
                id = R.drawable.gazelle_12;
                break;

        }
        return id;
    }

    /**
     * Scans columns left to right, setting shapeStarted when a column holds a pure white pixel,
     * and stops at the first column without one after that. shapeStarted is never reset here, so a
     * later call stops at the first such column. No pixel is changed. layerBitmap is then shown on
     * board through runOnUiThread, so the caller may be off the main thread.
     */
    public void fillCurrentPaths(Bitmap layerBitmap) {

        boolean hasWhitePixel = false;

        for (int x = 0; x < layerBitmap.getWidth(); x++) {
            hasWhitePixel = false;
            for (int y = 0; y < layerBitmap.getHeight(); y++) {
                int pixel = layerBitmap.getPixel(x, y);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    hasWhitePixel = true;
                }
            }

            if (hasWhitePixel) {
                shapeStarted = true;
            }

            if (!hasWhitePixel && shapeStarted) {
                break;
            }
        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(layerBitmap);
            }
        });


    }


    /**
     * Runs the default back handling first, then shows the interstitial over it if one has loaded.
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

    /**
     * Releases the sound players: click and colorSelecing, created once in onCreate, and mpColor,
     * the last color-name player.
     */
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

    /**
     * Must run before setContentView. It also requests hardware acceleration, a translucent
     * background and keep-screen-on, then hides the bars.
     */
    private void fullScreen() {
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
        decorView.setOnSystemUiVisibilityChangeListener(

                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Note that system bars will only be "visible" if none of the
                        // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            // Re-hides the bars immediately with the sticky immersive flag
                            // whenever the fullscreen bit clears.
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    }
                });
    }

    /**
     * Non-sticky IMMERSIVE: a swipe that shows the bars clears FULLSCREEN and fires the listener
     * from fullScreen.
     */
    private void hideSystemUI() {

        View decorView = getWindow().getDecorView();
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
        if (hasFocus) {
            hideSystemUI();
        }

        // Runs on every focus change, gained or lost, by which time the board has its laid-out
        // size. The first tap needs this bitmapSize to build bitmapTmp.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(this.getResources(), R.drawable.gazelle),
                board.getWidth(), board.getHeight(), false);
    }

    public void changeNextPixelRecursive() {

    }


}
