package cn.com.pc.framwork.module.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HttpLogData
 * @Des: 日志上报的数据
 */

public class HttpLogData implements Serializable {
    /**
     * Every string field starts as "" rather than null, so toString and the JSON body never hold
     * null unless a setter passes one.
     */
    private String platform = "";
    private String App = "";
    private String Version = "";
    private String osVersion = "";
    private String httpdnsVersion = "";
    private String Appsession = "";
    private String configVersion = "";
    /**
     * Stays null until addData or setData is called. addData creates the list on first use, while
     * setData keeps the caller's list itself, so later changes to that list show up here.
     */
    private List<dataBean> data;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getApp() {
        return App;
    }

    public void setApp(String app) {
        App = app;
    }

    public String getVersion() {
        return Version;
    }

    /**
     * The value is stored in the field Version, which getVersion returns unchanged.
     */
    public void setVersion(String appVersion) {
        Version = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getHttpdnsVersion() {
        return httpdnsVersion;
    }

    public void setHttpdnsVersion(String httpdnsVersion) {
        this.httpdnsVersion = httpdnsVersion;
    }

    public String getAppsession() {
        return Appsession;
    }

    /**
     * The parameter name differs from the field; the value is stored in Appsession exactly as
     * given.
     */
    public void setAppsession(String imei) {
        Appsession = imei;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    /**
     * Appends one record, creating the list on first use. A null record is added as is.
     */
    public void addData(dataBean db) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(db);
    }

    public void setData(List<dataBean> db) {
        this.data = db;
    }

    @Override
    public String toString() {
        return "HttpLogData{" +
                "platform='" + platform + '\'' +
                ", App='" + App + '\'' +
                ", Version='" + Version + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", httpdnsVersion='" + httpdnsVersion + '\'' +
                ", Appsession='" + Appsession + '\'' +
                ", configVersion='" + configVersion + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One record per request, holding the local DNS and httpDns timings as strings and their
     * response codes as ints.
     */
    public static class dataBean implements Serializable {
        private String requestType = "";
        private String localUrl = "";
        private String localDnsSendTime = "";
        private String localDnsResponseTime = "";
        /**
         * -1 marks a response code that was never set; httpDnsResponseCode uses the same default.
         */
        private int localDnsResponseCode = -1;
        private String httpDns = "";
        private String httpDnsSendTime = "";
        private String httpDnsResponseTime = "";

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public String getLocalDnsSendTime() {
            return localDnsSendTime;
        }

        public void setLocalDnsSendTime(String localDnsSendTime) {
            this.localDnsSendTime = localDnsSendTime;
        }

        public String getLocalDnsResponseTime() {
            return localDnsResponseTime;
        }

        public void setLocalDnsResponseTime(String localDnsResponseTime) {
            this.localDnsResponseTime = localDnsResponseTime;
        }

        public int getLocalDnsResponseCode() {
            return localDnsResponseCode;
        }

        public void setLocalDnsResponseCode(int localDnsResponseCode) {
            this.localDnsResponseCode = localDnsResponseCode;
        }

        public String getHttpDns() {
            return httpDns;
        }

        public void setHttpDns(String httpDns) {
            this.httpDns = httpDns;
        }

        public String getHttpDnsSendTime() {
            return httpDnsSendTime;
        }

        public void setHttpDnsSendTime(String httpDnsSendTime) {
            this.httpDnsSendTime = httpDnsSendTime;
        }

        public String getHttpDnsResponseTime() {
            return httpDnsResponseTime;
        }

        public void setHttpDnsResponseTime(String httpDnsResponseTime) {
            this.httpDnsResponseTime = httpDnsResponseTime;
        }

        public int getHttpDnsResponseCode() {
            return httpDnsResponseCode;
        }

        public void setHttpDnsResponseCode(int httpDnsResponseCode) {
            this.httpDnsResponseCode = httpDnsResponseCode;
        }

        /**
         * This field is declared after its accessors but is still -1 on every new object, because
         * field initializers run before the constructor body.
         */
        private int httpDnsResponseCode = -1;

        @Override
        public String toString() {
            return "dataBean{" +
                    "requestType='" + requestType + '\'' +
                    ", localUrl='" + localUrl + '\'' +
                    ", localDnsSendTime='" + localDnsSendTime + '\'' +
                    ", localDnsResponseTime='" + localDnsResponseTime + '\'' +
                    ", localDnsResponseCode=" + localDnsResponseCode +
                    ", httpDns='" + httpDns + '\'' +
                    ", httpDnsSendTime='" + httpDnsSendTime + '\'' +
                    ", httpDnsResponseTime='" + httpDnsResponseTime + '\'' +
                    ", httpDnsResponseCode=" + httpDnsResponseCode +
                    '}';
        }
    }
}
