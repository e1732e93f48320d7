package com.sh.gamesdk.net.model;

/**
 * Stand-in of the channel SDK's signed-in user: an id and a token.
 */
public class ShUser {
    private final int userID;
    private final String token;

    public ShUser(int userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
