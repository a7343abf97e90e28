/*
 * Sets the package name and SDK home folder in a static block, so they are assigned once at class
 * load, before init() runs.
 */
package elearning;

import com.chaoxing.util.ConstantModule;

import config.ResourceFactory;

import java.io.File;

import org.geometerplus.android.fbreader.api.FBReaderIntents;

/**
 * 应用程序对象的封装，做MApplication的初始化.
 */
public class CApplication extends MApplication
{
	static
	{
		FBReaderIntents.DEFAULT_PACKAGE = "edu.www.zsdx";
		ConstantModule.packageName = "edu.www.zsdx";
		ConstantModule.homeFolder = new File(ResourceFactory.BASE_PATH_ON_SDCARD + "/chaoxing/sdk");
		init();
	}
}
