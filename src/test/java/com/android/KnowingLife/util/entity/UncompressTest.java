/*
 * Checks Uncompress.getUncompress both ways: gzip-compressed, Base64-encoded UTF-8 JSON comes back
 * as the original string, while Base64 text that is not gzip data yields null.
 */
package com.android.KnowingLife.util.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class UncompressTest {

	@Test
	public void zippedContentComesBackAsUtf8Json() throws Exception {
		// Non-ASCII characters make the round trip fail unless UTF-8 is used on both ends.
		String json = "[{\"FRID\":\"330000\",\"FName\":\"浙江省\"}]";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream zip = new GZIPOutputStream(bytes);
		zip.write(json.getBytes("UTF-8"));
		// close writes the gzip trailer, so the bytes are only complete after it.
		zip.close();
		assertEquals(json, Uncompress.getUncompress(Base64.getEncoder().encodeToString(bytes.toByteArray())));
	}

	@Test
	public void textThatIsNotZippedGivesNull() {
		assertNull(Uncompress.getUncompress(Base64.getEncoder().encodeToString("plain".getBytes())));
	}
}
