package ir.elnofen.coloringpaintbook;

import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Coloring screen for the car6 picture. Everything but the picture and its layers is
 * Car2DrawPaint's.
 */
public class Car6DrawPaint extends Car2DrawPaint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        board.setImageResource(R.drawable.car6);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        bitmapSize = scaleFitCenterAsImageViewSrc(BitmapFactory.decodeResource(getResources(), R.drawable.car6),
                board.getWidth(), board.getHeight(), false);
    }

    // maps the marker colour of a touched region to the drawable of its layer, or -1
    @Override
    public int findLayer(String colorHex) {
        switch (colorHex) {
            case "feffff":
                return R.drawable.car6_1;
            case "fdfffd":
                return R.drawable.car6_2;
            case "fdfdff":
                return R.drawable.car6_3;
            case "fffffc":
                return R.drawable.car6_4;
            case "fdffff":
                return R.drawable.car6_5;
            case "fffaff":
                return R.drawable.car6_6;
            case "fefeff":
                return R.drawable.car6_7;
            case "fffdfd":
                return R.drawable.car6_8;
            default:
                return -1;
        }
    }
}
