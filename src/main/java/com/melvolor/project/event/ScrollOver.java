/*
 * Plain event holding one isOver flag, outside the EEvent hierarchy.
 */
package com.melvolor.project.event;

/**
 * 滑动到顶部
 *
 */
public class ScrollOver {
	public boolean isOver;
	
	public ScrollOver(boolean isOver){
		this.isOver = isOver;
	}
}
