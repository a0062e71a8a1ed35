/*
 * Holds one string in the public field tel, set by the only constructor.
 */
package com.calderex.platform.widget.webview;

public class TelEvent
{
    public String tel;

    public TelEvent(String tel) {
        this.tel = tel;
    }
}
