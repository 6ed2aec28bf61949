package app.ads;

/**
 * Lifecycle callbacks from one proxy. type selects the ad kind and enType the entrance.
 */
public interface AdProxyListener {
	void onAdLoadStart(AdProxy proxy, int type, int enType);
	
	void onAdLoadSuccess(AdProxy proxy, int type, int enType);
	
	void onAdLoadFailed(AdProxy proxy, int type, int enType);
	
	void onAdShow(AdProxy proxy, int type, int enType);
	
	void onAdClick(AdProxy proxy, int type, int enType);
	
	void onAdClose(AdProxy proxy, int type, int enType);
	
	void onAdReward(AdProxy proxy, int type, int enType);
	
}
