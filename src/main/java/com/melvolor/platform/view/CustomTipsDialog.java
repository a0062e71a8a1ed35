/*
 * Short-lived centred tip dialog. createTipsDialog builds it from a fixed style and layout, and
 * setTipsText fills its message view. Once created, it cancels itself after one second on a
 * background thread. A static field tracks the most recently created dialog.
 */
package com.melvolor.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.melvolor.platform.R;

@SuppressWarnings("ALL")
public class CustomTipsDialog extends Dialog {

	private static CustomTipsDialog customTipsDialog = null;

	public CustomTipsDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomTipsDialog createTipsDialog(Context context) {
		// A local reference: an earlier dialog's closing thread may null the static meanwhile.
		CustomTipsDialog dialog = new CustomTipsDialog(context, R.style.custom_tips_dialog_style);
		customTipsDialog = dialog;
		dialog.setContentView(R.layout.view_custom_tips_dialog);

		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (customTipsDialog == null) {
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示一秒后自动关闭
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					cancel();
					// Clears the static field when this dialog closes, whichever dialog it points
					// to by then.
					customTipsDialog=null;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	public void setTipsText(String tipsMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.customd_tips_ialog_text);

		// The view is found only once content is set, as createTipsDialog does; otherwise the text
		// is skipped.
		if (tvMsg != null) {
			tvMsg.setText(tipsMessage);
		}
	}

}
