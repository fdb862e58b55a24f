/*
 * Drives DialogRate's rating dialog and its feedback dialog on a plain AppCompatActivity. The
 * RateResource holds six star icons, indexed by rating 0 to 5, plus close, back, button and dialog
 * drawables. done counts calls to the callback given to askDialogRateAndFeedback. The tests check
 * that five stars open the app's Play Store page and that each rating from 1 to 5 sets its own
 * icon and texts. They also check that a second ask shows no new dialog, and that the feedback
 * form refuses empty text and posts a log under the key feedback.
 */
package core.team_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vn.code.AppTest;
import com.vn.code.MyApplication;
import com.willy.ratingbar.BaseRatingBar;

import core.analytics.AnalyticManagerTest;

import my.core.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogRateTest extends AppTest {
    private AppCompatActivity activity;
    private DialogRate.RateResource skin;
    /**
     * A new test instance starts at 0, so each test counts only its own callback calls.
     */
    private int done;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Six icons so that a rating indexes the array directly; the icon check reads
        // icRates[stars].
        skin = new DialogRate.RateResource(new int[]{R.drawable.ic_rate_0, R.drawable.ic_rate_1, R.drawable.ic_rate_2,
                R.drawable.ic_rate_3, R.drawable.ic_rate_4, R.drawable.ic_rate_5},
                R.drawable.ic_close, R.drawable.me_ic_close, R.drawable.me_ic_back, R.drawable.me_bg_button, R.drawable.me_bg_dialog);
    }

    private Dialog ask() {
        DialogRate.askDialogRateAndFeedback(activity, skin, () -> done++);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs every queued main-looper task, so dismissals and callbacks posted to the looper have
     * happened before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /**
     * Waits for the posts to end, then searches all of them for a log keyed feedback with this
     * value.
     */
    private void assertSentFeedback(String feedback) throws Exception {
        AnalyticManagerTest.settle();
        assertTrue(String.join("\n", posted()).contains("\"key\":\"feedback\",\"value\":\"" + feedback + "\""));
    }

    @Test
    public void fiveStarsOpenTheStoreAndTheDialogNeverShowsAgain() {
        Dialog dialog = ask();
        assertTrue(dialog.isShowing());
        ((ViewGroup) view(dialog, R.id.rtb_feedback_star)).getChildAt(4).performClick();
        assertEquals(activity.getString(R.string.txt_5_star), text(dialog, R.id.tv_feedback_content));
        view(dialog, R.id.tv_rate_submit).performClick();

        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, done);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.vn.code", store.getDataString());
        // Even with this flag cleared, the next ask shows no new dialog yet still calls the
        // callback. So after five stars, something beyond this flag stops later dialogs.
        DialogRate.SHOW_RATE_PHIEN = false;
        ask();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, done);
    }

    @Test
    public void eachStarBandHasItsIconAndTexts() {
        Dialog dialog = ask();
        int[] texts = {R.string.txt_1_star, R.string.txt_2_star, R.string.txt_3_star, R.string.txt_4_star, R.string.txt_5_star};
        int[] ctas = {R.string.cta_1star, R.string.cta_2star, R.string.cta_3star, R.string.cta_4star, R.string.cta_5star};
        for (int stars = 1; stars <= 5; stars++) {
            ((BaseRatingBar) view(dialog, R.id.rtb_feedback_star)).setRating(stars);
            ImageView icon = view(dialog, R.id.imv_feedback_icon);
            // Checks the drawable's source resource id rather than comparing images.
            assertEquals(skin.icRates[stars], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(texts[stars - 1]), text(dialog, R.id.tv_feedback_content));
            assertEquals(activity.getString(ctas[stars - 1]), text(dialog, R.id.tv_rate_submit));
        }
    }

    @Test
    public void askedOncePerProcessAndClosingEndsIt() {
        Dialog dialog = ask();
        // The repeat ask shows nothing and calls the callback at once. That makes done 1 while the
        // first dialog is still open, and closing the first dialog raises it to 2.
        ask();
        assertEquals(1, done);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        view(dialog, R.id.btn_x_close_rate).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, done);
    }

    @Test
    public void threeStarsOpenTheFeedbackFormWhichRefusesEmptyAndSendsALog() throws Exception {
        Dialog dialog = ask();
        ((BaseRatingBar) view(dialog, R.id.rtb_feedback_star)).setRating(3);
        // With three stars, submitting switches to the feedback form instead of closing.
        view(dialog, R.id.tv_rate_submit).performClick();
        assertEquals(View.GONE, view(dialog, R.id.ll_rate_content).getVisibility());
        assertEquals(View.VISIBLE, view(dialog, R.id.ll_feedback_content).getVisibility());

        view(dialog, R.id.rb_feedback_not_working).performClick();
        // Choosing a reason copies its label into the text field.
        assertEquals("Not working well", text(dialog, R.id.edt_feedback_other));
        view(dialog, R.id.rb_feedback_others).performClick();
        EditText other = view(dialog, R.id.edt_feedback_other);
        // "Others" clears the field and leaves it visible for free text.
        assertEquals("", other.getText().toString());
        assertEquals(View.VISIBLE, other.getVisibility());
        view(dialog, R.id.tv_feedback_submit).performClick();
        // Empty feedback is refused with a toast, and the dialog stays open.
        assertEquals("Feedback is empty!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        other.setText("Needs a dark mode");
        view(dialog, R.id.tv_feedback_submit).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, done);
        assertSentFeedback("Needs a dark mode");
    }

    @Test
    public void feedbackDialogAloneRefusesEmptyAndSendsALog() throws Exception {
        // Opened on its own, without a completion callback, so done is not checked here.
        DialogRate.showDialogFeedback(activity, skin, (MyApplication) activity.getApplication());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, view(dialog, R.id.ll_feedback_content).getVisibility());
        view(dialog, R.id.rb_feedback_others).performClick();
        view(dialog, R.id.tv_feedback_submit).performClick();
        assertEquals("Feedback is empty!!!", ShadowToast.getTextOfLatestToast());

        // The chosen reason supplies the text, so submitting closes the dialog at once, with no
        // idle needed.
        view(dialog, R.id.rb_feedback_too_many_ads).performClick();
        view(dialog, R.id.tv_feedback_submit).performClick();
        assertFalse(dialog.isShowing());
        assertSentFeedback("Too many ads");
    }
}
