package com.melvolor.project.event;

/**
 * 刷新首页
 *
 */
public class UpdateHome {
}
