package com.tencent.mobileqqu;

public class ChannelConfig {

    public static final String channel = "official";

}
