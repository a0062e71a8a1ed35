/*
 * Plain event with one flag; not an EEvent, so EventListener methods skip it.
 */
package com.melvolor.project.event;

//主页已滑动到顶部
public class PullOverHead {
	public boolean pullOverHead;
	public PullOverHead(boolean pullOverHead){
		this.pullOverHead = pullOverHead;
	}
}
