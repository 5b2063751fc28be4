package com.tencent.mobileqqu;

public class UpdateConfig {

    /** The update server; the "boss_url" setting overrides it. */
    public static final String updateUrl = "https://info.example";

}
