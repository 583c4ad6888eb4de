/*
 * Holds the parsed update_info JSON: the download URL and the version code.
 */
package com.pribevan.app.bean;

public class UpdateInfo {

    public UpdateInfoBean update_info;

    public static class UpdateInfoBean {
        public String url;
        public int ver_code;
    }
}
