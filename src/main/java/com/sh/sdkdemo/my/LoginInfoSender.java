/*
 * Holds mutable static codes 1001 to 1006. The values 1002 and 1004 also appear as literal type
 * codes in setUserInfo.
 */
package com.sh.sdkdemo.my;

public class LoginInfoSender {

    public static int activation = 1001;
    public static int sdk_login= 1002;
    public static int main_interface = 1003;
    public static int click_to_enter_the_game = 1004;
    public static int create_role_interface = 1005;
    public static int create_role_success = 1006;
}
