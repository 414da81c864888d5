/*
 * JUnit checks of AssetCryptImpl through the host's AssetCrypt interface: listed paths come back
 * as strings, unknown paths give null, and when TiVerify cannot load the result is an empty string
 * plus a logged error.
 */
package com.beltanor.elkhabarandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();

	@Test
	public void readsTableAssetsAndNullForUnknownPath() {
		assertEquals(new String(new char[128]), crypt.readAsset("app.js"));
		assertEquals(1424, crypt.readAsset("ui/util.js").length());
		assertNull(crypt.readAsset("no/such.js"));
	}

	// Loads the class where TiVerify can't be found: it returns "" and logs the error.
	@Test
	public void emptyAndLoggedWithoutTiVerify() throws Exception {
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, classes come from the compiled-classes location or the bootstrap
		// loader, so AssetCryptImpl is loaded again here and its TiVerify lookup reaches
		// findClass.
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, null) {
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				if (name.endsWith(".TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				return super.findClass(name);
			}
		};
		// Reflection is needed because this copy of the class differs from the AssetCryptImpl the
		// test compiles against.
		Object impl = loader.loadClass(AssetCryptImpl.class.getName()).newInstance();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The Log stub prints to standard error, so that stream is captured in a buffer.
		System.setErr(new PrintStream(log, true));
		try {
			assertEquals("", impl.getClass().getMethod("readAsset", String.class).invoke(impl, "app.js"));
		} finally {
			// Restored in finally so a failed assertion cannot leave later tests writing into the
			// buffer.
			System.setErr(err);
		}
		assertTrue(log.toString().contains("Unable to load asset data."));
	}
}
