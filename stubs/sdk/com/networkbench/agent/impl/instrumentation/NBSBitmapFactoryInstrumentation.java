// Stand-in for the NBS (Tingyun) APM agent's BitmapFactory wrapper, which no registry serves: hands
// straight on to BitmapFactory, measures nothing.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NBSBitmapFactoryInstrumentation {
	public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
		return BitmapFactory.decodeByteArray(data, offset, length);
	}

	public static Bitmap decodeResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}
}
