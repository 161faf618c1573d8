/*
 * Logs the seeded user in by storing a backend session, opens ArchivesActivity and waits on the
 * main looper until its list holds exactly two archives. It then checks that the second row shows
 * the seeded child's name.
 */
package com.ralnetra.zhendu.ui.activity.archives;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job 18 (archives): the user's parent and child archives are listed. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void listsTheArchives() throws Exception {
        Screens.logIn("13800000000");
        ArchivesActivity archives = Robolectric.buildActivity(ArchivesActivity.class).setup().get();
        RecyclerView list = archives.findViewById(R.id.rv_ac_list);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the wait
        // also needs row 1 to be bound before the next condition reads its views.
        Screens.waitFor("two archives", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        // Binding can trail the adapter data, so the name is polled rather than asserted once.
        Screens.waitFor("child row", () -> "王小明".equals(((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_archives_name)).getText().toString()));
    }
}
