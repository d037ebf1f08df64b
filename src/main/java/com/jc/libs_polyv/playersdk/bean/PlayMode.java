/*
 * Screen orientation setting for the player; portrait is its only value.
 */
package com.jc.libs_polyv.playersdk.bean;

/**
 * 播放器的屏幕方向：竖屏播放
 */
public enum PlayMode {
    portrait
}
