package ir.elnofen.coloringpaintbook;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Each coloring screen scales its picture and layers with its own copy of
 * scaleFitCenterAsImageViewSrc; a touch lines up with the picture only while that copy fits as
 * the board's fit-center does, on a tall board and on a wide one, for a picture larger than the
 * board and for one smaller in both directions.
 */
@RunWith(RobolectricTestRunner.class)
public class FitCenterTest {

    @Test
    public void everyCopyFitsThePictureToTheBoard() throws Exception {
        Bitmap picture = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        Bitmap smallWide = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Bitmap smallTall = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        for (Object[] screen : ColoringScreenTest.screens()) {
            Method fit = ((Class<?>) screen[0]).getMethod("scaleFitCenterAsImageViewSrc", Bitmap.class,
                    float.class, float.class, boolean.class);
            if (fit.getDeclaringClass() != screen[0]) {
                continue;
            }
            Bitmap tall = (Bitmap) fit.invoke(null, picture, 320f, 230f, false);
            Bitmap wide = (Bitmap) fit.invoke(null, picture, 1080f, 720f, false);
            assertEquals(screen[0] + " tall", "320x213", tall.getWidth() + "x" + tall.getHeight());
            assertEquals(screen[0] + " wide", "1080x720", wide.getWidth() + "x" + wide.getHeight());
            Bitmap grownWide = (Bitmap) fit.invoke(null, smallWide, 1080f, 720f, false);
            Bitmap grownTall = (Bitmap) fit.invoke(null, smallTall, 720f, 1080f, false);
            assertEquals(screen[0] + " small wide", "1080x720", grownWide.getWidth() + "x" + grownWide.getHeight());
            assertEquals(screen[0] + " small tall", "720x1080", grownTall.getWidth() + "x" + grownTall.getHeight());
        }
    }
}
