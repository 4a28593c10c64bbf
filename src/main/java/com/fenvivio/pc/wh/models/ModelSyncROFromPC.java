/*
 * Serializable record of nine text fields, all filled by the single constructor and then read or
 * replaced through void getter/setter pairs. Nothing is parsed, checked or derived, so quantity
 * and date values stay exactly as the caller passed them.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelSyncROFromPC implements Serializable
{
	/**
	 * Fixed so serialized instances stay readable after recompiling; changing it makes previously
	 * serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1344173814795880665L;

	/**
	 * Every parameter is a String, so swapped arguments still compile. Note the order ends
	 * rONumber, marketCode, modifiedDate, while ModelSyncROItem's constructor puts modifiedDate
	 * before marketCode.
	 */
	public ModelSyncROFromPC(String requestNumber, String millerId, String commodity, String procurementCenterCode, String procurementStatus, String qty, String rONumber, String marketCode, String modifiedDate)
	{
		super();
		this.requestNumber = requestNumber;
		this.millerId = millerId;
		this.commodity = commodity;
		this.procurementCenterCode = procurementCenterCode;
		this.procurementStatus = procurementStatus;
		this.qty = qty;
		this.rONumber = rONumber;
		this.marketCode = marketCode;
		this.modifiedDate = modifiedDate;
	}
	
	private String requestNumber;
	private String millerId;
	private String commodity;
	private String procurementCenterCode;
	private String procurementStatus;
	/**
	 * Quantity kept as text; callers that do arithmetic must parse it themselves and handle null
	 * or non-numeric values.
	 */
	private String qty;
	private String rONumber;
	private String marketCode;
	private String modifiedDate;
	
	public String getRequestNumber()
	{
		return requestNumber;
	}
	public void setRequestNumber(String requestNumber)
	{
		this.requestNumber = requestNumber;
	}
	public String getMillerId()
	{
		return millerId;
	}
	public void setMillerId(String millerId)
	{
		this.millerId = millerId;
	}
	public String getCommodity()
	{
		return commodity;
	}
	public void setCommodity(String commodity)
	{
		this.commodity = commodity;
	}
	public String getProcurementCenterCode()
	{
		return procurementCenterCode;
	}
	public void setProcurementCenterCode(String procurementCenterCode)
	{
		this.procurementCenterCode = procurementCenterCode;
	}
	public String getProcurementStatus()
	{
		return procurementStatus;
	}
	public void setProcurementStatus(String procurementStatus)
	{
		this.procurementStatus = procurementStatus;
	}
	public String getQty()
	{
		return qty;
	}
	public void setQty(String qty)
	{
		this.qty = qty;
	}
	/**
	 * Accessors keep the spelling getrONumber/setrONumber; renaming them changes the method
	 * signatures every caller compiles against.
	 */
	public String getrONumber()
	{
		return rONumber;
	}
	public void setrONumber(String rONumber)
	{
		this.rONumber = rONumber;
	}
	public String getMarketCode()
	{
		return marketCode;
	}
	public void setMarketCode(String marketCode)
	{
		this.marketCode = marketCode;
	}
	public String getModifiedDate()
	{
		return modifiedDate;
	}
	public void setModifiedDate(String modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}
	
}
