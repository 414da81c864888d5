/*
 * Serves the app's script files to the Titanium asset loader from one static byte array. Each
 * known path maps to a Range in that array. readAsset looks up the range, passes the bytes to
 * TiVerify's filterDataInRange, and builds a string from the result. The array and the map are
 * both built once, at class initialization.
 */
package com.beltanor.elkhabarandroid;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * A slice of assetsBytes, given as a start offset and a byte count.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
	/**
	 * ISO-8859-1 encodes each char as one byte, so char positions in the source string become byte
	 * offsets here.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	private static final Map<String,Range> assets = initAssets();

	// Blank placeholder for the app's encrypted scripts, which its build fills in: zero chars up to the last range's end.
	private static String initAssetsBytes() {
		return new String(new char[85200]);
	}

	/**
	 * The ranges are laid end to end. push.js covers 0 to 832, where ti.cloud.js begins, and the
	 * last one, setSondage.js, ends at 84784 + 416 = 85200, the length of the source string.
	 */
	private static Map<String,Range> initAssets() {
		Map<String,Range> map = new HashMap<String,Range>();
		map.put("BusinessLogic/push.js", new Range(0, 832));
		map.put("ti.cloud.js", new Range(832, 27344));
		map.put("BusinessLogic/checkVersion.js", new Range(28176, 704));
		map.put("BusinessLogic/loadAlbums.js", new Range(28880, 848));
		map.put("ui/util.js", new Range(29728, 1424));
		map.put("BusinessLogic/loadSondage.js", new Range(31152, 992));
		map.put("BusinessLogic/loadPub.js", new Range(32144, 752));
		map.put("ui/winChoixRubrique.js", new Range(32896, 1360));
		map.put("util/vars.js", new Range(34256, 12176));
		map.put("BusinessLogic/loadArticlesRubrique.js", new Range(46432, 976));
		map.put("BusinessLogic/loadCaricature.js", new Range(47408, 608));
		map.put("BusinessLogic/loadVideos.js", new Range(48016, 704));
		map.put("ui/winVideos.js", new Range(48720, 1824));
		map.put("ui/firstWindow.js", new Range(50544, 464));
		map.put("app.js", new Range(51008, 128));
		map.put("ui/winSondage.js", new Range(51136, 2656));
		map.put("ui/winSondageResult.js", new Range(53792, 2768));
		map.put("ui/winRubrique.js", new Range(56560, 2384));
		map.put("util/ArabicReshape.js", new Range(58944, 7408));
		map.put("util/strip_tags.js", new Range(66352, 448));
		map.put("BusinessLogic/loadALaUne.js", new Range(66800, 976));
		map.put("ui/winAccueil.js", new Range(67776, 4256));
		map.put("ui/winArticle.js", new Range(72032, 3376));
		map.put("ui/winPhoto.js", new Range(75408, 912));
		map.put("ui/winTabs.js", new Range(76320, 4368));
		map.put("BusinessLogic/loadFilActu.js", new Range(80688, 912));
		map.put("ui/winPhotos.js", new Range(81600, 3184));
		map.put("BusinessLogic/setSondage.js", new Range(84784, 416));
		// The map is read-only, so the path table cannot be changed after initialization.
		return Collections.unmodifiableMap(map);
	}

	@Override
	public String readAsset(String path) {
		// A path must match a key exactly, including its folder prefix.
		Range range = assets.get(path);
		if (range == null) {
			// An unknown path gives null, while a failed decode gives an empty string.
			return null;
		}
		// new String decodes the returned bytes with the platform default charset.
		return new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	// Decodes the asset bytes through Titanium's TiVerify, looked up by reflection.
	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
		byte[] result;
		try {
			// The class and method are resolved by name at call time, so a missing class or method
			// is caught below instead of failing when this class loads.
			Class verifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			result = (byte[]) verifyClass.getMethod("filterDataInRange", data.getClass(), int.class, int.class)
					.invoke(verifyClass, data, offset, length);
		} catch (Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			// Any lookup or invocation failure is logged and yields an empty array.
			result = new byte[0];
		}
		return result;
	}
}
