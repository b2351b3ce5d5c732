/*
 * Starts MainActivity on a fresh install and waits for the automatic device registration to log
 * the user in with an id above 1 and a non-empty token. Privacy consent has not been given yet, so
 * the dialog tagged "privacy_policy" must be showing. Behind it the home tab must be selected and
 * visible with its input field shown, while the mine fragment stays hidden.
 */
package com.zenletec.wd;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.core.AnalyticsManager;
import app.home.ui.HomeFragment;
import privacydialog.PrivacyPolicyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class AppStartTest {

    @Test
    public void firstStartRegistersShowsConsentAndHomeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registration finishes on network threads, so the looper must be run until the login
        // state flips before anything is checked.
        AppRunner.await(() -> UserData.Companion.isLogin());

        assertTrue(UserData.Companion.getInstance().getUserId() > 1);
        assertFalse(TextUtils.isEmpty(UserData.Companion.getInstance().getToken()));
        assertFalse(AnalyticsManager.getManager().isPrivacyAgreed());
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("privacy_policy");
        assertNotNull(consent);
        // The fragment being found is not enough; its Dialog must actually be showing.
        assertTrue(consent.getDialog().isShowing());
        HomeFragment home = activity.homeFragment;
        assertTrue(home.isVisible());
        assertFalse(activity.mineFragment.isVisible());
        assertTrue(activity.findViewById(R.id.tv_home).isSelected());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tv_input).getVisibility());
    }
}
