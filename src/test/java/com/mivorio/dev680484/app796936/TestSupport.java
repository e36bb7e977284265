/*
 * Reads assets and streams into byte arrays for comparison, unwraps chooser intents and waits for
 * background work in Robolectric tests. asset and both assertSameBytes overloads go through bytes,
 * which drains the stream it is given and closes it.
 */
package com.mivorio.dev680484.app796936;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Helpers shared by the tests. */
final class TestSupport {
	/**
	 * Asset folder of the first gallery; tests append a file name.
	 */
	static final String PHOTOS = "Gallery151249/gallery_0/";

	private TestSupport() {
	}

	static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads in 4 KB chunks until read returns -1; writing only n bytes keeps a short last
		// chunk from adding stale buffer data.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// The stream is closed here, so callers hand it over and must not reuse it.
		in.close();
		return out.toByteArray();
	}

	static byte[] asset(String path) throws IOException {
		return bytes(RuntimeEnvironment.getApplication().getAssets().open(path));
	}

	static void assertSameBytes(String assetPath, Uri uri) throws IOException {
		assertArrayEquals(asset(assetPath), bytes(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)));
	}

	static void assertSameBytes(String assetPath, File file) throws IOException {
		assertArrayEquals(asset(assetPath), bytes(new FileInputStream(file)));
	}

	/** The intent inside a chooser. */
	static Intent chosen(Intent chooser) {
		// Gives null when the chooser carries no EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Lets background tasks finish and the main looper run what they post, until done is true. */
	static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// At most 500 rounds of 10 ms, about 5 s. done is checked first, so a condition already
		// true returns at once, and a timeout returns quietly, leaving the caller's own assertions
		// to fail.
		for (int i = 0; i < 500 && !done.call(); i++) {
			// Sleeping gives background threads time; idling the main looper then runs whatever
			// they posted.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
