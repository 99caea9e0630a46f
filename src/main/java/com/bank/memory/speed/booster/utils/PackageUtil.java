/*
 * Wraps PackageManager lookups and builds intents that open an app's settings page, install an
 * APK, uninstall, or launch another app. Lookups swallow failures and answer with null, false, a
 * default label, a fallback icon or a status constant, so callers check those values instead of
 * catching exceptions. Settings intents branch on API level: Gingerbread and later use the public
 * details action, and older releases use an explicit Settings component with a release-specific
 * extra key.
 */
package com.bank.memory.speed.booster.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.bank.memory.speed.booster.R;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

public class PackageUtil {

	/**
	 * Settings package and activity names used for the explicit component on releases before
	 * Gingerbread.
	 */
	public final static String ANDROID_SETTINGS = "com.android.settings";
	public final static String ANDROID_SETTINGS_APP_DETAILS = "com.android.settings.InstalledAppDetails";
	public final static String ANDROID_SETTINGS_RUNNING_SERVICES = "com.android.settings.RunningServices";
	/**
	 * 未安装
	 */
	public static final int PACKAGE_STATE_NOT_INSTALL = 0;
	/**
	 * 可升级
	 */
	public static final int PACKAGE_STATE_NEED_UPGRADE = 1;
	/**
	 * 不可升级/降级
	 */
	public static final int PACKAGE_STATE_NEED_DOWNGRADE = 2;
	/**
	 * 包名为空
	 */
	public static final int PACKAGE_STATE_INVALID = -1;

	/**
	 * 创建上下文
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static Context createPackageContext(Context context, String packageName) {
		// Returns null when the package is not installed; the flags load the target's code and
		// ignore security restrictions.
		Context ctx = null;
		try {
			ctx = context.createPackageContext(packageName,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (NameNotFoundException e) {

		}
		return ctx;
	}

	/**
	 * 获取应用信息
	 * 
	 * @param packageName
	 * @return ApplicationInfo
	 */
	public static ApplicationInfo getAppInfo(Context context, String packageName) {
		ApplicationInfo ai = null;
		try {
			PackageManager pm = context.getPackageManager();
			// Any failure, including an unknown package, leaves ai null.
			ai = pm.getApplicationInfo(packageName, 1);
		} catch (Exception e) {
		}
		return ai;
	}

	/**
	 * 获取应用名
	 * 
	 * @param packageName
	 * @return String
	 */
	public static String getAppName(Context context, String packageName) {
		// If info is null, loadLabel throws and the exception is caught, so the resource string
		// a85 is returned instead.
		String name = context.getString(R.dimen.a85);
		ApplicationInfo info = getAppInfo(context, packageName);
		try {
			name = info.loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public static String getAppType(Context context, String packageName) {
		ApplicationInfo info = getAppInfo(context, packageName);
		String appType = context.getString(R.dimen.a85);
		if (info != null) {
			// Apps whose sourceDir starts with /system get the system label and others get the
			// user label, while an unknown package keeps the a85 string.
			if (!info.sourceDir.startsWith("/system")) {
				appType = context.getString(R.string.package_user);
			} else {
				appType = context.getString(R.string.package_system);
			}
		}
		return appType;
	}

	public static Intent getAppinfoIntent(String packageName) {
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		// Gingerbread and later open the details screen through a package: URI; older releases
		// name the Settings activity directly.
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", packageName, null);
			intent.setData(uri);
		} else {
			// 2.2及其之前的版本
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName(ANDROID_SETTINGS, ANDROID_SETTINGS_APP_DETAILS);
			intent.putExtra(appPkgName, packageName);
		}
		return intent;
	}

	/**
	 * 检测是否可以移动到sdcard
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isMoveable(Context context, String packageName) {
		boolean isMoveable = false;
		int loc = 0;
		try {
			// Flag 0 gives a plain package context, used only to reach the target's assets and
			// compiled manifest.
			Context pckContext = context.createPackageContext(packageName, 0);
			AssetManager am = pckContext.getAssets();
			XmlResourceParser parser = am.openXmlResourceParser("AndroidManifest.xml");
			int eventType = parser.getEventType();
			String val = null;
			try {
				// One token is read, expected to be the manifest root element whose attributes are
				// then scanned.
				parser.nextToken();

				if (!parser.getName().matches("manifest")) {
					// 非manifest标签时不做处理
				}
				// If installLocation appears more than once, the last value wins; when it is
				// absent, val stays null.
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					if (parser.getAttributeName(i).matches("installLocation")) {
						val = parser.getAttributeValue(i);
					}
				}
				// Only digit strings pass, so a negative or non-digit value leaves loc at 0.
				if (!isNameEmpty(val) && isNumber(val)) {
					loc = Integer.parseInt(val);
				}

			} catch (XmlPullParserException | IOException e) {
				e.printStackTrace();
			}
			parser.close();
		} catch (NameNotFoundException e) {
			// If the package or its manifest cannot be opened, the answer is false.
			return isMoveable;
		} catch (XmlPullParserException e) {
			return isMoveable;
		} catch (IOException e) {
			return isMoveable;
		}
		// installLocation: 0 自动, 1 仅内部存储, 2 优先外部存储
		switch (loc) {
		// A missing attribute leaves loc at 0, which counts as auto and so as moveable; only
		// internal-only and unknown values give false.
		case PackageInfo.INSTALL_LOCATION_AUTO:
			isMoveable = true;
			break;
		case PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY:
			isMoveable = false;
			break;
		case PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL:
			isMoveable = true;
			break;
		default:
			isMoveable = false;
			break;
		}
		return isMoveable;
	}

	private static boolean isNameEmpty(String appName) {
		return null == appName || "".equals(appName);
	}

	private static boolean isNumber(String value) {
		// The pattern also matches an empty string, so the caller checks isNameEmpty first.
		Pattern pt = Pattern.compile("[0-9]*");
		Matcher mc = pt.matcher(value);
		return mc.matches();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Any exception, not only a missing package, is reported as not installed.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (Exception e) {
			return false;

		}
	}

	/**
	 * 检测指定包是否存在和版本是否一致
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isPackageVersionInstalled(Context context, String packageName, int versionCode) {
		try {
			isNameEmpty(packageName);
		} catch (Exception e) {
			return false;
		}
		// An absent package leaves cVersionCode at 0, so the result is then true only when
		// versionCode is 0.
		int cVersionCode = 0;
		try {

			cVersionCode = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_META_DATA).versionCode;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return (versionCode == cVersionCode);
	}

	/**
	 * 是否系统应用
	 * 
	 * @param context
	 * @param packageName
	 * @return Boolean
	 */
	public static boolean isSystemApp(Context context, String packageName) {
		// Starts true, so a package that cannot be looked up is treated as a system app.
		boolean isSysApp = true;
		try {
			PackageManager pm = context.getPackageManager();
			int flags = pm.getApplicationInfo(packageName, 0).flags;
			isSysApp = (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSysApp;
	}

	/**
	 * 加载并获取应用图标, 获取不了则返回Android默认图标
	 * 
	 * @param packageName
	 * @return Drawable
	 */
	public static Drawable loadAppIcon(Context context, String packageName) {
		ApplicationInfo info = getAppInfo(context, packageName);
		// Unknown packages get the platform's ic_menu_help drawable.
		if (info == null) {
			return context.getResources().getDrawable(android.R.drawable.ic_menu_help);
		} else {
			return info.loadIcon(context.getPackageManager());
		}
	}

	public static boolean onSdCard(Context context, String packageName) {
		boolean onSdCard = false;
		try {
			PackageInfo loadPackageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			// An app counts as on external storage when its sourceDir contains /mnt; an unknown
			// package gives false.
			if (loadPackageInfo.applicationInfo.sourceDir.contains("/mnt")) {
				onSdCard = true;
			} else {
				onSdCard = false;
			}

		} catch (NameNotFoundException e) {

		}
		return onSdCard;
	}

	/**
	 * 显示系统安装包的详情界面
	 * 
	 * @param ctx
	 * @param packageName
	 */
	public static void showInstalledAppDetails(Context ctx, String packageName) {
		// Builds the same intent as getAppinfoIntent and starts it with a new-task flag.
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", packageName, null);
			intent.setData(uri);
		} else {
			// 2.2及其之前的版本
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName(ANDROID_SETTINGS, ANDROID_SETTINGS_APP_DETAILS);
			intent.putExtra(appPkgName, packageName);
		}
		startActivity(ctx, intent);
	}

	public static boolean showInstalledAppDetailsForResult(Activity activity, String packageName, int requestCode) {
		Intent intent = getAppinfoIntent(packageName);
		startActivityForResult(activity, intent, requestCode);
		// Always true, because startActivityForResult swallows launch failures.
		return true;
	}

	/**
	 * 开启Activity
	 * 
	 * @param ctx
	 * @param intent
	 */
	private static void startActivity(Context ctx, Intent intent) {
		try {
			// setFlags replaces any earlier flags. NEW_TASK lets a non-Activity Context start the
			// screen, and launch failures are ignored.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static void startActivity(final Context ctx, final String packageName, final String className) {
		try {
			// Uses MAIN and LAUNCHER plus an explicit component; unlike the private overload, no
			// new-task flag is set here, and failures are only printed.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			intent.setComponent(new ComponentName(packageName, className));
			ctx.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
		}
	}

	/**
	 * 开启应用安装Activity
	 * 
	 * @param ctx
	 * @param pathApk
	 *            安装文件路径
	 */
	public static void startInstallActivity(Activity ctx, String pathApk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + pathApk), "application/vnd.android.package-archive");
		startActivity(ctx, intent);
	}

	/**
	 * 开启应用安装Activity for Result
	 * 
	 * @param ctx
	 * @param pathApk
	 *            安装文件路径
	 * @param requestCode
	 */
	public static void startInstallActivityForResult(Activity ctx, String pathApk, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + pathApk), "application/vnd.android.package-archive");
		startActivityForResult(ctx, intent, requestCode);
	}

	/**
	 * 切换到指定应用
	 * 
	 * @param context
	 * @param packageName
	 * @return boolean, true when success
	 */
	public static boolean switchApp(Context context, String packageName) {
		// Switching to this app itself is refused and returns false.
		if (context.getPackageName().equals(packageName)) {
			return false;
		}
		// Null when the package has no launcher activity or is not installed.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 卸载应用
	 * 
	 * @param ctx
	 * @param packageName
	 */
	public static void uninstallPackage(final Context ctx, final String packageName) {
		// ACTION_DELETE with a package: URI opens the system uninstall prompt; unlike the start
		// helpers, exceptions here reach the caller.
		final Intent intent = new Intent(Intent.ACTION_DELETE,
				Uri.parse("package:" + packageName));
		ctx.startActivity(intent);
	}

	public static void uninstallPackage2(final Context ctx, final String packageName) {
		// Same intent and behaviour as uninstallPackage.
		final Intent intent = new Intent(Intent.ACTION_DELETE,
				Uri.parse("package:" + packageName));
		ctx.startActivity(intent);
	}

	/**
	 * An instance method, unlike the rest. It returns -1 for a null or empty name, 0 when the
	 * package is not installed, 1 when versionCode is newer than the installed one and 2
	 * otherwise; e.g. 12 against 10 gives 1, and 10 against 10 gives 2.
	 */
	public int checkPkgState(Context context, String packageName, int versionCode) {
		try {
			final int flag = PackageManager.GET_ACTIVITIES;
			PackageInfo packageInfo;
			if (packageName == null || "".equals(packageName))
				return -1;

			packageInfo = context.getPackageManager().getPackageInfo(packageName, flag);

			int instCode = packageInfo.versionCode;

			if (versionCode - instCode > 0) {
				return PACKAGE_STATE_NEED_UPGRADE;
			}

		} catch (NameNotFoundException e) {
			return PACKAGE_STATE_NOT_INSTALL;
		}
		return PACKAGE_STATE_NEED_DOWNGRADE;

	}

}
