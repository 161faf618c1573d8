/*
 * Opens CourseDetaitActivity with the seeded user logged in and reads the media URL the screen
 * sets up from a private field. For the free course 1 the test waits for three tabs and the first
 * lesson's media. It then taps the second row in the directory tab and expects that lesson's
 * media, and posts a comment in the comment tab, which grows the list from one to two and empties
 * the box. For the paid course 2 a first screen shows the buy dialog and the server's refusal
 * toast with no media set. After backend payment, a second screen plays that course's first
 * lesson.
 */
package com.ralnetra.zhendu.ui.activity.coursedetail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;
import com.ralnetra.zhendu.ui.fragment.coursecomment.CourseCommentFragment;
import com.ralnetra.zhendu.ui.fragment.coursedirectory.CourseDirectoryFragment;
import com.ralnetra.zhendu.ui.view.CourseBuytDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: a free course is claimed, its first lesson plays, a tapped lesson switches the media, a
 * comment is posted; a paid course shows its buy notice and plays only once bought.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetaitActivityTest {

    /** The media URL the screen last set up. */
    private static String playing(CourseDetaitActivity activity) {
        // Reads the private field alyutl by reflection, so renaming that field breaks this helper.
        return ReflectionHelpers.getField(activity, "alyutl");
    }

    /**
     * Pager pages are created lazily, so the helper waits until a fragment of the type exists with
     * a view; it returns the first match, and the one-slot array carries it out of the lambda.
     */
    private static <T extends Fragment> T fragment(CourseDetaitActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        Screens.waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    @Test
    public void freeCourseIsClaimedThenLessonsSwitchAndCommentsPost() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Screens.logIn("13800000000");
        // Course 1 is opened with an image URL extra as well as its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetaitActivity.class)
                .putExtra("id", "1").putExtra("imgurl", "http://m.app-server.example/uploads/course1.png");
        CourseDetaitActivity activity = Screens.open(CourseDetaitActivity.class, intent);

        // the free course is claimed, then reloaded with its three tabs and its first lesson
        ViewPager pager = activity.findViewById(R.id.vp_content);
        Screens.waitFor("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Claiming the course and reloading it must end with course11.mp4 as the media.
        Screens.waitFor("first lesson", () -> playing(activity).endsWith("course11.mp4"));

        pager.setCurrentItem(1);
        // The directory and comment fragments both use rv_people for their lists.
        RecyclerView lessons = fragment(activity, CourseDirectoryFragment.class).getView().findViewById(R.id.rv_people);
        assertEquals(3, lessons.getAdapter().getItemCount());
        Screens.waitFor("lesson rows", () -> lessons.findViewHolderForAdapterPosition(1) != null);
        // Tapping row 1, the second of three lessons, switches the media to course12.mp4.
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.waitFor("second lesson", () -> playing(activity).endsWith("course12.mp4"));

        pager.setCurrentItem(2);
        CourseCommentFragment comments = fragment(activity, CourseCommentFragment.class);
        RecyclerView list = comments.getView().findViewById(R.id.rv_people);
        // One seeded comment is listed before posting, so a successful post makes two.
        Screens.waitFor("comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        EditText box = comments.getView().findViewById(R.id.et_comment_text);
        box.setText("很有用");
        comments.getView().findViewById(R.id.tv_comment_ok).performClick();
        Screens.waitFor("comment posted", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(box.getText().toString().isEmpty());
    }

    @Test
    public void paidCoursePlaysOnlyOnceBought() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Screens.logIn("13800000000");
        // Course 2 is the paid course; this intent has no image extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetaitActivity.class).putExtra("id", "2");

        // not bought: the buy notice, and the server refuses the lesson
        CourseDetaitActivity unbought = Screens.open(CourseDetaitActivity.class, intent);
        // Waits for the latest dialog shown to be the buy notice.
        Screens.waitFor("buy notice", () -> ShadowDialog.getLatestDialog() instanceof CourseBuytDialog);
        // The server refuses the lesson, and its message shows as the latest toast.
        Screens.waitFor("lesson refused", () -> "付费课程请先购买".equals(ShadowToast.getTextOfLatestToast()));
        // With no lesson allowed, the media field is an empty string rather than null.
        assertEquals("", playing(unbought));

        // Payment is recorded for course 2 only, and a second screen is opened because the first
        // already loaded the refusal.
        BackendServer.pay("13800000000", 2);
        CourseDetaitActivity bought = Screens.open(CourseDetaitActivity.class, intent);
        // The bought screen's field is checked for null first, since it may not be set yet while
        // the wait polls.
        Screens.waitFor("first lesson", () -> playing(bought) != null && playing(bought).endsWith("course21.mp4"));
    }
}
