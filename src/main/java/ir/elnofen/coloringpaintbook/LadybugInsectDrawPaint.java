/*
 * Puts the ladybug picture on the board inherited from Ladybug2InsectDrawPaint and supplies
 * seventeen marker-colour-to-layer pairs for the touch handling to look up. onCreate sets the
 * picture, onWindowFocusChanged rescales it to the laid-out board, and findLayer answers each
 * lookup.
 */
package ir.elnofen.coloringpaintbook;

import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Coloring screen for the ladybug picture. Everything but the picture and its layers is
 * Ladybug2InsectDrawPaint's.
 */
public class LadybugInsectDrawPaint extends Ladybug2InsectDrawPaint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate. Otherwise the parent's setup would run last and ladybug
        // would not be the picture the board ends up with.
        board.setImageResource(R.drawable.ladybug);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The board's dimensions exist only after layout, so the scaled size is worked out here.
        // It replaces the parent's bitmapSize and is recomputed even when focus is lost.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.ladybug),
                board.getWidth(), board.getHeight(), false);
    }

    // maps the marker colour of a touched region to the drawable of its layer, or -1
    @Override
    public int findLayer(String idTAG) {
        // The keys repeat InsectButterflyDrawPaint's first seventeen, in order. "fafffa" gives
        // ladybug_9, and a string matching no case, upper-case letters included, gives -1.
        switch (idTAG) {
            case "feffff":
                return R.drawable.ladybug_1;
            case "fdfffd":
                return R.drawable.ladybug_2;
            case "fdfdff":
                return R.drawable.ladybug_3;
            case "fffffc":
                return R.drawable.ladybug_4;
            case "fdffff":
                return R.drawable.ladybug_5;
            case "fffaff":
                return R.drawable.ladybug_6;
            case "fefeff":
                return R.drawable.ladybug_7;
            case "fffdfd":
                return R.drawable.ladybug_8;
            case "fafffa":
                return R.drawable.ladybug_9;
            case "fffeff":
                return R.drawable.ladybug_10;
            case "faffff":
                return R.drawable.ladybug_11;
            case "fffdff":
                return R.drawable.ladybug_12;
            case "fcfffc":
                return R.drawable.ladybug_13;
            case "fffcff":
                return R.drawable.ladybug_14;
            case "fffcfc":
                return R.drawable.ladybug_15;
            case "fbfffb":
                return R.drawable.ladybug_16;
            // "fffffa" is the one key beyond the sixteen of the Car5 and butterfly2 screens.
            case "fffffa":
                return R.drawable.ladybug_17;
            default:
                return -1;
        }
    }
}
