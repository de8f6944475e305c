package com.pontiflex.mobile.webview.sdk;

/**
 * Stand-in for the ad manager of the Pontiflex webview ad SDK, a vendor jar that can't be had
 * here. Only the members the game calls: whether the user has registered, and asking for the
 * registration screen or the multi-offer screen.
 */
public interface IAdManager
{
	boolean hasValidRegistrationData();

	void startRegistrationActivity();

	void startMultiOfferActivity();
}
