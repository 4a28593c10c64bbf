/*
 * Stand-in for the error-logging library's ModelReportIssue (see ErrorReportHandler): one reported
 * error.
 */
package example.neml.com.errorloggingmanager.models;

public class ModelReportIssue {

    private String errorCode;
    private String requestTransCode;
    private String errorMessage;
    private String requestParams;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getRequestTransCode() {
        return requestTransCode;
    }

    public void setRequestTransCode(String requestTransCode) {
        this.requestTransCode = requestTransCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }
}
