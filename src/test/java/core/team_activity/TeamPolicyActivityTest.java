/*
 * Opens the policy screen through Open_Policy from a plain activity, then starts it with the
 * intent that call produced. It checks the page that was loaded and that the back button closes
 * the screen.
 */
package core.team_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.vn.code.AppTest;

import my.core.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeamPolicyActivityTest extends AppTest {
    @Test
    public void opensTheAssetPageAndBackCloses() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TeamPolicyActivity.Open_Policy(from, "policy.html");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TeamPolicyActivity.class.getName(), intent.getComponent().getClassName());

        TeamPolicyActivity policy = Robolectric.buildActivity(TeamPolicyActivity.class, intent).setup().get();
        WebView page = policy.findViewById(R.id.wv_content);
        // The page name given to Open_Policy is loaded as an asset file, as the expected URL
        // shows.
        assertEquals("file:///android_asset/policy.html", shadowOf(page).getLastLoadedUrl());
        policy.findViewById(R.id.btn_back_policy).performClick();
        assertTrue(policy.isFinishing());
    }
}
