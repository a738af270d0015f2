/*
 * Places ThemeAdapter in a three-column GridView on a bare activity and checks that only the cell
 * whose wallpaper equals the selected resource shows a mark icon. After updateSelection and
 * notifyDataSetChanged the mark must move to the newly selected cell.
 */
package com.renvonix.compass.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvonix.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeAdapterTest {
    private static final List<Integer> WALLPAPERS = Arrays.asList(
            android.R.drawable.btn_star, android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_compass);

    @Test
    public void marksOnlyTheSelectedWallpaperAndMovesTheMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        ThemeAdapter adapter = new ThemeAdapter(activity, WALLPAPERS, android.R.drawable.ic_menu_camera);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Idling lets the layout pass run so the grid creates one child per wallpaper before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertMarked(grid, 1);

        adapter.updateSelection(android.R.drawable.ic_menu_compass);
        // The test notifies after updateSelection and idles so the grid rebinds its cells before
        // they are read.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertMarked(grid, 2);
    }

    private static void assertMarked(GridView grid, int selected) {
        assertEquals(WALLPAPERS.size(), grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView mark = grid.getChildAt(i).findViewById(R.id.icon);
            // A marked cell has a drawable in its icon; every other cell must have none.
            assertEquals("cell " + i, i == selected, mark.getDrawable() != null);
        }
    }
}
