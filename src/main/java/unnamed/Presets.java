/*
 * Builds the fixed catalogues an Android photo editor draws on: palette colours, sticker groups,
 * preset sticker placements, image paths from the asset folder, grouped filters, frames and crop
 * ratios. Each static method makes a new ArrayList on every call, fills it in a fixed order and
 * returns it. A caller can therefore change its list without touching what the next call returns,
 * and no state is shared between the methods. Only listImageAssets reads anything at run time,
 * through the Context's AssetManager. The other methods depend only on compiled resource IDs and
 * constants, so the order of entries in source is the only link between a list index and its item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.model.Crop;
import com.app.incroyable.photo_scrapbook.model.Filter;
import com.app.incroyable.photo_scrapbook.model.FilterHeader;
import com.app.incroyable.photo_scrapbook.model.Frame;
import com.app.incroyable.photo_scrapbook.model.StickerData;
import com.app.incroyable.photo_scrapbook.model.StickerRandomPosition;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds static factory methods only and no fields, so nothing here depends on the order in which
 * the methods are called.
 */
public class Presets {

	/**
	 * Returns 256 colours as packed ARGB ints, built by running Color.parseColor on each hex
	 * string in turn. A six-digit "#rrggbb" string gets a fully opaque alpha byte, so "#ffffff"
	 * becomes 0xFFFFFFFF, which is -1 as a Java int, and "#000000" becomes 0xFF000000, which is
	 * -16777216. Parsing repeats on every call, so a caller that needs the palette often should
	 * keep the returned list rather than call again.
	 */
	public static ArrayList<Integer> getPaletteColors() {
		ArrayList<Integer> colors = new ArrayList<>();

		// White and black come first as index 0 and index 1, ahead of the hue blocks, so any index
		// a caller stores for a hue shade is offset by these two.
		colors.add(Color.parseColor("#ffffff"));
		colors.add(Color.parseColor("#000000"));
		// From here on, each hue block holds ten shades from lightest to darkest followed by four
		// brighter shades. This block runs from index 2 to index 11 and then from index 12 to
		// index 15, so every block of this kind spans 14 entries.
		colors.add(Color.parseColor("#ffebee"));
		colors.add(Color.parseColor("#ffcdd2"));
		colors.add(Color.parseColor("#ef9a9a"));
		colors.add(Color.parseColor("#e57373"));
		colors.add(Color.parseColor("#ef5350"));
		colors.add(Color.parseColor("#f44336"));
		colors.add(Color.parseColor("#e53935"));
		colors.add(Color.parseColor("#d32f2f"));
		colors.add(Color.parseColor("#c62828"));
		colors.add(Color.parseColor("#b71c1c"));
		colors.add(Color.parseColor("#ff8a80"));
		colors.add(Color.parseColor("#ff5252"));
		colors.add(Color.parseColor("#ff1744"));
		colors.add(Color.parseColor("#d50000"));
		colors.add(Color.parseColor("#fce4ec"));
		colors.add(Color.parseColor("#f8bbd0"));
		colors.add(Color.parseColor("#f48fb1"));
		colors.add(Color.parseColor("#f06292"));
		colors.add(Color.parseColor("#ec407a"));
		colors.add(Color.parseColor("#e91e63"));
		colors.add(Color.parseColor("#d81b60"));
		colors.add(Color.parseColor("#c2185b"));
		colors.add(Color.parseColor("#ad1457"));
		colors.add(Color.parseColor("#880e4f"));
		colors.add(Color.parseColor("#ff80ab"));
		colors.add(Color.parseColor("#ff4081"));
		colors.add(Color.parseColor("#f50057"));
		colors.add(Color.parseColor("#c51162"));
		colors.add(Color.parseColor("#f3e5f5"));
		colors.add(Color.parseColor("#e1bee7"));
		colors.add(Color.parseColor("#ce93d8"));
		colors.add(Color.parseColor("#ba68c8"));
		colors.add(Color.parseColor("#ab47bc"));
		colors.add(Color.parseColor("#9c27b0"));
		colors.add(Color.parseColor("#8e24aa"));
		colors.add(Color.parseColor("#7b1fa2"));
		colors.add(Color.parseColor("#6a1b9a"));
		colors.add(Color.parseColor("#4a148c"));
		colors.add(Color.parseColor("#ea80fc"));
		colors.add(Color.parseColor("#e040fb"));
		colors.add(Color.parseColor("#d500f9"));
		colors.add(Color.parseColor("#aa00ff"));
		colors.add(Color.parseColor("#ede7f6"));
		colors.add(Color.parseColor("#d1c4e9"));
		colors.add(Color.parseColor("#b39ddb"));
		colors.add(Color.parseColor("#9575cd"));
		colors.add(Color.parseColor("#7e57c2"));
		colors.add(Color.parseColor("#673ab7"));
		colors.add(Color.parseColor("#5e35b1"));
		colors.add(Color.parseColor("#512da8"));
		colors.add(Color.parseColor("#4527a0"));
		colors.add(Color.parseColor("#311b92"));
		colors.add(Color.parseColor("#b388ff"));
		colors.add(Color.parseColor("#7c4dff"));
		colors.add(Color.parseColor("#651fff"));
		colors.add(Color.parseColor("#6200ea"));
		colors.add(Color.parseColor("#e8eaf6"));
		colors.add(Color.parseColor("#c5cae9"));
		colors.add(Color.parseColor("#9fa8da"));
		colors.add(Color.parseColor("#7986cb"));
		colors.add(Color.parseColor("#5c6bc0"));
		colors.add(Color.parseColor("#3f51b5"));
		colors.add(Color.parseColor("#3949ab"));
		colors.add(Color.parseColor("#303f9f"));
		colors.add(Color.parseColor("#283593"));
		colors.add(Color.parseColor("#1a237e"));
		colors.add(Color.parseColor("#8c9eff"));
		colors.add(Color.parseColor("#536dfe"));
		colors.add(Color.parseColor("#3d5afe"));
		colors.add(Color.parseColor("#304ffe"));
		colors.add(Color.parseColor("#e3f2fd"));
		colors.add(Color.parseColor("#bbdefb"));
		colors.add(Color.parseColor("#90caf9"));
		colors.add(Color.parseColor("#64b5f6"));
		colors.add(Color.parseColor("#42a5f5"));
		colors.add(Color.parseColor("#2196f3"));
		colors.add(Color.parseColor("#1e88e5"));
		colors.add(Color.parseColor("#1976d2"));
		colors.add(Color.parseColor("#1565c0"));
		colors.add(Color.parseColor("#0d47a1"));
		colors.add(Color.parseColor("#82b1ff"));
		colors.add(Color.parseColor("#448aff"));
		colors.add(Color.parseColor("#2979ff"));
		colors.add(Color.parseColor("#2962ff"));
		colors.add(Color.parseColor("#e1f5fe"));
		colors.add(Color.parseColor("#b3e5fc"));
		colors.add(Color.parseColor("#81d4fa"));
		colors.add(Color.parseColor("#4fc3f7"));
		colors.add(Color.parseColor("#29b6f6"));
		colors.add(Color.parseColor("#03a9f4"));
		colors.add(Color.parseColor("#039be5"));
		colors.add(Color.parseColor("#0288d1"));
		colors.add(Color.parseColor("#0277bd"));
		colors.add(Color.parseColor("#01579b"));
		colors.add(Color.parseColor("#80d8ff"));
		colors.add(Color.parseColor("#40c4ff"));
		colors.add(Color.parseColor("#00b0ff"));
		colors.add(Color.parseColor("#0091ea"));
		colors.add(Color.parseColor("#e0f7fa"));
		colors.add(Color.parseColor("#b2ebf2"));
		colors.add(Color.parseColor("#80deea"));
		colors.add(Color.parseColor("#4dd0e1"));
		colors.add(Color.parseColor("#26c6da"));
		colors.add(Color.parseColor("#00bcd4"));
		colors.add(Color.parseColor("#00acc1"));
		colors.add(Color.parseColor("#0097a7"));
		colors.add(Color.parseColor("#00838f"));
		colors.add(Color.parseColor("#006064"));
		colors.add(Color.parseColor("#84ffff"));
		colors.add(Color.parseColor("#18ffff"));
		colors.add(Color.parseColor("#00e5ff"));
		colors.add(Color.parseColor("#00b8d4"));
		colors.add(Color.parseColor("#e0f2f1"));
		colors.add(Color.parseColor("#b2dfdb"));
		colors.add(Color.parseColor("#80cbc4"));
		colors.add(Color.parseColor("#4db6ac"));
		colors.add(Color.parseColor("#26a69a"));
		colors.add(Color.parseColor("#009688"));
		colors.add(Color.parseColor("#00897b"));
		colors.add(Color.parseColor("#00796b"));
		colors.add(Color.parseColor("#00695c"));
		colors.add(Color.parseColor("#004d40"));
		colors.add(Color.parseColor("#a7ffeb"));
		colors.add(Color.parseColor("#64ffda"));
		colors.add(Color.parseColor("#1de9b6"));
		colors.add(Color.parseColor("#00bfa5"));
		colors.add(Color.parseColor("#e8f5e9"));
		colors.add(Color.parseColor("#c8e6c9"));
		colors.add(Color.parseColor("#a5d6a7"));
		colors.add(Color.parseColor("#81c784"));
		colors.add(Color.parseColor("#66bb6a"));
		colors.add(Color.parseColor("#4caf50"));
		colors.add(Color.parseColor("#43a047"));
		colors.add(Color.parseColor("#388e3c"));
		colors.add(Color.parseColor("#2e7d32"));
		colors.add(Color.parseColor("#1b5e20"));
		colors.add(Color.parseColor("#b9f6ca"));
		colors.add(Color.parseColor("#69f0ae"));
		colors.add(Color.parseColor("#00e676"));
		colors.add(Color.parseColor("#00c853"));
		colors.add(Color.parseColor("#f1f8e9"));
		colors.add(Color.parseColor("#dcedc8"));
		colors.add(Color.parseColor("#c5e1a5"));
		colors.add(Color.parseColor("#aed581"));
		colors.add(Color.parseColor("#9ccc65"));
		colors.add(Color.parseColor("#8bc34a"));
		colors.add(Color.parseColor("#7cb342"));
		colors.add(Color.parseColor("#689f38"));
		colors.add(Color.parseColor("#558b2f"));
		colors.add(Color.parseColor("#33691e"));
		colors.add(Color.parseColor("#ccff90"));
		colors.add(Color.parseColor("#b2ff59"));
		colors.add(Color.parseColor("#76ff03"));
		colors.add(Color.parseColor("#64dd17"));
		colors.add(Color.parseColor("#f9fbe7"));
		colors.add(Color.parseColor("#f0f4c3"));
		colors.add(Color.parseColor("#e6ee9c"));
		colors.add(Color.parseColor("#dce775"));
		colors.add(Color.parseColor("#d4e157"));
		colors.add(Color.parseColor("#cddc39"));
		colors.add(Color.parseColor("#c0ca33"));
		colors.add(Color.parseColor("#afb42b"));
		colors.add(Color.parseColor("#9e9d24"));
		colors.add(Color.parseColor("#827717"));
		colors.add(Color.parseColor("#f4ff81"));
		colors.add(Color.parseColor("#eeff41"));
		colors.add(Color.parseColor("#c6ff00"));
		colors.add(Color.parseColor("#aeea00"));
		colors.add(Color.parseColor("#fffde7"));
		colors.add(Color.parseColor("#fff9c4"));
		colors.add(Color.parseColor("#fff59d"));
		colors.add(Color.parseColor("#fff176"));
		colors.add(Color.parseColor("#ffee58"));
		colors.add(Color.parseColor("#ffeb3b"));
		colors.add(Color.parseColor("#fdd835"));
		colors.add(Color.parseColor("#fbc02d"));
		colors.add(Color.parseColor("#f9a825"));
		colors.add(Color.parseColor("#f57f17"));
		colors.add(Color.parseColor("#ffff8d"));
		colors.add(Color.parseColor("#ffff00"));
		colors.add(Color.parseColor("#ffea00"));
		colors.add(Color.parseColor("#ffd600"));
		colors.add(Color.parseColor("#fff8e1"));
		colors.add(Color.parseColor("#ffecb3"));
		colors.add(Color.parseColor("#ffe082"));
		colors.add(Color.parseColor("#ffd54f"));
		colors.add(Color.parseColor("#ffca28"));
		colors.add(Color.parseColor("#ffc107"));
		colors.add(Color.parseColor("#ffb300"));
		colors.add(Color.parseColor("#ffa000"));
		colors.add(Color.parseColor("#ff8f00"));
		colors.add(Color.parseColor("#ff6f00"));
		colors.add(Color.parseColor("#ffe57f"));
		colors.add(Color.parseColor("#ffd740"));
		colors.add(Color.parseColor("#ffc400"));
		colors.add(Color.parseColor("#ffab00"));
		colors.add(Color.parseColor("#fff3e0"));
		colors.add(Color.parseColor("#ffe0b2"));
		colors.add(Color.parseColor("#ffcc80"));
		colors.add(Color.parseColor("#ffb74d"));
		colors.add(Color.parseColor("#ffa726"));
		colors.add(Color.parseColor("#ff9800"));
		colors.add(Color.parseColor("#fb8c00"));
		colors.add(Color.parseColor("#f57c00"));
		colors.add(Color.parseColor("#ef6c00"));
		colors.add(Color.parseColor("#e65100"));
		colors.add(Color.parseColor("#ffd180"));
		colors.add(Color.parseColor("#ffab40"));
		colors.add(Color.parseColor("#ff9100"));
		colors.add(Color.parseColor("#ff6d00"));
		colors.add(Color.parseColor("#fbe9e7"));
		colors.add(Color.parseColor("#ffccbc"));
		colors.add(Color.parseColor("#ffab91"));
		colors.add(Color.parseColor("#ff8a65"));
		colors.add(Color.parseColor("#ff7043"));
		colors.add(Color.parseColor("#ff5722"));
		colors.add(Color.parseColor("#f4511e"));
		colors.add(Color.parseColor("#e64a19"));
		colors.add(Color.parseColor("#d84315"));
		colors.add(Color.parseColor("#bf360c"));
		colors.add(Color.parseColor("#ff9e80"));
		colors.add(Color.parseColor("#ff6e40"));
		colors.add(Color.parseColor("#ff3d00"));
		colors.add(Color.parseColor("#dd2c00"));
		// The last three blocks start here and have ten shades each with no brighter shades after
		// them, so block length falls from 14 to 10. Index arithmetic that assumes every block has
		// the same size gives wrong positions past this point.
		colors.add(Color.parseColor("#efebe9"));
		colors.add(Color.parseColor("#d7ccc8"));
		colors.add(Color.parseColor("#bcaaa4"));
		colors.add(Color.parseColor("#a1887f"));
		colors.add(Color.parseColor("#8d6e63"));
		colors.add(Color.parseColor("#795548"));
		colors.add(Color.parseColor("#6d4c41"));
		colors.add(Color.parseColor("#5d4037"));
		colors.add(Color.parseColor("#4e342e"));
		colors.add(Color.parseColor("#3e2723"));
		colors.add(Color.parseColor("#fafafa"));
		colors.add(Color.parseColor("#f5f5f5"));
		colors.add(Color.parseColor("#eeeeee"));
		colors.add(Color.parseColor("#e0e0e0"));
		colors.add(Color.parseColor("#bdbdbd"));
		colors.add(Color.parseColor("#9e9e9e"));
		colors.add(Color.parseColor("#757575"));
		colors.add(Color.parseColor("#616161"));
		colors.add(Color.parseColor("#424242"));
		colors.add(Color.parseColor("#212121"));
		colors.add(Color.parseColor("#eceff1"));
		colors.add(Color.parseColor("#cfd8dc"));
		colors.add(Color.parseColor("#b0bec5"));
		colors.add(Color.parseColor("#90a4ae"));
		colors.add(Color.parseColor("#78909c"));
		colors.add(Color.parseColor("#607d8b"));
		colors.add(Color.parseColor("#546e7a"));
		colors.add(Color.parseColor("#455a64"));
		colors.add(Color.parseColor("#37474f"));
		colors.add(Color.parseColor("#263238"));

		return colors;
	}

	/**
	 * Returns 28 sticker groups, with ids 1 to 28 matching the m_sticker_1 to m_sticker_28
	 * drawables. Each entry also has a label and two ints that form an inclusive numeric range.
	 * The ranges are contiguous and do not overlap, so together they cover exactly 1 through 2432
	 * and any number in that span belongs to one group.
	 */
	public static ArrayList<StickerData> getStickerData() {
		ArrayList<StickerData> stickerDataList = new ArrayList<>();

		// The first range covers 1 through 455, which is 455 values, and the next entry starts at
		// 456. Each later entry starts one past the previous end, and moving a boundary means
		// changing both neighbouring entries.
		stickerDataList.add(new StickerData(1, "text", R.drawable.m_sticker_1, 1, 455));
		// Range width is end minus start plus one: 487 - 456 + 1 = 32 values for this group, and
		// 534 - 488 + 1 = 47 for the next.
		stickerDataList.add(new StickerData(2, "butterfly", R.drawable.m_sticker_2, 456, 487));
		stickerDataList.add(new StickerData(3, "grass", R.drawable.m_sticker_3, 488, 534));
		stickerDataList.add(new StickerData(4, "color", R.drawable.m_sticker_4, 535, 579));
		stickerDataList.add(new StickerData(5, "heart", R.drawable.m_sticker_5, 580, 727));
		stickerDataList.add(new StickerData(6, "love", R.drawable.m_sticker_6, 728, 773));
		stickerDataList.add(new StickerData(7, "snap", R.drawable.m_sticker_7, 774, 814));
		stickerDataList.add(new StickerData(8, "emoji", R.drawable.m_sticker_8, 815, 905));
		stickerDataList.add(new StickerData(9, "lovebird", R.drawable.m_sticker_9, 906, 956));
		stickerDataList.add(new StickerData(10, "emoji1", R.drawable.m_sticker_10, 957, 1040));
		stickerDataList.add(new StickerData(11, "monster", R.drawable.m_sticker_11, 1041, 1075));
		stickerDataList.add(new StickerData(12, "tatto", R.drawable.m_sticker_12, 1076, 1140));
		stickerDataList.add(new StickerData(13, "devil", R.drawable.m_sticker_13, 1141, 1244));
		stickerDataList.add(new StickerData(14, "text back", R.drawable.m_sticker_14, 1245, 1275));
		stickerDataList.add(new StickerData(15, "birthday", R.drawable.m_sticker_15, 1276, 1349));
		stickerDataList.add(new StickerData(16, "baby", R.drawable.m_sticker_16, 1350, 1391));
		stickerDataList.add(new StickerData(17, "moon", R.drawable.m_sticker_17, 1392, 1475));
		stickerDataList.add(new StickerData(18, "vehicle", R.drawable.m_sticker_18, 1476, 1499));
		stickerDataList.add(new StickerData(19, "magic", R.drawable.m_sticker_19, 1500, 1576));
		stickerDataList.add(new StickerData(20, "fire", R.drawable.m_sticker_20, 1577, 1638));
		stickerDataList.add(new StickerData(21, "creature", R.drawable.m_sticker_21, 1639, 1678));
		stickerDataList.add(new StickerData(22, "hair", R.drawable.m_sticker_22, 1679, 1762));
		stickerDataList.add(new StickerData(23, "mask", R.drawable.m_sticker_23, 1763, 1789));
		stickerDataList.add(new StickerData(24, "ear", R.drawable.m_sticker_24, 1790, 1884));
		stickerDataList.add(new StickerData(25, "hat", R.drawable.m_sticker_25, 1885, 2039));
		stickerDataList.add(new StickerData(26, "glass", R.drawable.m_sticker_26, 2040, 2186));
		stickerDataList.add(new StickerData(27, "flower", R.drawable.m_sticker_27, 2187, 2242));
		// The last range ends at 2432, so a new group appended after it would start at 2433 to
		// keep the ranges contiguous.
		stickerDataList.add(new StickerData(28, "valentine", R.drawable.m_sticker_28, 2243, 2432));

		return stickerDataList;
	}

	/**
	 * Returns ten fixed entries, each holding two floats and an int. The list holds only constants
	 * and nothing here draws random numbers, so every call returns the same ten values in the same
	 * order.
	 */
	public static ArrayList<StickerRandomPosition> getStickerRandomPositions() {
		ArrayList<StickerRandomPosition> stickerRandomPositions = new ArrayList<>();

		// The float arguments may be negative, as in -130f here and -100f and -40f below. The int
		// argument ranges from -53 to 43 across the list, so code that reads these entries must
		// accept signed values in all three positions.
		stickerRandomPositions.add(new StickerRandomPosition(130f, -130f, 23));
		stickerRandomPositions.add(new StickerRandomPosition(60f, 30f, 33));
		stickerRandomPositions.add(new StickerRandomPosition(100f, 70f, -33));
		stickerRandomPositions.add(new StickerRandomPosition(-100f, 50f, 43));
		stickerRandomPositions.add(new StickerRandomPosition(130f, -70f, 14));
		// This entry and the next share the float pair 200f and 130f and differ only in the int
		// (-53 against -47), so the float pair alone does not identify an entry.
		stickerRandomPositions.add(new StickerRandomPosition(200f, 130f, -53));
		stickerRandomPositions.add(new StickerRandomPosition(200f, 130f, -47));
		stickerRandomPositions.add(new StickerRandomPosition(120f, 119f, 35));
		stickerRandomPositions.add(new StickerRandomPosition(-40f, -40f, -28));
		stickerRandomPositions.add(new StickerRandomPosition(200f, 160f, 20));

		return stickerRandomPositions;
	}

	/**
	 * Lists the names in the given asset folder and returns the ones containing ".jpg", each
	 * prefixed with the folder path. The result follows the order in which AssetManager.list
	 * returns the names. An IOException, a null name array or a folder with no matching names all
	 * lead to an empty list rather than null, and context must not be null because it is
	 * dereferenced at once.
	 */
	public static ArrayList<String> listImageAssets(String folder, Context context) {
		// Starting with an empty array means that when list() throws, the loop below simply runs
		// zero times and an empty list is returned.
		String[] files = new String[0];
		try {
			files = context.getResources().getAssets().list(folder);
		} catch (IOException e) {
			// The exception is only printed, so the caller cannot tell a failed listing from a
			// folder with no images: both give an empty list.
			e.printStackTrace();
		}

		ArrayList<String> imageAssets = new ArrayList<>();

		// Skips the loop if list() hands back null, so a null from the asset manager still gives
		// an empty list.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// The test is a case-sensitive substring match, so "a.jpg" and "a.jpg.txt" both
				// pass, while "a.JPG" and "a.jpeg" do not.
				if (files[i].contains(".jpg")) {
					// Joins folder and name with File.separator, which is "/" on Android. For
					// example, folder "bg" and name "one.jpg" give "bg/one.jpg", a path relative
					// to the assets root that can be passed back to the AssetManager.
					imageAssets.add(folder + File.separator + files[i]);
				}
			}
		}

		return imageAssets;
	}

	/**
	 * Returns ten filter groups holding 90 filters in total. Each FilterHeader pairs a header
	 * drawable filterN with its group list. Each Filter takes the group's shared mode drawable as
	 * its first argument, a text label as its second and a resource ID as its third. Group sizes
	 * in order are 1, 9, 14, 9, 17, 12, 5, 10, 9 and 4.
	 */
	public static ArrayList<FilterHeader> getFilterHeaders() {
		ArrayList<FilterHeader> headers = new ArrayList<>();

		ArrayList<Filter> filters0 = new ArrayList<>();
		// This single-entry group passes 0 as its third argument instead of a resource ID. Android
		// never assigns 0 to a resource, so code reading this entry can tell it apart from every
		// real filter. Its label is the same as the first entry of the next group, so the label
		// alone does not identify it.
		filters0.add(new Filter(R.drawable.mode0, "bw_retro", 0));

		ArrayList<Filter> filters1 = new ArrayList<>();
		// Every filter in a group gets the same mode drawable as its first argument, here mode1
		// for all nine entries, so that argument identifies the group and not the individual
		// filter.
		filters1.add(new Filter(R.drawable.mode1, "bw_retro", R.raw.bw_retro));
		filters1.add(new Filter(R.drawable.mode1, "screen", R.raw.screen));
		filters1.add(new Filter(R.drawable.mode1, "softlight", R.raw.softlight));
		filters1.add(new Filter(R.drawable.mode1, "nin1974", R.raw.nin1974));
		filters1.add(new Filter(R.drawable.mode1, "beautifully", R.raw.beautifully));
		filters1.add(new Filter(R.drawable.mode1, "everyday", R.raw.everyday));
		filters1.add(new Filter(R.drawable.mode1, "lime", R.raw.lime));
		filters1.add(new Filter(R.drawable.mode1, "retro", R.raw.retro));
		filters1.add(new Filter(R.drawable.mode1, "white_wash", R.raw.white_wash));

		ArrayList<Filter> filters2 = new ArrayList<>();
		filters2.add(new Filter(R.drawable.mode2, "three", R.raw.three));
		filters2.add(new Filter(R.drawable.mode2, "s_16", R.raw.s_16));
		filters2.add(new Filter(R.drawable.mode2, "s_18", R.raw.s_18));
		filters2.add(new Filter(R.drawable.mode2, "b_vol_1", R.raw.b_vol_1));
		filters2.add(new Filter(R.drawable.mode2, "b_vol_2", R.raw.b_vol_2));
		filters2.add(new Filter(R.drawable.mode2, "carina", R.raw.carina));
		filters2.add(new Filter(R.drawable.mode2, "classic_blue", R.raw.classic_blue));
		filters2.add(new Filter(R.drawable.mode2, "cool_breeze", R.raw.cool_breeze));
		filters2.add(new Filter(R.drawable.mode2, "cooler", R.raw.cooler));
		filters2.add(new Filter(R.drawable.mode2, "cp_12", R.raw.cp_12));
		filters2.add(new Filter(R.drawable.mode2, "free_spirit_1", R.raw.free_spirit_1));
		filters2.add(new Filter(R.drawable.mode2, "free_spirit_2", R.raw.free_spirit_2));
		filters2.add(new Filter(R.drawable.mode2, "free_spirit_3", R.raw.free_spirit_3));
		filters2.add(new Filter(R.drawable.mode2, "grey_light", R.raw.grey_light));

		ArrayList<Filter> filters3 = new ArrayList<>();
		filters3.add(new Filter(R.drawable.mode3, "lust_1", R.raw.lust_1));
		filters3.add(new Filter(R.drawable.mode3, "lust_2", R.raw.lust_2));
		filters3.add(new Filter(R.drawable.mode3, "lust_3", R.raw.lust_3));
		filters3.add(new Filter(R.drawable.mode3, "night_fate_2", R.raw.night_fate_2));
		filters3.add(new Filter(R.drawable.mode3, "night_fate_3_1", R.raw.night_fate_3_1));
		filters3.add(new Filter(R.drawable.mode3, "night_fate_3_2", R.raw.night_fate_3_2));
		filters3.add(new Filter(R.drawable.mode3, "night_fate_6_1", R.raw.night_fate_6_1));
		filters3.add(new Filter(R.drawable.mode3, "night_fate_6_2", R.raw.night_fate_6_2));
		filters3.add(new Filter(R.drawable.mode3, "premium_6", R.raw.premium_6));

		ArrayList<Filter> filters4 = new ArrayList<>();
		// Labels in this group skip some numbers (no l7, l12 or l13, for example), so only the
		// seventeen resources listed here belong to it.
		filters4.add(new Filter(R.drawable.mode4, "l1", R.raw.l1));
		filters4.add(new Filter(R.drawable.mode4, "l2", R.raw.l2));
		filters4.add(new Filter(R.drawable.mode4, "l3", R.raw.l3));
		filters4.add(new Filter(R.drawable.mode4, "l4", R.raw.l4));
		filters4.add(new Filter(R.drawable.mode4, "l5", R.raw.l5));
		filters4.add(new Filter(R.drawable.mode4, "l6", R.raw.l6));
		filters4.add(new Filter(R.drawable.mode4, "l8", R.raw.l8));
		filters4.add(new Filter(R.drawable.mode4, "l9", R.raw.l9));
		filters4.add(new Filter(R.drawable.mode4, "l10", R.raw.l10));
		filters4.add(new Filter(R.drawable.mode4, "l11", R.raw.l11));
		filters4.add(new Filter(R.drawable.mode4, "l14", R.raw.l14));
		filters4.add(new Filter(R.drawable.mode4, "l15", R.raw.l15));
		filters4.add(new Filter(R.drawable.mode4, "l16", R.raw.l16));
		filters4.add(new Filter(R.drawable.mode4, "l18", R.raw.l18));
		filters4.add(new Filter(R.drawable.mode4, "l19", R.raw.l19));
		filters4.add(new Filter(R.drawable.mode4, "l20", R.raw.l20));
		filters4.add(new Filter(R.drawable.mode4, "l28", R.raw.l28));

		ArrayList<Filter> filters5 = new ArrayList<>();
		filters5.add(new Filter(R.drawable.mode5, "alsa", R.raw.alsa));
		filters5.add(new Filter(R.drawable.mode5, "betty", R.raw.betty));
		filters5.add(new Filter(R.drawable.mode5, "garbo", R.raw.garbo));
		filters5.add(new Filter(R.drawable.mode5, "hepburn", R.raw.hepburn));
		filters5.add(new Filter(R.drawable.mode5, "ingrid", R.raw.ingrid));
		filters5.add(new Filter(R.drawable.mode5, "lily", R.raw.lily));
		filters5.add(new Filter(R.drawable.mode5, "miho", R.raw.miho));
		filters5.add(new Filter(R.drawable.mode5, "monroe", R.raw.monroe));
		filters5.add(new Filter(R.drawable.mode5, "shirley", R.raw.shirley));
		filters5.add(new Filter(R.drawable.mode5, "sophia", R.raw.sophia));
		filters5.add(new Filter(R.drawable.mode5, "suri", R.raw.suri));
		filters5.add(new Filter(R.drawable.mode5, "taylor", R.raw.taylor));

		ArrayList<Filter> filters6 = new ArrayList<>();
		filters6.add(new Filter(R.drawable.mode6, "classic_1", R.raw.classic_1));
		filters6.add(new Filter(R.drawable.mode6, "classic_2", R.raw.classic_2));
		// The label here does not match the raw resource name, so labels are not derived from
		// resource names, and looking up a resource by its label would fail for this entry.
		filters6.add(new Filter(R.drawable.mode6, "john_doe", R.raw.dawood_hamada));
		filters6.add(new Filter(R.drawable.mode6, "iced", R.raw.iced));
		filters6.add(new Filter(R.drawable.mode6, "soft_brown", R.raw.soft_brown));

		ArrayList<Filter> filters7 = new ArrayList<>();
		filters7.add(new Filter(R.drawable.mode7, "premium_1", R.raw.premium_1));
		filters7.add(new Filter(R.drawable.mode7, "premium_2", R.raw.premium_2));
		// These two entries have labels close to the two above them, but each points to its own
		// raw resource, so all four are distinct filters.
		filters7.add(new Filter(R.drawable.mode7, "primuem_1", R.raw.primuem_1));
		filters7.add(new Filter(R.drawable.mode7, "primuem_2", R.raw.primuem_2));
		filters7.add(new Filter(R.drawable.mode7, "romance", R.raw.romance));
		filters7.add(new Filter(R.drawable.mode7, "rusty_tint", R.raw.rusty_tint));
		filters7.add(new Filter(R.drawable.mode7, "sweet", R.raw.sweet));
		filters7.add(new Filter(R.drawable.mode7, "sweet_fall_embrace", R.raw.sweet_fall_embrace));
		filters7.add(new Filter(R.drawable.mode7, "wake_up_1", R.raw.wake_up_1));
		filters7.add(new Filter(R.drawable.mode7, "wake_up_2", R.raw.wake_up_2));

		ArrayList<Filter> filters8 = new ArrayList<>();
		filters8.add(new Filter(R.drawable.mode8, "rendezvous_1", R.raw.rendezvous_1));
		filters8.add(new Filter(R.drawable.mode8, "rendezvous_2", R.raw.rendezvous_2));
		filters8.add(new Filter(R.drawable.mode8, "rendezvous_3", R.raw.rendezvous_3));
		filters8.add(new Filter(R.drawable.mode8, "toning_evolution", R.raw.toning_evolution));
		filters8.add(new Filter(R.drawable.mode8, "toning_hazard", R.raw.toning_hazard));
		filters8.add(new Filter(R.drawable.mode8, "toning_urban_criminal", R.raw.toning_urban_criminal));
		filters8.add(new Filter(R.drawable.mode8, "vintage_made_simple_1", R.raw.vintage_made_simple_1));
		filters8.add(new Filter(R.drawable.mode8, "vintage_made_simple_2", R.raw.vintage_made_simple_2));
		filters8.add(new Filter(R.drawable.mode8, "warm_tones", R.raw.warm_tones));

		ArrayList<Filter> filters9 = new ArrayList<>();
		// This last group passes drawable IDs, not raw resource IDs, as its third argument, so
		// that argument can refer to either resource type. All four entries share the label
		// "black", so they can only be told apart by position or by drawable.
		filters9.add(new Filter(R.drawable.mode9, "black", R.drawable.black1));
		filters9.add(new Filter(R.drawable.mode9, "black", R.drawable.black2));
		filters9.add(new Filter(R.drawable.mode9, "black", R.drawable.black3));
		filters9.add(new Filter(R.drawable.mode9, "black", R.drawable.black4));

		// Headers are added in numeric order, so index i of the returned list pairs the filter(i)
		// drawable with the list built as filters(i). Reordering these lines changes which header
		// shows which group.
		headers.add(new FilterHeader(R.drawable.filter0, filters0));
		headers.add(new FilterHeader(R.drawable.filter1, filters1));
		headers.add(new FilterHeader(R.drawable.filter2, filters2));
		headers.add(new FilterHeader(R.drawable.filter3, filters3));
		headers.add(new FilterHeader(R.drawable.filter4, filters4));
		headers.add(new FilterHeader(R.drawable.filter5, filters5));
		headers.add(new FilterHeader(R.drawable.filter6, filters6));
		headers.add(new FilterHeader(R.drawable.filter7, filters7));
		headers.add(new FilterHeader(R.drawable.filter8, filters8));
		headers.add(new FilterHeader(R.drawable.filter9, filters9));

		return headers;
	}

	/**
	 * Returns twenty frames, each wrapping one drawable from frame1 to frame20 in numeric order,
	 * so index i holds frame(i+1): index 0 is frame1 and index 19 is frame20.
	 */
	public static ArrayList<Frame> getFrames(Activity act) {
		ArrayList<Frame> frames = new ArrayList<>();

		frames.add(new Frame(R.drawable.frame1));
		frames.add(new Frame(R.drawable.frame2));
		frames.add(new Frame(R.drawable.frame3));
		frames.add(new Frame(R.drawable.frame4));
		frames.add(new Frame(R.drawable.frame5));
		frames.add(new Frame(R.drawable.frame6));
		frames.add(new Frame(R.drawable.frame7));
		frames.add(new Frame(R.drawable.frame8));
		frames.add(new Frame(R.drawable.frame9));
		frames.add(new Frame(R.drawable.frame10));
		frames.add(new Frame(R.drawable.frame11));
		frames.add(new Frame(R.drawable.frame12));
		frames.add(new Frame(R.drawable.frame13));
		frames.add(new Frame(R.drawable.frame14));
		frames.add(new Frame(R.drawable.frame15));
		frames.add(new Frame(R.drawable.frame16));
		frames.add(new Frame(R.drawable.frame17));
		frames.add(new Frame(R.drawable.frame18));
		frames.add(new Frame(R.drawable.frame19));
		frames.add(new Frame(R.drawable.frame20));

		return frames;
	}

	/**
	 * Returns seven crop choices from the SimpleCropView library's CropImageView.CropMode enum,
	 * each paired with the text label shown for it. The label and the mode are stored separately,
	 * so the label "1:1" maps to SQUARE, and changing a label does not change how the crop
	 * behaves.
	 */
	public static ArrayList<Crop> getCropRatios() {
		ArrayList<Crop> crops = new ArrayList<>();

		// FIT_IMAGE and FREE come before the fixed ratios, so index 0 is the fit option, index 1
		// is free cropping and indices 2 to 6 hold the fixed ratios in the order listed.
		crops.add(new Crop("FIT IMAGE", CropImageView.CropMode.FIT_IMAGE));
		crops.add(new Crop("FREE", CropImageView.CropMode.FREE));
		crops.add(new Crop("1:1", CropImageView.CropMode.SQUARE));
		crops.add(new Crop("3:4", CropImageView.CropMode.RATIO_3_4));
		crops.add(new Crop("4:3", CropImageView.CropMode.RATIO_4_3));
		crops.add(new Crop("9:16", CropImageView.CropMode.RATIO_9_16));
		crops.add(new Crop("16:9", CropImageView.CropMode.RATIO_16_9));

		return crops;
	}


}
