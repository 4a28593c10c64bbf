/*
 * Holds one land image record: farmer, commodity, survey number, season, state, district and
 * taluka strings plus a local path and created date, an int serial number and transcode, and three
 * boolean flags. The eight-argument constructor sets only the identifying fields, path, date and
 * isSynced. State, district, taluka, errorMessage, status, serialNumber, transcode, isSentToServer
 * and isModified stay null, 0 or false until set. Setters from setIsModified onward return this
 * and can be chained; the earlier setters return void. It is Serializable with no declared
 * serialVersionUID, so any field change alters the computed one.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelLandImageItem implements Serializable {
	private String farmerID, commodity, survayNumber, seasonId, imageType, localPath, createdDate,state,district,taluka;
	private String errorMessage, status;
	private int serialNumber, transcode;
	private boolean isSynced, isSentToServer, isModified;
	
	public ModelLandImageItem() {
	}
	
	public ModelLandImageItem(String farmerID,String commodity, String survayNumber, String seasonId,
	                          String imageType, String localPath, String createdDate, boolean isSynced) {
		this.farmerID = farmerID;
		this.commodity = commodity;
		this.survayNumber = survayNumber;
		this.seasonId = seasonId;
		this.imageType = imageType;
		this.localPath = localPath;
		this.createdDate = createdDate;
		this.isSynced = isSynced;
	}
	
	public String getFarmerID() {
		return farmerID;
	}
	
	public void setFarmerID(String farmerID) {
		this.farmerID = farmerID;
	}
	
	public String getCommodity() {
		return commodity;
	}
	
	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}
	
	public String getSurvayNumber() {
		return survayNumber;
	}
	
	public void setSurvayNumber(String survayNumber) {
		this.survayNumber = survayNumber;
	}
	
	public String getSeasonId() {
		return seasonId;
	}
	
	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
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
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Two flags use getIs/setIs names while isSynced uses isSynced/setSynced, so code that looks
	 * up accessors by name must use each form as written here.
	 */
	public boolean getIsModified() {
		return isModified;
	}
	
	public ModelLandImageItem setIsModified(boolean isModified) {
		this.isModified = isModified;
		return this;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public ModelLandImageItem setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}
	
	public int getSerialNumber() {
		return serialNumber;
	}
	
	/**
	 * Returns this, so item.setSerialNumber(3).setIsSentToServer(true).setErrorMessage(null) sets
	 * three fields on the same instance in one expression.
	 */
	public ModelLandImageItem setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
		return this;
	}
	
	public boolean getIsSentToServer() {
		return isSentToServer;
	}
	
	public ModelLandImageItem setIsSentToServer(boolean isSentToServer) {
		this.isSentToServer = isSentToServer;
		return this;
	}
	
	public String getState() {
		return state;
	}
	
	public ModelLandImageItem setState(String state) {
		this.state = state;
		return this;
	}
	
	public String getDistrict() {
		return district;
	}
	
	public ModelLandImageItem setDistrict(String district) {
		this.district = district;
		return this;
	}
	
	public String getTaluka() {
		return taluka;
	}
	
	public ModelLandImageItem setTaluka(String taluka) {
		this.taluka = taluka;
		return this;
	}
}
