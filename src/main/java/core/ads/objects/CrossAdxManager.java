/*
 * Loads a list of cross-promotion entries and shows them as banner, native or full-screen ads.
 * When online, the constructor reads the JSON from MyCache, or downloads a page with Jsoup if the
 * cached value is empty. loadCross keeps the entries whose appId equals this app's package name in
 * the static CROSS_LOAD list. After that background step, the handler gets message 1 and another
 * thread refreshes the cached JSON for later runs. The show methods pick a random entry and report
 * Loaded, Show, AdClick or Error through OnAdStateEvent.
 */
package core.ads.objects;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.analytics.AnalyticManager;
import core.team_activity.MyCrossInterAdxActivity;
import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MySecurity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import my.core.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CrossAdxManager {
    private Context context;

    /**
     * Static and shared by all instances. It is null until loadCross first runs and is replaced as
     * a whole on each run. The show methods catch the NullPointerException or zero-bound nextInt
     * error and report Error.
     */
    public static ArrayList<Cross> CROSS_LOAD;
    /**
     * MyCache key under which the downloaded JSON text is stored between runs.
     */
    private static final String CROSS_JSON = "cross_json";

    /**
     * When offline, the constructor returns before any background work, so the handler never
     * receives its message and CROSS_LOAD is left as it was.
     */
    public CrossAdxManager(final Context context, final Handler handler) {
        this.context = context;
        if (!MyConnection.isOnline(context)) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String cross = MyCache.getStringValueByName(context, CROSS_JSON);
                    // A non-empty cached value skips the download. The copy fetched in
                    // onPostExecute is only written to the cache, so it takes effect on the next
                    // construction.
                    if (!cross.equals("")) {
                        loadCross(cross,context);
                        return null;
                    }
                } catch (Exception e) {
                    // A failure while reading or parsing the cache ends the step without trying
                    // the download.
                    e.printStackTrace();
                    return null;
                }

                try {
                    // The page address comes from MySecurity.decrypt applied to the metadata
                    // stored under AnalyticManager.META_CROSS_KEY.
                    Document doc = Jsoup.connect(MySecurity.decrypt(MyCache.getStringMetadata(context, AnalyticManager.META_CROSS_KEY), context)).get();
                    // Takes the text of the first td inside any tr. A page without one throws, the
                    // exception is swallowed, and nothing is cached or loaded.
                    String json = doc.select("tr").select("td").get(0).text();
                    MyCache.putStringValueByName(context, CROSS_JSON, json);
                    loadCross(json,context);
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (handler != null) {
                    // Runs whether or not loading succeeded, so message 1 means the background
                    // step finished, not that entries exist.
                    handler.sendEmptyMessage(1);
                }

                // This fetch runs after every background step, including one that just downloaded,
                // and it only updates the cache.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Document doc = Jsoup.connect(MySecurity.decrypt(MyCache.getStringMetadata(context, AnalyticManager.META_CROSS_KEY), context)).get();
                            String json = doc.select("tr").select("td").get(0).text();
                            MyCache.putStringValueByName(context, CROSS_JSON, json);
                        } catch (Exception e){
                        }
                    }
                }.start();
            }
        }.execute();
    }

    /**
     * Uses the context passed in, so it works without an instance. Loaded and Show are both
     * reported in one call, before and after the view is attached.
     */
    public static void showBannerCross(final Context context, final MyAd myAd, final LinearLayout viewParent, final OnAdStateEvent onAdStateEventBanner) {
        try {
            // Random index in 0..size-1; for three entries nextInt(3) yields 0, 1 or 2.
            final Cross cross = CROSS_LOAD.get(new Random().nextInt(CROSS_LOAD.size()));
            View view = View.inflate(context, R.layout.layout_cross_banner, null);
            myAd.setEvent(null,AdState.Loaded, myAd.isNextAd());
            onAdStateEventBanner.onEventAdState(myAd);
            // Glide loads the entry's bannerAd image into the inflated image view asynchronously.
            Glide.with(context).load(cross.getBannerAd()).into((AppCompatImageView) view.findViewById(R.id.img_adx));
            view.findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAd.setEvent(null,AdState.AdClick, myAd.isNextAd());
                    onAdStateEventBanner.onEventAdState(myAd);
                    // A click opens the entry's url with ACTION_VIEW after reporting AdClick.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(cross.getUrl()));
                    context.startActivity(intent);
                }
            });
            // Existing views in viewParent are removed before the banner is added.
            viewParent.removeAllViewsInLayout();
            viewParent.addView(view);
            myAd.setEvent(null,AdState.Show, myAd.isNextAd());
            onAdStateEventBanner.onEventAdState(myAd);
        } catch (Exception e) {
            myAd.setEvent(null,AdState.Error, myAd.isNextAd());
            onAdStateEventBanner.onEventAdState(myAd);
        }
    }

    /**
     * Parses the JSON array of Cross entries with Gson and rebuilds CROSS_LOAD with those whose
     * appId equals the package name. For example, three entries of which one matches give a
     * one-element list. CROSS_LOAD is reassigned before the loop, so an entry with a null appId
     * throws midway and leaves the list partly filled.
     */
    public synchronized void loadCross(String json, Context context) {
        Type listType = new TypeToken<ArrayList<Cross>>() {
        }.getType();
        ArrayList<Cross> crosses = new Gson().fromJson(json, listType);

        CROSS_LOAD = new ArrayList<>();
        for(Cross cross : crosses){
            if(cross.getAppId().equals(context.getPackageName())){
                CROSS_LOAD.add(cross);
            }
        }
    }

    /**
     * Same flow as showBannerCross, but it uses the instance context, loads the nativeAd image,
     * and hides the close view. Exceptions thrown while handling a click are swallowed.
     */
    public void showNativeCross(final MyAd myAd, final LinearLayout viewParent, final OnAdStateEvent onAdStateEventNative) {
        try {
            final Cross cross = CROSS_LOAD.get(new Random().nextInt(CROSS_LOAD.size()));
            View view = View.inflate(context, R.layout.layout_cross_native, null);
            myAd.setEvent(null,AdState.Loaded, myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);

            Glide.with(context).load(cross.getNativeAd()).into((AppCompatImageView) view.findViewById(R.id.img_adx));
            view.findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        myAd.setEvent(null,AdState.AdClick, myAd.isNextAd());
                        onAdStateEventNative.onEventAdState(myAd);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(cross.getUrl()));
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            // Hides the layout's close control, so this view offers no way to dismiss it.
            view.findViewById(R.id.close).setVisibility(View.GONE);
            viewParent.removeAllViewsInLayout();
            viewParent.addView(view);
            myAd.setEvent(null,AdState.Show, myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
        } catch (Exception e) {
            myAd.setEvent(null,AdState.Error, myAd.isNextAd());
            onAdStateEventNative.onEventAdState(myAd);
        }
    }

    /**
     * Opens the full-screen cross ad and reports Show only when online. When offline, no event is
     * sent.
     */
    public void showInterstitial(final MyAd myAd, final OnAdStateEvent onAdStateEventFull) {
        if (MyConnection.isOnline(context)) {
                // Show is reported right after the activity is requested, before it is on screen;
                // no Dismiss or AdClick is sent from here.
                MyCrossInterAdxActivity.show(context, myAd.getAd_name());
                myAd.setEvent(null,AdState.Show, myAd.isNextAd());
                onAdStateEventFull.onEventAdState(myAd);
        }
    }
}
