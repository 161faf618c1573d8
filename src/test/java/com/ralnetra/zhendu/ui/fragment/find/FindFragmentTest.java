/*
 * Opens the main screen on tab 1 and walks its sectioned list. The first section's talent shortcut
 * starts the people screen with a talent extra. The second section holds category rows, whose
 * course lists scroll sideways and whose look-all link starts the selected screen. The third
 * section holds the recommended grid.
 */
package com.ralnetra.zhendu.ui.fragment.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.activity.people.PeopleActivity;
import com.ralnetra.zhendu.ui.activity.selected.SelectedActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: tab 1 shows the banner with the talent shortcuts, the categories and the recommended grid. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void courseTabOpensTalentsAndCategories() throws Exception {
        MainActivity main = Tabs.open(1);
        RecyclerView sections = main.findViewById(R.id.tv_cours_baserecyclview);
        // Tabs.row waits until the section at that position has a view holder, since the data may
        // arrive after the tab is shown.
        View top = Tabs.row(sections, 0);
        top.findViewById(R.id.ll_cours_xuezhi).performClick();
        assertEquals("学者", Screens.waitForStart(main, PeopleActivity.class).getStringExtra("talent"));

        // the categories from the backend, each row with its courses and a link to all of them
        RecyclerView categories = Tabs.row(sections, 1).findViewById(R.id.rv_cours_2);
        // The category list is nested inside section 1 and must hold exactly two rows.
        assertEquals(2, categories.getAdapter().getItemCount());
        View first = Tabs.row(categories, 0);
        assertEquals("亲子", ((TextView) first.findViewById(R.id.tv_hor_title)).getText().toString());
        RecyclerView courses = first.findViewById(R.id.rv_hor_list);
        // A horizontal layout manager is what places courses side by side, so
        // canScrollHorizontally is checked instead of item positions.
        assertTrue("courses side by side", courses.getLayoutManager().canScrollHorizontally());
        first.findViewById(R.id.tv_hor_look_all).performClick();
        // The look-all link passes the category's title on as the title extra.
        assertEquals("亲子", Screens.waitForStart(main, SelectedActivity.class).getStringExtra("title"));

        RecyclerView recommended = Tabs.row(sections, 2).findViewById(R.id.rv_cours_3_good);
        // The recommended grid in section 2 must hold three items.
        assertEquals(3, recommended.getAdapter().getItemCount());
    }
}
