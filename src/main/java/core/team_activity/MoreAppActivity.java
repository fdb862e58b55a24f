/*
 * Lists other apps in a two-column grid, with a header icon that opens the subclass's purchase
 * screen. initUI shows the loading view and starts MyGetData. MyGetData reads the app list from a
 * cached JSON file, or from the subclass's default JSON when no file exists, and falls back to
 * getFromDoc if parsing fails. After each load, getFromDoc also runs on a new thread: it fetches a
 * page whose address comes from decrypted manifest metadata, parses the text of its "contents"
 * element as the list, and rewrites the cache file for the next visit. An entry matching this
 * app's package is removed before display, and each card's button opens that app's Play Store
 * page.
 */
package core.team_activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.OnMoreAppLoader;
import core.ads.objects.MarginDecoration;
import core.ads.objects.MoreApp;
import core.analytics.AnalyticManager;
import core.app.AdApplication;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MyFile;
import core.utils.MySecurity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public abstract class MoreAppActivity extends AppCompatActivity {
    public static final String POLICY_HTML = "Asset_Policy_HTML";
    private AdApplication adApplication;
    LinearLayout ne_loading, ne_error;
    RecyclerView recyclerView;

    /**
     * Set by the loader callback just before showListApp builds an adapter from it.
     */
    ArrayList<MoreApp> moreApps;
    private ImageView  ic_iap;

    @Override
    protected void onDestroy() {
        adApplication.TrackingFirebase("moreapp_close");
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adApplication is assigned after initUI; that is enough here because the load finishes
        // asynchronously and the adapter reads it only when a card is tapped.
        initUI();
        adApplication = (AdApplication) getApplication();
        adApplication.TrackingFirebase("moreapp_open");
    }


    /**
     * Runs on each successful load, setting a fresh adapter over the current moreApps in a grid of
     * two columns.
     */
    private void showListApp() {
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MoreAppAdapter moreAppAdapter = new MoreAppAdapter(moreApps);
        recyclerView.setAdapter(moreAppAdapter);
    }


    /**
     * Also serves as the retry path: the error view's click calls it again, which inflates the
     * layout anew, rebinds every view and restarts the load.
     */
    private void initUI() {
        setContentView(R.layout.team_layout_more_app_activity);
        recyclerView = findViewById(R.id.rcv_more_app);
        ne_loading = findViewById(R.id.ll_loading);
        ic_iap = findViewById(R.id.ic_iap);
        // setupComponent is called again each time it is needed; the subclass supplies the icon,
        // the purchase intent and the fallback JSON.
        ic_iap.setImageResource(setupComponent().getIcIap());
        findViewById(R.id.ic_iap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(setupComponent().getIntentIAPActivity());
            }
        });
        findViewById(R.id.btn_more_app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ne_error = findViewById(R.id.ll_empty);
        showLoad();
        // Both callbacks come from onPostExecute on the main thread, so they can touch views
        // directly.
        initDataFromDoc(setupComponent().getJsonDefaul(), this, new OnMoreAppLoader() {
            @Override
            public void onAdxLoaded(ArrayList<MoreApp> moreApps) {
                Debug.elog("MoreAppActivity", "onAdxLoaded");
                MoreAppActivity.this.moreApps = moreApps;
                showList();
                showListApp();
            }

            @Override
            public void onAdxLoadFailed() {
                Debug.elog("MoreAppActivity", "onAdxLoadFailed");
                showEmpty();
            }
        });
    }

    /**
     * The error view doubles as a retry button; tapping it reruns initUI.
     */
    private void showEmpty() {
        ne_error.setVisibility(View.VISIBLE);
        ne_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initUI();
            }
        });
        ne_loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showLoad() {
        ne_loading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ne_error.setVisibility(View.GONE);
    }

    private void showList() {
        ne_loading.setVisibility(View.GONE);
        ne_error.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * On API 11 and above the task runs on the shared thread pool, so it does not wait behind
     * other AsyncTasks on the serial executor; older versions only have execute().
     */
    public void initDataFromDoc(String jsonDefaul, Context context, OnMoreAppLoader onMoreAppLoader) {
        MyGetData myGetData = new MyGetData(jsonDefaul, context, onMoreAppLoader);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            myGetData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            myGetData.execute();
        }
    }


    /**
     * The metadata value under AnalyticManager.META_MORE_APP_KEY is decrypted to get the URL,
     * which Jsoup fetches with a blocking call, so callers must be off the main thread. Any
     * exception, such as a network error, a missing "contents" element or bad JSON, is logged; the
     * method then returns null and leaves the cache file unchanged.
     */
    public ArrayList<MoreApp> getFromDoc(Context context) {
        File   fileTmp = new File(context.getFilesDir() + "/tmp/more_app.json");
        String urlData = "";
        try {
            urlData = MyCache.getStringMetadata(context, AnalyticManager.META_MORE_APP_KEY);
            urlData = MySecurity.decrypt(urlData, context);
            Debug.elog(urlData);
            Document document = Jsoup.connect(urlData).get();
            String   div      = document.getElementById("contents").text();
            Type              listType   = new TypeToken<ArrayList<MoreApp>>() {
            }.getType();
            ArrayList<MoreApp> moreApps = new Gson().fromJson(div, listType);
            MoreApp            moreApp  = null;
            // One entry matching this app's package is removed, so the list does not promote the
            // app itself.
            for (MoreApp app : moreApps) {
                if (app.getApp().equals(context.getPackageName())) {
                    moreApp = app;
                }
            }
            if (moreApp != null) {
                moreApps.remove(moreApp);
            }
            // The raw page text is cached, not the filtered list, which is why the list is
            // filtered again after it is read back in onPostExecute.
            if (moreApps != null) {
                MyFile.writeToFile(div, fileTmp);
            }
            return moreApps;
        } catch (Exception e) {
            e.printStackTrace();
            Debug.elog("initDataFromDoc", "Exception", e.fillInStackTrace());
        }
        return null;

    }

    public abstract Component setupComponent();

    /**
     * Shows the list it was given at construction, one card per entry.
     */
    private class MoreAppAdapter extends RecyclerView.Adapter<MoreAppHolder> {

        private final ArrayList<MoreApp> moreApps;

        public MoreAppAdapter(ArrayList<MoreApp> moreApps) {
            this.moreApps = moreApps;
        }


        @Override
        public MoreAppHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(MoreAppActivity.this, R.layout.item_more_app, null);
            return new MoreAppHolder(view);
        }

        /**
         * Binds one card: text, icon and banner through Glide, and a rating on a 0–5 range in
         * steps of 0.1.
         */
        @Override
        public void onBindViewHolder(final MoreAppHolder holder, int i) {

            final MoreApp moreApp = moreApps.get(i);


            holder.tv_des.setText(moreApp.getDes_short());
            holder.tv_title.setText(moreApp.getTitle());
            holder.tv_btn_cta.setText(moreApp.getTxt_btn());
            Glide.with(MoreAppActivity.this).load(moreApp.getIcon()).into(holder.imv_icon);
            Glide.with(MoreAppActivity.this).load(moreApp.getBanner()).into(holder.imv_banner);

            holder.ratingRate.setMax(5);
            holder.ratingRate.setStepSize(0.1F);
            holder.ratingRate.setRating((float) moreApp.getRate());
            holder.tv_btn_cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event name is built from the icon value. The button opens the
                    // Play Store details page for the entry's package through ACTION_VIEW.
                    adApplication.TrackingFirebase("moreapp_click_" + moreApp.getIcon());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.getApp()));
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return moreApps.size();
        }

    }

    /**
     * Looks up each card's views once per holder so binding does not search the layout again.
     */
    public class MoreAppHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_des;
        public TextView   tv_btn_cta;
        public ImageView imv_icon, imv_banner;
        public RatingBar ratingRate;

        public MoreAppHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_more_app_title);
            tv_des   = itemView.findViewById(R.id.tv_more_app_des);
            tv_btn_cta = itemView.findViewById(R.id.btn_more_app_cta);
            imv_icon   = itemView.findViewById(R.id.imv_more_app_icon);
            imv_banner = itemView.findViewById(R.id.imv_more_app_banner);
            ratingRate = itemView.findViewById(R.id.rtb_rate);

        }
    }

    /**
     * Loads the list off the main thread and delivers it, or null, through the OnMoreAppLoader
     * passed in.
     */
    class MyGetData extends AsyncTask<Void, Void, ArrayList<MoreApp>> {
        File               fileTmp;
        ArrayList<MoreApp> moreApps = null;
        private final String             jsonDefaul;
        private final Context            context;
        private final OnMoreAppLoader    onMoreAppLoader;

        public MyGetData(String jsonDefaul, Context context, OnMoreAppLoader onMoreAppLoader) {
            this.jsonDefaul = jsonDefaul;
            this.context = context;
            this.onMoreAppLoader = onMoreAppLoader;
            fileTmp = new File(context.getFilesDir() + "/tmp/more_app.json");
        }

        @Override
        protected ArrayList<MoreApp> doInBackground(Void... params) {
            if (!MyConnection.isOnline(context)) {
                return null;
            }
            try {
                if (fileTmp.exists()) {
                    moreApps = new Gson().fromJson(MyFile.getStringFromFile(fileTmp), new TypeToken<List<MoreApp>>() {
                    }.getType());
                } else {
                    moreApps = new Gson().fromJson(jsonDefaul, new TypeToken<List<MoreApp>>() {
                    }.getType());
                }

                return moreApps;
            } catch (Exception ex) {
                fileTmp.delete();
                return getFromDoc(context);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<MoreApp> moreApps) {
            new Thread() {
                public void run() {
                    getFromDoc(context);
                }
            }.start();

            if (moreApps != null) {
                for (MoreApp app : moreApps) {
                    Debug.elog("onPostExecute", app.toString());
                }
                MoreApp moreApp = null;
                for (MoreApp app : moreApps) {
                    if (app.getApp().equals(context.getPackageName())) {
                        moreApp = app;
                    }
                }
                if (moreApp != null) {
                    moreApps.remove(moreApp);
                }
                onMoreAppLoader.onAdxLoaded(moreApps);
            } else {
                onMoreAppLoader.onAdxLoadFailed();
            }

        }
    }

    /**
     * Holds the settings a subclass returns from setupComponent: the fallback JSON used when no
     * cache file exists, the header icon drawable, and the intent started when that icon is
     * tapped. As an inner class, it needs an enclosing MoreAppActivity instance, which
     * setupComponent has as this.
     */
    public class Component {
        String jsonDefaul;
        int icIap;
        Intent intentIAPActivity;

        public Component(String jsonDefaul, int icIap, Intent intentIAPActivity) {
            this.jsonDefaul = jsonDefaul;
            this.icIap = icIap;
            this.intentIAPActivity = intentIAPActivity;
        }

        public Intent getIntentIAPActivity() {
            return intentIAPActivity;
        }

        public int getIcIap() {
            return icIap;
        }

        public String getJsonDefaul() {
            return jsonDefaul;
        }
    }
}
