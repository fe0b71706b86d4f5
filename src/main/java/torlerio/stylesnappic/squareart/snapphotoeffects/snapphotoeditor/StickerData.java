package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.graphics.Color;

/**
 * The sticker sets of the sticker dialog's five tabs (drawable ids) and the palette of the text
 * dialog's colour grids. colors[0] (#123123) and colors[1] (#f2f1f0) are the grids' two
 * fixed entries, "none" and "picker"; the rest are plain colours.
 */
public class StickerData {

	public static int[] colors = { Color.parseColor("#123123"), Color.parseColor("#f2f1f0"),
			Color.BLACK, Color.WHITE, Color.RED, Color.parseColor("#FF9800"), Color.YELLOW,
			Color.GREEN, Color.CYAN, Color.BLUE, Color.parseColor("#9C27B0"), Color.MAGENTA,
			Color.GRAY, Color.parseColor("#795548") };

	public static int[] emojiStickers = { R.drawable.stickeremoji1, R.drawable.stickeremoji2,
			R.drawable.stickeremoji3 };

	public static int[] textureStickers = { R.drawable.stickertexture1, R.drawable.stickertexture2,
			R.drawable.stickertexture3 };

	public static int[] loveStickers = { R.drawable.stickerlove1, R.drawable.stickerlove2,
			R.drawable.stickerlove3 };

	public static int[] flowerStickers = { R.drawable.stickerflower1, R.drawable.stickerflower2,
			R.drawable.stickerflower3 };

	public static int[] comicStickers = { R.drawable.stickercomic1, R.drawable.stickercomic2,
			R.drawable.stickercomic3 };
}
