package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;

/**
 * The screen size the list screens measure, and the apps their slide menu and gift button
 * promote. The promotion data is a plain stand-in.
 */
public class SliderAppsData {

	public static int Appscrwidth, Appscrhight;

	public static String OneApps = "Stand-in App 1", Twoapps = "Stand-in App 2", Threeaps = "Stand-in App 3",
			Fourapps = "Stand-in App 4", Fiveapps = "Stand-in App 5", Sixapps = "Stand-in App 6",
			giftname = "Stand-in Gift App";

	public static String AppDetails = "Stand-in description of app 1.", Twodetils = "Stand-in description of app 2.",
			Threedetails = "Stand-in description of app 3.", Fourdetials = "Stand-in description of app 4.",
			FiveDetials = "Stand-in description of app 5.", sixdetials = "Stand-in description of app 6.",
			giftdetial = "Stand-in description of the gift app.";

	public static String Oneapppackgename = "com.example.standin.one", Twopackname = "com.example.standin.two",
			Threepackgename = "com.example.standin.three", Fourpacknames = "com.example.standin.four",
			Fivepackgename = "com.example.standin.five", sixpackgename = "com.example.standin.six",
			giftpackgname = "com.example.standin.gift";

	public static int Appbaner = R.drawable.promobanner1, twobanner = R.drawable.promobanner2,
			Threebanes = R.drawable.promobanner3, Fourbanner = R.drawable.promobanner4,
			fivebanner = R.drawable.promobanner5, sixbaner = R.drawable.promobanner6,
			giftbanner = R.drawable.promobannergift;

	public static int Appicon = R.drawable.promoicon1, twoicon = R.drawable.promoicon2,
			threeicons = R.drawable.promoicon3, fourIcons = R.drawable.promoicon4,
			Fiveicons = R.drawable.promoicon5, Sixicons = R.drawable.promoicon6,
			giftappicon = R.drawable.promoicongift;
}
