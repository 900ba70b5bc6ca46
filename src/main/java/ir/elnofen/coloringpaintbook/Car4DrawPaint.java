/*
 * Puts the car4 picture on the inherited board and supplies the twelve marker-colour-to-layer
 * pairs that the inherited touch handling looks up. onCreate sets the picture,
 * onWindowFocusChanged sizes it to the laid-out board, and findLayer answers each lookup.
 */
package ir.elnofen.coloringpaintbook;

import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Coloring screen for the car4 picture. Everything but the picture and its layers is
 * Car2DrawPaint's.
 */
public class Car4DrawPaint extends Car2DrawPaint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows super.onCreate, so car4 replaces the parent's picture on the board.
        board.setImageResource(R.drawable.car4);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The board's width and height are still zero in onCreate, so scaling waits for focus,
        // when layout is done. FitCenterTest expects a 1200x800 picture to come out 320x213 on a
        // 320x230 board.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.car4),
                board.getWidth(), board.getHeight(), false);
    }

    // maps the marker colour of a touched region to the drawable of its layer, or -1
    @Override
    public int findLayer(String colorHex) {
        // The first eleven keys are Car3DrawPaint's, in the same order. "fffdff" is the twelfth,
        // and any other string, in any letter case, gives -1.
        switch (colorHex) {
            case "feffff":
                return R.drawable.car4_1;
            case "fdfffd":
                return R.drawable.car4_2;
            case "fdfdff":
                return R.drawable.car4_3;
            case "fffffc":
                return R.drawable.car4_4;
            case "fdffff":
                return R.drawable.car4_5;
            case "fffaff":
                return R.drawable.car4_6;
            case "fefeff":
                return R.drawable.car4_7;
            case "fffdfd":
                return R.drawable.car4_8;
            case "fafffa":
                return R.drawable.car4_9;
            case "fffeff":
                return R.drawable.car4_10;
            case "faffff":
                return R.drawable.car4_11;
            case "fffdff":
                return R.drawable.car4_12;
            default:
                return -1;
        }
    }
}
