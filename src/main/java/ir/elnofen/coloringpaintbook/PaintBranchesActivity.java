/*
 * Shows the launcher layout and opens one screen per button. Four tags lead to branch menus and
 * eight lead straight to coloring screens. A clicked view reaches openCurrentPaint as its
 * argument, and the view's tag string picks the activity that starts.
 */
package ir.elnofen.coloringpaintbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen. Each button's tag names the menu or coloring screen it opens.
 */
public class PaintBranchesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout that holds the buttons whose tags openCurrentPaint reads.
        setContentView(R.layout.paint_branches_activity);
    }

    /**
     * Public, void and taking one View, the form the framework needs for an onClick method named
     * in a layout.
     */
    public void openCurrentPaint(View view) {
        // The tag must equal a case exactly. An unmatched tag starts nothing, since there is no
        // default, and a view without a tag makes toString throw NullPointerException.
        switch (view.getTag().toString()) {
            case "birds":
                startActivity(new Intent(this, BirdsBranch.class));
                break;
            case "cars":
                startActivity(new Intent(this, CarsBranch.class));
                break;
            case "fruits":
                startActivity(new Intent(this, FruitsBranch.class));
                break;
            case "insects":
                startActivity(new Intent(this, InsectsBranch.class));
                break;
            // From "cat" on, each tag opens a coloring screen directly instead of a branch menu.
            case "cat":
                startActivity(new Intent(this, CatAnimalesDrawPaint.class));
                break;
            case "dinosaur":
                startActivity(new Intent(this, DianasorAnimalesDrawPaint.class));
                break;
            case "gazelle":
                startActivity(new Intent(this, GazelleAnimalesDrawPaint.class));
                break;
            case "lion":
                startActivity(new Intent(this, LionAnimalesDrawPaint.class));
                break;
            case "monkey":
                startActivity(new Intent(this, MonkeyAnimalesDrawPaint.class));
                break;
            case "fish1":
                startActivity(new Intent(this, Fish1DrawPaint.class));
                break;
            case "fish3":
                startActivity(new Intent(this, Fish3DrawPaint.class));
                break;
            case "fish4":
                startActivity(new Intent(this, Fish4DrawPaint.class));
                break;
        }
    }
}
