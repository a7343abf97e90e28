package elearning;

import android.app.Application;

import com.chaoxing.util.ConstantModule;

/**
 * 应用程序对象. instance serves the framework parts that are called without a Context.
 */
public class MApplication extends Application
{
	public static MApplication instance;

	/**
	 * Puts the settings that CApplication made to use: the reader SDK's folder is created.
	 */
	protected static void init()
	{
		ConstantModule.homeFolder.mkdirs();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}
}
