package com.melvolor.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens WebActivity for a result. The bundle's extras, "from" among them, come back in the
 * result when the page is left.
 */
public class WebHelper {

	public static void toWebActivity(Fragment fragment, String url, int requestCode) {
		toWebActivity(fragment, url, null, requestCode);
	}

	public static void toWebActivity(Fragment fragment, String url, Bundle bundle, int requestCode) {
		fragment.startActivityForResult(webIntent(fragment.getActivity(), url, bundle), requestCode);
	}

	public static void toWebActivity(Activity activity, String url, int requestCode) {
		activity.startActivityForResult(webIntent(activity, url, null), requestCode);
	}

	private static Intent webIntent(Context context, String url, Bundle bundle) {
		Intent intent = new Intent(context, WebActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra(WebActivity.EXTRA_URL, url);
		return intent;
	}
}
