/*
 * Shows OneAuthSuccessDialog on a plain Activity, without the server or a sign-in, and checks that
 * its confirm button removes it from the fragment manager.
 */
package com.midenix.dongxin.one.payment;

import android.app.Activity;
import android.os.Looper;

import com.midenix.dongxin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneAuthSuccessDialogTest {

    @Test
    public void opensAndItsButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneAuthSuccessDialog dialog = new OneAuthSuccessDialog();
        dialog.show(activity.getFragmentManager(), "auth");
        // show commits its fragment transaction on the main looper; until the looper idles,
        // getDialog has nothing to show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.phone_auth_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button dismisses the dialog, and after the dismissal transaction runs the
        // fragment is no longer added.
        assertFalse(dialog.isAdded());
    }
}
