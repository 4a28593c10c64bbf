/*
 * Serializable holder for a delivery order: request number, delivery order id, mill id, a double
 * quantity, created and modified dates, commodity, status and market code. The seven-argument
 * constructor fills the order fields, while millId and marketCode get values only through their
 * setters. Every setter returns void, so no calls can be chained.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelDeliveryOrderHolder implements Serializable {

	private static final long serialVersionUID = -1101952070648756360L;
	private  String requestNumber;
	private  String deliveryOrderId;
	private  String millId;
	/**
	 * Quantity is a double, unlike the String quantities in the sibling models, so it defaults to
	 * 0.0 when unset and carries fractional amounts with binary rounding.
	 */
	private  double deliveryOrderQty;
	private String CreatedDate, ModifiedDate, commodity, status,marketCode;
	

	public ModelDeliveryOrderHolder(String requestNumber,
			String deliveryOrderId,  double deliveryOrderQty,String CreatedDate,String ModifiedDate,String commodity,String status) {
		super();
		this.requestNumber = requestNumber;
		this.deliveryOrderId = deliveryOrderId;
		this.millId = millId;
		this.deliveryOrderQty = deliveryOrderQty;
		this.CreatedDate=CreatedDate;
		this.ModifiedDate=ModifiedDate;
		this.commodity=commodity;
		this.status=status;
	}
	
	/**
	 * Empty constructor for setter-based population; all Strings stay null and the quantity 0.0
	 * until set.
	 */
	public ModelDeliveryOrderHolder(){
		
	}

	
	public String getRequestNumber() {
		return requestNumber;
	}

	public void setRequestNumber(String requestNumber) {
		this.requestNumber = requestNumber;
	}

	public String getDeliveryOrderId() {
		return deliveryOrderId;
	}

	public void setDeliveryOrderId(String deliveryOrderId) {
		this.deliveryOrderId = deliveryOrderId;
	}

	public String getMillId() {
		return millId;
	}

	public void setMillId(String millId) {
		this.millId = millId;
	}

	public double getDeliveryOrderQty() {
		return deliveryOrderQty;
	}

	public void setDeliveryOrderQty(double deliveryOrderQty) {
		this.deliveryOrderQty = deliveryOrderQty;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	
}
