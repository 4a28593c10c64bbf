/*
 * Describes one commodity entry as strings, with an int transCode and an error message kept
 * alongside the descriptive fields. The five-argument constructor fills INID, COMMODTITY,
 * PackType, IsDefault and MarketCode, leaving IsAgro, IsAssayingReq, seasonId, QCI and errorMsg
 * null and transCode 0. Setters from setCOMMODTITY onward return this for chaining, while setQCI
 * and setINID return void.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelMasterCommodity implements Serializable {
	/**
	 * A declared serialVersionUID pins the serialized form; keep the number unless older
	 * serialized copies should be rejected.
	 */
	private static final long serialVersionUID = 7275704103761383555L;
	/**
	 * IsDefault, IsAgro and IsAssayingReq are strings rather than booleans, so their accepted
	 * values are whatever callers store; nothing here checks them.
	 */
	private String INID, COMMODTITY, PackType, IsDefault, MarketCode, IsAgro, IsAssayingReq, seasonId;
	private int transCode;
	private String errorMsg, QCI;
	
	public String getQCI() {
		return QCI;
	}
	
	public void setQCI(String QCI) {
		this.QCI = QCI;
	}
	
	public ModelMasterCommodity(String INID, String COMMODTITY, String packType, String isDefault, String marketCode) {
		this.INID = INID;
		this.COMMODTITY = COMMODTITY;
		PackType = packType;
		IsDefault = isDefault;
		MarketCode = marketCode;
	}
	
	public ModelMasterCommodity() {
	}
	
	public String getINID() {
		return INID;
	}
	
	public void setINID(String INID) {
		this.INID = INID;
	}
	
	public String getCOMMODTITY() {
		return COMMODTITY;
	}
	
	public ModelMasterCommodity setCOMMODTITY(String COMMODTITY) {
		this.COMMODTITY = COMMODTITY;
		return this;
	}
	
	public String getPackType() {
		return PackType;
	}
	
	public ModelMasterCommodity setPackType(String packType) {
		PackType = packType;
		return this;
	}
	
	public String getIsDefault() {
		return IsDefault;
	}
	
	public ModelMasterCommodity setIsDefault(String isDefault) {
		IsDefault = isDefault;
		return this;
	}
	
	public String getMarketCode() {
		return MarketCode;
	}
	
	public ModelMasterCommodity setMarketCode(String marketCode) {
		MarketCode = marketCode;
		return this;
	}
	
	public int getTransCode() {
		return transCode;
	}
	
	public ModelMasterCommodity setTransCode(int transCode) {
		this.transCode = transCode;
		return this;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	public ModelMasterCommodity setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}
	
	public String getSeasonId() {
		return seasonId;
	}
	
	public ModelMasterCommodity setSeasonId(String seasonId) {
		this.seasonId = seasonId;
		return this;
	}
	
	public String getIsAgro() {
		return IsAgro;
	}
	
	public ModelMasterCommodity setIsAgro(String isAgro) {
		IsAgro = isAgro;
		return this;
	}
	
	public String getIsAssayingReq() {
		return IsAssayingReq;
	}
	
	public ModelMasterCommodity setIsAssayingReq(String isAssayingReq) {
		IsAssayingReq = isAssayingReq;
		return this;
	}
}
