/*
 * A colouring screen for a car picture, built on an Android activity. A touch on the base image is
 * mapped to one pixel of that image, and the pixel's RGB, written as hex, picks a layer drawable
 * from a fixed table. That layer is tinted with the current brush colour and drawn onto a
 * persistent overlay bitmap that shows above the board, with a particle burst and a click sound.
 * The brush colour is rebuilt from three RGB seek bars, and palette views set those bars through
 * setColorOfBrush. onWindowFocusChanged must set bitmapSize before the first touch, because the
 * overlay is sized from it.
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

public class Car7DrawPaint extends AppCompatActivity {
    Canvas canvas;
    /**
     * bitmapSize holds the car7 drawable fitted to the board and is rebuilt on each focus change;
     * the touch handler reads only its width and height.
     */
    Bitmap bitmap, bitmapSize;
    /**
     * The overlay target is created on the first touch and kept for the life of the activity, so
     * every layer painted so far builds up in it; boardPaint displays it.
     */
    Bitmap bitmapTmp;
    /**
     * The board's own drawable bitmap, sampled to find the marker colour under a touch.
     */
    Bitmap image;
    ImageView board;
    ImageView boardPaint;
    /**
     * Records each painted layer under "l_" plus its drawable id, always with value 1; painting
     * the same layer again overwrites its entry.
     */
    Map<String, Integer> map = new HashMap<>();

    /**
     * Starts as the display density and is halved in onCreate; it scales the emitter offset and
     * the droplet particle size.
     */
    float density = 1.0f;

    private ParticleSystem ps;
    private ParticleSystem psClick;
    MediaPlayer click;
    int brushColor;
    ParticleSystem psColorSelect;
    public SharedPreferences sh;
    public float volume;
    public float volume2;
    public MediaPlayer mpColor;
    MediaPlayer colorSelecing;
    /**
     * fillCurrentPaths sets this but does not clear it, so once true it stays true across later
     * calls.
     */
    boolean shapeStarted = false;
    boolean shapeEnded = false;
    int scaleDownSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView because requestWindowFeature only works
        // before content is added to the window.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);
        // Holds a resource id rather than a colour, but the changeColor call at the end of
        // onCreate replaces it with the colour from the seek bars.
        brushColor = R.color.blue;


        density = getResources().getDisplayMetrics().density;

        // Example: a display density of 3.0 becomes 1.5, so the emitter shifts 75 px left and
        // droplet particles are drawn at a fixed scale of 1.5.
        density /= 2.0f;


        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.car7);

        boardPaint = (ImageView) findViewById(R.id.board_paint);

        board.setOnTouchListener((v, event) -> {
            final float x = event.getX();
            final float y = event.getY();
            int boardWidth = board.getWidth();
            int boardHeight = board.getHeight();

            // Keeps the larger of the board's two sides.
            if (board.getWidth() > board.getHeight()) {
                scaleDownSize = board.getWidth();
            } else {
                scaleDownSize = board.getHeight();
            }
            // Lazy set-up on the first touch needs bitmapSize from onWindowFocusChanged. Only its
            // size is used, so it is recycled once the blank overlay of that size exists.
            if (bitmapTmp == null) {
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();

            }
            int overlayWidth = bitmapTmp.getWidth();
            int overlayHeight = bitmapTmp.getHeight();

            // Centres the overlay in the board using integer division. Example: board 1080 wide,
            // overlay 1000 wide, gives a margin of 40, so a touch at x=540 becomes offsetX 500.
            int offsetX = (int) (event.getX() - (boardWidth - overlayWidth) / 2);
            int offsetY = (int) (event.getY() - (boardHeight - overlayHeight) / 2);

            // Converts overlay coordinates to source-image coordinates by the width ratio.
            // Example: image 2000 wide, overlay 1000 wide, so offsetX 500 becomes imageX 1000.
            int imageX = (int) (offsetX * ((float) image.getWidth() / bitmapTmp.getWidth()));
            int imageY = (int) (offsetY * ((float) image.getHeight() / bitmapTmp.getHeight()));

            // If getPixel throws, for example because a touch in the margin gave a negative
            // coordinate, the default stays and formats as "ffffff". That string is not in
            // findLayer's table, so nothing is painted.
            int touchedRGB = 0xffffffff;
            try {
                touchedRGB = image.getPixel(imageX, imageY);

            } catch (Exception e) {
            }
            // Only red, green and blue are used, as six lowercase hex digits; alpha is ignored.
            String pixelHex = String.format("%02x%02x%02x",
                    Color.red(touchedRGB), Color.green(touchedRGB), Color.blue(touchedRGB));

            int findResult = findLayer(pixelHex);
            Paint paint = new Paint();
            paint.setColor(Color.RED);

            // findLayer returns -1 when the colour matches no region, and then the touch is
            // silently ignored.
            if (findResult != -1) {
                map.put("l_" + findResult, 1);


                // With SRC_IN the colour filter keeps the layer's alpha and replaces its colour
                // with brushColor, so opaque parts of the layer become the brush colour and
                // transparent parts stay clear.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(filter);
                // The layer is fitted to the board the same way car7 was fitted to size the
                // overlay, and is drawn at the overlay's origin, so it lines up when it shares
                // car7's dimensions.
                Bitmap bitmap = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), findResult), board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(bitmap, 0f, 0f, paint);
                bitmap.recycle();
                boardPaint.setImageBitmap(bitmapTmp);

                // Cancels any burst still running so that only one click particle system is active
                // at a time.
                if (psClick != null) {
                    psClick.cancel();
                    psClick = null;
                }
                int[] loc = new int[2];
                board.getLocationOnScreen(loc);
                // Moves the emitter to the touch point by adding the board's on-screen position to
                // the view-local coordinates, then shifting left by 50 times the halved density.
                findViewById(R.id.emitter).setX(x + loc[0] - 50 * density);
                findViewById(R.id.emitter).setY(y + loc[1]);

                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800L);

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


            // Returning false leaves the touch event unconsumed.
            return false;
        });

        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red);
        // Fits the thumb into a square of 32 times the raw display density, not the halved density
        // field. Example: density 2 gives a 64 px box.
        Bitmap bmp = scaleDown(img, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar sr = (SeekBar) findViewById(R.id.seekBarRed);
        sr.setThumb(new BitmapDrawable(getResources(), bmp));
        sr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // while sliding
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        img = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green);
        bmp = scaleDown(img, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar sg = (SeekBar) findViewById(R.id.seekBarGreen);
        sg.setThumb(new BitmapDrawable(getResources(), bmp));
        sg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // while sliding

                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        img = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue);
        bmp = scaleDown(img, 32 * getResources().getDisplayMetrics().density, false);
        SeekBar sb = (SeekBar) findViewById(R.id.seekBarBlue);
        sb.setThumb(new BitmapDrawable(getResources(), bmp));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // while sliding
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sets the initial brush colour and preview from the bars' starting positions.
        changeColor();
    }

    public void changeNextPixelRecursive() {
    }

    /**
     * Takes the tapped palette view, whose tag names the colour. It plays a sound, fires droplets
     * from that view, then moves the seek bars to the chosen colour so that changeColor stays the
     * single place that sets brushColor.
     */
    public void setColorOfBrush(final View view) {
        sh = this.getSharedPreferences("shpre", MODE_PRIVATE);
        // Stored volumes are percentages. The defaults 40 and 90 give 0.4 and 0.9 for the two
        // channels passed to setVolume.
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

        if (colorSelecing != null) {
            colorSelecing.start();

        }
        // The previous colour-name player is released before a new one is created, so only one is
        // held at a time.
        if (mpColor != null) {
            mpColor.release();
        }

        // If no case matches the tag, the white droplet is used and brushColor is left unchanged.
        int dropletId = R.drawable.droplet_white;
        switch (view.getTag().toString()) {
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

            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;

            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                // Example: orange gives the components 255, 152 and 0, which become the three bar
                // positions below.
                brushColor = Color.rgb(0xff, 0x98, 0x00);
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

            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(0xff,0x69,0x9c);
                dropletId = R.drawable.droplet_pink;
                break;

            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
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
        }
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800L);
        psColorSelect.setScaleRange(0.05f, 0.5f);

        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // Only when the halved density exceeds 1 is the random scale range replaced by a fixed
        // scale. Example: density 2 gives 1.0, which is not above 1, so 0.05 to 0.5 is kept.
        if(density > 1 ) {
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);


        // The components must be read before any setProgress call, because each change fires
        // onProgressChanged, which runs changeColor and overwrites brushColor from bars that are
        // not yet all updated.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);
        // Rebuilds the colour explicitly, since setProgress triggers no callback for a bar already
        // at its target value.
        changeColor();

    }



    /**
     * Color.rgb always gives full alpha, so the brush is opaque whatever the bar positions; the
     * colorViewer background previews it.
     */
    private void changeColor() {
        // selected color
        brushColor = Color.rgb(
                ((SeekBar) findViewById(R.id.seekBarRed)).getProgress(),
                ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress(),
                ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress());
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    // calculating according to ImageView
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap bitmap, float viewWidth, float viewHeight, boolean filter) {

        // The first pass fits the bitmap into a square the size of the view's shorter side.
        // Example: view 1000x800, bitmap 500x500, gives scale 1.6 and 800x800; the height is not
        // below 800, so the second pass is skipped.
        float scale = Math.min(Math.min(viewWidth, viewHeight) / bitmap.getWidth(),
                Math.min(viewWidth, viewHeight) / bitmap.getHeight());


        int targetWidth = Math.round(bitmap.getWidth() * scale);
        int targetHeight = Math.round(bitmap.getHeight() * scale);

        // Runs only when the first result is smaller than the view on both sides. The scale is
        // taken again from the side that limits the fit.
        if (targetWidth < viewWidth && targetHeight < viewHeight) {
            // Example: view 1000x800, bitmap 400x200. The first pass gives scale 2 and 800x400,
            // both smaller than the view, so here the scale becomes min(2.5, 4) = 2.5 and the
            // result is 1000x500.
            scale = Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());

            targetWidth = Math.round(bitmap.getWidth() * scale);
            targetHeight = Math.round(bitmap.getHeight() * scale);
        }

        return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, filter);
    }

    /**
     * Scales uniformly so that the longer side equals maxImageSize, which enlarges small images as
     * well as shrinking large ones. Example: 128x96 with max 64 gives ratio 0.5 and 64x48.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                      boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }


    /**
     * Recursive eight-neighbour flood fill. setPixel needs a mutable bitmap, and recursion stops
     * at the edges, at pixels whose RGB differs from the old colour, and at pixels already in the
     * new colour.
     */
    public void changeColor(Bitmap img, int x, int y, int oldR, int oldG, int oldB, int newR, int newG, int newB) {
        if(x >= 0 && y >= 0 && x< img.getWidth() && y < img.getHeight()){
            int pixel = img.getPixel(x,y);
            // A pixel qualifies when all three channels equal the old ones.
            if((Color.red(pixel) == oldR && Color.green(pixel) == oldG && Color.blue(pixel) == oldB)
                    && !(Color.red(pixel) == newR && Color.green(pixel) == newG && Color.blue(pixel)==newB)){
                // Writes full alpha whatever the pixel's alpha was before, since matching ignores
                // alpha.
                img.setPixel(x,y, Color.argb(0xff, newR, newG, newB ));
                changeColor(img, x-1,y-1, oldR, oldG, oldB,newR, newG, newB);
                changeColor(img, x,y-1, oldR, oldG, oldB,newR, newG, newB);
                changeColor(img, x+1,y-1, oldR, oldG, oldB,newR, newG, newB);
                changeColor(img, x-1,y, oldR, oldG, oldB,newR, newG, newB);
                changeColor(img, x+1,y, oldR, oldG, oldB,newR, newG, newB);
                changeColor(img, x-1,y+1, oldR, oldG, oldB,newR, newG, newB);
                changeColor(img, x,y+1, oldR, oldG, oldB,newR, newG, newB);
                changeColor(img, x+1,y+1, oldR, oldG, oldB,newR, newG, newB);
            }
        }
    }


    // maps the marker colour of a touched region to its layer drawable
    public int findLayer(String pixelHex){

        // Stays -1 for any string not listed, including the "ffffff" default from the touch
        // handler.
        int findResult = -1;
        switch(pixelHex ){
            case "fffaff":
                findResult = R.drawable.car7_6;
                break;
            case "fffffa":
                findResult = R.drawable.car7_17;
                break;
            case "fbffff":
                findResult = R.drawable.car7_18;
                break;
            case "fefeff":
                findResult = R.drawable.car7_7;
                break;
            case "faffff":
                findResult = R.drawable.car7_11;
                break;
            case "fcfffc":
                findResult = R.drawable.car7_13;
                break;
            case "fffcff":
                findResult = R.drawable.car7_14;
                break;
            case "fffdfd":
                findResult = R.drawable.car7_8;
                break;
            case "fdfffd":
                findResult = R.drawable.car7_2;
                break;
            case "fbfffb":
                findResult = R.drawable.car7_16;
                break;
            case "fffdff":
                findResult = R.drawable.car7_12;
                break;
            case "fffeff":
                findResult = R.drawable.car7_10;
                break;
            case "fdffff":
                findResult = R.drawable.car7_5;
                break;
            case "feffff":
                findResult = R.drawable.car7_1;
                break;
            case "fffffc":
                findResult = R.drawable.car7_4;
                break;
            case "fffcfc":
                findResult = R.drawable.car7_15;
                break;
            case "fdfdff":
                findResult = R.drawable.car7_3;
                break;
            case "fafffa":
                findResult = R.drawable.car7_9;
                break;
        }
        return findResult;
    }

    /**
     * Scans columns from left to right and marks a column when any pixel in it is pure white in
     * RGB. The first white column sets shapeStarted, and the first later column with no white ends
     * the scan. The bitmap is then shown on the board through the UI thread.
     */
    public void fillCurrentPaths(Bitmap btmpOriginal) {
        final Bitmap btmp = btmpOriginal;
        for (int x = 0; x < btmp.getWidth(); x++) {
            boolean existDot = false;
            for (int y = 0; y < btmp.getHeight(); y++) {
                int pixel = btmp.getPixel(x, y);
                if (Color.red(pixel) == 0xff && Color.green(pixel) == 0xff && Color.blue(pixel) == 0xff) {
                    existDot = true;
                }
            }

            if (existDot)
                shapeStarted = true;
            // Because shapeStarted carries over from earlier calls, a second call stops at its
            // first column that has no white.
            if (!existDot && shapeStarted) {
                break;
            }

        }
        // Posted to the UI thread because view updates must happen there, so the method can be
        // called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(btmp);
            }
        });
    }

    /**
     * Takes the tapped view and runs the superclass back handling directly.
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
        super.onDestroy();
        // Releases all three players here. Each was created with MediaPlayer.create and could be
        // null, so each is checked first.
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // When the system UI reappears and the fullscreen flag drops, the flags held
                    // in CarsBranch.ui_flags are applied again.
                    decorView.setSystemUiVisibility(CarsBranch.ui_flags);
                }
            }
        });
    }

    // hidding navigation bar
    private void hideSystemUI() {
        // Immersive mode keeps the navigation and status bars hidden until the user swipes;
        // onWindowFocusChanged calls this again whenever focus returns.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // updating
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }

        // Runs on every focus change, gained or lost, refitting car7 to the board's current size;
        // by this point layout has given the board real dimensions for the first touch to use.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.car7), board.getWidth(), board.getHeight(), false);

    }
}
