package config;

import android.os.Environment;

public class ResourceFactory {
	/** The app's folder on external storage: the reader SDK and downloaded materials go here. */
	public static final String BASE_PATH_ON_SDCARD = Environment.getExternalStorageDirectory().getPath() + "/zsdx";
}
