// Stand-in for the Play services client library: asks the device's package manager whether the Play
// services app is installed, or at least the store that could install it.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		if (installed(context, "com.google.android.gms"))
			return ConnectionResult.SUCCESS;
		return installed(context, "com.android.vending") ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SERVICE_INVALID;
	}

	public static boolean isUserRecoverableError(int result) {
		// The real library also treats SERVICE_INVALID as recoverable.
		return result == ConnectionResult.SERVICE_MISSING;
	}

	private static boolean installed(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
