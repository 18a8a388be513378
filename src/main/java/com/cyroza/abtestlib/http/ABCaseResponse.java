/*
 * Holds the parsed body of the shunt-data reply: on top of the status fields from BaseResponse it
 * carries three plain string fields, filled by Gson through the getters and setters. The nested
 * ExpsBean describes one experiment entry: a components key, a map of component values, an id, a
 * name, a version name and an expiry time. No field has a default, so anything missing from the
 * JSON stays null.
 */
package com.cyroza.abtestlib.http;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization writes only the fields declared here, because BaseResponse is not
 * Serializable; on reading, the inherited status fields are reset by BaseResponse's no-arg
 * constructor.
 */
public class ABCaseResponse extends BaseResponse implements Serializable{

    private String currentmd5;
    private String sn;
    /**
     * Typed as a String, not as ExpsBean, so Gson fills it only when the JSON value is a string; a
     * JSON object or array here makes parsing fail.
     */
    private String exps;




    public String getCurrentmd5() {
        return currentmd5;
    }

    public void setCurrentmd5(String currentmd5) {
        this.currentmd5 = currentmd5;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getExps() {
        return exps;
    }

    public void setExps(String exps) {
        this.exps = exps;
    }

    /**
     * Static nested, so it can be built without an ABCaseResponse instance; nothing in the outer
     * class refers to it.
     */
    public static class ExpsBean {

        private String componentsKey;
        /**
         * Stores the component values under their names; it is null when the JSON has no such
         * field.
         */
        private Map<String ,String > componentsValues;
        private String expId;
        private String expName;
        private String expVersionName;
        /**
         * Kept as a raw string; no date format is checked or parsed here.
         */
        private String expiredTime;

        public String getComponentsKey() {
            return componentsKey;
        }

        public void setComponentsKey(String componentsKey) {
            this.componentsKey = componentsKey;
        }

        public Map<String, String> getComponentsValues() {
            return componentsValues;
        }

        public void setComponentsValues(Map<String, String> componentsValues) {
            this.componentsValues = componentsValues;
        }

        public String getExpId() {
            return expId;
        }

        public void setExpId(String expId) {
            this.expId = expId;
        }

        public String getExpName() {
            return expName;
        }

        public void setExpName(String expName) {
            this.expName = expName;
        }

        public String getExpVersionName() {
            return expVersionName;
        }

        public void setExpVersionName(String expVersionName) {
            this.expVersionName = expVersionName;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }
    }
}
