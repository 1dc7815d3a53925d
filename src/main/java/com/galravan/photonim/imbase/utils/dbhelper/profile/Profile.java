package com.galravan.photonim.imbase.utils.dbhelper.profile;

/**
 * A chat partner's profile as the IM screens show it: avatar, name, sex, age, signature, distance,
 * online status and chat background colour.
 */
public class Profile {
    public String userId;
    public String name;
    public String icon;
    public String sex;
    public int age;
    public String sing;
    public String distanceDesc;
    public int onlineStatus;
    public String bgColor;
}
