/*
 * Runs the ad add-in. setEntry reads the ad settings, builds one adapter per ad network plus a
 * local AdManager, and starts a background download. Game commands reach handleCommand, which
 * posts ad requests to a Handler only when more than 5 seconds have passed since lastShowTime.
 * showFullscreenAd tries the adapters first, and an adapter's isAvailable call shows the ad
 * itself. If no adapter shows one, it falls back to the active AdManager.
 */
package com.fennorix.app.addin.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennorix.app.addin.ads.network.AdMobAdapter;
import com.fennorix.app.addin.ads.network.AppLovinAdapter;
import com.fennorix.app.addin.ads.network.FacebookAdapter;
import com.fennorix.app.addin.ads.network.UnityAdapter;
import com.fennorix.app.addin.view.ViewAddin;
import com.fennorix.app.entry.Entry;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.util.logging.MessageSink;

import java.io.InputStream;
import java.util.Properties;

public class AdsAddIn extends ViewAddin {
	View bannerView;
	private Properties adConfig;
	boolean bannerVisible = true;
	AdManager remoteController;
	private AdManager localController;
	AdProvider[] providers;
	
	@Override
	public final void setEntry(Entry entry) {
		super.setEntry(entry);
		// If loading fails, adConfig stays empty and every adapter sees only absent keys.
		adConfig = new Properties();
		try { 
			InputStream config = ResourceLoader.openStreamFrom("configs/", "ads.config.xml"); 
			adConfig.load(config); 
			config.close();
		}catch(Exception e) {
			e.printStackTrace();
		} 
		// Array order is the priority order for createView and for the fallback loop in
		// showFullscreenAd.
		Class<?>[] adClasses = new Class[]{AdMobAdapter.class, UnityAdapter.class, FacebookAdapter.class, AppLovinAdapter.class};
		providers = new AdProvider[adClasses.length];
		
		for(int i=0;i<providers.length;i++) {
			// A failing adapter leaves a null slot, which is why the later loops check for null.
			try {
				AdProvider provider = (AdProvider) adClasses[i].newInstance();
				provider.init(this.entry, adConfig); //시작
				providers[i] = provider;
			}catch(Exception e) {
				e.printStackTrace();
			}
		} 

		//로컬 설정 
		String localAdJson = adConfig.getProperty("local_hs_ad_json");
		if(localAdJson != null && !localAdJson.equals("null")) {
			localController = new AdManager(this, this.entry, localAdJson);
		} 
		
		// Ad commands that arrive within 5 seconds of setEntry are therefore dropped.
		lastShowTime =  System.currentTimeMillis();
		new Thread(new AdDownloadRunnable(this, entry)).start();
	}

	@Override
	public final View createView() {
		View view = null;
		// Only AdMobAdapter can return a banner, and only when its banner id is configured;
		// otherwise this method returns null.
		for(AdProvider provider : providers) {
			view = provider == null ? null : provider.getView();
			if(view != null) {
				bannerView = view;
				break;
			}
		} 
		return view;
	}
	
	
	public final AdManager getActiveController() {
		// A remote controller, once set, wins over the local one.
		return remoteController == null ? localController : remoteController;
	}

	// For "videoAd" requests the video providers are tried first; if no provider shows an ad, the controller shows its own.
	final void showFullscreenAd(String group) {
		if(group == null) return;
		AdManager controller = getActiveController();
		if(controller != null && controller.isEnabled() && !group.equals("gamePlus")) {
			if(group.equals("videoAd")) {
				// Only Unity and AppLovin report "videoAd", so video requests try them first; a
				// true result means the ad is already showing.
				for(AdProvider provider : providers) {
					if(provider != null && provider.getName().equals(group) && provider.isAvailable(group)) {
						return;
					}
				}
			}
			for(AdProvider provider : providers) {
				if(provider != null && provider.isAvailable(group)) {
					return;
				}
			}
			controller.showFullscreen();
		}
	}
	
	@Override
	public final void onValueChanged(Object value) {
	}

	long lastShowTime = 0L;
	MessageSink listener = new AdLoadCallback(this);

	/**
	 * The handler is bound to the Looper of the thread that constructs this add-in.
	 */
	private Handler handler = new Handler(
		new AdHandlerCallback(this));

	@Override
	public final void handleCommand(String cmd) {
		if(cmd == null) return; 
		if(cmd.equals("gameExit")) {
			//종료 처리 
			handler.sendEmptyMessage(1);
		}else if(cmd.equals("moreGame")) { 
			AdManager controller = getActiveController();
			if(controller != null) controller.showMoreGame();

		}else { 
			// Example: with lastShowTime at 10000 ms, a command at 14000 ms is dropped and one at
			// 15500 ms is posted as message 0.
			if((System.currentTimeMillis() - lastShowTime) > 5000) { 
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = cmd;
				handler.sendMessage(msg);
			} 
		}
	}

	@Override
	public final void onResume() { 
	} 

	@Override
	public final void dispose() {
		// Afterwards providers is null, so createView and showFullscreenAd must not run again.
		bannerView = null;
		adConfig.clear();
		adConfig = null;
		listener = null;
		if(localController != null) {
			localController.dispose();
			localController = null;
		}
		if(remoteController != null) {
			remoteController .dispose();
			remoteController  = null;
		} 
		for(int i=0;i<providers.length;i++) {
			if(providers[i] != null) {
				providers[i].dispose();
				providers[i] = null;
			} 
		}
		providers = null;
	}

	
	private Runnable bannerRunnable = new AdBannerVisibilityRunnable(this);
	
	@Override
	public final void onPause() { 
	}

	@Override
	public final String getPrefix() {
		return "Ad_";
	}

	@Override
	public final void onStart() { 
	}  

	@Override
	public final void reconnect() {
	}

	@Override
	public final void disconnect() { 
	}
	
	@Override
	public final Object invoke(Object funcName, Object... args) {
		if("Ad_bannerVisible".equals(funcName)) {
			// A null or non-Boolean args[0] throws.
			bannerVisible = (Boolean) args[0];
			entry.runOnUiThread(bannerRunnable);
			
		}
		return null;
	}

	
}
