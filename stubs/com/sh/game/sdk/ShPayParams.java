/*
 * Each setter puts its value under a fixed key in a LinkedHashMap, so toString lists keys in
 * first-set order; resetting one keeps its place.
 */
package com.sh.game.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the channel SDK's pay parameters: keeps what the app sets, listed by toString.
 */
public class ShPayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setUserId(String userId) {
        values.put("userId", userId);
    }

    public void setBuyNum(int buyNum) {
        values.put("buyNum", buyNum);
    }

    public void setCoinNum(int coinNum) {
        values.put("coinNum", coinNum);
    }

    public void setExtension(String extension) {
        values.put("extension", extension);
    }

    public void setPrice(int price) {
        values.put("price", price);
    }

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setProductName(String productName) {
        values.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        values.put("productDesc", productDesc);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleLevel(int roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setOrderID(String orderID) {
        values.put("orderID", orderID);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    @Override
    public String toString() {
        return "ShPayParams" + values;
    }
}
