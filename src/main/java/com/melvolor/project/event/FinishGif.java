/*
 * Event with no data; its type alone carries the meaning.
 */
package com.melvolor.project.event;

public class FinishGif
{
    public FinishGif()
    {

    }
}
