/*
 * Wraps a single ExtBean that carries an ad slot id and an ssp id, set through the constructor or
 * setters and read back through getExt.
 */
package com.dalbetra.baselib.entity;

public class BidRequestBean {

    private ExtBean ext;

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public static class ExtBean {

        private String adslot_id;
        private String ssp_id;

        /**
         * This is the only constructor, so both ids must be passed when the object is created;
         * null is accepted, and either id can be replaced later through its setter.
         */
        public ExtBean(String adslot_id, String ssp_id) {
            this.adslot_id = adslot_id;
            this.ssp_id = ssp_id;
        }

        public String getAdslot_id() {
            return adslot_id;
        }

        public void setAdslot_id(String adslot_id) {
            this.adslot_id = adslot_id;
        }

        public String getSsp_id() {
            return ssp_id;
        }

        public void setSsp_id(String ssp_id) {
            this.ssp_id = ssp_id;
        }
    }
}
