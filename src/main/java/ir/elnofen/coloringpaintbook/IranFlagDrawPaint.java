/*
 * Runs a colouring screen for a flag picture: the user builds a colour with three RGB seek bars or
 * preset swatches, then taps a region of the flag to fill it. A tap is mapped from view
 * coordinates to a pixel of the source drawable, and findLayer turns that pixel's exact colour
 * into a layer drawable. That layer is tinted with brushColor and drawn onto an overlay bitmap
 * shown above the flag. The overlay's size comes from bitmapSize, which onWindowFocusChanged
 * computes after layout, so a focus change must happen before the first tap; sounds and particle
 * bursts accompany taps and swatch picks.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.plattysoft.leonids.ParticleSystem;

import java.util.HashMap;
import java.util.Map;

public class IranFlagDrawPaint extends AppCompatActivity {

    ImageView board;
    ImageView boardPaint;
    Canvas canvas;
    Bitmap bitmap;
    /**
     * Bitmap the board displays, used only to sample the colour under a touch.
     */
    Bitmap image;
    /**
     * Flag scaled to fit the board, set in onWindowFocusChanged; only its width and height are
     * used, to size the overlay.
     */
    Bitmap bitmapSize;
    /**
     * Overlay holding every painted layer: created on the first tap, drawn into through canvas and
     * shown by boardPaint above the flag.
     */
    Bitmap bitmapTmp;
    int brushColor;
    int scaleDownSize;
    Map<String, Integer> map = new HashMap<>();
    /**
     * Half the display density, set in onCreate; it offsets the tap emitter and scales the swatch
     * droplets.
     */
    float density = 1;
    boolean shapeStarted = false;
    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    public SharedPreferences sh;
    /**
     * Left and right channel volumes for the swatch voice clips, read from preferences on each
     * swatch click.
     */
    public float volume;
    public float volume2;
    MediaPlayer colorSelecing;
    MediaPlayer click;
    /**
     * Clip of the most recently picked swatch; it is released before each replacement and again in
     * onDestroy.
     */
    public MediaPlayer mpColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // fullScreen calls requestWindowFeature, which must run before setContentView, so it comes
        // first.
        fullScreen();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);

        // Overwritten by the changeColor call at the end of onCreate, which builds the colour from
        // the three seek bars.
        brushColor = R.color.blue;

        density = getResources().getDisplayMetrics().density / 2f;

        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.iran_flag);

        boardPaint = (ImageView) findViewById(R.id.board_paint);

        board.setOnTouchListener((v, event) -> {
            int boardWidth = board.getWidth();
            int boardHeight = board.getHeight();
            // Keeps the longer side of the board: a 1080×1920 board gives 1920.
            if (board.getWidth()>board.getHeight()){
                scaleDownSize = board.getWidth();
            }else {
                scaleDownSize = board.getHeight();
            }

            // First tap only: allocates the overlay at the size onWindowFocusChanged computed,
            // then frees that scaled flag because only its dimensions are needed. A tap before any
            // focus change would find bitmapSize null.
            if(bitmapTmp == null){
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);

                image = ((BitmapDrawable)board.getDrawable()).getBitmap();
            }

            int imageWidth = bitmapTmp.getWidth();
            int imageHeight = bitmapTmp.getHeight();

            // touch position relative to the centered image
            int posX = (int) (event.getX() - (boardWidth - imageWidth)/2);
            // Both offsets treat the overlay's size as the drawn image size centred in the board:
            // with a board 1000 wide and an image 800 wide the margin is 100, so a touch at x=150
            // gives posX 50. Touches in the margin give negative values.
            int posY = (int) (event.getY() - (boardHeight - imageHeight)/2);

            // same position in the pixels of the source image
            int imageX = (int) (posX * ((float)image.getWidth() / bitmapTmp.getWidth()));
            // With a 400-pixel-wide source and an 800-pixel overlay the factor is 0.5, so posX 50
            // samples source column 25.
            int imageY = (int) (posY * ((float)image.getHeight() / bitmapTmp.getHeight()));

            // White is kept when the sample point lies off the source bitmap, because getPixel
            // throws for out-of-range coordinates and the exception is swallowed. White formats as
            // ffffff, which findLayer does not map, so such a tap paints nothing.
            int pixel = 0xffffffff;

            try {
                pixel = image.getPixel(imageX, imageY);
            }catch (Exception e){}

            int pixelRed = Color.red(pixel);
            int pixelGreen = Color.green(pixel);
            int pixelBlue = Color.blue(pixel);

            // Alpha is dropped and each channel becomes two lowercase hex digits, the same form as
            // findLayer's keys; (255, 255, 255) gives ffffff.
            String pixelColor = String.format("%02x%02x%02x", pixelRed, pixelGreen, pixelBlue);
            int result = findLayer(pixelColor);

            Paint pictPaint = new Paint();
            pictPaint.setColor(Color.RED);

            if(result!=-1){
                // Records the layer under the key l_ plus its drawable id; repeated taps on the
                // same layer just overwrite the value.
                map.put("l_"+result, 1);
                // SRC_IN keeps the layer's alpha and replaces its colour with brushColor, so only
                // the layer's opaque shape is painted, covering whatever colour was there before.
                pictPaint.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN));

                Bitmap layerBitmap = BitmapFactory.decodeResource(getResources(), result);

                // Scaled with the same fit as the base flag, so a layer with the flag's
                // proportions lines up with the overlay at (0, 0). This local shadows the
                // bitmapSize field, which was already recycled.
                Bitmap bitmapSize = scaleFitCenterAsImageViewSrc(layerBitmap, board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(bitmapSize, 0, 0, pictPaint);
                bitmapSize.recycle();

                // Setting the bitmap again makes the overlay view show the updated canvas
                // contents.
                boardPaint.setImageBitmap(bitmapTmp);

                // Cancels a burst that is still running, so only one tap effect exists at a time.
                if(psClick!=null){
                    psClick.cancel();
                    psClick = null;
                }

                int[] boardPos = new int[2];
                board.getLocationOnScreen(boardPos);
                // The emitter view is moved to the touch point in screen coordinates, shifted left
                // by 50 × density.
                findViewById(R.id.emitter).setX(((event.getX()+boardPos[0])  - (density*50)));
                findViewById(R.id.emitter).setY(((event.getY()+boardPos[1])));

                // Up to 100 particles that live 800 ms each; oneShot below emits 15 of them from
                // the emitter view.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if(click!=null){
                    click.start();
                }
            }

            // Returning false leaves the touch event unconsumed.
            return false;
        });

        // Thumb images are scaled so their longer side is 32 dp, converted to pixels.
        Bitmap thumbRed = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), 32 * getResources().getDisplayMetrics().density , false);
        SeekBar seekbarRed = (SeekBar) findViewById(R.id.seekBarRed);
        seekbarRed.setThumb(new BitmapDrawable(getResources(), thumbRed));
        seekbarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change rebuilds brushColor, including the programmatic changes
                // made in setColorOfBrush.
                changeColor();
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        Bitmap thumbGreen = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), 32 * getResources().getDisplayMetrics().density , false);
        SeekBar seekbarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        seekbarGreen.setThumb(new BitmapDrawable(getResources(), thumbGreen));
        seekbarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeColor();
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        Bitmap thumbBlue = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), 32 * getResources().getDisplayMetrics().density , false);
        SeekBar seekbarBlue = (SeekBar) findViewById(R.id.seekBarBlue);
        seekbarBlue.setThumb(new BitmapDrawable(getResources(), thumbBlue));
        seekbarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeColor();
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // Derives the first brushColor and preview colour from the bars' starting progress.
        changeColor();
    }

    /**
     * Click handler for a swatch: the view's tag picks a preset colour, a voice clip and a droplet
     * drawable. The colour is then pushed into the three seek bars, so brushColor ends up rebuilt
     * from their progress.
     */
    public void setColorOfBrush(View view) {

        sh = getSharedPreferences("shpre", Context.MODE_PRIVATE);

        // sound -------------------------------
        volume = sh.getInt("volumegame", 40) / 100f;
        // Stored volumes are percentages with defaults 40 and 90, giving 0.4 and 0.9; each voice
        // clip below uses them as its left and right volumes.
        volume2 = sh.getInt("volumegame2", 90) / 100f;


        if(colorSelecing!=null){
            colorSelecing.start();
        }
        // The previous swatch clip is released before mpColor is replaced by a new one.
        if(mpColor!=null){
            mpColor.release();
        }

        int particle = R.drawable.droplet_white;

        // A tag that matches no case leaves brushColor and mpColor unchanged and bursts white
        // droplets.
        switch (view.getTag().toString()) {
            case "white":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.sefid);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.WHITE;
                particle = R.drawable.droplet_white;
                break;
            case "black":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.meshki);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                particle = R.drawable.droplet_black;
                break;
            case "red":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.germez);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.RED;
                particle = R.drawable.droplet_red;
                break;
            case "orange":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.narenji);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 152, 0);
                particle = R.drawable.droplet_orange;
                break;
            case "yellow": {
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.zard);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                particle = R.drawable.droplet_yellow;
                break;
            }
            case "green":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.sabz);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                particle = R.drawable.droplet_green;
                break;
            case "blue":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.abi);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                particle = R.drawable.droplet_blue;
                break;
            case "gray":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.khakestari);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                particle = R.drawable.droplet_gray;
                break;
            case "pink":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.sorati);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(255, 105, 156);
                particle = R.drawable.droplet_pink;
                break;
            case "violet":
                mpColor = MediaPlayer.create(IranFlagDrawPaint.this, R.raw.banafsh);
                mpColor.setVolume(volume, volume2);
                mpColor.start();
                brushColor = Color.rgb(198, 0, 232);
                particle = R.drawable.droplet_violet;
                break;
        }
        psColorSelect = new ParticleSystem(this, 100, particle, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // On screens whose display density is above 2 (density here is half of it), the scale
        // range is fixed at density, replacing the range set above.
        if (density>1){
            psColorSelect.setScaleRange(density, density);
        }
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(view, 15);

        int r2 = Color.red(brushColor);
        int g2 = Color.green(brushColor);
        int b2 = Color.blue(brushColor);

        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        SeekBar seekBarGreen = (SeekBar) findViewById(R.id.seekBarGreen);
        SeekBar seekBarBlue = (SeekBar) findViewById(R.id.seekBarBlue);

        // setProgress reaches changeColor through the listeners only when a value actually
        // changes; picking orange, for example, sets the bars to 255, 152 and 0.
        seekBarRed.setProgress(r2);
        seekBarGreen.setProgress(g2);
        seekBarBlue.setProgress(b2);

        // This explicit call covers the case where all three bars already held the new values, so
        // no listener fired.
        changeColor();

    }

    /**
     * Builds an opaque colour from the three bars' progress and shows it in the preview view.
     */
    private void changeColor() {

        int redBrightness = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int greenBrightness = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int blueBrightness = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();

        brushColor = Color.rgb(redBrightness, greenBrightness, blueBrightness);
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    /**
     * Scales uniformly so the longer side equals maxImageSize, enlarging as well as shrinking:
     * 64×32 with a limit of 48 gives ratio min(0.75, 1.5) = 0.75 and a 48×24 result.
     */
    public static Bitmap scaleDown(Bitmap realBitmap, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                (float) maxImageSize / realBitmap.getWidth(),
                (float) maxImageSize / realBitmap.getHeight());
        int width = Math.round((float) ratio * realBitmap.getWidth());
        int height = Math.round((float) ratio * realBitmap.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realBitmap, width,
                height, filter);
        return newBitmap;
    }

    /**
     * First fits the source inside a square whose side is the box's shorter side. That result is
     * kept when one of its sides reaches the box: a 100×100 source in an 800×1200 box becomes
     * 800×800 and is returned as is.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap realBitmap, float boxWidth, float boxHeight,
                                   boolean filter) {

        int widthSrc = realBitmap.getWidth();
        int heightSrc = realBitmap.getHeight();

        float canvasSizeMin = Math.min(boxWidth, boxHeight);

        float ratioSrcSize = Math.min(
                                    (float) canvasSizeMin / widthSrc,
                                    (float) canvasSizeMin / heightSrc);
        int newWidth = Math.round(ratioSrcSize * widthSrc);
        int newHeight = Math.round(ratioSrcSize * heightSrc);
        // the result is smaller than the box on both sides: rescale by the side of the box that
        // limits the fit
        if (newWidth < boxWidth && newHeight < boxHeight) {

            // Example: box 1000×1200 with source 100×400 gives a first pass of 250×1000, then
            // min(10, 3) = 3 gives 300×1200.
            ratioSrcSize = Math.min(
                                    (float) boxWidth / realBitmap.getWidth(),
                                    (float) boxHeight / realBitmap.getHeight());

            newWidth = Math.round(ratioSrcSize * realBitmap.getWidth());
            newHeight = Math.round(ratioSrcSize * realBitmap.getHeight());
        }

        Bitmap newBitmap = Bitmap.createScaledBitmap(realBitmap, newWidth,
                newHeight, filter);
        return newBitmap;
    }

    // maps the colour of a touched pixel in the flag to the drawable of its layer
    public int findLayer(String pixelColor){

        // Only exact matches of the four keys return a drawable id; any other colour, white
        // included, returns -1.
        int result = -1;
        switch (pixelColor) {

            case "fdfffd":
                result = R.drawable.iran_flag2;
                break;

            case "fdfdff":
                result = R.drawable.iran_flag3;
                break;

            case "fffffc":
                result = R.drawable.iran_flag4;
                break;

            case "feffff":
                result = R.drawable.iran_flag1;
                break;
        }

        return result;
    }

    /**
     * Scans columns left to right and sets shapeStarted at the first column that holds a pure
     * white pixel, ignoring alpha. It stops at the first column with no white after that; the scan
     * only sets that field and does not change the bitmap.
     */
    public void fillCurrentPaths(final Bitmap bitmap) {
        for (int x=0; x<bitmap.getWidth();x++){
            boolean hasWhite=false;
            for (int y=0; y<bitmap.getHeight();y++){
                // Each pixel is read three times, once per channel.
                if (Color.red(bitmap.getPixel(x,y)) == 255 && Color.green(bitmap.getPixel(x,y)) == 255 && Color.blue(bitmap.getPixel(x,y)) == 255){
                    hasWhite = true;
                }
            }

            // shapeStarted is a field and is never cleared here, so after one call a later call
            // stops at its first column without white.
            if (hasWhite){ shapeStarted = true;  }

            if (hasWhite==false && shapeStarted){
                break;
            }
        }

        // Posting to the UI thread lets this method be called from a worker thread while the
        // ImageView is still updated on the UI thread.
        IranFlagDrawPaint.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });
    }

    public void back(View view) {
        // Starts the rattle animation on the pressed view, then leaves through the default back
        // handling.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rattle2));
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each player this activity created; a released player must not be started again.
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

    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(LayoutParams.FLAG_HARDWARE_ACCELERATED, LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(17170445);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        // hideSystemUI applies the immersive flags now; the listener below applies flags again
        // whenever the system shows the bars.
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared FULLSCREEN bit means the bars are showing again, so
                // FruitsBranch.ui_flags is applied to hide them.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(FruitsBranch.ui_flags);
                }
            }
        });
    }

    private void hideSystemUI() {
        // IMMERSIVE hides both bars until the user swipes from an edge; the LAYOUT flags lay
        // content out as if the bars were hidden, so it does not jump when they appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus after the bars were revealed applies the immersive flags again.
        if (hasFocus) {
            hideSystemUI();
        }
        // Runs on every focus change, gain or loss; by then the board has been laid out, so its
        // width and height are real. Only the first tap uses this bitmap, to size the overlay, and
        // it recycles it.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.iran_flag), board.getWidth(), board.getHeight(), false);
    }
}
