/*
 * Opens MatterKitActivity with a type extra and finds the hosted list fragment by its class. The
 * friend-circle row copies its text to the clipboard and shows the publish dialog. The article
 * rows open a web page and share a link through the share dialog, and they load a second page on
 * scroll. A third test plants a stale token to check the path back to login. Every test starts
 * with a reset backend and the seeded user logged in.
 */
package com.ralnetra.zhendu.ui.fragment.friendCircle;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evledor.baselibrary.base.BaseRecyclerViewFragment;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.compontwebview.ui.activity.WebViewActivity;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.ui.activity.matterKit.MatterKitActivity;
import com.ralnetra.zhendu.ui.fragment.Tabs;
import com.ralnetra.zhendu.ui.fragment.drainageArticle.DrainageArticleFragment;
import com.ralnetra.zhendu.ui.view.PublishFriendCircleDialog;
import com.ralnetra.zhendu.ui.view.ShareArticleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: the material kit's two lists as MatterKitActivity hosts them (tab 0 friend circle, tab 1 articles). */
@RunWith(RobolectricTestRunner.class)
public class MatterKitFragmentsTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Logging in here gives every test a valid session, which the expiry test then overwrites.
        Screens.logIn("13800000000");
    }

    private static MatterKitActivity kit(String type) {
        // The type extra is the same label the home screen sends for each entry.
        return Screens.open(MatterKitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatterKitActivity.class).putExtra("type", type));
    }

    private static RecyclerView list(MatterKitActivity kit, Class<? extends Fragment> type) {
        // The fragment manager lists the attached fragments; the first one of the asked class is
        // taken and its list read from the base class field mRecyclerView.
        for (Fragment f : kit.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((BaseRecyclerViewFragment) f).mRecyclerView;
            }
        }
        // Failing here names the fragment class, so a missing tab is reported plainly instead of
        // as a null list.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the primary clip, so it is only called after a tap
        // that copies.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void friendCircleListsPostsAndCopiesOneForMoments() throws Exception {
        MatterKitActivity kit = kit("朋友圈分享");
        View first = Tabs.row(list(kit, FriendCircleFragment.class), 0);
        assertEquals("发现孩子是学者天赋，学习方法终于找对了。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

        // One tap both copies the post text and shows the publish dialog, so both are checked
        // before the dialog's own button is tapped.
        first.findViewById(R.id.tv_fbpyq).performClick();
        assertEquals("发现孩子是学者天赋，学习方法终于找对了。", clip());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PublishFriendCircleDialog && dialog.isShowing());
        // The dialog's qfpyq view closes it.
        dialog.findViewById(R.id.qfpyq).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void articlesOpenAndShareTheirLink() throws Exception {
        MatterKitActivity kit = kit("引流文章");
        View first = Tabs.row(list(kit, DrainageArticleFragment.class), 0);
        assertEquals("每天二十分钟的脑波训练", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // Tapping the row itself opens the article page, titled with the article's title.
        first.performClick();
        Intent page = Screens.waitForStart(kit, WebViewActivity.class);
        assertEquals("每天二十分钟的脑波训练", page.getStringExtra(WebViewActivity.TITLE));
        first.findViewById(R.id.rl_fxwz).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareArticleDialog);
        // The fzlj view in the share dialog puts the article link on the clipboard.
        share.findViewById(R.id.fzlj).performClick();
        assertEquals("http://m.app-host.example/home/article/3.html", clip());

        // the list is paged: scrolling to the loading footer asks page 2, whose 2 rows (short of 10) end it
        RecyclerView articles = list(kit, DrainageArticleFragment.class);
        // Page 1 holds 10 articles plus the loading footer, so the count is 11.
        assertEquals(11, articles.getAdapter().getItemCount());
        // Position 10 is the footer; bringing it into view triggers the page 2 request, whose 2
        // rows plus the footer make 13.
        articles.scrollToPosition(10);
        Screens.waitFor("page 2 shown", () -> articles.getAdapter().getItemCount() == 13);
        articles.scrollToPosition(12);
        // The footer at position 12 is a plain TextView, which by now shows the end-of-list text.
        assertEquals("没有更多了", ((TextView) Tabs.row(articles, 12)).getText().toString());
    }

    /** Code 2 (the session no longer matches): back to login, keeping the mobile only. */
    @Test
    public void expiredSessionGoesToLoginKeepingTheAccount() throws Exception {
        // Replacing the token after login makes the kit's first request fail its session check.
        SharedUtils.put("Token", "expired");
        MatterKitActivity kit = kit("朋友圈分享");
        Screens.waitForStart(kit, LoginActivity.class);
        // The kit finishes itself, and the token and password are emptied while the mobile stays
        // for the login screen.
        assertTrue(kit.isFinishing());
        assertEquals("", SharedUtils.get("Token", ""));
        assertEquals("13800000000", SharedUtils.get("mobile", ""));
        assertEquals("", SharedUtils.get("password", ""));
    }
}
