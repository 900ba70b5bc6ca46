/*
 * Puts the iran_paint picture on the board inherited from IranFlagDrawPaint and supplies
 * thirty-one marker-colour-to-layer pairs for the touch handling. onCreate sets the picture, and
 * onWindowFocusChanged fits it to the board once the board is laid out. findLayer turns a touched
 * marker colour into a layer drawable. Unlike the numbered layers of the other screens, each layer
 * here is a named drawable, and the names follow the keys in alphabetical order.
 */
package ir.elnofen.coloringpaintbook;

import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Coloring screen for the iran_paint picture. Everything but the picture and its layers is
 * IranFlagDrawPaint's.
 */
public class IranMapDrawPaint extends IranFlagDrawPaint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate, so iran_paint replaces IranFlagDrawPaint's picture on the board,
        // as ColoringScreenTest checks against the decoded resource.
        board.setImageResource(R.drawable.iran_paint);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scaling waits for focus because the board's size is zero before layout. The scaled
        // picture overwrites the parent's bitmapSize on every focus change, gained or lost.
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.iran_paint),
                board.getWidth(), board.getHeight(), false);
    }

    // maps the marker colour of a touched region to the drawable of its layer, or -1
    @Override
    public int findLayer(String pixelColor) {
        // The first twenty-five keys match InsectButterflyDrawPaint's, in order, so position n
        // maps to the n-th name alphabetically. For example "fffdfd", the eighth key, gives
        // esfahan. Matching is exact, and a null key throws NullPointerException.
        switch (pixelColor) {
            case "feffff":
                return R.drawable.alborz;
            case "fdfffd":
                return R.drawable.ardabil;
            case "fdfdff":
                return R.drawable.azarbaijangharbi;
            case "fffffc":
                return R.drawable.azarbaijansharghi;
            case "fdffff":
                return R.drawable.booshehr;
            case "fffaff":
                return R.drawable.chaharmahal;
            case "fefeff":
                return R.drawable.dariayemazandaran;
            case "fffdfd":
                return R.drawable.esfahan;
            case "fafffa":
                return R.drawable.fars;
            case "fffeff":
                return R.drawable.gilan;
            case "faffff":
                return R.drawable.golestan;
            case "fffdff":
                return R.drawable.hamedan;
            case "fcfffc":
                return R.drawable.hormozgan;
            case "fffcff":
                return R.drawable.ilam;
            case "fffcfc":
                return R.drawable.kerman;
            case "fbfffb":
                return R.drawable.kermanshah;
            case "fffffa":
                return R.drawable.khalijfars;
            case "fbffff":
                return R.drawable.khorasan;
            case "fffffb":
                return R.drawable.khozestan;
            case "fffefe":
                return R.drawable.kokilieh;
            case "fcffff":
                return R.drawable.kordestan;
            case "fbfbff":
                return R.drawable.lorestan;
            case "fffbfb":
                return R.drawable.markazi;
            case "fcfcff":
                return R.drawable.mazandaran;
            case "fafaff":
                return R.drawable.qazvin;
            // These six keys appear only in this screen and take the list to thirty-one. Java
            // rejects a repeated case label, so adding another layer needs a fresh string.
            case "fffafa":
                return R.drawable.qom;
            case "fefefe":
                return R.drawable.semnan;
            case "fdfdfd":
                return R.drawable.sistan;
            case "fcfcfc":
                return R.drawable.tehran;
            case "fbfbfb":
                return R.drawable.yazd;
            case "fafafa":
                return R.drawable.zanjan;
            default:
                return -1;
        }
    }
}
