package com.ralnetra.zhendu.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** is_validation_face "1" makes the face check mandatory (the face dialog cannot be skipped). */
@RunWith(RobolectricTestRunner.class)
public class AppFaceTimeTest {

    @Test
    public void onlyTheFlagOneMakesTheCheckMandatory() {
        assertTrue(App.getapp().getFaceTime("1"));
        assertFalse(App.getapp().getFaceTime("0"));
        assertFalse(App.getapp().getFaceTime(""));
    }
}
