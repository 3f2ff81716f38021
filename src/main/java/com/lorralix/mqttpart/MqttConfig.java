/*
 * Holds shared static MQTT connection settings; initMqttConfig stores the credentials, then builds
 * serverURI as plain TCP on LOCAL_PORT when local or secure WebSocket on Ali_PORT otherwise, so
 * serverURI stays empty until it runs.
 */
package com.lorralix.mqttpart;

public class MqttConfig {

     /**
     *  ip
     * */
    public static String IP = "";

    public static int LOCAL_PORT = 1883;
    public static int Ali_PORT = 443;

    public static String TCP = "tcp://";
    public static String SSW = "wss://";

    public static String serverURI = "";

    //用户名
    public static String userName = "";

    //password
    public static String password = "";

    public static String clientId = "";

    public static boolean isLocal = true;



    public static void initMqttConfig(String ip,String name,String pwd,String clientId_,int appType,boolean isLocal_){
        IP = ip;
        userName = name;
        password = pwd;
        clientId = clientId_;
        isLocal = isLocal_;

        if (isLocal_){
            initTcpUri();
        }else{
            initSswUri();
        }

    }

    public static void initTcpUri(){

        serverURI = TCP + IP + ":" + LOCAL_PORT;
    }

    public static void initSswUri(){
        serverURI = SSW + IP + ":" + Ali_PORT;
    }
}
