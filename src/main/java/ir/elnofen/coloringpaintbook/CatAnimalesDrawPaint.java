/*
 * Runs a tap-to-fill colouring page for one cat picture. A tap on the board reads the pixel under
 * the finger in the outline image and turns its RGB into a hex key. findLayer maps that key to a
 * region drawable, which is tinted with brushColor and drawn onto a transparent overlay bitmap
 * shown by the second ImageView, with a star burst and a click sound. brushColor is shared by the
 * palette buttons, which move the three RGB seek bars, and the seek bars, whose listeners rebuild
 * the colour through changeColor. The overlay is sized from bitmapSize, which onWindowFocusChanged
 * must fill before the first tap.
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

public class CatAnimalesDrawPaint extends AppCompatActivity {
    /**
     * Records each region layer painted so far, keyed "l_" plus the layer's drawable id, always
     * with value 1; tapping the same region again rewrites the same entry.
     */
    Map<String ,Integer> map = new HashMap<>();
    /**
     * Set in onCreate to half the display density, e.g. 3.0 gives 1.5; the touch listener and
     * setColorOfBrush read this field, not the full-density local declared later in onCreate.
     */
    float density = 1;
    /**
     * shapeStarted is set by fillCurrentPaths once it sees a column holding a pure white pixel,
     * and nothing shown here resets it.
     */
    boolean  shapeStarted = false,shapeEnded = false;

    /**
     * board shows the outline picture and receives taps; boardPaint displays the overlay bitmap
     * that collects the filled regions.
     */
    ImageView board , boardPaint ;
    int brushColor ;
    /**
     * image is the board's own drawable bitmap, used only to look up the marker colour under a
     * tap.
     */
    Bitmap bitmap ,image;
    Canvas canvas ;
    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    MediaPlayer colorSelecing , click ;
    public MediaPlayer mpColor;

    /**
     * bitmapSize is the outline fitted to the board, made on focus change and recycled once its
     * size is copied; bitmapTmp is the overlay that canvas draws into, created on the first tap
     * and then kept.
     */
    Bitmap bitmapSize , bitmapTmp ;
    int scaleDownSize ;


    public SharedPreferences sh ;
    public float volume,volume2;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView because the requestWindowFeature call
        // inside it must come before any content is added.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        click = MediaPlayer.create(this, R.raw.click);

        // Replaced by the changeColor call at the end of onCreate, which rebuilds the colour from
        // the seek bars.
        brushColor = R.color.blue ;
        density = getResources().getDisplayMetrics().density /2 ;

        board = (ImageView) findViewById(R.id.board);
        board.setImageResource(R.drawable.cat);
        boardPaint = (ImageView) findViewById(R.id.board_paint);

        board.setOnTouchListener((v, event) -> {

            float l_click_x = event.getX();
            float l_click_y = event.getY();

            int l_x = 0 , l_y = 0 ;

            int board_w = board.getWidth() ;
            int board_h = board.getHeight() ;

            // Larger side of the board, recomputed on every touch.
            if(board.getWidth() > board.getHeight())
                scaleDownSize = board.getWidth();
            else
                scaleDownSize = board.getHeight();


            // First tap only: the overlay takes the fitted outline's size, then the fitted copy is
            // recycled since only its dimensions were needed. This needs onWindowFocusChanged to
            // have set bitmapSize already.
            if (bitmapTmp==null){
                bitmapTmp = Bitmap.createBitmap(bitmapSize.getWidth(),bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapSize.recycle();
                canvas = new Canvas(bitmapTmp);
                BitmapDrawable drawable = (BitmapDrawable) board.getDrawable();
                image = drawable.getBitmap();
            }
            int bitmap_w = bitmapTmp.getWidth() ;
            int bitmap_h = bitmapTmp.getHeight() ;

            // translate the touch point from view space into the centred bitmap, then into source image pixels
            l_click_x -= (board_w-bitmap_w)/2 ;
            l_click_y -= (board_h-bitmap_h)/2 ;

            // Scales overlay pixels to source pixels; the click coordinate is cut to an int first.
            // E.g. board 1080x1500, overlay 1080x1080, source 2048 high: a touch at y=710 becomes
            // 710-210=500, then 500*2048/1080≈948.
            l_x = (int) ((int) l_click_x * (float) ((float) image.getWidth()/(float)bitmapTmp.getWidth()));
            l_y = (int) ((int) l_click_y * (float) ((float) image.getHeight()/(float)bitmapTmp.getHeight()));

            // Stays white when the point lies outside the source image and getPixel throws;
            // "ffffff" matches no findLayer case, so such taps paint nothing.
            int pixel = Color.WHITE ;
            try{
                pixel = image.getPixel((int)l_x,(int)l_y);
            }catch (Exception ignored){ }
            // Six lowercase hex digits from the RGB channels only; alpha is dropped, so matching
            // ignores transparency.
            String hex = String.format("%02x%02x%02x",Color.red(pixel),Color.green(pixel),Color.blue(pixel));
            int l_layer = findLayer(hex);
            Paint p = new Paint();
            p.setColor(Color.RED);
            // -1 means the pixel is not one of the known region markers.
            if (l_layer != -1){
                map.put("l_"+l_layer,1);
                // SRC_IN keeps the layer's alpha but replaces its colour with brushColor, so only
                // the region's opaque pixels are painted over what the overlay already holds.
                p.setColorFilter(new PorterDuffColorFilter(brushColor,PorterDuff.Mode.SRC_IN));
                Bitmap png = BitmapFactory.decodeResource(this.getResources(), l_layer);
                // Scaled to the board by the same rule as the outline so that, drawn at origin
                // 0,0, it lines up with the overlay.
                png = CatAnimalesDrawPaint.scaleFitCenterAsImageViewSrc(png,board.getWidth(),board.getHeight(),false);
                canvas.drawBitmap(png,0,0,p);
                png.recycle();
                // Setting the bitmap again makes the ImageView show the new drawing.
                boardPaint.setImageBitmap(bitmapTmp);
                // A burst still running from an earlier tap is cancelled first, so only one tap
                // burst is alive.
                if (psClick!=null) {
                    psClick.cancel();
                    psClick = null;
                }
                int l_emitter[] = new int[2];
                board.getLocationOnScreen(l_emitter) ;
                // Moves the emitter view to the tap in screen coordinates, shifted left by 50
                // times the halved density, e.g. 75 px at display density 3.0.
                findViewById(R.id.emitter).setX(event.getX()+l_emitter[0]-density*50);
                findViewById(R.id.emitter).setY(event.getY()+l_emitter[1]);
                // Up to 100 particles, each living 800 ms; oneShot below emits 15 at once.
                psClick = new ParticleSystem(this, 100, R.drawable.star_yellow, 800);
                psClick.setScaleRange(0.5f, 1f);
                psClick.setSpeedRange(0.1f, 0.25f);
                psClick.setRotationSpeedRange(90, 180);
                psClick.setAcceleration(0.0001f, 90);
                psClick.setFadeOut(200, new AccelerateInterpolator());
                psClick.oneShot(findViewById(R.id.emitter), 15);

                if (click !=null)
                    click.start();
            }


            // The touch is not consumed here, so the view's own touch handling still runs.
            return false;
        });

        // Full display density, hiding the halved field for the rest of onCreate only.
        float density = getResources().getDisplayMetrics().density;
        // Thumbs fit a square of 32 times the density, e.g. 96x96 px at density 3.0, through
        // scaleDown.
        Bitmap thumb = scaleDown(BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_red),density*32,false);
        ((SeekBar) findViewById(R.id.seekBarRed)).setThumb(new BitmapDrawable(getResources(),thumb));
        ((SeekBar) findViewById(R.id.seekBarRed)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, including the setProgress calls made in setColorOfBrush,
                // rebuilds brushColor and the swatch.
                changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        thumb = scaleDown(BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_green),density*32,false);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setThumb(new BitmapDrawable(getResources(),thumb));
        ((SeekBar) findViewById(R.id.seekBarGreen)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        thumb = scaleDown(BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_blue),density*32,false);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setThumb(new BitmapDrawable(getResources(),thumb));
        ((SeekBar) findViewById(R.id.seekBarBlue)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        // Brings brushColor and the swatch in line with the seek bars' starting positions.
        changeColor();
    }
    /**
     * The colour comes from the view's tag; an unknown tag leaves brushColor unchanged and keeps
     * the white droplet.
     */
    public void setColorOfBrush(View v){

        sh = getSharedPreferences("shpre",MODE_PRIVATE);
        // Volumes are reread on every pick and stored as percentages, so the defaults 40 and 90
        // become 0.4 for the left channel and 0.9 for the right.
        volume = sh.getInt("volumegame", 40) / 100f;
        volume2 = sh.getInt("volumegame2", 90) / 100f;

        if (colorSelecing !=null)
            colorSelecing.start();
        // The previous colour-name clip is released before a new one is made, so at most one is
        // held.
        if (mpColor !=null)
            mpColor.release();
        int dropletId = R.drawable.droplet_white;
        switch (v.getTag().toString()){
            case "red":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.germez);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "green":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.sabz);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "blue":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.abi);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            case "yellow":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.zard);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
            case "black":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.meshki);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "white":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.sefid);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                // No droplet is set here, so the white default stays.
                brushColor = Color.WHITE;
                break;
            case "pink":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.sorati);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255,105,156);
                dropletId = R.drawable.droplet_pink;
                break;
            case "gray":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.khakestari);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "orange":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.narenji);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(255,152,0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "violet":
                mpColor = MediaPlayer.create(CatAnimalesDrawPaint.this, R.raw.banafsh);
                mpColor.setVolume(volume,volume2);
                mpColor.start();
                brushColor = Color.rgb(198,0,232);
                dropletId = R.drawable.droplet_violet;
                break;
        }
        psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        psColorSelect.setScaleRange(0.05f, 0.5f);
        psColorSelect.setSpeedRange(0.1f, 0.25f);
        psColorSelect.setInitialRotationRange(0,360);
        psColorSelect.setRotationSpeedRange(90, 180);
        // When the display density is above 2 (halved field above 1), each droplet gets a fixed
        // scale equal to the halved density instead of the 0.05 to 0.5 range.
        if (this.density>1)
            psColorSelect.setScaleRange(this.density,this.density);
        psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        psColorSelect.oneShot(v,15);
        // The chosen colour's channels are pushed into the seek bars, which then drive brushColor;
        // e.g. pink sets them to 255, 105, 156.
        int r = Color.red(brushColor);
        int g = Color.green(brushColor);
        int b = Color.blue(brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(r);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(g);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(b);
        // setProgress notifies only when a value changes, so this call keeps brushColor and the
        // swatch current even when the bars already held those values.
        changeColor();
    }

    private void changeColor(){
        int r = ((SeekBar) findViewById(R.id.seekBarRed)).getProgress();
        int g = ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress();
        int b = ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress();
        // Color.rgb gives an opaque colour, so brushColor always has alpha 255 after this.
        brushColor = Color.rgb(r,g,b);
        findViewById(R.id.colorViewer).setBackgroundColor(brushColor);
    }

    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap btm, float imgViewW, float imgViewH, boolean filter) { // this code will scale this Bitmap like it scaled when you put it in an ImageView using FIT_CENTER (like centerInside)
        // The bitmap is first fitted into a square of the view's shorter side and refitted against
        // full width and height only if both sides fall short. E.g. 1000x2000 in 1080x1500: first
        // 540x1080, both short, so scale min(1.08,0.75)=0.75 gives 750x1500; 2000x1000 gives
        // 1080x540 and stops, its width already equal to 1080.
        float imgViewSmallestSide = Math.min(imgViewW, imgViewH);
        float scale = Math.min(imgViewSmallestSide / btm.getWidth(), imgViewSmallestSide / btm.getHeight());
        int newW = Math.round(btm.getWidth() * scale);
        int newH = Math.round(btm.getHeight() * scale);
        if (newW < imgViewW && newH < imgViewH) {
            scale = Math.min(imgViewW / btm.getWidth(), imgViewH / btm.getHeight());
            newW = Math.round(btm.getWidth() * scale);
            newH = Math.round(btm.getHeight() * scale);
        }
        return Bitmap.createScaledBitmap(btm, newW, newH, filter);
    }

    public static Bitmap scaleDown(Bitmap btm, float maxSize, boolean filter) { // scales this Bitmap to fit inside a maxSize x maxSize square, keeping its aspect ratio
        // E.g. 200x100 with maxSize 96: scale min(0.48,0.96)=0.48 gives 96x48. Bitmaps smaller
        // than maxSize are scaled up.
        float scale = Math.min(maxSize / btm.getWidth(), maxSize / btm.getHeight());
        int newW = Math.round(btm.getWidth() * scale);
        int newH = Math.round(btm.getHeight() * scale);
        return Bitmap.createScaledBitmap(btm, newW, newH, filter);
    }

    /**
     * Eight-way recursive flood fill: each matching pixel is set to the opaque new colour, then
     * all eight neighbours, diagonals included, are tried, so the fill passes through one-pixel
     * diagonal gaps. Coordinates outside the bitmap return at once.
     */
    public void changeColor(Bitmap bitmap, int x, int y, int oldRed, int oldGreen, int oldBlue, int newRed, int newGreen, int newBlue) {
        if( ( x >= 0 && y >= 0 ) && ( ( x < bitmap.getWidth() ) && ( y < bitmap.getHeight() ) ) ) {
            int bmpPixel = bitmap.getPixel(x, y);
            // Only a pixel not yet in the new colour is repainted; without the second clause,
            // neighbours would call back into each other forever. A pixel matches the old colour
            // when all three channels are equal.
            if( ( Color.red(bmpPixel) == oldRed &&  Color.green(bmpPixel) == oldGreen &&  Color.blue(bmpPixel) == oldBlue ) && ( Color.red(bmpPixel) != newRed ||  Color.green(bmpPixel) != newGreen ||  Color.blue(bmpPixel) != newBlue )) {
                bitmap.setPixel(x, y, Color.argb(255, newRed, newGreen, newBlue));

                changeColor(bitmap, x - 1, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x + 1, y - 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);

                changeColor(bitmap, x - 1, y, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x + 1, y, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);

                changeColor(bitmap, x - 1, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
                changeColor(bitmap, x + 1, y + 1, oldRed, oldGreen, oldBlue, newRed, newGreen, newBlue);
            }
        }

    }

    public void changeNextPixelRecursive(){

    }

    // maps the marker colour of a region in the outline image to the drawable of that region's layer
    public int findLayer(String color){
        // Keys use the format built in the touch listener; any other string falls through to -1,
        // which the caller treats as no region.
        switch (color) {
            case "fdfdff":
                return R.drawable.cat_3;
            case "fdfffd":
                return R.drawable.cat_2;
            case "feffff":
                return R.drawable.cat_1;
            case "fdffff":
                return R.drawable.cat_5;
            case "fffffc":
                return R.drawable.cat_4;
            case "fffaff":
                return R.drawable.cat_6;
            case "fefeff":
                return R.drawable.cat_7;
            case "fafffa":
                return R.drawable.cat_9;
            case "fffdfd":
                return R.drawable.cat_8;
            case "fffeff":
                return R.drawable.cat_10;
            case "faffff":
                return R.drawable.cat_11;
        }
        return -1;
    }

    /**
     * Columns are scanned left to right; a column counts as filled if any pixel is white on all
     * three channels. Once a filled column sets shapeStarted, the first later column without white
     * ends the scan. The bitmap is shown on the board through runOnUiThread whatever the scan
     * found, so callers may run this off the UI thread.
     */
    public void fillCurrentPaths(Bitmap bitmap){
        for (int x = 0;x < bitmap.getWidth();x++){
            int alreadyFill = 0;
            for (int y = 0;y < bitmap.getHeight();y++){
                int pixel = bitmap.getPixel(x,y);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255){
                    alreadyFill = 1;
                }
            }

            if (alreadyFill!=0)
                shapeStarted = true;
            if (alreadyFill == 0 && shapeStarted) {
                break;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                board.setImageBitmap(bitmap);
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            hideSystemUI();

        // Focus comes after layout, so the board's size is real here. Each focus change decodes a
        // fresh fitted outline; only the one present at the first tap is used and recycled.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(),
                R.drawable.cat),board.getWidth() ,board.getHeight(),false);
    }

    /**
     * View handler that does the same as the back key.
     */
    public void back(View v){
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three players are released here.
        if (click !=null)
            click.release();
        if (colorSelecing !=null)
            colorSelecing.release();
        if (mpColor !=null)
            mpColor.release();
    }

    private void fullScreen(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        // Whenever the fullscreen bit is cleared, the flags are set again with IMMERSIVE_STICKY,
        // so the system bars hide again.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if((visibility & SYSTEM_UI_FLAG_FULLSCREEN) == 0){
                decorView.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }
    /**
     * Uses plain IMMERSIVE; the listener set in fullScreen applies the sticky variant once the
     * bars reappear.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                        SYSTEM_UI_FLAG_IMMERSIVE
                                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | SYSTEM_UI_FLAG_FULLSCREEN
                                | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
