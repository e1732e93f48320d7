/*
 * Holds two mutable static settings: a platform number and the game's entry URL.
 */
package com.sh.sdkdemo.my;

public class GlobalUtil {
    public static int PLATFORM_ID = 1000;
    public static String GAME_URL = "https://gameapi.example/api/v1/front_end/public_login/index/915_235";
}
