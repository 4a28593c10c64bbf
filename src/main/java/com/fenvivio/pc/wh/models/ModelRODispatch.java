/*
 * Records one dispatch as strings: identifiers shared in name with ModelRO, vehicle number, bag
 * count, quantity and moisture, accepted quantity and bags, mill moisture, rejection type, remark,
 * market code, PC, status and dates. Every setter returns this for chaining. The twenty-argument
 * constructor sets every field except QUANTITY, which stays null until setQUANTITY is called.
 * Nothing here holds a reference to a ModelRO, so matching a dispatch to its RO depends on callers
 * comparing the id strings.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelRODispatch implements Serializable {
	/**
	 * A declared serialVersionUID keeps serialized dispatches readable after compatible changes;
	 * changing it rejects older copies.
	 */
	private static final long serialVersionUID = 7275345353461363555L;
	private String INID, MID, RID, RONO, Commodity, DID, RO_QTY, VEHICLE_NO, NO_OF_BAGS, QUANTITY,MOISTURE,
			PC, REMARK, MARKET_CODE, STATUS, CREATED_DATE, MODIFIED_DATE;
	/**
	 * These four use mixed-case names, unlike the upper-case fields above; the constructor's
	 * ACCEPTED_QTY, ACCEPTED_BAGS, MILL_MOISTURE and REJECTION_TYPE parameters map onto them.
	 */
	private String AcceptedQty, AcceptedBags, MillMoisture, RejectionType;
	
	/**
	 * Positional order differs from the field order: MOISTURE precedes the four accepted, mill and
	 * rejection values, and REMARK, MARKET_CODE, then PC follow them, whereas the fields list PC
	 * before REMARK. Swapping two String arguments compiles silently, so callers must follow this
	 * signature exactly.
	 */
	public ModelRODispatch(String INID, String MID, String RID, String RONO, String commodity, String DID, String RO_QTY,
			String VEHICLE_NO, String NO_OF_BAGS,String MOISTURE, String ACCEPTED_QTY, String ACCEPTED_BAGS, String MILL_MOISTURE,
			String REJECTION_TYPE, String REMARK, String MARKET_CODE, String PC, String STATUS, String CREATED_DATE,
			String MODIFIED_DATE) {
		this.INID = INID;
		this.MID = MID;
		this.RID = RID;
		this.RONO = RONO;
		Commodity = commodity;
		this.DID = DID;
		this.RO_QTY = RO_QTY;
		this.VEHICLE_NO = VEHICLE_NO;
		this.NO_OF_BAGS = NO_OF_BAGS;
		this.MOISTURE = MOISTURE;
		AcceptedQty = ACCEPTED_QTY;
		AcceptedBags = ACCEPTED_BAGS;
		MillMoisture = MILL_MOISTURE;
		RejectionType = REJECTION_TYPE;
		this.REMARK = REMARK;
		this.MARKET_CODE = MARKET_CODE;
		this.PC = PC;
		this.STATUS = STATUS;
		this.CREATED_DATE = CREATED_DATE;
		this.MODIFIED_DATE = MODIFIED_DATE;
	}
	
	public ModelRODispatch() {
	}
	
	public String getINID() {
		return INID;
	}
	
	public ModelRODispatch setINID(String INID) {
		this.INID = INID;
		return this;
	}
	
	public String getMID() {
		return MID;
	}
	
	public ModelRODispatch setMID(String MID) {
		this.MID = MID;
		return this;
	}
	
	public String getRID() {
		return RID;
	}
	
	public ModelRODispatch setRID(String RID) {
		this.RID = RID;
		return this;
	}
	
	public String getRONO() {
		return RONO;
	}
	
	public ModelRODispatch setRONO(String RONO) {
		this.RONO = RONO;
		return this;
	}
	
	public String getCommodity() {
		return Commodity;
	}
	
	public ModelRODispatch setCommodity(String commodity) {
		Commodity = commodity;
		return this;
	}
	
	public String getDID() {
		return DID;
	}
	
	public ModelRODispatch setDID(String DID) {
		this.DID = DID;
		return this;
	}
	
	public String getRO_QTY() {
		return RO_QTY;
	}
	
	public ModelRODispatch setRO_QTY(String RO_QTY) {
		this.RO_QTY = RO_QTY;
		return this;
	}
	
	public String getVEHICLE_NO() {
		return VEHICLE_NO;
	}
	
	public ModelRODispatch setVEHICLE_NO(String VEHICLE_NO) {
		this.VEHICLE_NO = VEHICLE_NO;
		return this;
	}
	
	public String getNO_OF_BAGS() {
		return NO_OF_BAGS;
	}
	
	public ModelRODispatch setNO_OF_BAGS(String NO_OF_BAGS) {
		this.NO_OF_BAGS = NO_OF_BAGS;
		return this;
	}
	
	public String getMOISTURE() {
		return MOISTURE;
	}
	
	public ModelRODispatch setMOISTURE(String MOISTURE) {
		this.MOISTURE = MOISTURE;
		return this;
	}
	
	public String getAcceptedQty() {
		return AcceptedQty;
	}
	
	public ModelRODispatch setAcceptedQty(String acceptedQty) {
		AcceptedQty = acceptedQty;
		return this;
	}
	
	public String getAcceptedBags() {
		return AcceptedBags;
	}
	
	public ModelRODispatch setAcceptedBags(String acceptedBags) {
		AcceptedBags = acceptedBags;
		return this;
	}
	
	public String getMillMoisture() {
		return MillMoisture;
	}
	
	public ModelRODispatch setMillMoisture(String millMoisture) {
		MillMoisture = millMoisture;
		return this;
	}
	
	public String getRejectionType() {
		return RejectionType;
	}
	
	public ModelRODispatch setRejectionType(String rejectionType) {
		RejectionType = rejectionType;
		return this;
	}
	
	public String getREMARK() {
		return REMARK;
	}
	
	public ModelRODispatch setREMARK(String REMARK) {
		this.REMARK = REMARK;
		return this;
	}
	
	public String getMARKET_CODE() {
		return MARKET_CODE;
	}
	
	public ModelRODispatch setMARKET_CODE(String MARKET_CODE) {
		this.MARKET_CODE = MARKET_CODE;
		return this;
	}
	
	public String getPC() {
		return PC;
	}
	
	public ModelRODispatch setPC(String PC) {
		this.PC = PC;
		return this;
	}
	
	public String getSTATUS() {
		return STATUS;
	}
	
	public ModelRODispatch setSTATUS(String STATUS) {
		this.STATUS = STATUS;
		return this;
	}
	
	public String getCREATED_DATE() {
		return CREATED_DATE;
	}
	
	public ModelRODispatch setCREATED_DATE(String CREATED_DATE) {
		this.CREATED_DATE = CREATED_DATE;
		return this;
	}
	
	public String getMODIFIED_DATE() {
		return MODIFIED_DATE;
	}
	
	public ModelRODispatch setMODIFIED_DATE(String MODIFIED_DATE) {
		this.MODIFIED_DATE = MODIFIED_DATE;
		return this;
	}
	
	/**
	 * The only way to set QUANTITY, since the constructor takes no argument for it; a constructed
	 * dispatch keeps QUANTITY null until this runs.
	 */
	public String getQUANTITY() {
		return QUANTITY;
	}
	
	public ModelRODispatch setQUANTITY(String QUANTITY) {
		this.QUANTITY = QUANTITY;
		return this;
	}
}
