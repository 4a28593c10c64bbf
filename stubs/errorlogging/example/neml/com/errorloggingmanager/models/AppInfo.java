/*
 * Stand-in for the error-logging library's AppInfo (see ErrorReportHandler): the app information
 * each recorded error is stored with.
 */
package example.neml.com.errorloggingmanager.models;

public class AppInfo {

    private String appCode;
    private String appVersion;
    private boolean sitConnected;
    private boolean uatConnected;
    private String userId;
    private String instanceId;
    private String mobileNumber;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSITConnected(boolean sitConnected) {
        this.sitConnected = sitConnected;
    }

    public void setUATConnected(boolean uatConnected) {
        this.uatConnected = uatConnected;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
