// Stand-in for android-gif-drawable's GifDrawable: the real library's decoder is native code a JVM can't
// load. Shows the first frame (BitmapFactory) and, one loop's total frame delay after construction, calls
// each listener's onAnimationCompleted(0) once on the main thread. stop() cancels that.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AnimationListener> listeners = new ArrayList<AnimationListener>();

	public GifDrawable(Resources res, int id) throws IOException {
		this(res, read(res, id));
	}

	private GifDrawable(Resources res, byte[] gif) throws IOException {
		super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (AnimationListener l : new ArrayList<AnimationListener>(listeners)) {
					l.onAnimationCompleted(0);
				}
			}
		}, loopDurationMs(gif));
	}

	public void addAnimationListener(AnimationListener listener) {
		listeners.add(listener);
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	private static byte[] read(Resources res, int id) throws IOException {
		InputStream in = res.openRawResource(id);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Sum of the graphic-control delays of one loop; delays under 20 ms count as 100 ms, as in browsers. */
	static int loopDurationMs(byte[] g) throws IOException {
		if (g.length < 13 || g[0] != 'G' || g[1] != 'I' || g[2] != 'F') {
			throw new IOException("not a GIF");
		}
		try {
			int p = 13 + colourTable(g[10]);
			int total = 0;
			while (true) {
				int b = g[p++] & 0xFF;
				if (b == 0x3B) {
					return total;
				} else if (b == 0x21) {
					if ((g[p] & 0xFF) == 0xF9) {
						int d = (g[p + 3] & 0xFF) | (g[p + 4] & 0xFF) << 8;
						total += d < 2 ? 100 : d * 10;
					}
					p = skipSubBlocks(g, p + 1);
				} else if (b == 0x2C) {
					p = skipSubBlocks(g, p + 9 + colourTable(g[p + 8]) + 1);
				} else {
					throw new IOException("bad GIF block " + b);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IOException("truncated GIF");
		}
	}

	private static int colourTable(byte packed) {
		return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
	}

	private static int skipSubBlocks(byte[] g, int p) {
		for (int n; (n = g[p++] & 0xFF) != 0; ) {
			p += n;
		}
		return p;
	}
}
