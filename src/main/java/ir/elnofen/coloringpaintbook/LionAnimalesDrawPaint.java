/*
 * An activity for a colouring screen: the board view shows a lion outline, and a touch samples the
 * outline pixel under the finger. That pixel's RGB is formatted as hex and passed to findLayer,
 * which picks a layer drawable. The layer is tinted with brushColor and drawn onto the overlay
 * bitmap bitmapTmp, which boardPaint shows. brushColor always comes from the three seek bars
 * through changeColor; setColorOfBrush moves those bars to a preset colour. The touch handler
 * reads bitmapSize, which only onWindowFocusChanged sets, so the first touch relies on that
 * callback having run.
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

public class LionAnimalesDrawPaint extends AppCompatActivity {
    Bitmap bitmap;
    /**
     * Fit-centre scaled copy of the outline. Only its width and height are read, to size bitmapTmp
     * on the first touch, which then recycles it.
     */
    Bitmap bitmapSize;
    /**
     * Overlay that collects every painted layer. It is created lazily on the first touch and keeps
     * that size afterwards.
     */
    Bitmap bitmapTmp;
    ImageView board;
    ImageView boardPaint;
    /**
     * Opaque ARGB colour used as the tint for painted layers.
     */
    int brushColor;
    Canvas canvas;
    MediaPlayer click;
    MediaPlayer colorSelecing;
    Bitmap image;
    public MediaPlayer mpColor;
    private ParticleSystem ps;
    private ParticleSystem psClick;
    ParticleSystem psColorSelect;
    int scaleDownSize;
    public SharedPreferences sh;
    public float volume;
    public float volume2;
    /**
     * Records "l_" plus each painted layer's resource id, mapped to 1. Painting the same layer
     * again overwrites the same key.
     */
    Map<String, Integer> map = new HashMap();
    /**
     * Half the display density. For example, a density of 3.0 gives 1.5. It offsets the star
     * emitter and scales colour-select droplets.
     */
    float density = 1.0f;
    boolean shapeStarted = false;
    boolean shapeEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // setContentView.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.colorSelecing = MediaPlayer.create(this, R.raw.color_select);
        this.click = MediaPlayer.create(this, R.raw.click);
        // This resource id is not used as a colour: the changeColor call at the end of onCreate
        // replaces it with the seek bars' colour.
        this.brushColor = R.color.blue;
        this.density = getResources().getDisplayMetrics().density / 2.0f;
        this.board = (ImageView) findViewById(R.id.board);
        this.board.setImageResource(R.drawable.lion);
        this.boardPaint = (ImageView) findViewById(R.id.board_paint);
        // Each touch event the listener sees may paint one region. It returns false, so the event
        // is not consumed here and the view's own touch handling still runs.
        this.board.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();
            int width = LionAnimalesDrawPaint.this.board.getWidth();
            int height = LionAnimalesDrawPaint.this.board.getHeight();
            if (LionAnimalesDrawPaint.this.board.getWidth() > LionAnimalesDrawPaint.this.board.getHeight()) {
                LionAnimalesDrawPaint.this.scaleDownSize = LionAnimalesDrawPaint.this.board.getWidth();
            } else {
                LionAnimalesDrawPaint.this.scaleDownSize = LionAnimalesDrawPaint.this.board.getHeight();
            }
            // First-touch setup: the overlay takes bitmapSize's dimensions, and bitmapSize is then
            // recycled because nothing else reads it. image holds the outline bitmap behind the
            // board drawable, which is sampled for marker colours.
            if (LionAnimalesDrawPaint.this.bitmapTmp == null) {
                LionAnimalesDrawPaint.this.bitmapTmp = Bitmap.createBitmap(LionAnimalesDrawPaint.this.bitmapSize.getWidth(), LionAnimalesDrawPaint.this.bitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
                LionAnimalesDrawPaint.this.bitmapSize.recycle();
                LionAnimalesDrawPaint.this.canvas = new Canvas(LionAnimalesDrawPaint.this.bitmapTmp);
                LionAnimalesDrawPaint.this.image = ((BitmapDrawable) LionAnimalesDrawPaint.this.board.getDrawable()).getBitmap();
            }
            int overlayWidth = LionAnimalesDrawPaint.this.bitmapTmp.getWidth();
            int overlayHeight = LionAnimalesDrawPaint.this.bitmapTmp.getHeight();
            // The overlay is assumed centred in the board. With a 1080x1920 board and a 1080x1350
            // overlay, the y offset is (1920-1350)/2 = 285, so a touch at y 500 gives overlayY
            // 215. The offset is divided as an int before the float conversion.
            int overlayX = (int) (event.getX() - ((float) ((width - overlayWidth) / 2)));
            int overlayY = (int) (event.getY() - ((float) ((height - overlayHeight) / 2)));
            // Overlay coordinates are rescaled to the outline's own pixel grid. With a 540x675
            // image and a 1080x1350 overlay, the ratio is 0.5, so overlayY 215 becomes imageY 107.
            int imageX = (int) (((float) overlayX) * (((float) LionAnimalesDrawPaint.this.image.getWidth()) / ((float) LionAnimalesDrawPaint.this.bitmapTmp.getWidth())));
            int imageY = (int) (((float) overlayY) * (((float) LionAnimalesDrawPaint.this.image.getHeight()) / ((float) LionAnimalesDrawPaint.this.bitmapTmp.getHeight())));
            // If the point falls outside the image, getPixel throws and touchedColor stays white. Every
            // channel then formats as "ff", which matches no key in findLayer, so a miss draws
            // nothing.
            int touchedColor = Color.WHITE;
            try {
                touchedColor = LionAnimalesDrawPaint.this.image.getPixel(imageX, imageY);
            } catch (Exception e) {
            }
            // Alpha is dropped and each channel is written as two lowercase hex digits. Channels
            // 0xfd, 0xfd, 0xff give "fdfdff", which is the key form findLayer compares against.
            int nextLayerToDraw = LionAnimalesDrawPaint.this.findLayer(String.format("%02x%02x%02x", Color.red(touchedColor), Color.green(touchedColor), Color.blue(touchedColor)));
            Paint myPaint = new Paint();
            // For drawBitmap only this paint's alpha matters; the colour filter below sets the
            // visible colour.
            myPaint.setColor(Color.RED);
            if (nextLayerToDraw != -1) {
                LionAnimalesDrawPaint.this.map.put("l_" + nextLayerToDraw, 1);
                // SRC_IN keeps the layer's alpha and replaces its colour with brushColor, so the
                // region's shape is painted in one solid colour.
                myPaint.setColorFilter(new PorterDuffColorFilter(LionAnimalesDrawPaint.this.brushColor, PorterDuff.Mode.SRC_IN));
                // The layer is scaled with the same fit-centre rule used for bitmapSize. A layer
                // with the outline's proportions therefore comes out at the overlay's size and
                // lines up when drawn at the origin.
                Bitmap scaledLayer = LionAnimalesDrawPaint.scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(LionAnimalesDrawPaint.this.getResources(), nextLayerToDraw), LionAnimalesDrawPaint.this.board.getWidth(), LionAnimalesDrawPaint.this.board.getHeight(), false);
                LionAnimalesDrawPaint.this.canvas.drawBitmap(scaledLayer, 0.0f, 0.0f, myPaint);
                // The pixels are already copied into bitmapTmp, so the scaled layer is freed at
                // once.
                scaledLayer.recycle();
                // Setting the overlay again makes boardPaint show the newly drawn layer.
                LionAnimalesDrawPaint.this.boardPaint.setImageBitmap(LionAnimalesDrawPaint.this.bitmapTmp);
                // Any burst still running is cancelled, so at most one star burst exists at a
                // time.
                if (LionAnimalesDrawPaint.this.psClick != null) {
                    LionAnimalesDrawPaint.this.psClick.cancel();
                    LionAnimalesDrawPaint.this.psClick = null;
                }
                int[] boardLocation = new int[2];
                LionAnimalesDrawPaint.this.board.getLocationOnScreen(boardLocation);
                // The emitter view is moved to the touch point in screen coordinates and shifted
                // left by 50 times density. With density 1.5, that is 75 pixels.
                LionAnimalesDrawPaint.this.findViewById(R.id.emitter).setX((event.getX() + ((float) boardLocation[0])) - (LionAnimalesDrawPaint.this.density * 50.0f));
                LionAnimalesDrawPaint.this.findViewById(R.id.emitter).setY(event.getY() + ((float) boardLocation[1]));
                // Up to 100 star particles, each living 800 ms. oneShot below emits 15 of them
                // from the emitter view.
                LionAnimalesDrawPaint.this.psClick = new ParticleSystem(LionAnimalesDrawPaint.this, 100, R.drawable.star_yellow, 800);
                LionAnimalesDrawPaint.this.psClick.setScaleRange(0.5f, 1.0f);
                LionAnimalesDrawPaint.this.psClick.setSpeedRange(0.1f, 0.25f);
                LionAnimalesDrawPaint.this.psClick.setRotationSpeedRange(90.0f, 180.0f);
                LionAnimalesDrawPaint.this.psClick.setAcceleration(0.0001f, 90);
                LionAnimalesDrawPaint.this.psClick.setFadeOut(200, new AccelerateInterpolator());
                LionAnimalesDrawPaint.this.psClick.oneShot(LionAnimalesDrawPaint.this.findViewById(R.id.emitter), 15);
                // MediaPlayer.create returns null when it cannot prepare the sound, so each player
                // is checked before use.
                if (LionAnimalesDrawPaint.this.click != null) {
                    LionAnimalesDrawPaint.this.click.start();
                }
            }
            return false;
        });
        // Thumbs are fitted into a 32 dp square. At a display density of 2.0, the longer side
        // becomes 64 pixels.
        Bitmap thumbRed = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_red), getResources().getDisplayMetrics().density * 32.0f, false);
        SeekBar seekBarRed = (SeekBar) findViewById(R.id.seekBarRed);
        seekBarRed.setThumb(new BitmapDrawable(getResources(), thumbRed));
        // Every progress change recomputes the brush, whether it comes from the user or from
        // setProgress.
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LionAnimalesDrawPaint.this.changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Bitmap thumbGreen = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_green), getResources().getDisplayMetrics().density * 32.0f, false);
        SeekBar greenSeekBar = (SeekBar) findViewById(R.id.seekBarGreen);
        greenSeekBar.setThumb(new BitmapDrawable(getResources(), thumbGreen));
        greenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LionAnimalesDrawPaint.this.changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Bitmap thumbBlue = scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_blue), getResources().getDisplayMetrics().density * 32.0f, false);
        SeekBar blueSeekBar = (SeekBar) findViewById(R.id.seekBarBlue);
        blueSeekBar.setThumb(new BitmapDrawable(getResources(), thumbBlue));
        blueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LionAnimalesDrawPaint.this.changeColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Sets the starting brush from the bars' initial progress.
        changeColor();
    }

    public void changeNextPixelRecursive() {
    }

    /**
     * The view's tag names the colour. Volumes are read from preferences on every call, so a
     * change takes effect on the next pick. The defaults 40 and 90 become 0.4 for the left channel
     * and 0.9 for the right.
     */
    public void setColorOfBrush(View v) {
        this.sh = getSharedPreferences("shpre", MODE_PRIVATE);
        this.volume = this.sh.getInt("volumegame", 40) / 100f;
        this.volume2 = this.sh.getInt("volumegame2", 90) / 100f;
        if (this.colorSelecing != null) {
            this.colorSelecing.start();
        }
        // The previous colour-name sound is released before a new player replaces it.
        if (this.mpColor != null) {
            this.mpColor.release();
        }
        int dropletId;
        switch (v.getTag().toString()) {
            case "black":
                MediaPlayer create = MediaPlayer.create(this, R.raw.meshki);
                this.mpColor = create;
                create.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.BLACK;
                dropletId = R.drawable.droplet_black;
                break;
            case "blue":
                MediaPlayer create2 = MediaPlayer.create(this, R.raw.abi);
                this.mpColor = create2;
                create2.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.BLUE;
                dropletId = R.drawable.droplet_blue;
                break;
            case "gray":
                MediaPlayer create3 = MediaPlayer.create(this, R.raw.khakestari);
                this.mpColor = create3;
                create3.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.GRAY;
                dropletId = R.drawable.droplet_gray;
                break;
            case "green":
                MediaPlayer create4 = MediaPlayer.create(this, R.raw.sabz);
                this.mpColor = create4;
                create4.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.GREEN;
                dropletId = R.drawable.droplet_green;
                break;
            case "orange":
                MediaPlayer create5 = MediaPlayer.create(this, R.raw.narenji);
                this.mpColor = create5;
                create5.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.rgb(255, 152, 0);
                dropletId = R.drawable.droplet_orange;
                break;
            case "pink":
                MediaPlayer create6 = MediaPlayer.create(this, R.raw.sorati);
                this.mpColor = create6;
                create6.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.rgb(255, 105, 156);
                dropletId = R.drawable.droplet_pink;
                break;
            case "red":
                MediaPlayer create7 = MediaPlayer.create(this, R.raw.germez);
                this.mpColor = create7;
                create7.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.RED;
                dropletId = R.drawable.droplet_red;
                break;
            case "violet":
                MediaPlayer create8 = MediaPlayer.create(this, R.raw.banafsh);
                this.mpColor = create8;
                create8.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.rgb(198, 0, 232);
                dropletId = R.drawable.droplet_violet;
                break;
            case "white":
                MediaPlayer create9 = MediaPlayer.create(this, R.raw.sefid);
                this.mpColor = create9;
                create9.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.WHITE;
                dropletId = R.drawable.droplet_white;
                break;
            case "yellow":
                MediaPlayer create10 = MediaPlayer.create(this, R.raw.zard);
                this.mpColor = create10;
                create10.setVolume(this.volume, this.volume2);
                this.mpColor.start();
                this.brushColor = Color.YELLOW;
                dropletId = R.drawable.droplet_yellow;
                break;
            // An unrecognised tag leaves brushColor unchanged, plays no colour sound and shows
            // white droplets.
            default:
                dropletId = R.drawable.droplet_white;
                break;
        }
        this.psColorSelect = new ParticleSystem(this, 100, dropletId, 800);
        this.psColorSelect.setScaleRange(0.05f, 0.5f);
        this.psColorSelect.setSpeedRange(0.1f, 0.25f);
        this.psColorSelect.setInitialRotationRange(0, 360);
        this.psColorSelect.setRotationSpeedRange(90.0f, 180.0f);
        // When density is above 1, meaning display density above 2, the earlier 0.05 to 0.5 range
        // is replaced by a fixed scale. With density 1.5, every droplet is drawn at 1.5x.
        if (this.density > 1.0f) {
            this.psColorSelect.setScaleRange(this.density, this.density);
        }
        this.psColorSelect.setFadeOut(200, new AccelerateInterpolator());
        this.psColorSelect.oneShot(v, 15);
        // The bars are moved to the chosen colour's channels. Each setProgress triggers
        // changeColor with a mix of new and old channels, and the final call rebuilds the brush
        // from all three bars.
        int red = Color.red(this.brushColor);
        int green = Color.green(this.brushColor);
        int blue = Color.blue(this.brushColor);
        ((SeekBar) findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) findViewById(R.id.seekBarBlue)).setProgress(blue);
        changeColor();
    }

    /**
     * Color.rgb forces alpha to 255, so the brush is always opaque. The colorViewer background
     * previews it.
     */
    private void changeColor() {
        this.brushColor = Color.rgb(((SeekBar) findViewById(R.id.seekBarRed)).getProgress(), ((SeekBar) findViewById(R.id.seekBarGreen)).getProgress(), ((SeekBar) findViewById(R.id.seekBarBlue)).getProgress());
        findViewById(R.id.colorViewer).setBackgroundColor(this.brushColor);
    }

    /**
     * The first pass fits the bitmap into a square whose side is the container's shorter side. If
     * both results stay inside the container, a second pass uses the container side that limits
     * the fit. For example, a 100x1000 bitmap in a 1080x1920 container first gives 108x1080. The
     * ratios are 10.8 and 1.92, so height wins, and the result is 192x1920.
     */
    public static Bitmap scaleFitCenterAsImageViewSrc(Bitmap bitmap, float containerWidth, float containerHeight, boolean filter) {
        float minContainerSide = Math.min(containerWidth, containerHeight);
        float fitRatio = Math.min(minContainerSide / ((float) bitmap.getWidth()), minContainerSide / ((float) bitmap.getHeight()));
        int scaledWidth = Math.round(((float) bitmap.getWidth()) * fitRatio);
        int scaledHeight = Math.round(((float) bitmap.getHeight()) * fitRatio);
        // The comparison is strict. A 1000x100 bitmap in a 1080x1920 container first gives ratio
        // min(1.08, 10.8) = 1.08, or 1080x108. The width equals the container, so the second pass
        // is skipped.
        if (((float) scaledWidth) < containerWidth && ((float) scaledHeight) < containerHeight) {
            float fitRatio2 = Math.min(containerWidth / ((float) bitmap.getWidth()), containerHeight / ((float) bitmap.getHeight()));
            scaledWidth = Math.round(((float) bitmap.getWidth()) * fitRatio2);
            scaledHeight = Math.round(((float) bitmap.getHeight()) * fitRatio2);
        }
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, filter);
    }

    /**
     * Fits the bitmap into a square with side maxImageSize while keeping its aspect ratio, scaling
     * down or up. A 128x64 bitmap with size 64 gives ratio 0.5 and 64x32; a 16x16 bitmap gives
     * ratio 4 and 64x64.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float maxImageSize, boolean filter) {
        float fitRatio = Math.min(maxImageSize / ((float) bitmap.getWidth()), maxImageSize / ((float) bitmap.getHeight()));
        int scaledWidth = Math.round(((float) bitmap.getWidth()) * fitRatio);
        int scaledHeight = Math.round(((float) bitmap.getHeight()) * fitRatio);
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, filter);
    }

    // Recursive 8-neighbour flood fill from (x, y), painting matching pixels with (r2, g2, b2).
    public void changeColor(Bitmap bmp, int x, int y, int r, int g, int b, int r2, int g2, int b2) {
        // Coordinates off the bitmap end that branch, so recursion stops at the edges. setPixel
        // needs a mutable bitmap.
        if (x >= 0 && y >= 0 && x < bmp.getWidth() && y < bmp.getHeight()) {
            int pixel = bmp.getPixel(x, y);
            // A pixel counts as a match when its channels equal r, g and b. The second
            // test skips pixels already exactly the new colour. Without it, painted neighbours
            // would match again and recursion would not end.
            if ((Color.red(pixel) == r && Color.green(pixel) == g && Color.blue(pixel) == b) && (Color.red(pixel) != r2 || Color.green(pixel) != g2 || Color.blue(pixel) != b2)) {
                // Alpha is written as 255 whatever the source pixel's alpha was, and alpha is
                // ignored when testing for a match.
                bmp.setPixel(x, y, Color.argb(255, r2, g2, b2));
                int xLeft = x - 1;
                int xRight = x + 1;
                int yAbove = y - 1;
                int yBelow = y + 1;
                changeColor(bmp, xLeft, yAbove, r, g, b, r2, g2, b2);
                changeColor(bmp, x, yAbove, r, g, b, r2, g2, b2);
                changeColor(bmp, xRight, yAbove, r, g, b, r2, g2, b2);
                changeColor(bmp, xLeft, y, r, g, b, r2, g2, b2);
                changeColor(bmp, xRight, y, r, g, b, r2, g2, b2);
                changeColor(bmp, xLeft, yBelow, r, g, b, r2, g2, b2);
                changeColor(bmp, x, yBelow, r, g, b, r2, g2, b2);
                changeColor(bmp, xRight, yBelow, r, g, b, r2, g2, b2);
            }
        }
    }

    // Maps the marker colour of a region in the outline image to its layer drawable.
    public int findLayer(String color) {
        // Keys are six lowercase hex digits with no alpha and no leading '#', the same form the
        // touch handler builds.
        switch (color) {
            case "fdfdff":
                return R.drawable.lion_3;
            case "fdfffd":
                return R.drawable.lion_2;
            case "fefeff":
                return R.drawable.lion_7;
            case "fffdfd":
                return R.drawable.lion_8;
            case "fffffc":
                return R.drawable.lion_4;
            case "fafffa":
                return R.drawable.lion_9;
            case "fffaff":
                return R.drawable.lion_6;
            case "feffff":
                return R.drawable.lion_1;
            case "fdffff":
                return R.drawable.lion_5;
            case "fffeff":
                return R.drawable.lion_10;
            // Any colour not listed returns -1. The touch handler checks for this value before
            // drawing.
            default:
                return -1;
        }
    }

    /**
     * Scans the bitmap column by column. A column counts as white if any pixel in it is pure
     * white, ignoring alpha. The first white column sets shapeStarted. Once it is set, the first
     * column with no white pixel ends the scan. shapeStarted is never reset here, so on later
     * calls the scan stops at the first non-white column. Every pixel of each scanned column is
     * read.
     */
    public void fillCurrentPaths(final Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            boolean isWhiteColumn = false;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) == 255 && Color.green(pixel) == 255 && Color.blue(pixel) == 255) {
                    isWhiteColumn = true;
                }
            }
            if (isWhiteColumn) {
                this.shapeStarted = true;
            }
            if (!isWhiteColumn && this.shapeStarted) {
                break;
            }
        }
        // The image is set through runOnUiThread, so this method can be called from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LionAnimalesDrawPaint.this.board.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Gives a view click the same result as the system back action.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Releases all three players. mpColor is set only by setColorOfBrush, so it stays null until a
     * colour is picked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.click != null) {
            this.click.release();
        }
        if (this.colorSelecing != null) {
            this.colorSelecing.release();
        }
        if (this.mpColor != null) {
            this.mpColor.release();
        }
    }

    private void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        final View decorView = getWindow().getDecorView();
        // When the fullscreen flag is cleared, for example after a swipe shows the bars, the decor
        // view gets the flags held in BirdsBranch.ui_flags.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(BirdsBranch.ui_flags);
                }
            }
        });
    }

    /**
     * IMMERSIVE with HIDE_NAVIGATION keeps the bars hidden until an edge swipe. The LAYOUT flags
     * lay content out behind the bars, so it does not shift when they appear or hide.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Runs on every focus change, after the board has been laid out, so its width and height are
     * real. Immersive mode is reapplied when focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
        // bitmapSize is rebuilt on each call, but after the first touch has created bitmapTmp
        // nothing reads it again.
        this.bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.lion), (float) this.board.getWidth(), (float) this.board.getHeight(), false);
    }
}
