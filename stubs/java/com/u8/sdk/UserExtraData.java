/*
 * Stand-in for U8SDK's role data, as the game submits it.
 */
package com.u8.sdk;

/**
 * Setters store values as given. U8User.submitExtraData logs toString, which prints every field
 * and shows unset strings as "null".
 */
public class UserExtraData {
    private int dataType;
    private int moneyNum;
    private String roleID;
    private long roleCTime;
    private String roleLevel;
    private String roleName;
    private int serverID;
    private String serverName;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "dataType=" + dataType + " moneyNum=" + moneyNum + " roleID=" + roleID + " roleCTime=" + roleCTime
                + " roleLevel=" + roleLevel + " roleName=" + roleName + " serverID=" + serverID
                + " serverName=" + serverName;
    }
}
