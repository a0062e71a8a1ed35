/*
 * Event holding one int position, set by its only constructor.
 */
package com.melvolor.project.event;

public class PageChanged {
    public int position = -1;

    public PageChanged(int position) {
        super();
        this.position = position;
    }
}
