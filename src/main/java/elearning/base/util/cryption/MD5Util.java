package elearning.base.util.cryption;

import java.security.MessageDigest;

public class MD5Util {

	/** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
	public static String getMD5String(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
