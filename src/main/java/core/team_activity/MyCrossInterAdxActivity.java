/*
 * Shows a full-screen cross-promotion image picked at random from CrossAdxManager.CROSS_LOAD.
 * show() starts it with a config string in the extras. Each close or image tap rebuilds a MyAd
 * from that string to report Dismiss or AdClick. If the shared list is not loaded yet, a
 * CrossAdxManager is created with a Handler whose message triggers loadCross. Any failure in
 * loadCross closes the screen without an animation.
 */
package core.team_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import core.ads.enums.AdState;
import core.ads.objects.Cross;
import core.ads.objects.CrossAdxManager;
import core.ads.objects.MyAd;
import core.utils.MyConnection;

import java.util.Random;

import my.core.R;

public class MyCrossInterAdxActivity extends Activity {
    private static final String NAME_ADX = "MyCrossInterAdxActivity";


    /**
     * The config string travels in the extras under NAME_ADX and is read back on each close or
     * click.
     */
    public static void show(Context context, String config) {
        Intent intent = new Intent(context, MyCrossInterAdxActivity.class);
        intent.putExtra(NAME_ADX, config);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A theme without an action bar makes getActionBar() fail; the catch ignores that so
            // the layout still loads.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActionBar().hide();
        } catch (Exception ex) {

        }
        setContentView(R.layout.team_layout_cross_full);
        if (!MyConnection.isOnline(MyCrossInterAdxActivity.this)) {
            finish();
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyAd mMyAd = new MyAd(getIntent().getStringExtra(NAME_ADX));
                mMyAd.setEvent(null, AdState.Dismiss, mMyAd.isNextAd());
                finish();
                overridePendingTransition(0, 0);
            }
        });
        if (CrossAdxManager.CROSS_LOAD == null) {
            // A Handler built with no arguments uses the current thread's looper, here the main
            // thread, so loadCross runs on the UI thread.
            new CrossAdxManager(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadCross();
                }
            });
        } else {
            loadCross();
        }


    }

    private void loadCross() {
        try {
            // The index is in [0, size). An empty list makes nextInt(0) throw, and a null list
            // throws too; both land in the catch, which closes the screen.
            Cross cross = CrossAdxManager.CROSS_LOAD.get(new Random().nextInt(CrossAdxManager.CROSS_LOAD.size()));
            Glide.with(this).load(cross.getFullAd()).into((AppCompatImageView) findViewById(R.id.img_adx));
            findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MyAd mMyAd = new MyAd(getIntent().getStringExtra(NAME_ADX));
                    mMyAd.setEvent(null, AdState.AdClick, mMyAd.isNextAd());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(cross.getUrl()));
                    startActivity(intent);
                }
            });
            // The spinner is hidden only after the image and click handler are in place.
            findViewById(R.id.prs_load_cross).setVisibility(View.GONE);
        } catch (Exception ex) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
