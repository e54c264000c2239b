/*
 * Drives the feedback screen against the local server. One test opens the screen from the
 * dashboard drawer and follows a successful send back to the dashboard. The other shows a blank
 * message refused locally and a failed send that keeps the form.
 */
package com.calvaro.maameldi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends ServerTestBase {

    /**
     * Builds the screen with the given intent, which may be null, fills both fields and clicks
     * send once.
     */
    private static Feedback fill(Intent intent, String email, String message) {
        Feedback feedback = Robolectric.buildActivity(Feedback.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.txtemail)).setText(email);
        ((EditText) feedback.findViewById(R.id.txtmessage)).setText(message);
        feedback.findViewById(R.id.btnsend).performClick();
        return feedback;
    }

    @Test
    public void drawerOpensFeedbackWhichSendsThenReturnsToDashboard() throws Exception {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(R.id.feedback));
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Feedback.class.getName(), opened.getComponent().getClassName());
        assertTrue(dashboard.isFinishing());

        // Registered before the screen is built, because fill sends at once.
        answer("/ws/feedback.php", "[{\"error\":\"0\"}]");
        Feedback feedback = fill(opened, "devotee@example.com", "Jai Maa Meldi");
        // The send completes asynchronously, so the test polls until the screen finishes.
        waitFor(feedback::isFinishing);
        String sent = requests.stream().filter(r -> r.startsWith("/ws/feedback.php")).findFirst().get();
        // Form encoding turns the at sign into %40 and each space into a plus sign.
        assertTrue(sent.contains("app_id=7") && sent.contains("email=devotee%40example.com") && sent.contains("message=Jai+Maa+Meldi"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(Dashboard.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyMessageSendsNothingAndFailureKeepsTheForm() throws Exception {
        // A message of a single space counts as empty; the later request count of one shows
        // nothing was sent for it.
        Feedback feedback = fill(null, "devotee@example.com", " ");
        assertEquals("Please enter your email and message", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.txtmessage)).setText("Jai Maa Meldi");
        feedback.findViewById(R.id.btnsend).performClick();
        // No answer is registered in this test, so the server replies 404, which yields the
        // failure toast.
        waitFor(() -> "Unable to send feedback, try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requests.size());
        assertFalse(feedback.isFinishing());
        assertEquals("Jai Maa Meldi", ((EditText) feedback.findViewById(R.id.txtmessage)).getText().toString());
    }
}
