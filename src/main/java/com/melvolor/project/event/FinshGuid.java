package com.melvolor.project.event;

/**
 * 完成引导页
 */
public class FinshGuid {

}
