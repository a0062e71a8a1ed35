/*
 * Placeholder panel that inflates a layout with an icon and a button and fills itself with it,
 * centred. The button's own listener forwards clicks to whatever listener setButtonClick last
 * stored. That listener can therefore be set at any time, and clicks are ignored while none is
 * set. The other methods change the button's visibility and text and the icon's background.
 */
package com.melvolor.platform.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvolor.platform.R;

public class EmptyView extends LinearLayout {

	private Button button;
	private ImageView imageView;
	private OnClickListener onClickListener;

	public void setButtonClick(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@TargetApi(11)
	public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(21)
	public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public EmptyView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the layout's root params are replaced by the full-size
		// params below.
		RelativeLayout ll = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.empty_view_normal, null);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		addView(ll, lp);

		imageView = (ImageView) ll.findViewById(R.id.empty_view_icon);
		button = (Button) ll.findViewById(R.id.empty_view_bt);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener!=null){
					onClickListener.onClick(v);
				}
			}
		});
	}

	public void showButton(boolean show) {
		if (show) {
			button.setVisibility(VISIBLE);
		} else {
			// INVISIBLE keeps the button's space, so the layout does not shift.
			button.setVisibility(INVISIBLE);
		}
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setImageViewBackground(int id) {
		// Sets a background resource, not the image source.
		imageView.setBackgroundResource(id);
	}
}
