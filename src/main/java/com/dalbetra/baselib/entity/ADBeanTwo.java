/*
 * Holds an ad response: a return code, a launch content string and a list of creative entries,
 * each with its own URLs, ids, flags and two untyped lists. Both classes are plain mutable
 * holders. Their getters return exactly what the setters stored, with no checks or copies. Until a
 * setter is called, int fields hold 0 and object fields hold null.
 */
package com.dalbetra.baselib.entity;

import java.util.List;

public class ADBeanTwo {

    private int return_code;
    private String launch_content;
    /**
     * Stays null until setDirect_creatives_info is called, so callers should check for null before
     * iterating the list returned by the getter.
     */
    private List<DirectCreativesInfoBean> direct_creatives_info;

    public String getLaunch_content() {
        return launch_content;
    }

    public void setLaunch_content(String launch_content) {
        this.launch_content = launch_content;
    }

    public int getReturn_code() {
        return return_code;
    }

    public void setReturn_code(int return_code) {
        this.return_code = return_code;
    }

    public List<DirectCreativesInfoBean> getDirect_creatives_info() {
        return direct_creatives_info;
    }

    public void setDirect_creatives_info(List<DirectCreativesInfoBean> direct_creatives_info) {
        this.direct_creatives_info = direct_creatives_info;
    }

    /**
     * One creative entry in the response list; it is static, so it can be created and filled
     * without an enclosing ADBeanTwo.
     */
    public static class DirectCreativesInfoBean {

        private String click_url;
        private int creative_id;
        private int creative_type;
        private String imp_url;
        private String advertiser_name;
        /**
         * is_dest and is_download are plain ints rather than booleans, so any value is stored as
         * given; nothing here limits them to 0 or 1.
         */
        private int is_dest;
        private int is_download;
        private String p4pid;
        private String user_define_content;
        /**
         * Unlike the other fields, this one is named in camel case, and its accessors keep that
         * spelling (getIsOpenUrl, setIsOpenUrl).
         */
        private int isOpenUrl;
        private String url;
        /**
         * The element type is a wildcard, so elements read through the getter are only known as
         * Object and must be cast; the setter accepts a list of any element type.
         */
        private List<?> thirdparty_ck_monitor_urls;
        private List<?> thirdparty_pv_monitor_urls;

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public int getCreative_id() {
            return creative_id;
        }

        public void setCreative_id(int creative_id) {
            this.creative_id = creative_id;
        }

        public int getCreative_type() {
            return creative_type;
        }

        public void setCreative_type(int creative_type) {
            this.creative_type = creative_type;
        }

        public String getImp_url() {
            return imp_url;
        }

        public void setImp_url(String imp_url) {
            this.imp_url = imp_url;
        }

        public String getAdvertiser_name() {
            return advertiser_name;
        }

        public void setAdvertiser_name(String advertiser_name) {
            this.advertiser_name = advertiser_name;
        }

        public int getIs_dest() {
            return is_dest;
        }

        public void setIs_dest(int is_dest) {
            this.is_dest = is_dest;
        }

        public int getIs_download() {
            return is_download;
        }

        public void setIs_download(int is_download) {
            this.is_download = is_download;
        }

        public String getP4pid() {
            return p4pid;
        }

        public void setP4pid(String p4pid) {
            this.p4pid = p4pid;
        }

        public String getUser_define_content() {
            return user_define_content;
        }

        public void setUser_define_content(String user_define_content) {
            this.user_define_content = user_define_content;
        }

        public int getIsOpenUrl() {
            return isOpenUrl;
        }

        public void setIsOpenUrl(int isOpenUrl) {
            this.isOpenUrl = isOpenUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the stored list reference itself, so changes made to the returned list are seen
         * by every later caller of this getter.
         */
        public List<?> getThirdparty_ck_monitor_urls() {
            return thirdparty_ck_monitor_urls;
        }

        public void setThirdparty_ck_monitor_urls(List<?> thirdparty_ck_monitor_urls) {
            this.thirdparty_ck_monitor_urls = thirdparty_ck_monitor_urls;
        }

        public List<?> getThirdparty_pv_monitor_urls() {
            return thirdparty_pv_monitor_urls;
        }

        public void setThirdparty_pv_monitor_urls(List<?> thirdparty_pv_monitor_urls) {
            this.thirdparty_pv_monitor_urls = thirdparty_pv_monitor_urls;
        }
    }
}
