/*
 * Starts the launcher, clicks every touchable view in tree order, and checks that each click
 * starts the activity at the same index of expected.
 */
package ir.elnofen.coloringpaintbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachButtonOpensItsMenuOrScreen() {
        Class<?>[] expected = {BirdsBranch.class, CarsBranch.class, FruitsBranch.class, InsectsBranch.class,
                CatAnimalesDrawPaint.class, DianasorAnimalesDrawPaint.class,
                GazelleAnimalesDrawPaint.class, LionAnimalesDrawPaint.class, MonkeyAnimalesDrawPaint.class,
                Fish1DrawPaint.class, Fish3DrawPaint.class, Fish4DrawPaint.class};
        Activity launcher = Robolectric.buildActivity(PaintBranchesActivity.class).setup().get();
        // getTouchables lists the views in tree order, so the layout's button order must follow
        // expected and no other touchable view may exist.
        List<View> buttons = launcher.getWindow().getDecorView().getTouchables();
        assertEquals(expected.length, buttons.size());
        for (int i = 0; i < expected.length; i++) {
            buttons.get(i).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each check sees
            // only the start that its own click caused.
            assertEquals(expected[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
