/*
 * Shows the reward dialog through RewardAdLoader.showAdDialog on a Robolectric activity, using a
 * bare WebView as the page. It checks the money text, the native ad placed in the ad container and
 * the visible close button. It then checks the calls to the page: the look-more icon and the close
 * button each load a JavaScript URL into the page. A second showAdDialog given the existing
 * contract returns that same object.
 */
package com.sylavex.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.sylavex.dialog2.CommonAdDialog;
import com.sylavex.dialog2.DialogContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {

    @Test
    public void coinDialogShowsItsNativeAdAndTalksToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        // Only ks gets a configFlow advertId, and the money value 120 is what the dialog's money
        // text must show.
        CallbackEntity entity = CallbackEntity.transEntity("{\"money\":\"120\",\"twoMoneyUnit\":\"喵币\",\"hasAgain\":1,"
                + "\"twoCloseTime\":0,\"adConfig\":{\"sort\":[\"csj\",\"ks\"],\"ks\":{\"configFlow\":{\"advertId\":\"101\"}}}}");

        DialogContract contract = RewardAdLoader.showAdDialog(activity, entity, entity, "p1", page, null, null);
        // Drains the main looper so anything the call posted has run before the views are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes that showAdDialog hands back a CommonAdDialog as the contract.
        CommonAdDialog dialog = (CommonAdDialog) contract;
        assertTrue(dialog.isShowing());
        assertEquals("120", dialog.views.moneyText.getText().toString());
        // csj has no slot and is skipped; the ks card fills the ad area and the close button shows
        assertTrue(dialog.views.adContainer.getChildAt(0) instanceof KsMaterialView);
        assertEquals(View.VISIBLE, dialog.views.closeButton.getVisibility());

        dialog.views.lookMoreIcon.performClick();
        // The "p1" argument given to showAdDialog is passed through into the JavaScript call.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("clientCallLookVideoAgain('p1')"));

        // a second call refills the dialog that is showing
        assertSame(contract, RewardAdLoader.showAdDialog(activity, entity, entity, "p1", page, null, contract));

        // Closing must both dismiss the dialog and notify the page, and the two asserts below
        // check each.
        dialog.views.closeButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("clientCallPopupClose"));
    }
}
