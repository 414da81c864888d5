// Stand-in for the Titanium runtime's TiVerify: hands back the range's bytes as they are, decoding nothing.
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	public static byte[] filterDataInRange(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
