/*
 * Holds, in public static fields, the data for six promoted apps and one gift app (a name,
 * description, package name, banner drawable and icon drawable each), plus two screen-size values.
 * Every field is static and non-final, so any class can read or replace a value, and every later
 * reader sees the change.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;

/**
 * The screen size the list screens measure, and the apps their slide menu and gift button
 * promote. The promotion data is a plain stand-in.
 */
public class SliderAppsData {

	/**
	 * Both are 0 until some code assigns them. As plain statics, they last only as long as the
	 * process.
	 */
	public static int screenWidth, screenHeight;

	/**
	 * The entries line up by number across the five groups below: for example, app3Name,
	 * app3Details, app3Package, app3Banner and app3Icon all describe the same app.
	 */
	public static String app1Name = "Stand-in App 1", app2Name = "Stand-in App 2", app3Name = "Stand-in App 3",
			app4Name = "Stand-in App 4", app5Name = "Stand-in App 5", app6Name = "Stand-in App 6",
			giftName = "Stand-in Gift App";

	public static String app1Details = "Stand-in description of app 1.", app2Details = "Stand-in description of app 2.",
			app3Details = "Stand-in description of app 3.", app4Details = "Stand-in description of app 4.",
			app5Details = "Stand-in description of app 5.", app6Details = "Stand-in description of app 6.",
			giftDetails = "Stand-in description of the gift app.";

	/**
	 * Each package name belongs to the entry of the same number in the other groups, and
	 * giftPackage belongs to the gift entries.
	 */
	public static String app1Package = "com.example.standin.one", app2Package = "com.example.standin.two",
			app3Package = "com.example.standin.three", app4Package = "com.example.standin.four",
			app5Package = "com.example.standin.five", app6Package = "com.example.standin.six",
			giftPackage = "com.example.standin.gift";

	/**
	 * Drawable resource ids taken from this app's generated R class, so they resolve only against
	 * its own resources.
	 */
	public static int app1Banner = R.drawable.promobanner1, app2Banner = R.drawable.promobanner2,
			app3Banner = R.drawable.promobanner3, app4Banner = R.drawable.promobanner4,
			app5Banner = R.drawable.promobanner5, app6Banner = R.drawable.promobanner6,
			giftBanner = R.drawable.promobannergift;

	public static int app1Icon = R.drawable.promoicon1, app2Icon = R.drawable.promoicon2,
			app3Icon = R.drawable.promoicon3, app4Icon = R.drawable.promoicon4,
			app5Icon = R.drawable.promoicon5, app6Icon = R.drawable.promoicon6,
			giftIcon = R.drawable.promoicongift;
}
