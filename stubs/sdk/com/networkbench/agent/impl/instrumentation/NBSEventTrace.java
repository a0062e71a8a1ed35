// Stand-in for the NBS (Tingyun) APM agent's click tracing, which no registry serves: records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTrace {
	public static void onClickEvent(View view) {
	}
}
