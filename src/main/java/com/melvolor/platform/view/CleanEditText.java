/*
 * Text field that shows its right-hand compound drawable as a clear button while it holds text,
 * and empties itself when that button is tapped. Text changes and focus changes both toggle the
 * button through showCleanLogo and hideCleanLogo. Those two reapply the left and right drawables
 * remembered by setCompoundDrawables. onTouchEvent acts only while isShowCleanDrawable is set.
 */
package com.melvolor.platform.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 描述:显示删除按钮的编辑框
 */
public class CleanEditText extends EditText {

	private boolean isShowCleanDrawable = false;
	private Drawable dLeft;
	/**
	 * Kept from the first non-null right drawable passed in. hideCleanLogo passing null does not
	 * clear it, so showCleanLogo can restore it.
	 */
	private Drawable dRight;
	private Rect rBounds;

	public CleanEditText(Context context) {
		super(context);
		initEditText();
	}

	public CleanEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initEditText();
	}

	/**
	 * 初始化一些属性
	 */
	private void initEditText() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			/**
			 * 当编辑框内容发生变化时,显示/隐藏 删除按钮
			 */
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				setEditTextDrawable();
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// Gaining focus shows the button only for non-empty text, while losing focus
					// always hides it.
					if (getText().toString().length() != 0) {
						showCleanLogo();
					}
				} else {
					hideCleanLogo();
				}
			}
		});

		setEditTextDrawable();
	}

	/**
	 * 控制显示隐藏图标
	 */
	public void setEditTextDrawable() {
		if (getText().toString().length() == 0) {
			hideCleanLogo();
		} else {
			showCleanLogo();
		}
	}

	/**
	 * 隐藏删除按钮
	 */
	public void hideCleanLogo() {
		isShowCleanDrawable = false;
		setCompoundDrawables(dLeft, null, null, null);

	}

	/**
	 * 显示删除按钮
	 */
	public void showCleanLogo() {
		isShowCleanDrawable = true;
		setCompoundDrawables(dLeft, null, dRight, null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detach the references are dropped, so clearing stays off until drawables are set
		// again.
		dLeft = null;
		dRight = null;
		rBounds = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isShowCleanDrawable && dRight != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				rBounds = dRight.getBounds();
				int x = (int) event.getX();
				//点击位置在右侧1.2倍删除按钮宽度范围内时清空内容
				if (x > getWidth() - rBounds.width() * 1.2) {
					setText("");
					// Handing the base class a cancel stops it treating the release as an ordinary
					// tap.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		if (dLeft == null) {
			dLeft = left;
		}
		if (dRight == null) {
			dRight = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}
}
