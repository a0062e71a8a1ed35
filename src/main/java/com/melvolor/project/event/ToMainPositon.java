/*
 * Event holding one int position, set by its constructor.
 */
package com.melvolor.project.event;

/**
 * 切换对应的tab位置
 */
public class ToMainPositon extends EEvent {
	public int position;
	public ToMainPositon(int position){
		this.position = position;
	}
}
