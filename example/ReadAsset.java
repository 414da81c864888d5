/*
 * A command-line tool that sends each argument path through one AssetCryptImpl and prints only a
 * summary, never the asset text.
 */
import com.beltanor.elkhabarandroid.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

// Reads each path given through the app's AssetCrypt, as the host does, and prints what came back.
public class ReadAsset
{
	public static void main(String[] args) {
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		for (String path : args) {
			String asset = crypt.readAsset(path);
			// A null result is reported as not found; otherwise only the length in chars is
			// printed.
			System.out.println(path + ": " + (asset == null ? "not found" : asset.length() + " chars"));
		}
	}
}
