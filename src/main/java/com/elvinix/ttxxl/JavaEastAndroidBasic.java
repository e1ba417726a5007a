package com.elvinix.ttxxl;

public class JavaEastAndroidBasic {

    //---------连接名

    //连接名 - 连接名字
    public final static String connecterName = "EastAndroidProject";



    //----------数据

    //微信数据 - 微信APPID
    public static String AppID = "";

    //OAID数据
    public static String OAIDCert = "";
}
