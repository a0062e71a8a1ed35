/*
 * Serializable ad record with counters, a display switch, a date, an image link and a nested
 * target object; AdsFragment reads img_url and url.web_url.
 */
package com.melvolor.project.bean;

import java.io.Serializable;

public class AdsBean implements Serializable
{
    public int id;
    public int count;
    // 开关控制
    public int is_show_advertisement;
    public int times;
    public int type;
    public String date;
    public String img_url;
    public AdsDetailBean url;
    /**
     * Target of the ad: an app type and klass, or a web address.
     */
    public static class AdsDetailBean implements Serializable {
        public String app_type;
        public String app_klass;
        public String web_url;
    }
}
