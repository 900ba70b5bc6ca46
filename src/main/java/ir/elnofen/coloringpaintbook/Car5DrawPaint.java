/*
 * Puts the car5 picture on the inherited board and supplies the sixteen marker-colour-to-layer
 * pairs that the inherited touch handling looks up. onCreate sets the picture,
 * onWindowFocusChanged sizes it to the laid-out board, and findLayer answers each lookup.
 */
package ir.elnofen.coloringpaintbook;

import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Coloring screen for the car5 picture. Everything but the picture and its layers is
 * Car2DrawPaint's.
 */
public class Car5DrawPaint extends Car2DrawPaint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; placed before it, the parent's setup would run afterwards
        // and could put its own picture back.
        board.setImageResource(R.drawable.car5);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Decodes the full picture on each focus change, gained or lost, and keeps only the scaled
        // result in bitmapSize, replacing the value the parent just computed.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.car5),
                board.getWidth(), board.getHeight(), false);
    }

    // maps the marker colour of a touched region to the drawable of its layer, or -1
    @Override
    public int findLayer(String colorHex) {
        // The first twelve keys repeat Car4DrawPaint's, in order, and "fcfffc" through "fbfffb"
        // add layers 13 to 16. Java rejects duplicate case labels, so a new layer needs a string
        // not yet used here. A null key makes the string switch throw NullPointerException.
        switch (colorHex) {
            case "feffff":
                return R.drawable.car5_1;
            case "fdfffd":
                return R.drawable.car5_2;
            case "fdfdff":
                return R.drawable.car5_3;
            case "fffffc":
                return R.drawable.car5_4;
            case "fdffff":
                return R.drawable.car5_5;
            case "fffaff":
                return R.drawable.car5_6;
            case "fefeff":
                return R.drawable.car5_7;
            case "fffdfd":
                return R.drawable.car5_8;
            case "fafffa":
                return R.drawable.car5_9;
            case "fffeff":
                return R.drawable.car5_10;
            case "faffff":
                return R.drawable.car5_11;
            case "fffdff":
                return R.drawable.car5_12;
            case "fcfffc":
                return R.drawable.car5_13;
            case "fffcff":
                return R.drawable.car5_14;
            case "fffcfc":
                return R.drawable.car5_15;
            case "fbfffb":
                return R.drawable.car5_16;
            default:
                return -1;
        }
    }
}
