/*
 * Plain holder for account profile fields, a success flag and an int login type.
 */
package cn.cyroza.video.vinterface.vmineInter.bean;

public class VMGomeAccount {
    public String nikeName;
    public String memberIcon;
    public String loginName;
    public String mobile;
    public String profileID;
    public boolean isSuccess;
    public int loginType;
}
