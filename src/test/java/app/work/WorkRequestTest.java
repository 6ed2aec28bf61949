/*
 * Checks what OneTimeWorkRequestBuilder.build does with its constraints. Backoff criteria combined
 * with a device-idle requirement are refused. Below API 23 the idle requirement is dropped,
 * charging is kept and expedited work is refused. The request helper builds a plain Worker request
 * with only the charging and idle flags set, through the builders' public fields.
 */
package app.work;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import androidx.work.Worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WorkRequestTest {

    private static OneTimeWorkRequest.OneTimeWorkRequestBuilder request(boolean charging, boolean deviceIdle) {
        Constraints.ConstraintsBuilder constraints = new Constraints.ConstraintsBuilder();
        constraints.charging = charging;
        constraints.deviceIdle = deviceIdle;
        return new OneTimeWorkRequest.OneTimeWorkRequestBuilder(Worker.class).setConstraints(constraints.build());
    }

    @Test
    public void backoffCriteriaAreRefusedOnlyForIdleModeJobs() {
        OneTimeWorkRequest.OneTimeWorkRequestBuilder charging = request(true, false);
        // Setting the field marks backoff as chosen; with charging alone the build succeeds and
        // keeps that constraint.
        charging.backoffCriteriaSet = true;
        assertTrue(charging.build().workSpec.constraints.isCharging());

        OneTimeWorkRequest.OneTimeWorkRequestBuilder idle = request(false, true);
        idle.backoffCriteriaSet = true;
        assertThrows(IllegalArgumentException.class, idle::build);
    }

    @Test
    public void beforeApi23OnlyTheIdleRequirementIsDropped() {
        int sdk = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 is API 22; the finally block puts the real SDK_INT back even when an
        // assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            Constraints constraints = request(true, true).build().workSpec.constraints;
            assertTrue(constraints.isCharging());
            assertFalse(constraints.isDeviceIdle());

            OneTimeWorkRequest.OneTimeWorkRequestBuilder expedited = request(true, false);
            // On this API level expedited work is refused even though its constraints would
            // otherwise build.
            expedited.workSpec.expedited = true;
            assertThrows(IllegalArgumentException.class, expedited::build);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
