package com.unity3d.ads.android;

/** Stand-in for the Unity Ads 1.x listener interface (served by no registry). */
public interface IUnityAdsListener {
	void onHide();

	void onShow();

	void onVideoStarted();

	void onVideoCompleted(String country, boolean isSkipped);

	void onFetchCompleted();

	void onFetchFailed();
}
