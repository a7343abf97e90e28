/*
 * Answers whether the device has a connected network, through the system connectivity service.
 */
package elearning.base.framework.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import elearning.MApplication;

public class NetworkReceiver {

	/** Whether the device is online. */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) MApplication.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means none, which gives false rather than an exception. A network
		// that is present but not connected also gives false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
