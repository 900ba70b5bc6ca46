/*
 * Runs a tap-to-colour screen for one snail picture. A touch on the board is mapped into the base
 * image, and the pixel colour there becomes a hex key. findLayer turns that key into a layer
 * drawable, which is tinted with brushColor and drawn onto an overlay bitmap shown in boardPaint.
 * Each change to the three RGB seek bars rebuilds brushColor through changeColor(), and colour
 * buttons call setColorOfBrush, which moves the bars. onWindowFocusChanged must have filled
 * bitmapSize before the first touch, because that touch sizes the overlay from it and then
 * recycles it.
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

public class InsectSnailDrawPaint extends AppCompatActivity {
    int scaleDownSize;
    boolean shapeStarted = false;
    boolean shapeEnded = false;

    /**
     * bitmapTmp is the overlay that painted layers build up in, created on the first touch.
     * bitmapSize is the board-fitted base picture from onWindowFocusChanged. image is the board's
     * own drawable bitmap, which is sampled for colour keys.
     */
    Bitmap bitmap , bitmapTmp , bitmapSize , image ;
    Canvas canvas  ;
    ImageView board,boardPaint;
    int brushColor;
    /**
     * Keys are "l_" plus a layer's resource id, set to 1 each time that layer is painted; repeat
     * taps on the same layer just overwrite the entry.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Half the display density, so a 3.0 screen gives 1.5; it offsets the particle emitter and can
     * fix the droplet scale.
     */
    float density = 1f;
    MediaPlayer colorSelecing, click;
    private ParticleSystem ps , psClick ;
    ParticleSystem psColorSelect;
    public MediaPlayer mpColor;
    /**
     * Left and right channel volumes for the spoken colour clip, read from preferences in
     * setColorOfBrush.
     */
    public float volume , volume2 ;
    public SharedPreferences sh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because requestWindowFeature is only
        // allowed before the window has content.
        fullScreen();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);

        brushColor = R.color.blue;

        // Example: a 3.0 screen gives density 1.5, so the emitter offset of 50 * density is 75
        // pixels.
        density = getResources().getDisplayMetrics().density / 2;


        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.snail);
        boardPaint = (ImageView) findViewById(R.id.board_paint);
        board.setOnTouchListener((v, event) -> {
            float ex = event.getX();
            float ey = event.getY();
            int boardW = board.getWidth();
            int boardH = board.getHeight();

            if (board.getWidth() > board.getHeight()){
                scaleDownSize = board.getWidth();
            }else {
                scaleDownSize = board.getHeight();
            }

            // Runs only on the first touch: the overlay and its canvas are sized once from
            // bitmapSize, which is recycled right after, so later touches reuse bitmapTmp. A
            // bitmapSize made by a later focus change is not used once bitmapTmp exists.
            if (bitmapTmp == null){
                bitmapTmp = Bitmap.createBitmap(
                        bitmapSize.getWidth(),
                        bitmapSize.getHeight(),
                        Bitmap.Config.ARGB_8888);

                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                image = ((BitmapDrawable) board.getDrawable()).getBitmap();
            }
            int imgW = bitmapTmp.getWidth();
            int imgH = bitmapTmp.getHeight();

            // Assumes the overlay sits centred in the board. Example: board 1080x720 and overlay
            // 720x720 give imgL 180 and imgT 0, so a touch at x 200 becomes ix 20.
            int imgL = (boardW - imgW) / 2;
            int imgT = (boardH - imgH) / 2;

            int ix = (int)(ex - imgL);
            int iy = (int)(ey - imgT);

            // If getPixel throws for an out-of-range point, the value stays white. That gives red,
            // green and blue of 255 and the key "ffffff", which findLayer does not list, so
            // nothing is painted.
            int touchedRGB = Color.WHITE;
            try {
                // Rescales overlay coordinates to the source bitmap's pixels. Example: an image
                // 360 wide and an overlay 720 wide give a factor of 0.5, so ix 20 reads pixel x
                // 10.
                float x = ix * ((float) image.getWidth() / bitmapTmp.getWidth());
                float y = iy * ((float) image.getHeight() / bitmapTmp.getHeight());
                touchedRGB = image.getPixel((int) x, (int) y);
            }catch(Exception e){
            }
            //Convert to string hex
            String imageHex = String.format("%02x%02x%02x",
                    Color.red(touchedRGB),
                    Color.green(touchedRGB),
                    Color.blue(touchedRGB));


            int currentLayer = findLayer(imageHex);
            Paint p = new Paint();
            p.setColor(Color.RED);
            if (currentLayer != -1 ){
                map.put("l_"+currentLayer, 1);
                // SRC_IN keeps the layer's alpha but replaces its colour with brushColor, so only
                // the layer's shape is painted, and it is painted in the brush colour.
                p.setColorFilter(new PorterDuffColorFilter(brushColor, PorterDuff.Mode.SRC_IN ));
                Bitmap b = BitmapFactory.decodeResource(getResources(), currentLayer);
                // Uses the same board-fit rule as bitmapSize, so a layer the same size as the base
                // drawable lines up with the overlay when drawn at 0,0.
                b=scaleFitCenterAsImageViewSrc(b, board.getWidth(), board.getHeight(), false);
                canvas.drawBitmap(b, 0, 0, p);
                // The pixels are already copied into bitmapTmp, so the decoded layer can be freed
                // straight away.
                b.recycle();
                boardPaint.setImageBitmap(bitmapTmp);
                // Cancels a burst that is still running, so only one click burst exists at a time.
                if(psClick != null){
                    psClick.cancel();
                    psClick = null ;
                }
                int[] location = new int[2];
                board.getLocationOnScreen(location);
                // Moves the emitter view to the touch point in screen coordinates, shifted left by
                // 50 * density.
                findViewById(R.id.emitter).setX(ex + location[0] - (50 * density));
                findViewById(R.id.emitter).setY(ey + location[1]);
                psClick = new ParticleSystem(InsectSnailDrawPaint.this, 100,R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1.0f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);
                if (click != null) {
                    click.start();
                }
            }
            // Not consuming the down event means this listener gets no later events of the same
            // gesture, so each tap paints once.
            return false ;
        });

        // Thumb images are scaled so their longer side is 32 dp in pixels, for example 64 px at
        // density 2.
        Bitmap thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), 32 * this.getResources().getDisplayMetrics().density, false);
        SeekBar sb = (SeekBar) findViewById(R.id.seekBarRed);
        sb.setThumb(new BitmapDrawable(this.getResources(), thumbBitmap));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for setProgress calls made by setColorOfBrush, so a
                // colour-button press reaches the brush through here.
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), 32 * this.getResources().getDisplayMetrics().density, false);
        sb = (SeekBar) findViewById(R.id.seekBarGreen);
        sb.setThumb(new BitmapDrawable(this.getResources(), thumbBitmap));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        thumbBitmap = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), 32 * this.getResources().getDisplayMetrics().density, false);
        sb = (SeekBar) findViewById(R.id.seekBarBlue);
        sb.setThumb(new BitmapDrawable(this.getResources(), thumbBitmap));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        // Replaces the brushColor set earlier in onCreate with the colour given by the bars'
        // starting positions.
        changeColor();
    }



    /*--- Set Color of Brush,Sound,Animation ---*/
    public void setColorOfBrush(View view) {
        // Volumes are re-read on every press. The defaults of 40 and 90 give 0.4 for the left
        // channel and 0.9 for the right.
        sh = getSharedPreferences("shpre", MODE_PRIVATE);
        volume = sh.getInt("volumegame",40) / 100f;
        volume2 = sh.getInt("volumegame2",90) / 100f;

        if (colorSelecing != null) {
            colorSelecing.start();
        }
        // Frees the previous colour clip before the switch creates the next one in its place.
        if (mpColor != null) {
            mpColor.release();
        }

        View v = view;
        // The view must carry a non-null tag. With a tag outside the listed names, brushColor is
        // left unchanged, no clip is created and the white droplet is used.
        String tag = v.getTag().toString();
        int color = Color.WHITE;
        switch (tag) {
            case "orange":
                mpColor = MediaPlayer.create(this, R.raw.narenji);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.rgb(255, 152, 0);
                brushColor = color;
                break;
            case "pink":
                mpColor = MediaPlayer.create(this, R.raw.sorati);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.rgb(255, 105, 156);
                brushColor = color;
                break;

            case "violet":
                mpColor = MediaPlayer.create(this, R.raw.banafsh);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.rgb(198, 0, 232);
                brushColor = color;
                break;
            case "green":
                mpColor = MediaPlayer.create(this, R.raw.sabz);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.GREEN;
                brushColor = color;
                break;

            case "blue":
                mpColor = MediaPlayer.create(this, R.raw.abi);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.BLUE;
                brushColor = color;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(this, R.raw.zard);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.YELLOW;
                brushColor = color;
                break;

            case "gray":
                mpColor = MediaPlayer.create(this, R.raw.khakestari);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.GRAY;
                brushColor = color;
                break;
            case "black":
                mpColor = MediaPlayer.create(this, R.raw.meshki);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.BLACK;
                brushColor = color;
                break;

            case "red":
                mpColor = MediaPlayer.create(this, R.raw.germez);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.RED;
                brushColor = color;
                break;
            case "white":
                mpColor = MediaPlayer.create(this, R.raw.sefid);
                mpColor.setVolume((float) volume,(float) volume2);
                mpColor.start();
                color = Color.WHITE;
                brushColor = color;

        }

        int drop = R.drawable.droplet_white;
        switch (tag) {
            case "orange":
                drop = R.drawable.droplet_orange;
                break;
            case "pink":
                drop = R.drawable.droplet_pink;
                break;
            case "violet":
                drop = R.drawable.droplet_violet;
                break;
            case "green":
                drop = R.drawable.droplet_green;
                break;
            case "blue":
                drop = R.drawable.droplet_blue;
                break;
            case "yellow":
                drop = R.drawable.droplet_yellow;
                break;
            case "gray":
                drop = R.drawable.droplet_gray;
                break;
            case "black":
                drop = R.drawable.droplet_black;
                break;
            case "red":
                drop = R.drawable.droplet_red;
                break;
            case "white":
                drop = R.drawable.droplet_white;
        }

        psColorSelect = new ParticleSystem(InsectSnailDrawPaint.this, 100,drop, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0, 360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // Only true when the display density is above 2. The droplet scale is then fixed at
        // density, for example 1.5 on a 3.0 screen.
        if (density > 1) {
            psColorSelect.setScaleRange(density, density);
        }


        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        // Emits 15 droplets at once from the tapped colour button.
        psColorSelect.oneShot(v, 15);


        // Each setProgress below calls changeColor while the other bars still hold old values. The
        // final call covers bars whose progress did not change, which fire no callback.
        int red = Color.red(brushColor);
        int green = Color.green(brushColor);
        int blue = Color.blue(brushColor);

        SeekBar sb = (SeekBar) findViewById(R.id.seekBarRed);
        sb.setProgress(red);
        sb = (SeekBar) findViewById(R.id.seekBarGreen);
        sb.setProgress(green);
        sb = (SeekBar) findViewById(R.id.seekBarBlue);
        sb.setProgress(blue);
        changeColor();

    }

    /**
     * Builds an opaque brush colour from the three bar positions and shows it in the colour
     * preview view.
     */
    private void changeColor() {
        int r = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int g = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int b = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();

        brushColor = Color.rgb(r, g, b);
        View v = findViewById(R.id.colorViewer);
        v.setBackgroundColor(brushColor);
    }

    /**
     * Scales b so its shorter target fits min(bw, bh). With a board of 1080x720 and a bitmap of
     * 540x540, sMin is 720/540 and the result is 720x720. Only when the result is smaller than the
     * board on both sides is it scaled again, to the width or the height, whichever limits the
     * fit.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap b, float bw, float bh, boolean filter){
        float bmin = Math.min(bw, bh);
        float sMin = Math.min(bmin / b.getWidth(), bmin / b.getHeight());
        int newWidth = Math.round(b.getWidth() * sMin);
        int newHeight = Math.round(b.getHeight() * sMin);
        if (newWidth < bw && newHeight < bh){
            // Example: board 1080x720 and bitmap 400x200. The first pass gives sMin 1.8 and
            // 720x360, which is smaller on both sides. So sMin becomes min(2.7, 3.6) = 2.7, giving
            // 1080x540.
            sMin = Math.min(bw / b.getWidth(), bh / b.getHeight());
            newWidth = Math.round(b.getWidth() * sMin);
            newHeight = Math.round(b.getHeight() * sMin);

        }

        return Bitmap.createScaledBitmap(b, newWidth, newHeight, filter);
    }

    /**
     * Recursive 8-neighbour flood fill: every pixel reachable from (x, y) with exactly RGB
     * r1,g1,b1 becomes opaque r2,g2,b2, and alpha is ignored when matching. setPixel needs a
     * mutable bitmap, and each painted pixel adds a call frame, so recursion depth grows with the
     * size of the region.
     */
    public void changeColor(Bitmap bitmap, int x, int y, int r1, int g1, int b1, int r2, int g2, int b2) {
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()){
            return;
        }
        int rgb = bitmap.getPixel(x, y);
        if (Color.red(rgb) == r1 && Color.green(rgb) == g1 && Color.blue(rgb) == b1){
            // When source and target colours are equal, a painted pixel would still match, so the
            // recursion would never end; returning here stops it.
            if (Color.red(rgb) == r2 && Color.green(rgb) == g2 && Color.blue(rgb) == b2){
                return;
            }
            bitmap.setPixel(x, y, Color.argb(255, r2, g2, b2));
            changeColor(bitmap, x - 1, y - 1, r1, g1, b1, r2, g2, b2);
            changeColor(bitmap, x - 0, y - 1, r1, g1, b1, r2, g2, b2);
            changeColor(bitmap, x + 1, y - 1, r1, g1, b1, r2, g2, b2);
            changeColor(bitmap, x - 1, y + 0, r1, g1, b1, r2, g2, b2);
            changeColor(bitmap, x + 1, y + 0, r1, g1, b1, r2, g2, b2);
            changeColor(bitmap, x - 1, y + 1, r1, g1, b1, r2, g2, b2);
            changeColor(bitmap, x - 0, y + 1, r1, g1, b1, r2, g2, b2);
            changeColor(bitmap, x + 1, y + 1, r1, g1, b1, r2, g2, b2);
        }
    }

    /**
     * Scales b so its longer side equals bw while keeping the aspect ratio, and it scales up too.
     * Example: 64x32 with bw 96 gives sMin 1.5 and a result of 96x48.
     */
    public static Bitmap scaleDown(Bitmap b, float bw, boolean filter){
        float bmin = bw;

        float sMin = Math.min(bmin / b.getWidth(), bmin / b.getHeight());
        int newWidth = Math.round(b.getWidth() * sMin);
        int newHeight = Math.round(b.getHeight() * sMin);


        return Bitmap.createScaledBitmap(b, newWidth, newHeight, filter);
    }
    public void changeNextPixelRecursive() {

    }


    /**
     * Maps an exact lower-case six-digit hex key, built as in the touch listener, to a layer
     * drawable id. Any other key, including white "ffffff", returns -1.
     */
    public int findLayer(String pixelValue) {
        int finalLayer = -1;
        switch (pixelValue) {
            // snail

            case "fdfffd":
                finalLayer = R.drawable.snail_2;
                break;
            case "fffffc":
                finalLayer = R.drawable.snail_4;
                break;
            case "feffff":
                finalLayer = R.drawable.snail_1;
                break;
            case "fdfdff":
                finalLayer = R.drawable.snail_3;
                break;
        }
        return finalLayer;
    }




    /**
     * Scans columns from left to right. A column counts as having white if any pixel in it is pure
     * white. The scan stops at the first column without white after one with white, and it only
     * updates shapeStarted, which is never reset here.
     */
    public void fillCurrentPaths(Bitmap b1){
        boolean hasWhite = true;
        for (int x = 0; x < b1.getWidth(); x++){
            hasWhite = false;
            for (int y = 0; y < b1.getHeight(); y++){
                int rgb = b1.getPixel(x, y);
                if (Color.red(rgb) == 255 && Color.green(rgb) == 255 && Color.blue(rgb) == 255 ){
                    hasWhite = true;
                }
            }
            if (hasWhite) shapeStarted = true;
            if (!hasWhite && shapeStarted) break;
        }

        Bitmap b = b1;
        // Posting to the UI thread lets this method be called from another thread while still
        // updating the board view correctly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(b);
            }
        });
    }
    public void back(View view) {
        // Goes straight to the default back handling, which closes this screen.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all three players the screen may hold, because they are not freed anywhere else
        // when the screen closes.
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

    //full screen
    @SuppressLint("NewApi")
    private void fullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar with a window flag; hideSystemUI below also hides the navigation
        // bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the status bar comes back, this reapplies InsectsBranch.ui_flags. Those
                // flags use sticky immersive mode, unlike the non-sticky flags in hideSystemUI.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(InsectsBranch.ui_flags);

                }
            }
        });
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
        // Runs on each focus change, after the board has been laid out, so bitmapSize is fitted to
        // the board's real size. The first touch depends on this having run.
        bitmapSize = InsectSnailDrawPaint.scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(this.getResources(), R.drawable.snail), board.getWidth(), board.getHeight(), false);

    }

}
