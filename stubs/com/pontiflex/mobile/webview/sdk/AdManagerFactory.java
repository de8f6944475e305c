package com.pontiflex.mobile.webview.sdk;

import android.app.Application;

/**
 * Stand-in for the factory of the Pontiflex webview ad SDK, a vendor jar that can't be had here.
 * The ad manager it makes holds no registration and opens nothing: it only counts the registration
 * and multi-offer screens asked of it, process-wide, so tests can read what the game asked for.
 */
public final class AdManagerFactory
{
	private static int registrationRequests;
	private static int multiOfferRequests;

	private AdManagerFactory()
	{
	}

	public static IAdManager createInstance(Application application)
	{
		return new IAdManager()
		{
			@Override
			public boolean hasValidRegistrationData()
			{
				return false;
			}

			@Override
			public void startRegistrationActivity()
			{
				registrationRequests++;
			}

			@Override
			public void startMultiOfferActivity()
			{
				multiOfferRequests++;
			}
		};
	}

	public static int getRegistrationRequests()
	{
		return registrationRequests;
	}

	public static int getMultiOfferRequests()
	{
		return multiOfferRequests;
	}
}
