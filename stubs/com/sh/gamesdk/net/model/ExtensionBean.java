package com.sh.gamesdk.net.model;

/**
 * Stand-in of the channel SDK's extension data; the app reads nothing of it.
 */
public class ExtensionBean {
}
