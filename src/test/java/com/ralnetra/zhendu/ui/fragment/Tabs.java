package com.ralnetra.zhendu.ui.fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evledor.baselibrary.widght.FragmentSwitchContainer.NavigationRecyclerView;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import host.AppLauncher;

import static org.robolectric.Shadows.shadowOf;

/** What the tab tests share: the seeded user on MainActivity, a tap on a tab, a row of a list. */
public final class Tabs {
    private Tabs() {
    }

    /** Starts the backend fresh and MainActivity as the logged-in seeded user, then taps tab `index`. */
    public static MainActivity open(int index) throws Exception {
        // The seeded user 13800000000, not a member.
        return open("13800000000", false, index);
    }

    /**
     * The same for the seeded user `mobile`, made a paying member first when `member` is set; the
     * services the manifest declares are bound as the launcher binds them.
     */
    public static MainActivity open(String mobile, boolean member, int index) throws Exception {
        BackendServer.start();
        BackendServer.reset();
        if (member) {
            // Paid after the reset, so the membership is in place before login.
            BackendServer.pay(mobile);
        }
        Screens.logIn(mobile);
        // The services are bound before MainActivity is built.
        AppLauncher.bindServices(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 is what MainActivity shows on start, so it needs no click.
        if (index != 0) {
            NavigationRecyclerView tabs = main.findViewById(R.id.navigationRecyclerView);
            row(tabs, index).performClick();
            // Idling the main looper runs the fragment switch the click queued before the activity
            // is handed back.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** The item view at `position` once the list has laid it out. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // A position may not have a view holder until layout runs, so it is waited for first.
        Screens.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
