/*
 * Serializable base type for the events that EventListener methods accept.
 */
package com.melvolor.project.event;

import java.io.Serializable;

public class EEvent implements Serializable{
}
