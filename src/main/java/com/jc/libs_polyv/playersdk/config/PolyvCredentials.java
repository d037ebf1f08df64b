/*
 * Holds the player SDK's account and AES settings as public static strings that any code can read
 * or reassign at runtime.
 */
package com.jc.libs_polyv.playersdk.config;

public class PolyvCredentials {
    public static String appId = "YOUR_APP_ID";
    public static String appSecret = "YOUR_APP_SECRET";
    public static String aesKey = "YOUR_AES_KEY";
    public static String aesIv = "YOUR_AES_IV";
    /**
     * Base64-style ciphertext kept next to the AES key and IV fields.
     */
    public static String cipherText ="Co2HQEGSKra/JQbGHJuB1QCQ2RAZiy7U8nvdymlxu0BvD6HMieFPN8CQ+NNskhg4Xx66uTqwExItSWxH4WwPnl7uJyohoRLLrN0MmWM8YAvE3C2dZRc1IB09g/lGCVRPuiO7ie3ENW2VjfdUPY1skw==";

}
