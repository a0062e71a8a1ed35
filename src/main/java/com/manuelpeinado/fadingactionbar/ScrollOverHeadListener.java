/*
 * Callbacks fired when scrolling crosses the bar height, or pull-down crosses half.
 */
package com.manuelpeinado.fadingactionbar;

public interface ScrollOverHeadListener {
	//滚动越过或退回标题栏高度时回调
	public void onScrollOverHead(boolean isScrollOverHead);
	//下拉越过或退回标题栏高度一半时回调
	public void pullDownOverHead(boolean pullDownOverHead);
}
