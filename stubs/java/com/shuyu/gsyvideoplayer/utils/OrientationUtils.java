// Stand-in for GSYVideoPlayer 2.x's com.shuyu.gsyvideoplayer.utils.OrientationUtils: the app only
// declares a field of this type; the player's own fullscreen handles the screen orientation.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Empty here; the library's class rotates the screen to follow the device.
 */
public class OrientationUtils {
}
