/*
 * Serializable holder for the nineteen values of one dispatch entry, all kept as Strings with no
 * parsing or checks, including quantities, bag counts, moisture and the modified date. The only
 * constructor takes every value at once, so there is no empty instance. Each value can later be
 * replaced through a void setter, which rules out chaining.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelSyncDispatchEntry implements Serializable {

	/**
	 * Changing this value stops earlier serialized entries from deserializing into this class.
	 */
	private static final long serialVersionUID = 872938324293284548L;

	private String millerId;
	private String dispatchId;
	private String rONumber;
	private String numberOfBags;
	private String qty;
	private String vehicleNumber;
	private String commodity;
	private String warehouseCode;
	private String warehouseName;
	private String dispatchStatus;
	/**
	 * Accepted and rejected quantities and bag counts are stored independently; nothing here
	 * derives them from qty or numberOfBags or checks that they add up.
	 */
	private String acceptedQty;
	private String moisture;
	private String acceptedNumberOfBags;
	private String rejectedQty;
	private String rejectedType;
	private String rejectedRemark;
	private String marketCode;
	private String modifiedDate;
	private String assayNumber;

	/**
	 * Parameters are all Strings and positional, so swapping two of them, say acceptedQty and
	 * rejectedQty, still compiles and stores each in the other's field. Callers must follow this
	 * exact order, and null is accepted for any of them.
	 */
	public ModelSyncDispatchEntry(String millerId, String dispatchId,
			String rONumber, String numberOfBags, String qty,
			String vehicleNumber, String commodity, String warehouseCode,
			String warehouseName, String dispatchStatus, String acceptedQty,
			String moisture, String acceptedNumberOfBags, String rejectedQty,
			String rejectedType, String rejectedRemark, String marketCode,
			String modifiedDate, String assayNumber) {
		this.millerId = millerId;
		this.dispatchId = dispatchId;
		this.rONumber = rONumber;
		this.numberOfBags = numberOfBags;
		this.qty = qty;
		this.vehicleNumber = vehicleNumber;
		this.commodity = commodity;
		this.warehouseCode = warehouseCode;
		this.warehouseName = warehouseName;
		this.dispatchStatus = dispatchStatus;
		this.acceptedQty = acceptedQty;
		this.moisture = moisture;
		this.acceptedNumberOfBags = acceptedNumberOfBags;
		this.rejectedQty = rejectedQty;
		this.rejectedType = rejectedType;
		this.rejectedRemark = rejectedRemark;
		this.marketCode = marketCode;
		this.modifiedDate = modifiedDate;
		this.assayNumber = assayNumber;
	}

	public String getMillerId() {
		return millerId;
	}

	public void setMillerId(String millerId) {
		this.millerId = millerId;
	}

	public String getDispatchId() {
		return dispatchId;
	}

	public void setDispatchId(String dispatchId) {
		this.dispatchId = dispatchId;
	}

	/**
	 * The accessors keep the field's lowercase leading r, giving getrONumber and setrONumber;
	 * callers and any name-based mapping must use this exact spelling.
	 */
	public String getrONumber() {
		return rONumber;
	}

	public void setrONumber(String rONumber) {
		this.rONumber = rONumber;
	}

	public String getNumberOfBags() {
		return numberOfBags;
	}

	public void setNumberOfBags(String numberOfBags) {
		this.numberOfBags = numberOfBags;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getDispatchStatus() {
		return dispatchStatus;
	}

	public void setDispatchStatus(String dispatchStatus) {
		this.dispatchStatus = dispatchStatus;
	}

	public String getAcceptedQty() {
		return acceptedQty;
	}

	public void setAcceptedQty(String acceptedQty) {
		this.acceptedQty = acceptedQty;
	}

	/**
	 * Moisture is a String like the quantities, so callers that compare it numerically must parse
	 * it and handle null or non-numeric text themselves.
	 */
	public String getMoisture() {
		return moisture;
	}

	public void setMoisture(String moisture) {
		this.moisture = moisture;
	}

	public String getAcceptedNumberOfBags() {
		return acceptedNumberOfBags;
	}

	public void setAcceptedNumberOfBags(String acceptedNumberOfBags) {
		this.acceptedNumberOfBags = acceptedNumberOfBags;
	}

	public String getRejectedQty() {
		return rejectedQty;
	}

	public void setRejectedQty(String rejectedQty) {
		this.rejectedQty = rejectedQty;
	}

	public String getRejectedType() {
		return rejectedType;
	}

	public void setRejectedType(String rejectedType) {
		this.rejectedType = rejectedType;
	}

	public String getRejectedRemark() {
		return rejectedRemark;
	}

	public void setRejectedRemark(String rejectedRemark) {
		this.rejectedRemark = rejectedRemark;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * Stored as given; the format of the date text is whatever the caller supplies.
	 */
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getAssayNumber() {
		return assayNumber;
	}

	public void setAssayNumber(String assayNumber) {
		this.assayNumber = assayNumber;
	}

}
