package com.ixronix.prophecy.user.entity;

/**
 * The signed-in user; is_vip is "1" for a paid member.
 */
public class UserInfo {
    public String user_id;
    public String avatar;
    public String is_vip;
    public String is_youxun;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIs_youxun() {
        return is_youxun;
    }
}
