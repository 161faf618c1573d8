/*
 * Opens the comparison screen with two dates and two scores in its extras and waits for the QR
 * code image to be drawn. It checks which date lands in which slot, then taps the save button.
 * Finally it follows the media-scanner broadcast to the PNG file that broadcast names. The backend
 * is started and reset inside the test, as the class has no setUp.
 */
package com.ralnetra.zhendu.ui.activity.shareStudyResult;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17's result: the comparison of the two picked days with its QR code, saved to the gallery as a poster. */
@RunWith(RobolectricTestRunner.class)
public class ShareStudyResultActivityTest {

    @Test
    public void comparisonShowsWithQrCodeAndPosterIsSaved() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Screens.logIn("13800000000");
        // The extra keys are spelled as the activity reads them, currScroe and lastScroe included;
        // currDate holds the later of the two days.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareStudyResultActivity.class)
                .putExtra("currDate", "2026-11-03").putExtra("lastDate", "2026-11-02")
                .putExtra("currScroe", "76").putExtra("lastScroe", "68");
        ShareStudyResultActivity screen = Screens.open(ShareStudyResultActivity.class, intent);

        ImageView qr = screen.findViewById(R.id.ewm);
        // The QR image is set later, so the test polls until the ImageView holds a BitmapDrawable.
        Screens.waitFor("QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        // The earlier day, passed as lastDate, goes to time1, and the later currDate goes to
        // time2.
        assertEquals("2026-11-02", ((TextView) screen.findViewById(R.id.time1)).getText().toString());
        assertEquals("2026-11-03", ((TextView) screen.findViewById(R.id.time2)).getText().toString());

        Screens.tap(screen.findViewById(R.id.bchb));
        // rl_zwm is checked right after the tap, before the save has finished.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_zwm).getVisibility());
        // The toast comes only when saving ends, so the wait polls for any toast before its text
        // is checked.
        Screens.waitFor("poster saved", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Robolectric records broadcasts; the first media-scanner intent carries the saved file's
        // URI, and get() fails the test if none was sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        File poster = new File(scan.getData().getPath());
        // The file the broadcast points at must end in .png and hold at least one byte.
        assertTrue(poster.getName().endsWith(".png") && poster.length() > 0);
    }
}
