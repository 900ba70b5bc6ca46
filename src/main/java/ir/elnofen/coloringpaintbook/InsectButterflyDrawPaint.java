/*
 * Puts the butterfly picture on the board inherited from InsectAntDrawPaint and supplies
 * twenty-five marker-colour-to-layer pairs for the touch handling to look up. onCreate sets the
 * picture. onWindowFocusChanged rescales it to the board once layout has given the board a size,
 * and findLayer turns each touched marker colour into a layer drawable.
 */
package ir.elnofen.coloringpaintbook;

import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Coloring screen for the butterfly picture. Everything but the picture and its layers is
 * InsectAntDrawPaint's.
 */
public class InsectButterflyDrawPaint extends InsectAntDrawPaint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows super.onCreate so that butterfly, not the parent's picture, stays on the board.
        board.setImageResource(R.drawable.butterfly);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The board has no width or height until layout, which is done by the time the window
        // gains focus. The result replaces the parent's bitmapSize, and the picture is decoded
        // anew on each focus change.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.butterfly),
                board.getWidth(), board.getHeight(), false);
    }

    // maps the marker colour of a touched region to the drawable of its layer, or -1
    @Override
    public int findLayer(String hex) {
        // The first sixteen keys are the same as InsectButterfly2DrawPaint's, in order. "fffdfd",
        // for example, gives butterfly_8. Unknown strings give -1.
        switch (hex) {
            case "feffff":
                return R.drawable.butterfly_1;
            case "fdfffd":
                return R.drawable.butterfly_2;
            case "fdfdff":
                return R.drawable.butterfly_3;
            case "fffffc":
                return R.drawable.butterfly_4;
            case "fdffff":
                return R.drawable.butterfly_5;
            case "fffaff":
                return R.drawable.butterfly_6;
            case "fefeff":
                return R.drawable.butterfly_7;
            case "fffdfd":
                return R.drawable.butterfly_8;
            case "fafffa":
                return R.drawable.butterfly_9;
            case "fffeff":
                return R.drawable.butterfly_10;
            case "faffff":
                return R.drawable.butterfly_11;
            case "fffdff":
                return R.drawable.butterfly_12;
            case "fcfffc":
                return R.drawable.butterfly_13;
            case "fffcff":
                return R.drawable.butterfly_14;
            case "fffcfc":
                return R.drawable.butterfly_15;
            case "fbfffb":
                return R.drawable.butterfly_16;
            // The keys from here on go past the sixteen of the smaller pictures. The same strings
            // hold the same positions in IranMapDrawPaint, and "fffffa" is layer 17 in
            // LadybugInsectDrawPaint too.
            case "fffffa":
                return R.drawable.butterfly_17;
            case "fbffff":
                return R.drawable.butterfly_18;
            case "fffffb":
                return R.drawable.butterfly_19;
            case "fffefe":
                return R.drawable.butterfly_20;
            case "fcffff":
                return R.drawable.butterfly_21;
            case "fbfbff":
                return R.drawable.butterfly_22;
            case "fffbfb":
                return R.drawable.butterfly_23;
            case "fcfcff":
                return R.drawable.butterfly_24;
            case "fafaff":
                return R.drawable.butterfly_25;
            default:
                return -1;
        }
    }
}
