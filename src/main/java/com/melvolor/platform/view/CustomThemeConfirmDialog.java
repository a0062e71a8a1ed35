/*
 * Builds a themed dialog from a fixed layout. The Builder collects the title, message and both
 * buttons' texts and listeners. create then loads the layout, fills the text views, and wires or
 * hides each button. A button with null text is hidden; a shown button without a listener just
 * dismisses the dialog.
 */
package com.melvolor.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvolor.platform.R;

/**
 * A confirm dialog with a title, a message and up to two buttons. Each button's listener gets
 * the dialog and decides itself whether to dismiss it.
 */
public class CustomThemeConfirmDialog extends Dialog {

	public CustomThemeConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		/**
		 * Fields stay null until set; a null title or message leaves its text view empty.
		 */
		private Context context;
		private String title;
		private String message;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomThemeConfirmDialog create() {
			// The layout must contain confirm_title, confirm_message, confirm_positive and
			// confirm_negative, found after setContentView; a missing id leads to a
			// NullPointerException.
			final CustomThemeConfirmDialog dialog = new CustomThemeConfirmDialog(context, R.style.custom_tips_dialog_style);
			dialog.setContentView(R.layout.view_custom_confirm_dialog);
			((TextView) dialog.findViewById(R.id.confirm_title)).setText(title);
			((TextView) dialog.findViewById(R.id.confirm_message)).setText(message);
			// The which value lets one listener shared by both buttons tell positive from
			// negative.
			setButton(dialog, R.id.confirm_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.confirm_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void setButton(final CustomThemeConfirmDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			// Only null hides the button, and it gets no click handler; an empty string still
			// shows it.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The dialog stays open unless the listener dismisses it.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
