/*
 * Event with no data; AdsFragment posts it when the ad should close.
 */
package com.melvolor.project.event;

public class FinishAds
{
    public FinishAds()
    {

    }
}
