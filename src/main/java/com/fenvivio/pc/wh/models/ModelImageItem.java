/*
 * Holds one image record as plain mutable state: identifier, type, local file path and created
 * date as strings, an int serial number and transcode, and three boolean flags. Callers fill it
 * either through the five-argument constructor or through the empty constructor followed by
 * setters. No method validates or derives anything, so each getter returns exactly what was last
 * set, or null, 0 or false for a field never set. It implements Serializable without a declared
 * serialVersionUID, so the JVM computes one from the class shape, and adding or renaming a field
 * changes it.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelImageItem implements Serializable {
	private String arrarivalID, imageType, localPath,createdDate;
	private String errorMessage, status;
	private int serialNumber, transcode;
	private boolean isSynced, isSentToServer, isModified;

	public ModelImageItem() {
	}

	/**
	 * Sets only these five fields; errorMessage, status, serialNumber, transcode, isSentToServer
	 * and isModified keep null, 0 or false until their setters run.
	 */
	public ModelImageItem(String arrarivalID, String imageType,
	                      String localPath, String createdDate, boolean isSynced) {
		this.arrarivalID = arrarivalID;
		this.imageType = imageType;
		this.localPath = localPath;
		this.createdDate = createdDate;
		this.isSynced = isSynced;
	}

	public String getArrarivalID() {
		return arrarivalID;
	}

	public void setArrarivalID(String arrarivalID) {
		this.arrarivalID = arrarivalID;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public boolean isSynced() {
		return isSynced;
	}

	public void setSynced(boolean isSynced) {
		this.isSynced = isSynced;
	}

	public int getTranscode() {
		return transcode;
	}

	public void setTranscode(int transcode) {
		this.transcode = transcode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isSentToServer() {
		return isSentToServer;
	}

	public void setSentToServer(boolean isSentToServer) {
		this.isSentToServer = isSentToServer;
	}

	public boolean isModified() {
		return isModified;
	}

	public void setModified(boolean isModified) {
		this.isModified = isModified;
	}
}
