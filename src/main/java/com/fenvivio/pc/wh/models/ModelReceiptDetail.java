/*
 * Holds one receipt record as plain mutable state: every value except trancCode is a String,
 * including counts, quantities and dates, so callers must parse and format them themselves, and
 * nothing here checks that they are numeric or consistent. Instances are filled either through the
 * ten-argument constructor or through the no-argument one followed by setters. Fields never set
 * stay null, and trancCode stays 0. About half the setters return this and can be chained, while
 * the rest return void, so a chain stops at the first void setter.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelReceiptDetail implements Serializable {

	/**
	 * The class is Serializable, so changing this value makes previously serialized instances fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7275345371788989842L;

	private String INID;
	private String RONO;
	private String DID;
	private String Market_Code;
	private String Vehicle_No;
	private String Commodity;
	private String No_Of_Bags;
	/**
	 * QTY, ReceivedQty, grossQty and RO_QTY are separate fields with no code relating them; each
	 * is set and read on its own.
	 */
	private String QTY;
	private String ReceivedBags;
	private String ReceivedDate;
	private String ReceivedQty;
	private String grossQty;
	private String packType;
	private String Status;
	/**
	 * The four assayed accepted and rejected values are independent strings; nothing here keeps
	 * accepted plus rejected equal to any received total.
	 */
	private String AssayedAcceptedQty;
	private String AssayedAcceptedBag;
	private String AssayedRejectedQty;
	private String AssayedRejectedBag;
	private String Created_Date;
	private String Modified_Date;
	/**
	 * Primitive int, so an unset value reads as 0 rather than null, unlike every other field in
	 * the class.
	 */
	private int trancCode;
	private String arrivalStatus;
	
	private String reference_no;
	
	private String ClientID;
	private String SourceType;
	
	private String DestinationCode;
	private String DestinationName;
	
	private String SeasonId;
	private String SourceCode;
	private String RO_QTY;
	private String srcCode;
	private String srcName;

	private String WareHoureRef;
	public String getSourceCode() {
		return SourceCode;
	}
	public void setSourceCode(String sourceCode) {
		SourceCode = sourceCode;
	}
	public String getArrivalStatus() {
		return arrivalStatus;
	}
	public void setArrivalStatus(String arrivalStatus) {
		this.arrivalStatus = arrivalStatus;
	}
	/**
	 * Stored as two independent strings; this class does not split, match or check them against
	 * each other.
	 */
	private String Assaying_keys;
	private String Assying_values;
	public String getAssaying_keys() {
		return Assaying_keys;
	}
	public void setAssaying_keys(String assaying_keys) {
		Assaying_keys = assaying_keys;
	}
	public String getAssying_values() {
		return Assying_values;
	}
	public void setAssying_values(String assying_values) {
		Assying_values = assying_values;
	}

	private String errorMsg;

	/**
	 * Sets only these ten fields; INID, ReceivedDate, the dates, the assaying values and the rest
	 * stay null and trancCode stays 0 until set. All parameters are Strings, so passing two in the
	 * wrong order still compiles and stores each in the other's field.
	 */
	public ModelReceiptDetail(String rONO, String dID, String market_Code,
			String vehicle_No, String commodity, String no_Of_Bags, String qTY,
			String receivedBags, String receivedQty, String status) {
		super();
		this.RONO = rONO;
		this.DID = dID;
		this.Market_Code = market_Code;
		this.Vehicle_No = vehicle_No;
		this.Commodity = commodity;
		this.No_Of_Bags = no_Of_Bags;
		this.QTY = qTY;
		this.ReceivedBags = receivedBags;
		this.ReceivedQty = receivedQty;
		this.Status = status;
	}


	public String getReference_no() {
		return reference_no;
	}

	public void setReference_no(String reference_no) {
		this.reference_no = reference_no;
	}

	/**
	 * Leaves every String field null and trancCode 0; callers then populate it through setters.
	 */
	public ModelReceiptDetail() {
		super();
	}

	public String getINID() {
		return INID;
	}

	public void setINID(String iNID) {
		INID = iNID;
	}

	public String getRONO() {
		return RONO;
	}

	public void setRONO(String rONO) {
		RONO = rONO;
	}

	public String getCommodity() {
		return Commodity;
	}

	public void setCommodity(String commodity) {
		Commodity = commodity;
	}

	public String getDID() {
		return DID;
	}

	/**
	 * Returns this so calls can be chained, for example new
	 * ModelReceiptDetail().setDID(d).setQTY(q).setStatus(s). A void setter such as setRONO cannot
	 * sit inside such a chain and has to be a separate statement.
	 */
	public ModelReceiptDetail setDID(String dID) {
		this.DID = dID;
		return this;
	}

	public String getRO_QTY() {
		return RO_QTY;
	}

	public void setRO_QTY(String rO_QTY) {
		RO_QTY = rO_QTY;
	}

	public String getVehicle_No() {
		return Vehicle_No;
	}

	public void setVehicle_No(String vehicle_No) {
		Vehicle_No = vehicle_No;
	}

	public String getNo_Of_Bags() {
		return No_Of_Bags;
	}

	public void setNo_Of_Bags(String no_Of_Bags) {
		No_Of_Bags = no_Of_Bags;
	}

	public String getQTY() {
		return QTY;
	}

	public ModelReceiptDetail setQTY(String qTY) {
		this.QTY = qTY;
		return this;
	}

	public String getReceivedQty() {
		return ReceivedQty;
	}

	public void setReceivedQty(String receivedQty) {
		ReceivedQty = receivedQty;
	}

	public String getReceivedBags() {
		return ReceivedBags;
	}

	public void setReceivedBags(String receivedBags) {
		ReceivedBags = receivedBags;
	}

	public String getMarket_Code() {
		return Market_Code;
	}

	public void setMarket_Code(String market_Code) {
		Market_Code = market_Code;
	}

	public String getStatus() {
		return Status;
	}

	public ModelReceiptDetail setStatus(String status) {
		this.Status = status;
		return this;
	}

	public String getCreated_Date() {
		return Created_Date;
	}

	public ModelReceiptDetail setCreated_Date(String created_Date) {
		this.Created_Date = created_Date;
		return this;
	}

	public String getModified_Date() {
		return Modified_Date;
	}

	public void setModified_Date(String modified_Date) {
		Modified_Date = modified_Date;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Stores a message next to the data and returns this; toString prints it, and no code in this
	 * class sets it on its own.
	 */
	public ModelReceiptDetail setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}


	public int getTrancCode() {
		return trancCode;
	}


	public ModelReceiptDetail setTrancCode(int trancCode) {
		this.trancCode = trancCode;
		return this;
	}


	public String getSrcCode() {
		return srcCode;
	}


	public ModelReceiptDetail setSrcCode(String srcCode) {
		this.srcCode = srcCode;
		return this;
	}


	public String getSrcName() {
		return srcName;
	}


	public ModelReceiptDetail setSrcName(String srcName) {
		this.srcName = srcName;
		return this;
	}


	public String getWareHoureRef() {
		return WareHoureRef;
	}


	public ModelReceiptDetail setWareHoureRef(String wareHoureRef) {
		this.WareHoureRef = wareHoureRef;
		return this;
	}



	public String getGrossQty() {
		return grossQty;
	}


	public ModelReceiptDetail setGrossQty(String grossQty) {
		this.grossQty = grossQty;
		return this;
	}


	public String getPackType() {
		return packType;
	}


	public ModelReceiptDetail setPackType(String packType) {
		this.packType = packType;
		return this;
	}


	public String getClientID() {
		return ClientID;
	}


	public ModelReceiptDetail setClientID(String clientID) {
		this.ClientID = clientID;
		return this;
	}


	public String getReceivedDate() {
		return ReceivedDate;
	}


	public ModelReceiptDetail setReceivedDate(String receivedDate) {
		this.ReceivedDate = receivedDate;
		return this;
	}


	public String getSourceType() {
		return SourceType;
	}


	public ModelReceiptDetail setSourceType(String sourceType) {
		this.SourceType = sourceType;
		return this;
	}


	/**
	 * Builds a bracketed name=value list from a fixed set of fields, and unset fields print as
	 * "null". SeasonId, arrivalStatus, reference_no, SourceCode, the destination, assayed and
	 * assaying values are not in this expression, so they never show in the output. A new field
	 * appears here only if it is appended by hand.
	 */
	@Override
	public String toString() {
		return "ModelReceiptDetail [INID=" + INID + ", RONO=" + RONO
				+ ", DID=" + DID + ", Market_Code=" + Market_Code
				+ ", Vehicle_No=" + Vehicle_No + ", Commodity=" + Commodity
				+ ", No_Of_Bags=" + No_Of_Bags + ", QTY=" + QTY
				+ ", ReceivedBags=" + ReceivedBags + ", ReceivedDate="
				+ ReceivedDate + ", ReceivedQty=" + ReceivedQty + ", Status="
				+ Status + ", Created_Date=" + Created_Date
				+ ", Modified_Date=" + Modified_Date + ", RO_QTY=" + RO_QTY
				+ ", srcCode=" + srcCode + ", srcName=" + srcName
				+ ", WareHoureRef=" + WareHoureRef + ", errorMsg=" + errorMsg
				+ ", grossQty=" + grossQty + ", packType=" + packType
				+ ", ClientID=" + ClientID + ", SourceType=" + SourceType
				+ ", trancCode=" + trancCode + "]";
	}


	public String getDestinationCode() {
		return DestinationCode;
	}


	public ModelReceiptDetail setDestinationCode(String destinationCode) {
		DestinationCode = destinationCode;
		return this;
	}


	public String getDestinationName() {
		return DestinationName;
	}


	public ModelReceiptDetail setDestinationName(String destinationName) {
		DestinationName = destinationName;
		return this;
	}


	public String getAssayedAcceptedQty() {
		return AssayedAcceptedQty;
	}


	public ModelReceiptDetail setAssayedAcceptedQty(String assayedAcceptedQty) {
		AssayedAcceptedQty = assayedAcceptedQty;
		return this;
	}


	public String getAssayedAcceptedBag() {
		return AssayedAcceptedBag;
	}


	public ModelReceiptDetail setAssayedAcceptedBag(String assayedAcceptedBag) {
		AssayedAcceptedBag = assayedAcceptedBag;
		return this;
	}


	public String getAssayedRejectedQty() {
		return AssayedRejectedQty;
	}


	public ModelReceiptDetail setAssayedRejectedQty(String assayedRejectedQty) {
		AssayedRejectedQty = assayedRejectedQty;
		return this;
	}


	public String getAssayedRejectedBag() {
		return AssayedRejectedBag;
	}


	public ModelReceiptDetail setAssayedRejectedBag(String assayedRejectedBag) {
		AssayedRejectedBag = assayedRejectedBag;
		return this;
	}


	public String getSeasonId() {
		return SeasonId;
	}


	/**
	 * Like the other fluent setters, stores the given reference as is, with no trimming or
	 * validation, and returns this.
	 */
	public ModelReceiptDetail setSeasonId(String seasonId) {
		SeasonId = seasonId;
		return this;
	}


}
