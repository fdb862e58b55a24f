/*
 * Displays a bundled HTML asset in a WebView, with a back button that closes the screen.
 */
package core.team_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import my.core.R;

public class TeamPolicyActivity extends AppCompatActivity {
    public final static String POLICY_HTML = "Asset_Policy_HTML";

    /***
     * - Open policy by html from assets folder
     * @param context is current context
     * @param path_asset is folder and name asset
     */
    public static void Open_Policy(Context context, String path_asset) {
        String url = "file:///android_asset/" + path_asset;
        Intent intent = new Intent(context, TeamPolicyActivity.class);
        intent.putExtra(POLICY_HTML, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_policy_activity);
        WebView myWebView = findViewById(R.id.wv_content);
        // The URL comes only from the POLICY_HTML extra, so the activity is meant to be started
        // through Open_Policy or with that same key.
        myWebView.loadUrl(getIntent().getStringExtra(POLICY_HTML));
        findViewById(R.id.btn_back_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
