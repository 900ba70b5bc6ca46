/*
 * Puts the butterfly2 picture on the board inherited from InsectAntDrawPaint and supplies the
 * sixteen marker-colour-to-layer pairs that the touch handling looks up. onCreate sets the
 * picture, onWindowFocusChanged fits it to the board once the board has a size, and findLayer
 * answers each lookup.
 */
package ir.elnofen.coloringpaintbook;

import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Coloring screen for the butterfly2 picture. Everything but the picture and its layers is
 * InsectAntDrawPaint's.
 */
public class InsectButterfly2DrawPaint extends InsectAntDrawPaint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate, so butterfly2 is what the board finally shows rather than the
        // parent's picture.
        board.setImageResource(R.drawable.butterfly2);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Overwrites the bitmapSize the parent computed for its own picture a moment earlier. It
        // runs on focus loss as well, since hasFocus is not checked.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.butterfly2),
                board.getWidth(), board.getHeight(), false);
    }

    // maps the marker colour of a touched region to the drawable of its layer, or -1
    @Override
    public int findLayer(String hex) {
        // The keys are the same sixteen strings, in the same order, as Car5DrawPaint's. For
        // example "fffcfc" gives butterfly2_15, and a key outside the list, or one in upper case,
        // gives -1.
        switch (hex) {
            case "feffff":
                return R.drawable.butterfly2_1;
            case "fdfffd":
                return R.drawable.butterfly2_2;
            case "fdfdff":
                return R.drawable.butterfly2_3;
            case "fffffc":
                return R.drawable.butterfly2_4;
            case "fdffff":
                return R.drawable.butterfly2_5;
            case "fffaff":
                return R.drawable.butterfly2_6;
            case "fefeff":
                return R.drawable.butterfly2_7;
            case "fffdfd":
                return R.drawable.butterfly2_8;
            case "fafffa":
                return R.drawable.butterfly2_9;
            case "fffeff":
                return R.drawable.butterfly2_10;
            case "faffff":
                return R.drawable.butterfly2_11;
            case "fffdff":
                return R.drawable.butterfly2_12;
            case "fcfffc":
                return R.drawable.butterfly2_13;
            case "fffcff":
                return R.drawable.butterfly2_14;
            case "fffcfc":
                return R.drawable.butterfly2_15;
            case "fbfffb":
                return R.drawable.butterfly2_16;
            default:
                return -1;
        }
    }
}
