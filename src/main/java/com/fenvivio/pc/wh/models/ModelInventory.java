/*
 * Carries one inventory row entirely as strings, including Qty, so callers must parse the quantity
 * themselves before doing arithmetic on it. Most setters return this so calls can be chained, for
 * example new ModelInventory().setINID(a).setQty(b).setStatus(c). setTranscode returns void, so it
 * has to end a chain. The seven-argument constructor leaves MarketCode, agencies, transcode,
 * errMsg and ClientId null.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelInventory implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes; changing the number makes deserializing them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7275465465461363555L;
	private String INID, WHID, Commodity, MarketCode, Status, CreatedDate, ModifiedDate, agencies, transcode, errMsg;
	/**
	 * Qty is a String, so a value such as "12.5" or an empty string is stored unchecked.
	 */
	private String Qty, ClientId;

	public ModelInventory(String INID, String WHID, String commodity, String qty, String status, String createdDate
			, String modifiedDate) {
		this.INID = INID;
		this.WHID = WHID;
		Commodity = commodity;
		Qty = qty;
		Status = status;
		CreatedDate = createdDate;
		ModifiedDate = modifiedDate;
	}

	public ModelInventory() {
	}

	public String getINID() {
		return INID;
	}

	public ModelInventory setINID(String INID) {
		this.INID = INID;
		return this;
	}

	public String getWHID() {
		return WHID;
	}

	public ModelInventory setWHID(String WHID) {
		this.WHID = WHID;
		return this;
	}

	public String getCommodity() {
		return Commodity;
	}

	public ModelInventory setCommodity(String commodity) {
		Commodity = commodity;
		return this;
	}

	public String getQty() {
		return Qty;
	}

	public ModelInventory setQty(String qty) {
		Qty = qty;
		return this;
	}

	public String getMarketCode() {
		return MarketCode;
	}

	public ModelInventory setMarketCode(String marketCode) {
		MarketCode = marketCode;
		return this;
	}

	public String getStatus() {
		return Status;
	}

	public ModelInventory setStatus(String status) {
		Status = status;
		return this;
	}

	public String getAgencies() {
		return agencies;
	}

	public ModelInventory setAgencies(String agencies) {
		this.agencies = agencies;
		return this;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public ModelInventory setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
		return this;
	}

	public String getModifiedDate() {
		return ModifiedDate;
	}

	public ModelInventory setModifiedDate(String modifiedDate) {
		ModifiedDate = modifiedDate;
		return this;
	}

	public String getTranscode() {
		return transcode;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot sit in the middle of a chained call.
	 */
	public void setTranscode(String transcode) {
		this.transcode = transcode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public ModelInventory setErrMsg(String errMsg) {
		this.errMsg = errMsg;
		return this;
	}

	public String getClientId() {
		return ClientId;
	}

	public ModelInventory setClientId(String clientId) {
		ClientId = clientId;
		return this;
	}
}
