package com.fenvivio.pc.wh.models;

/**
 * OTP request and reply: the mobile number and OTP sent, and the trans code and message of the
 * route server's answer (10014 fetch OTP, 10015 submit OTP).
 */
public class ModelOtp {

	private String mobileNumber;
	private String otp;
	private int tc;
	private String errorMessage;

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public int getTc() {
		return tc;
	}

	public void setTc(int tc) {
		this.tc = tc;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
