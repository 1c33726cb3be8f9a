/*
 * Hosts the Cocos2d-x game and exposes static methods for banner, interstitial and rewarded ads,
 * vibration, an exit prompt, and saving or sharing a rendered picture. onCreate copies ad unit IDs
 * and names from string resources into static fields and attaches a banner across the top. It also
 * starts loading an AdMob interstitial and a rewarded video, builds the save and exit dialogs, and
 * stores itself in _appActiviy. Every static method reaches the activity through that field, so
 * none may run before onCreate has set it. Most view and ad work is posted with runOnUiThread, and
 * reward outcomes return through the two native callbacks.
 */
package mas.beautyspa.salonmakeup;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

public class mas_AppActivity extends Cocos2dxActivity implements RewardedVideoAdListener{
    
	public static final String PREFS_NAME = "MyPrefsFile";
    private AdView adView;

	private static mas_AppActivity _appActiviy;
	private static final int HANDLER_SHOW_DIALOG = 0;
	private static InterstitialAd interstitial;
	private RewardedVideoAd mRewardedVideoAd;

	static AlertDialog.Builder exitDialogBuilder,saveDialogBuilder;
	static AlertDialog exitDialog,saveDialog;
	public static String MORE_APP_URL;
	public static String ADMOB_REWARD_ID;
	public static String ADMOB_BANNER_ID;
	public static String ADMOB_INTR_ID;
	public static String app_name;
	public static String app_package_name;
	public static native void rewardAdSuccessCallback();
	public static native void rewardAdFailedCallback();
	/**
	 * Gate for displayInterstitial: it becomes false for 30 seconds after an interstitial is
	 * shown, and displayAddTimer sets it back to true at once.
	 */
	static boolean isAdDisplay = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Static copies let the static methods use these values without an activity reference.
		// getString already works here before super.onCreate, because resources come from the base
		// context attached before onCreate.
		ADMOB_BANNER_ID = getString(R.string.ADMOB_BANNER_ID);
		ADMOB_INTR_ID = getString(R.string.ADMOB_INTR_ID);
		ADMOB_REWARD_ID = getString(R.string.ADMOB_REWARD_ID);
		MORE_APP_URL = getString(R.string.MORE_APP_URL);
		app_name = getString(R.string.app_name);
		app_package_name=getString(R.string.app_package_name);

		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// The banner width is the full display width from getDisplaySize. On old API levels,
			// the negative failure values from that method pass straight into the layout
			// parameters.
			int width = getDisplaySize(getWindowManager().getDefaultDisplay()).x;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// An Audience Network banner of 320x50 is placed top-centre over the game view with
			// addContentView and loaded at once.
			adView = new AdView(this, mas_const.FB_BANNER_PUB_ID, AdSize.BANNER_320_50);
			addContentView(this.adView, layoutParams);
			// Request an ad
			adView.loadAd();

		// A single interstitial is reused. Each close requests a fresh ad, so displayInterstitial
		// usually finds one loaded. A failed load is only logged and is retried when
		// displayInterstitial next finds nothing loaded.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(ADMOB_INTR_ID);

		AdRequest adRequest1 = new AdRequest.Builder()
				.build();
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				Log.d("Cocos2dxActivity","Ad Close");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("Cocos2dxActivity","Ad Failed");
			}

			@Override
			public void onAdOpened() {
				Log.d("Cocos2dxActivity","Ad Open");
			}

			@Override
			public void onAdLoaded() {
				Log.d("Cocos2dxActivity","Ad Load");
			}
		});

		// Rewarded results come back to this activity's listener methods below.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();

		_appActiviy = this;

		// Both dialogs are built once and reused; saveImage sets the save dialog's title before
		// each show.
		saveDialogBuilder= new AlertDialog.Builder(_appActiviy);
		saveDialogBuilder.setTitle("The picture has been saved.");
		saveDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
			}
		});
		saveDialog = saveDialogBuilder.create();

		exitDialogBuilder = new AlertDialog.Builder(_appActiviy,AlertDialog.THEME_HOLO_LIGHT);
		exitDialogBuilder.setTitle("Alert") ;
		exitDialogBuilder.setMessage("Are you sure you want to exit?");
		exitDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
				// Ok closes the whole activity through the static reference; Cancel only dismisses
				// the dialog.
				_appActiviy.finish();
			}
		});

		exitDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
			}
		});

		exitDialog = exitDialogBuilder.create();
	}


	/**
	 * Can be called from any thread, because showing the dialog is posted to the UI thread.
	 */
	public static void Exit()
	{
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				exitDialog.show();

			}
		});

	}
	public static void playVibrate() {

		Vibrator  v = (Vibrator) _appActiviy.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 600 milliseconds and runs on the calling thread without posting to the UI
		// thread.
		v.vibrate(600);

	}

	public static void loadBannerAd() {

		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_appActiviy.adView.loadAd();
			}
		});
	}

	private static void requestNewInterstitial() {
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest_interstitial = new AdRequest.Builder()
						.build();

				interstitial.loadAd(adRequest_interstitial);
			}
		});
	}

	/**
	 * Shows the interstitial at most once per 30 seconds. A call at 0 s shows it, a call at 10 s
	 * finds the gate closed and does nothing, and a call at 31 s shows the next ad if one is
	 * loaded. When no ad is loaded, a new request is made and the gate stays open.
	 */
	public static void displayInterstitial() {
		if(isAdDisplay) {
			_appActiviy.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (interstitial.isLoaded()) {


						interstitial.show();
						isAdDisplay = false;
						// The Handler is created on the UI thread, so the reset also runs there,
						// 30000 ms later.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								isAdDisplay = true;
							}
						}, 30000);
					} else {
						requestNewInterstitial();
					}
				}
			});
		} }
	/**
	 * Reopens the gate at once, so the next displayInterstitial can show an ad before the 30
	 * seconds pass.
	 */
	public static void displayAddTimer(){
		isAdDisplay = true;

	}
	/**
	 * If no rewarded video is ready, nothing is shown and only a load starts. A later call is
	 * needed once the load completes, and a failed load is reported through
	 * rewardAdFailedCallback.
	 */
	public static void Show_Reword_Ad()
	{
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_appActiviy.mRewardedVideoAd.isLoaded()) {
					_appActiviy.mRewardedVideoAd.show();
				} else {
					_appActiviy.loadRewardedVideoAd();
				}
			}
		});
	}


	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	/**
	 * Every close reloads the next video and reports failure, even after onRewarded has already
	 * reported success, so native code can receive both callbacks for one view.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();
		rewardAdFailedCallback();
		Log.d("Cocos2dxActivity","Ad Close");

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		rewardAdFailedCallback();
		Log.d("Cocos2dxActivity","Ad Failed");
	}

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {
		Log.d("Cocos2dxActivity","Ad Open");
	}

	@Override
	public void onRewarded(RewardItem reward) {
		// The only place where success is reported to native code.
		rewardAdSuccessCallback();
		Log.d("Cocos2dxActivity","Ad Reward");

	}

	@Override
	public void onRewardedVideoStarted() {
		Log.d("Cocos2dxActivity","Ad Start");
	}
	
	//-----------------------------more apps action------------------------------

	public static void Show_MoreApps() {
		// Opens MORE_APP_URL with whatever app handles ACTION_VIEW, started directly from the
		// calling thread.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APP_URL));
	    _appActiviy.startActivity(browserIntent);
	}
	// ads work
	

	public static void hideAd()
	{
		// Disables and hides the banner. INVISIBLE keeps the banner's layout space, and the checks
		// skip calls that would change nothing. showAd below reverses both steps.
		_appActiviy.runOnUiThread(new Runnable(){
			public void run() {
				if(_appActiviy.adView.isEnabled())
				{
					_appActiviy.adView.setEnabled(false);
				}
				if(_appActiviy.adView.getVisibility() != View.INVISIBLE)
				{
					_appActiviy.adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public static void showAd()
	{
		_appActiviy.runOnUiThread(new Runnable(){
			public void run() {
				if(!_appActiviy.adView.isEnabled())
				{
					_appActiviy.adView.setEnabled(true);
				}
				if(_appActiviy.adView.getVisibility() == View.INVISIBLE)
				{
					_appActiviy.adView.setVisibility(View.VISIBLE);
				}
			}
		});
	} 
	
// share image     
	public static void shareImage() {
		// Reads the picture from Image_Save.png in internal storage, copies it to Image_Save.png
		// in a folder named after app_name on external storage, and shares that copy through a
		// file Uri. A failed copy, including a missing source that leaves myBitmap null, is only
		// printed, and the chooser still opens.
		File file2 = new File(_appActiviy.getFilesDir(), "Image_Save.png");
		Bitmap myBitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
		File filepath = Environment.getExternalStorageDirectory();
		File dir = new File (filepath.getAbsolutePath() + "/"+app_name+"/");
		dir.mkdirs();
		File file = new File(dir, "Image_Save.png");

		try (OutputStream output = new FileOutputStream(file)) {
			myBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.flush();
			output.close(); 

		}catch(Exception e){
			e.printStackTrace();

		}
		Intent intent = new Intent();
		Uri pngUri = Uri.fromFile(file);
		intent.setAction(Intent.ACTION_SEND);
		// Put image to share in Intent
		intent.putExtra(Intent.EXTRA_STREAM,pngUri);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_SUBJECT, app_name);
		intent.putExtra(Intent.EXTRA_TEXT, app_name+" \n https://play.google.com/store/apps/details?id="+app_package_name);
		// Replaces the earlier type, so the share is sent as image/png.
		intent.setType("image/png");
		_appActiviy.startActivity(Intent.createChooser(intent, "Share Image"));
		
	}
	
// save image  
	
	public static void saveImage()
	{
		File file2 = new File(_appActiviy.getFilesDir(), "Image_Save.png");
		Bitmap myBitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
		File filepath = Environment.getExternalStorageDirectory();
		File dir = new File (filepath.getAbsolutePath() + "/"+app_name +"/");
		dir.mkdirs();
		// Math.random() * 9000 falls in [0, 9000), so ranNum ranges from 1000 to 9999. With the
		// app name "My App" and the number 4321, the file is MyApp4321.png. A repeated number
		// overwrites the earlier file.
		int ranNum = (int) (Math.random() * 9000) + 1000;
		String image_name = app_name.replace(" ","");
		File file = new File(dir, image_name+ranNum+".png");

		try (OutputStream output = new FileOutputStream(file)) {
			myBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.flush();
			output.close(); 

			 // The dialog's title is set to the outcome and the dialog is shown on the UI thread,
			 // since this method may be called from another thread.
			 _appActiviy.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					saveDialog.setTitle("The picture has been saved.");
					saveDialog.show();

				}
			});

		}catch(Exception e){
			e.printStackTrace();

			 _appActiviy.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					saveDialog.setTitle("The picture has not been saved.");
					saveDialog.show();

				}
			});
		}
		
	}
	
	
	
	

	@Override
	protected void onPause() {
		if(adView != null){
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adView != null){
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the banner created in onCreate before the activity goes away.
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Handle size of display for every device
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySize(final Display d) {
		// From API 13, Display.getSize fills the point; on older levels, getWidth and getHeight
		// are called by reflection. Each reflection failure returns its own negative pair, from
		// (-1, -1) to (-4, -4), so a caller can tell which exception occurred.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final Point p = new Point(0, 0);
			d.getSize(p);
			return p;
		} else {
			try {
				final Method getWidth = Display.class.getMethod("getWidth");
				final Method getHeight = Display.class.getMethod("getHeight");
				return new Point((Integer) getWidth.invoke(d), (Integer) getHeight.invoke(d));
			} catch (NoSuchMethodException e2) {
				return new Point(-1, -1);
			} catch (IllegalArgumentException e3) {
				return new Point(-2, -2);
			} catch (IllegalAccessException e4) {
				return new Point(-3, -3);
			} catch (InvocationTargetException e5) {
				return new Point(-4, -4);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
