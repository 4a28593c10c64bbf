/*
 * Serializable envelope carrying a transCode, an errorMsg and fourteen typed lists. Each list
 * starts as an empty ArrayList, so getters on a fresh instance return empty lists rather than
 * null. Setters replace the reference with whatever is passed, null included. Getters hand out the
 * internal list itself, so adding to a returned list changes this object. For Java serialization
 * to succeed, every element placed in these lists must itself be Serializable.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelTxnData implements Serializable
{
	private static final long serialVersionUID = 345600751572109365L;
	/**
	 * Defaults to 0 until setTransCode is called.
	 */
	private int transCode;
	/**
	 * Null until setErrorMsg is called.
	 */
	private String errorMsg;
    /**
     * Eager initialisation means callers can add items without first calling a setter.
     */
    private ArrayList<ModelSyncROFromPC> syncROFromPCList = new ArrayList<>();
    private ArrayList<ModelReceiptDetail> syncReceiptList = new ArrayList<>();
    private ArrayList<ModelSyncROItem> syncROItemList = new ArrayList<>();
    private ArrayList<ModelSyncDispatchEntry> syncDispatchEntriesList = new ArrayList<>();
    private ArrayList<ModelViewInventory> syncInventoryList = new ArrayList<>();
    /**
     * Exposed only through getSyncMillerAgencyList/setSyncMillerAgencyList, not accessors named
     * after this field.
     */
    private ArrayList<ModelPCMaster> syncPcWarehouseList = new ArrayList<>();
    private ArrayList<ModelRejectionDetails> rejectionList = new ArrayList<>();
    private ArrayList<ModelDispatchAssaying> dispAssayList = new ArrayList<>();
    private ArrayList<ModelAssayingRejectionDetails> assayingRejectionList = new ArrayList<>();
    private ArrayList<ModelArrival> arrivalAssayList = new ArrayList<>();
    private ArrayList<ModelArrivalAssyingDetails> arrivalAssayDetailsList = new ArrayList<>();
    /**
     * Separate list from rejectionList despite the same element type; read and written through
     * getArrivalRejectionList/setArrivalRejectionList.
     */
    private ArrayList<ModelRejectionDetails> modelRejectionDetailsArrayList = new ArrayList<>();
    /**
     * Separate from dispAssayList despite the same element type; read by
     * getDispatchArrivalAssayList and replaced by the method named DispatchArrivalAssayList.
     */
    private ArrayList<ModelDispatchAssaying> dispatchArrivalAssayingList = new ArrayList<>();
    private ArrayList<QRAssayingModel> qrAssayingModelArrayList = new ArrayList<>();

    /**
     * Returns the live list, not a copy; mutations by the caller are visible to anyone holding
     * this object.
     */
    public ArrayList<QRAssayingModel> getQrAssayingModelArrayList() {
        return qrAssayingModelArrayList;
    }

    public void setQrAssayingModelArrayList(ArrayList<QRAssayingModel> qrAssayingModelArrayList) {
        this.qrAssayingModelArrayList = qrAssayingModelArrayList;
    }

    public int getTransCode()
	{
		return transCode;
	}

	public void setTransCode(int transCode)
	{
		this.transCode = transCode;
	}
	
	public ArrayList<ModelSyncROFromPC> getSyncROFromPCList()
	{
		return syncROFromPCList;
	}

	public void setSyncROFromPCList(ArrayList<ModelSyncROFromPC> syncROFromPCList)
	{
		this.syncROFromPCList = syncROFromPCList;
	}

	public ArrayList<ModelReceiptDetail> getSyncReceiptList()
	{
		return syncReceiptList;
	}

	public void setSyncReceiptList(ArrayList<ModelReceiptDetail> syncReceiptList)
	{
		this.syncReceiptList = syncReceiptList;
	}

	public ArrayList<ModelSyncROItem> getSyncROItemList()
	{
		return syncROItemList;
	}

	public void setSyncROItemList(ArrayList<ModelSyncROItem> syncROItemList)
	{
		this.syncROItemList = syncROItemList;
	}

	public ArrayList<ModelSyncDispatchEntry> getSyncDispatchEntriesList()
	{
		return syncDispatchEntriesList;
	}

	public void setSyncDispatchEntriesList(ArrayList<ModelSyncDispatchEntry> syncDispatchEntriesList)
	{
		this.syncDispatchEntriesList = syncDispatchEntriesList;
	}

	public ArrayList<ModelViewInventory> getSyncInventoryList()
	{
		return syncInventoryList;
	}

	/**
	 * Setter for syncInventoryList; its name setInventoryList does not mirror the getter
	 * getSyncInventoryList.
	 */
	public void setInventoryList(ArrayList<ModelViewInventory> syncInventoryList)
	{
		this.syncInventoryList = syncInventoryList;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}

	public ArrayList<ModelPCMaster> getSyncMillerAgencyList() {
		return syncPcWarehouseList;
	}

	public void setSyncMillerAgencyList(ArrayList<ModelPCMaster> syncPcWarehouseList) {
		this.syncPcWarehouseList = syncPcWarehouseList;
	}

	public ArrayList<ModelRejectionDetails> getRejectionList() {
		return rejectionList;
	}

	public void setRejectionList(ArrayList<ModelRejectionDetails> rejectionList) {
		this.rejectionList = rejectionList;
	}
	
	/**
	 * Returns dispAssayList, whose setter is setDispatchAssayList.
	 */
	public ArrayList<ModelDispatchAssaying> getDispatchAssayList() {
		return dispAssayList;
	}

	public ArrayList<ModelDispatchAssaying> getDispatchArrivalAssayList() {
		return dispatchArrivalAssayingList;
	}
	
	public void setDispatchAssayList(ArrayList<ModelDispatchAssaying> dispAssayList) {
		this.dispAssayList = dispAssayList;
	}

	/**
	 * Acts as the setter for dispatchArrivalAssayingList despite lacking a set prefix.
	 */
	public void DispatchArrivalAssayList(ArrayList<ModelDispatchAssaying> dispatchArrivalAssayingList) {
		this.dispatchArrivalAssayingList = dispatchArrivalAssayingList;
	}

	public ArrayList<ModelAssayingRejectionDetails> getAssayRejectionList() {
		return assayingRejectionList;
	}

	public void setAssayRejectionList(ArrayList<ModelAssayingRejectionDetails> assayingRejectionList) {
		this.assayingRejectionList = assayingRejectionList;
	}

	public ArrayList<ModelArrival> getArrivalAssayList() {
		return arrivalAssayList;
	}

	public void setArrivalAssayList(ArrayList<ModelArrival> arrivalAssayList) {
		this.arrivalAssayList = arrivalAssayList;
	}

	public ArrayList<ModelArrivalAssyingDetails> getArrivalAssayDetailsList() {
		return arrivalAssayDetailsList;
	}

	public void setArrivalAssayDetailsList(ArrayList<ModelArrivalAssyingDetails> arrivalAssayDetailsList) {
		this.arrivalAssayDetailsList = arrivalAssayDetailsList;
	}

	/**
	 * Returns modelRejectionDetailsArrayList, not rejectionList.
	 */
	public ArrayList<ModelRejectionDetails> getArrivalRejectionList() {
		return modelRejectionDetailsArrayList;
	}

	public void setArrivalRejectionList(ArrayList<ModelRejectionDetails> modelRejectionDetailsArrayList) {
		this.modelRejectionDetailsArrayList = modelRejectionDetailsArrayList;
	}
}
