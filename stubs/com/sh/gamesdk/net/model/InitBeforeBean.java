package com.sh.gamesdk.net.model;

/**
 * Stand-in of the channel SDK's pre-init data; the app only names its Permissions type.
 */
public class InitBeforeBean {
    public static class DataDTO {
        public static class Permissions {
        }
    }
}
