/*
 * Callbacks for proxy ad events, one per event from impression to close. Each receives a proxy,
 * the ad type and the entrance type.
 */
package app.ads;

public interface AdProxyListener {
	void onAdImpression(AdProxy proxy, int type, int enType);
	
	void onAdShowFailed(AdProxy proxy, int type, int enType);
	
	void onAdRewarded(AdProxy proxy, int type, int enType);
	
	void onAdClicked(AdProxy proxy, int type, int enType);
	
	void onAdLoaded(AdProxy proxy, int type, int enType);
	
	void onAdOpened(AdProxy proxy, int type, int enType);
	
	void onAdClosed(AdProxy proxy, int type, int enType);
	
}
