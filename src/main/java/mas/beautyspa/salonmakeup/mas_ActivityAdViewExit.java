/*
 * Shows an exit confirmation screen with a three-column grid of promoted apps below the Yes and No
 * buttons. Yes sends an "ACTION_CLOSE" broadcast and finishes, No only finishes, and Back does
 * nothing. The grid reads its list from the static exit cache in mas_ActivityStart.AdData. When
 * that cache is empty, AdDataExitFetch posts this app's package name to the ad service on a
 * background thread, parses the JSON reply into the cache, and then calls showAd on the UI thread.
 * Tapping a tile starts UpdateCounter in the background and opens that app's store listing.
 */
package mas.beautyspa.salonmakeup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mas.beautyspa.salonmakeup.mas_ActivityStart.AdData;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mas_ActivityAdViewExit extends Activity implements View.OnClickListener {
    /**
     * Base address for both ad-service endpoints; updateCounter and getAdDataExit each append
     * their own script name to it.
     */
    public static final String HOST_URL = "http://ads.example/prank_adservice/";
    Button btnYes, btnNo;
    private InterstitialAd interstitialAd;
    private Context mContext;
    RecyclerView ad_exit_recycle_view;
    ArrayList<AdData> arrAdData = new ArrayList<>();
    ListView listView;
    /**
     * Holds the last "success" value read from the fetch reply; only the value 1 leads to parsing
     * the "data" array.
     */
    int success = 0;
    TextView txt_nav, txt_privacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be inflated here before the no-argument setContentView below runs,
        // because that method finds every view with findViewById.
        setContentView(R.layout.adview_layout_exit);
        mContext = this;
        setContentView();
    }

    private void setContentView()
    {
        txt_nav = findViewById(R.id.txt_nav);
        txt_privacyPolicy = findViewById(R.id.txt_exit_privacy);
        // Renders the HTML anchor from mas_const as styled text. Without a link movement method
        // the anchor is not followed, so a tap on the text goes to the listener below, which opens
        // the in-app policy screen.
        Spanned Text = Html.fromHtml(mas_const.PRIVACY_POLICY);
        txt_privacyPolicy.setTextColor(Color.WHITE);
        txt_privacyPolicy.setText(Text);
        txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, mas_ActivityPrivacyPolicy.class);
                // If a policy screen is already in this task, the screens above it are closed
                // instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnYes = findViewById(R.id.btnyes);
        btnNo = findViewById(R.id.btnno);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        // The cached list is used when it has entries. An empty cache starts one background fetch,
        // whose onPostExecute calls showAd once the reply has been stored.
        arrAdData = mas_ActivityStart.AdData.getArrAdDataExit();
        if (arrAdData.size() > 0)
        {
            showAd();
        } else
        {
            new AdDataExitFetch().execute();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnyes:
                // Any receiver registered for the "ACTION_CLOSE" action gets this broadcast before
                // the screen finishes; No finishes without sending it.
                Intent myIntent = new Intent("ACTION_CLOSE");
                sendBroadcast(myIntent);
                finish();
                break;
            case R.id.btnno:
                finish();
                break;
        }
    }




    // Back is ignored; the user has to answer Yes or No.
    @Override
    public void onBackPressed() {

    }


    private void callWhenAdNotVisible() {
    }


    private void showAd() {
        // Re-reads the cache so that a call from AdDataExitFetch sees the entries the fetch
        // stored. If the fetch failed or returned no entries, the list stays empty and the grid is
        // never set up.
        arrAdData = mas_ActivityStart.AdData.getArrAdDataExit();

        final boolean isAdVisible = (arrAdData.size() > 0);
        if (isAdVisible) {
            ad_exit_recycle_view = findViewById(R.id.ad_exit_recycle_view);
            ad_exit_recycle_view.setHasFixedSize(true);
            ad_exit_recycle_view.setLayoutFrozen(true);
            // Three columns filled top to bottom, so six apps take two rows.
            GridLayoutManager llm = new GridLayoutManager(this, 3);

            llm.setOrientation(LinearLayoutManager.VERTICAL);
            ad_exit_recycle_view.setLayoutManager(llm);

            // The adapter and the click listener use the same list, so a tapped position indexes
            // the item shown in that cell.
            AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);

            ItemClickSupport.addTo(ad_exit_recycle_view)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                        }
                    });

        } else {
            // callWhenAdNotVisible has an empty body, so with no entries the screen shows only the
            // buttons and the policy text.
            callWhenAdNotVisible();
        }
    }


    /**
     * Adapter for the exit ad grid
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        Context context;
        int layoutResourceId;
        ArrayList<AdData> data = new ArrayList<AdData>();

        public AdViewAdapter() {
            super();
        }

        /**
         * Keeps a reference to the given list; the item count and every bind read from it
         * directly.
         */
        public AdViewAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;

        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.adview_listitem_exit, parent, false);
            AdViewHolderView viewHolder = new AdViewHolderView(v);

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {

            AdData adGridViewItem = data.get(position);
            // Picasso loads the icon from the URL stored in app_icon and fills the image view when
            // it arrives. The activity's mContext is used here, not the adapter's context field.
            Picasso.with(mContext).load(adGridViewItem.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adGridViewItem.getApp_name());
            // Without a unit argument, setTextSize takes scaled pixels, so the labels are 12sp at
            // any screen density.
            holder.appname.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


    }//AdView Adapter


    /**
     * Runs getAdDataExit off the UI thread, where blocking network calls are allowed, and then
     * runs showAd back on the UI thread in onPostExecute.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataExit();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            showAd();
        }
    }

    /**
     * Reports a tile tap as a form POST that names this app, the tapped package and ad type "2".
     * The reply is only logged, and protocol or I/O errors are dropped, so a failed report never
     * affects the store launch. The call blocks, so it must run off the UI thread, as
     * UpdateCounter does.
     */
    private void updateCounter(String clickedpackagename) {
        String adurl = HOST_URL + "updatecount.php";

        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
            nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());

            Log.i("Response : ", "" + result);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * open activity app store
     */

    private void gotoAppStore(String appname, String packagename) {

        // The report starts first and runs on its own, so it is sent whichever store target opens
        // below.
        new UpdateCounter().execute(packagename);

        try {
            // The market scheme opens the store app. When no activity can handle it, the
            // ActivityNotFoundException branch opens the same listing in a browser.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    /**
     * Carries one package name; only the first argument passed to execute is used.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... clickedpackagename) {
            updateCounter(clickedpackagename[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Blocking fetch of the exit list. It posts this app's package name and expects JSON with an
     * integer "success". When that is 1, it reads a "data" array of objects with app_name,
     * app_desc, package_name and app_icon. Any protocol, I/O or JSON error ends the fetch
     * silently.
     */
    private void getAdDataExit() {
        String adurl = HOST_URL + "getadexit.php";

        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>(3);
            nameValuePairs1.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs1));

            HttpResponse response = httpclient.execute(httppost);
            String resFromServer = EntityUtils.toString(response.getEntity());

            Log.i("Response : ", "" + resFromServer);
            JSONObject jsonObject = new JSONObject(resFromServer);

            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String app_name = obj.getString("app_name");
                    // The description is not kept, but getString throws when the key is absent,
                    // which stops parsing of this entry and every later one.
                    obj.getString("app_desc");
                    String package_name = obj.getString("package_name");
                    String app_icon = obj.getString("app_icon");

                    AdData adGridViewItem = new AdData();
                    adGridViewItem.setApp_name(app_name);
                    adGridViewItem.setPackage_name(package_name);
                    adGridViewItem.setApp_icon(app_icon);

                    // Appends to the list the field took from the cache and publishes it back on
                    // every pass, so entries parsed before an error are still stored.
                    arrAdData.add(adGridViewItem);
                    AdData.setArrAdDataExit(arrAdData);
                }
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }
    }

}
