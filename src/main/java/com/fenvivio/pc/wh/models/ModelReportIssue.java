/*
 * Serializable holder for four strings: a request trans code, its request parameters, an error
 * code and an error message. Only the four-argument constructor is declared, so Java adds no
 * default one and every instance starts with all four values supplied. Void setters can replace
 * each value afterward.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelReportIssue implements Serializable {

	private static final long serialVersionUID = 6561837562978248707L;

	private String requestTransCode;
	private String requestParams;
	private String errorCode;
	private String errorMessage;

	public ModelReportIssue(String requestTransCode, String requestParams,
			String errorCode, String errorMessage) {
		this.requestTransCode = requestTransCode;
		this.requestParams = requestParams;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getRequestTransCode() {
		return requestTransCode;
	}

	public void setRequestTransCode(String requestTransCode) {
		this.requestTransCode = requestTransCode;
	}

	public String getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
