/*
 * Starts each of the thirty coloring screens as a device would, through the full lifecycle plus a
 * window focus gain, and drives it only through its views and touch events. screens() pairs each
 * screen class with the drawable it must show. The constructor keeps that pair, and start() builds
 * a fresh activity before every test. The private helpers turn fractions of the board into window
 * touches, read back the overlay, the bars and the colour viewer, and read the screen's private
 * sound fields by reflection. Renaming click, colorSelecing or mpColor in a screen therefore
 * breaks these tests.
 */
package ir.elnofen.coloringpaintbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every coloring screen, started as the app starts it: a touch fills a region, the colour buttons
 * and the bars set the brush, and back closes the screen.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ColoringScreenTest {

    /**
     * Each row is one run of every test, named after the screen class. The drawable is the picture
     * the board must show, so a subclass that forgets its setImageResource fails the first test.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {BirdBirdDrawPaint.class, R.drawable.bird},
                {Bird2BirdDrawPaint.class, R.drawable.bird2},
                {Bird3BirdDrawPaint.class, R.drawable.bird3},
                {Bird4BirdDrawPaint.class, R.drawable.bird4},
                {Bird5BirdDrawPaint.class, R.drawable.bird5},
                {Bird6BirdDrawPaint.class, R.drawable.bird6},
                {Car1DrawPaint.class, R.drawable.car},
                {Car2DrawPaint.class, R.drawable.car2},
                {Car3DrawPaint.class, R.drawable.car3},
                {Car4DrawPaint.class, R.drawable.car4},
                {Car5DrawPaint.class, R.drawable.car5},
                {Car6DrawPaint.class, R.drawable.car6},
                {Car7DrawPaint.class, R.drawable.car7},
                {Car8DrawPaint.class, R.drawable.car8},
                {CatAnimalesDrawPaint.class, R.drawable.cat},
                {DianasorAnimalesDrawPaint.class, R.drawable.dianosor},
                {Fish1DrawPaint.class, R.drawable.fish1},
                {Fish3DrawPaint.class, R.drawable.fish3},
                {Fish4DrawPaint.class, R.drawable.fish4},
                {GazelleAnimalesDrawPaint.class, R.drawable.gazelle},
                {InsectAntDrawPaint.class, R.drawable.ant},
                {InsectSnailDrawPaint.class, R.drawable.snail},
                {InsectButterflyDrawPaint.class, R.drawable.butterfly},
                {InsectButterfly2DrawPaint.class, R.drawable.butterfly2},
                {LadybugInsectDrawPaint.class, R.drawable.ladybug},
                {Ladybug2InsectDrawPaint.class, R.drawable.ladybug2},
                {IranFlagDrawPaint.class, R.drawable.iran_flag},
                {IranMapDrawPaint.class, R.drawable.iran_paint},
                {LionAnimalesDrawPaint.class, R.drawable.lion},
                {MonkeyAnimalesDrawPaint.class, R.drawable.monkey},
        });
    }

    private final Class<? extends Activity> screen;
    private final int picture;
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public ColoringScreenTest(Class<? extends Activity> screen, int picture) {
        this.screen = screen;
        this.picture = picture;
    }

    @Before
    public void start() {
        // Gives every sound a screen loads a 100 ms length and no preparation delay, so the
        // screens' players can be prepared and started under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup() runs create through resume and makes the window visible.
        // windowFocusChanged(true) then calls onWindowFocusChanged, where each screen computes
        // bitmapSize from the laid-out board, so that touches map onto the scaled picture.
        controller = Robolectric.buildActivity(screen).setup().windowFocusChanged(true);
        activity = controller.get();
    }

    @Test
    public void touchOnTheShapeOfItsPictureFillsItWithTheBrushColour() {
        ImageView board = activity.findViewById(R.id.board);
        // Compares pixels with a fresh decode of the expected drawable, which shows that the
        // subclass's picture replaced its parent's.
        assertTrue(((BitmapDrawable) board.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), picture)));
        touchBoard(0.5f, 0.5f);
        // The brush starts black, and the centre of every listed picture lies in a region that has
        // a layer.
        assertEquals(Color.BLACK, paintedAt(0.5f, 0.5f));
        // The top-left corner stays transparent, so a touch fills only the touched region's layer,
        // not the whole overlay.
        assertEquals(Color.TRANSPARENT, paintedAt(0, 0));
    }

    @Test
    public void touchesOffTheShapePaintNothing() {
        // Both points lie outside the shape of every listed picture.
        touchBoard(0.05f, 0.15f);
        touchBoard(0.5f, 0.01f);
        // With no layer found, the overlay never gets a drawable at all, so it is null rather than
        // a blank bitmap.
        assertNull(boardPaint().getDrawable());
    }

    @Test
    public void colourButtonsSetTheBrushSayItsNameAndMoveTheBars() {
        int[] colours = {Color.WHITE, Color.BLACK, Color.YELLOW, Color.RED, Color.BLUE, Color.GREEN,
                Color.rgb(255, 105, 156), Color.rgb(198, 0, 232), Color.rgb(255, 152, 0), Color.GRAY};
        String[] tags = {"white", "black", "yellow", "red", "blue", "green", "pink", "violet", "orange", "gray"};
        MediaPlayer voice = null;
        for (int i = 0; i < tags.length; i++) {
            // The first view in the window with the tag is clicked. It must move all three bars
            // and the viewer to the colour at the same index of colours.
            activity.getWindow().getDecorView().findViewWithTag(tags[i]).performClick();
            assertEquals(tags[i], colours[i], bars());
            assertEquals(tags[i], colours[i], viewer());
            // Java evaluates arguments left to right, so voice is still the previous player when
            // compared and only then becomes the new one. Each click must create a fresh player;
            // on the first pass the previous one is null.
            assertNotSame(tags[i], voice, voice = mpColor());
            assertTrue(tags[i], voice.isPlaying());
        }
        View button = activity.getWindow().getDecorView().findViewWithTag("red");
        // Clicks a colour button under an unknown tag, which must leave the brush alone. The bars
        // still show gray, the last colour the loop set.
        button.setTag("purple");
        button.performClick();
        assertEquals(Color.GRAY, bars());
    }

    @Test
    public void aColourVoiceReleasesTheOneBeforeAndPlaysAtTheStoredVolume() {
        View decor = activity.getWindow().getDecorView();
        decor.findViewWithTag("red").performClick();
        MediaPlayer red = mpColor();
        decor.findViewWithTag("blue").performClick();
        // Choosing blue must release the red voice (END state) rather than leave it playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(red).getState());
        // The new voice plays at 0.4 on the left and 0.9 on the right, each within 0.001.
        assertEquals(0.4f, shadowOf(mpColor()).getLeftVolume(), 0.001f);
        assertEquals(0.9f, shadowOf(mpColor()).getRightVolume(), 0.001f);
    }

    @Test
    public void closingTheScreenReleasesItsSounds() {
        // A colour click first, so that mpColor holds a player by the time the screen is
        // destroyed.
        activity.getWindow().getDecorView().findViewWithTag("red").performClick();
        controller.pause().stop().destroy();
        // All three players must be released by the end of destroy. The names are the screens'
        // field names, spelled as they are there.
        for (String sound : new String[]{"click", "colorSelecing", "mpColor"}) {
            assertEquals(sound, ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field(sound)).getState());
        }
    }

    @Test
    public void movingTheBarsSetsTheBrushAndTheViewer() {
        // setProgress notifies each bar's change listener, so this drives the screen much as a
        // drag would. A value above a bar's maximum would be clamped, and the expected colours
        // below would no longer hold.
        setBars(120, 40, 250);
        assertEquals(Color.rgb(120, 40, 250), viewer());
        touchBoard(0.5f, 0.5f);
        // The fill uses the bar colour too, not only the viewer.
        assertEquals(Color.rgb(120, 40, 250), paintedAt(0.5f, 0.5f));
    }

    @Test
    public void backButtonClosesTheScreen() {
        ArrayList<View> back = new ArrayList<>();
        // Finds the back button by its visible text rather than an id. The first match is clicked,
        // and isFinishing shows that the click finished the activity.
        activity.getWindow().getDecorView().findViewsWithText(back, activity.getString(R.string.btn_back),
                View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    private ImageView boardPaint() {
        return activity.findViewById(R.id.board_paint);
    }

    /** The overlay's pixel at a fraction of its width and height. */
    private int paintedAt(float across, float down) {
        Bitmap painted = ((BitmapDrawable) boardPaint().getDrawable()).getBitmap();
        // Scales the fractions to the overlay's own bitmap pixels, so on a 1080x720 overlay, 0.5
        // and 0.5 read pixel 540, 360. A fraction of 1 would index one past the edge and make
        // getPixel throw.
        return painted.getPixel((int) (across * painted.getWidth()), (int) (down * painted.getHeight()));
    }

    private int viewer() {
        return ((ColorDrawable) activity.findViewById(R.id.colorViewer).getBackground()).getColor();
    }

    private void setBars(int red, int green, int blue) {
        ((SeekBar) activity.findViewById(R.id.seekBarRed)).setProgress(red);
        ((SeekBar) activity.findViewById(R.id.seekBarGreen)).setProgress(green);
        ((SeekBar) activity.findViewById(R.id.seekBarBlue)).setProgress(blue);
    }

    private int bars() {
        // Builds one opaque colour from the three bars' positions, taking each position as a 0-255
        // channel.
        return Color.rgb(((SeekBar) activity.findViewById(R.id.seekBarRed)).getProgress(),
                ((SeekBar) activity.findViewById(R.id.seekBarGreen)).getProgress(),
                ((SeekBar) activity.findViewById(R.id.seekBarBlue)).getProgress());
    }

    private MediaPlayer mpColor() {
        return (MediaPlayer) field("mpColor");
    }

    /** A field of the screen, declared in its class or in the sibling screen it extends. */
    private Object field(String name) {
        // Starts at the screen class and climbs its superclasses until one declares the name,
        // because many screens inherit their sounds from the screen they extend. The loop has no
        // end test, so a name declared nowhere reaches Object's null superclass and throws
        // NullPointerException.
        for (Class<?> type = screen; ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Lets the private fields be read from outside their class.
                field.setAccessible(true);
                return field.get(activity);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                // A field that exists but cannot be read fails the test outright.
                throw new AssertionError(e);
            }
        }
    }

    private void touchBoard(float across, float down) {
        View board = activity.findViewById(R.id.board);
        int[] at = new int[2];
        board.getLocationInWindow(at);
        // getLocationInWindow gives the board's top-left in window coordinates, which
        // dispatchTouchEvent expects, and adding a fraction of the board's size aims at that share
        // of it. Only ACTION_DOWN is sent, with no UP, so the fills checked above happen on the
        // down event alone.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + across * board.getWidth(), at[1] + down * board.getHeight(), 0));
    }
}
