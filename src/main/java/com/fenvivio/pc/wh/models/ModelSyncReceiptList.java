/*
 * Serializable dispatch/receipt record of twenty-five text fields with two ways to build it. The
 * fifteen-argument constructor fills the dispatch fields. The no-arg constructor leaves every
 * field null for setter-by-setter filling. pcCode and the nine fields declared after whr are never
 * set by either constructor. Each of those nine has a setter returning this for chaining. The
 * remaining setters, including setWHR, return void.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelSyncReceiptList implements Serializable
{

	/**
	 * Fixed serialization version; any change makes earlier serialized instances unreadable with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1031890593874780570L;
	
	/**
	 * Set only through setPcCode; null after either constructor until that call.
	 */
	private String pcCode;
	private String instanceId;
	private String commodity;
	private String dispatchId;
	private String rONumber;
	/**
	 * Bag counts and quantities are kept as text with no cross-check, e.g. accOfBags is never
	 * compared with numberOfBags, nor acceptedQty plus rejectedQty with qty.
	 */
	private String numberOfBags;
	private String qty;
	private String vehicleNumber;
	private String dispatchStatus;
	private String acceptedQty;
	private String rejectedQty;
	private String accOfBags;
	private String millerId;
	private String marketCode;
	private String modifiedDate;
	private String whr;
	
	/**
	 * Capitalised field names; their setters assign without this because each parameter differs in
	 * case. If a parameter were renamed to match the field exactly, the assignment would set the
	 * parameter to itself and leave the field unchanged.
	 */
	private String SourceCode;
	private String SourceName;
	private String GrossQty;
	private String packType;
	private String receivedDate;
	private String sourceType;
	private String DestinationCode;
	private String DestinationName;
	private String seasonId;
	
	/**
	 * Parameter order runs instanceId first and whr last; pcCode is absent. All fifteen are
	 * Strings, so a transposed pair, e.g. acceptedQty and rejectedQty, compiles and is stored
	 * unnoticed.
	 */
	public ModelSyncReceiptList(String instanceId, String commodity, String dispatchId, String rONumber,
            String numberOfBags, String qty, String vehicleNumber, String dispatchStatus,
            String acceptedQty, String rejectedQty, String accOfBags, String millerId, String marketCode, String modifiedDate, String whr) {
		super();
		this.instanceId = instanceId;
		this.commodity = commodity;
		this.dispatchId = dispatchId;
		this.rONumber = rONumber;
		this.numberOfBags = numberOfBags;
		this.qty = qty;
		this.vehicleNumber = vehicleNumber;
		this.dispatchStatus = dispatchStatus;
		this.acceptedQty = acceptedQty;
		this.rejectedQty = rejectedQty;
		this.accOfBags = accOfBags;
		this.millerId = millerId;
		this.marketCode = marketCode;
		this.modifiedDate = modifiedDate;
		this.whr = whr;
	}

    /**
     * Leaves all fields null; used when the record is filled field by field through setters.
     */
    public ModelSyncReceiptList() {

    }

    public String getInstanceId()
	{
		return instanceId;
	}
	public void setInstanceId(String instanceId)
	{
		this.instanceId = instanceId;
	}
	public String getPcCode()
	{
		return pcCode;
	}
	public void setPcCode(String pcCode)
	{
		this.pcCode = pcCode;
	}
	public String getCommodity()
	{
		return commodity;
	}
	public void setCommodity(String commodity)
	{
		this.commodity = commodity;
	}
	public String getDispatchId()
	{
		return dispatchId;
	}
	public void setDispatchId(String dispatchId)
	{
		this.dispatchId = dispatchId;
	}
	public String getrONumber()
	{
		return rONumber;
	}
	public void setrONumber(String rONumber)
	{
		this.rONumber = rONumber;
	}
	public String getNumberOfBags()
	{
		return numberOfBags;
	}
	public void setNumberOfBags(String numberOfBags)
	{
		this.numberOfBags = numberOfBags;
	}
	public String getQty()
	{
		return qty;
	}
	public void setQty(String qty)
	{
		this.qty = qty;
	}
	public String getVehicleNumber()
	{
		return vehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber)
	{
		this.vehicleNumber = vehicleNumber;
	}
	public String getDispatchStatus()
	{
		return dispatchStatus;
	}
	public void setDispatchStatus(String dispatchStatus)
	{
		this.dispatchStatus = dispatchStatus;
	}
	public String getAcceptedQty()
	{
		return acceptedQty;
	}
	public void setAcceptedQty(String acceptedQty)
	{
		this.acceptedQty = acceptedQty;
	}
	public String getRejectedQty()
	{
		return rejectedQty;
	}
	public void setRejectedQty(String rejectedQty)
	{
		this.rejectedQty = rejectedQty;
	}
	public String getAccOfBags()
	{
		return accOfBags;
	}
	public void setAccOfBags(String accOfBags)
	{
		this.accOfBags = accOfBags;
	}
	public String getMillerId()
	{
		return millerId;
	}
	public void setMillerId(String millerId)
	{
		this.millerId = millerId;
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
	
	public String getSourceCode()
	{
		return SourceCode;
	}
	/**
	 * Returns this so calls such as setSourceCode(c).setSourceName(n).setGrossQty(g) chain on one
	 * instance.
	 */
	public ModelSyncReceiptList setSourceCode(String sourceCode)
	{
		SourceCode = sourceCode;
		return this;
	}
	public String getSourceName()
	{
		return SourceName;
	}
	public ModelSyncReceiptList setSourceName(String sourceName)
	{
		SourceName = sourceName;
		return this;
	}

	/**
	 * The accessors for whr are named setWHR/getWHR and return void/String; unlike the later
	 * setters, this one cannot be chained.
	 */
	public void setWHR(String whr)
	{
		this.whr = whr;
	}

	public String getWHR()
	{
		return whr;
	}

	public String getGrossQty()
	{
		return GrossQty;
	}

	/**
	 * Writes the capitalised GrossQty field; the parameter's lower-case name keeps it distinct
	 * from that field.
	 */
	public ModelSyncReceiptList setGrossQty(String grossQty)
	{
		GrossQty = grossQty;
		return this;
	}

	public String getPackType()
	{
		return packType;
	}

	public ModelSyncReceiptList setPackType(String packType)
	{
		this.packType = packType;
		return this;
	}

	public String getReceivedDate()
	{
		return receivedDate;
	}

	public ModelSyncReceiptList setReceivedDate(String receivedDate)
	{
		this.receivedDate = receivedDate;
		return this;
	}

	public String getSourceType()
	{
		return sourceType;
	}

	public ModelSyncReceiptList setSourceType(String sourceType)
	{
		this.sourceType = sourceType;
		return this;
	}

	public String getDestinationCode()
	{
		return DestinationCode;
	}

	public ModelSyncReceiptList setDestinationCode(String destinationCode)
	{
		DestinationCode = destinationCode;
		return this;
	}

	public String getDestinationName()
	{
		return DestinationName;
	}

	public ModelSyncReceiptList setDestinationName(String destinationName)
	{
		DestinationName = destinationName;
		return this;
	}

	public String getSeasonId()
	{
		return seasonId;
	}

	/**
	 * Last chainable setter; seasonId is set nowhere else, including the constructors.
	 */
	public ModelSyncReceiptList setSeasonId(String seasonId)
	{
		this.seasonId = seasonId;
		return this;
	}
}
