/*
 * Callback that receives a view's new horizontal and vertical scroll offsets.
 */
package com.manuelpeinado.fadingactionbar.view;

public interface OnScrollChangedCallback {
	void onScroll(int l, int t);
}
