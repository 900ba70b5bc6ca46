/*
 * A parameterized Robolectric test that checks each picture menu. It gets one row per menu: the
 * menu activity class and the screen each picture should open, in picture order. The constructor
 * builds and resumes a fresh menu, and each test then acts on that menu. A picture's place in
 * PICTURES must match its place in the screens row, and the back button is found by counting
 * touchable views up to the end of that row.
 */
package ir.elnofen.coloringpaintbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * The picture menus: each shows its pictures, a tap on picture N opens the screen its tag names,
 * the back button rattles and leaves, and the hardware back key does nothing.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MenuTest {

    /**
     * Index i here pairs with screens[i], so no row may list more than these eight pictures.
     */
    private static final int[] PICTURES = {R.id.paint1, R.id.paint2, R.id.paint3, R.id.paint4, R.id.paint5,
            R.id.paint6, R.id.paint7, R.id.paint8};

    /**
     * Each row is {menu activity, expected screens}; "{0}" names each run after its menu class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> menus() {
        // A null screen means tapping that picture must start nothing, as for the last four fruit
        // pictures.
        return Arrays.asList(new Object[][]{
                {BirdsBranch.class, new Class<?>[]{BirdBirdDrawPaint.class, Bird2BirdDrawPaint.class,
                        Bird3BirdDrawPaint.class, Bird4BirdDrawPaint.class, Bird5BirdDrawPaint.class,
                        Bird6BirdDrawPaint.class}},
                {CarsBranch.class, new Class<?>[]{Car1DrawPaint.class, Car2DrawPaint.class, Car3DrawPaint.class,
                        Car4DrawPaint.class, Car5DrawPaint.class, Car6DrawPaint.class, Car7DrawPaint.class,
                        Car8DrawPaint.class}},
                {FruitsBranch.class, new Class<?>[]{IranMapDrawPaint.class, IranFlagDrawPaint.class, null, null,
                        null, null}},
                {InsectsBranch.class, new Class<?>[]{LadybugInsectDrawPaint.class, InsectAntDrawPaint.class,
                        InsectSnailDrawPaint.class, InsectButterflyDrawPaint.class, Ladybug2InsectDrawPaint.class,
                        InsectButterfly2DrawPaint.class}},
        });
    }

    private final Activity menu;
    private final Class<?>[] screens;

    public MenuTest(Class<? extends Activity> menu, Class<?>[] screens) {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        this.menu = Robolectric.buildActivity(menu).setup().get();
        this.screens = screens;
    }

    @Test
    public void tappingPictureNOpensItsScreen() {
        for (int i = 0; i < screens.length; i++) {
            ImageView picture = menu.findViewById(PICTURES[i]);
            assertNotNull(picture.getDrawable());
            picture.performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by this click.
            Intent started = shadowOf(menu).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(started);
            } else {
                // If a screen is expected but nothing started, started.getComponent() throws and
                // the test fails with an error.
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void backButtonRattlesAndLeaves() {
        // Takes the back button as the touchable right after the pictures, e.g. index 6 for the
        // six bird pictures; this breaks if the layout order changes.
        View back = menu.getWindow().getDecorView().getTouchables().get(screens.length);
        back.performClick();
        assertNotNull(back.getAnimation());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void hardwareBackKeyDoesNothing() {
        // Activity starts tracking back on key down and acts on key up, so both events are needed
        // to test that back is really ignored.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isFinishing());
    }
}
