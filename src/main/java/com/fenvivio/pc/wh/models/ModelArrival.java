/*
 * Serializable record for one arrival, with no logic or validation: every getter returns its field
 * and every setter stores its argument. It carries identifying codes (AID, centre, warehouse,
 * agency, client, season, instance) and load details (commodity, bag type, vehicle, bag counts,
 * quantities). It also carries sync flags, the server's transaction code and error message, issue
 * data and rejection lot details. Assaying results are held as separate key and value strings with
 * an assaying ID, sample code, type and status. Only setAID and the three assaying setters return
 * this; the others return void.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelArrival implements Serializable {

    /*
     * Arrival Data
     * */
    private String AID;
    private String CenterCode;
    private String Commodity;
    private String BagType;
    private String vehicleNo;
    private String ReferenceNo;
    private String CreatedDate;
    private String InstanceId;
    private String Status;
    /**
     * Starts at -1 instead of Java's default 0, so an object whose quantity was never set can be
     * told apart from one set to zero.
     */
    private double NetQty=-1;
    /**
     * False until setSynced(true); read through isSynced().
     */
    private boolean isSynced;
    /**
     * Also -1 until set. The accepted and rejected bag counts below are strings, not ints like
     * this one.
     */
    private int NoOfBags=-1;
    /**
     * Stays 0 until set, unlike the numeric fields that start at -1.
     */
    private int TransCode;
    private String ClientID;
    private String SeasonID;
    private String ErrorMsg;
    /**
     * Accepted and rejected quantities also start at -1 until their setters run.
     */
    private double AQty=-1;
    private double RQty=-1;
    /**
     * Bag counts kept as text, so any arithmetic on them needs parsing first.
     */
    private String AcceptedNoOfBags;
    private String RejectedNoOfBags;
    private String Remarks;
    private String SDATE;
    private String Agn_code;
    /**
     * Public as well as having a getter and setter, so it can also be changed directly without
     * setDispatchId.
     */
    public String dispatchId;
    /**
     * Separate from isSynced; read through getAssayingSynced(), which has no is- prefix.
     */
    private boolean isAssayingSynced;
    private String arrivalDate;
    private String stype;//Assay Sampled By
    private String QCI;
    private String warehouseCode;
    private String assayingStatus;//0=Assaying Rejected,1=Assaying Verified,-1 = Assaying not done,2=Assaying Suspended
    private String assayingType;//AA,DA

    /**
     * Assay parameter keys and values are stored as two separate strings, next to the assaying
     * record ID; their setters return this.
     */
    private String assayParamKeys,assayParamValues,assayingID;
    private String sampleCode;

    public String getAssayingType() {
        return assayingType;
    }

    public void setAssayingType(String assayingType) {
        this.assayingType = assayingType;
    }

    public String getAssayingStatus() {
        return assayingStatus;
    }

    public void setAssayingStatus(String assayingStatus) {
        this.assayingStatus = assayingStatus;
    }

    public String getQCI() {
        return QCI;
    }

    public void setQCI(String QCI) {
        this.QCI = QCI;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }



    public String getAgn_code() {
        return Agn_code;
    }

    public void setAgn_code(String agn_code) {
        Agn_code = agn_code;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    /**
     * Returns false until setAssayingSynced(true) is called.
     */
    public boolean getAssayingSynced() {
        return isAssayingSynced;
    }

    public void setAssayingSynced(boolean assayingSynced) {
        isAssayingSynced = assayingSynced;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getAID() {
        return AID;
    }

    /**
     * Returns this, e.g. new ModelArrival().setAID(id).setAssayingID(aid).setAssayParamKeys(keys).
     */
    public ModelArrival setAID(String AID) {
        this.AID = AID;
        return this;
    }

    public String getCenterCode() {
        return CenterCode;
    }

    public void setCenterCode(String centerCode) {
        CenterCode = centerCode;
    }

    public String getCommodity() {
        return Commodity;
    }

    public void setCommodity(String commodity) {
        Commodity = commodity;
    }

    public String getBagType() {
        return BagType;
    }

    public void setBagType(String bagType) {
        BagType = bagType;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getReferenceNo() {
        return ReferenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        ReferenceNo = referenceNo;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    /**
     * Returns -1 if no net quantity was ever set.
     */
    public double getNetQty() {
        return NetQty;
    }

    public void setNetQty(double netQty) {
        NetQty = netQty;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    /**
     * Returns -1 if the bag count was never set.
     */
    public int getNoOfBags() {
        return NoOfBags;
    }

    public void setNoOfBags(int noOfBags) {
        NoOfBags = noOfBags;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public int getTransCode() {
        return TransCode;
    }

    public void setTransCode(int transCode) {
        TransCode = transCode;
    }

    /*
     * Issue Data:
     * */
    private String InventaryQty;

    /**
     * Inventory quantity for issue data, held as a string rather than a double like NetQty.
     */
    public String getInventaryQty() {
        return InventaryQty;
    }

    public void setInventaryQty(String inventaryQty) {
        InventaryQty = inventaryQty;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getSeasonID() {
        return SeasonID;
    }

    public void setSeasonID(String seasonId) {
        SeasonID = seasonId;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    /**
     * Returns -1 if the accepted quantity was never set; getRQty behaves the same for the rejected
     * quantity.
     */
    public double getAQty() {
        return AQty;
    }

    public void setAQty(double AQty) {
        this.AQty = AQty;
    }

    public double getRQty() {
        return RQty;
    }

    public void setRQty(double RQty) {
        this.RQty = RQty;
    }

    public String getAcceptedNoOfBags() {
        return AcceptedNoOfBags;
    }

    public void setAcceptedNoOfBags(String acceptedNoOfBags) {
        AcceptedNoOfBags = acceptedNoOfBags;
    }

    public String getRejectedNoOfBags() {
        return RejectedNoOfBags;
    }

    public void setRejectedNoOfBags(String rejectedNoOfBags) {
        RejectedNoOfBags = rejectedNoOfBags;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getSDATE() {
        return SDATE;
    }

    public void setSDATE(String SDATE) {
        this.SDATE = SDATE;
    }

    /**
     * Null until setRejectionLotDetails is called, because the field has no initializer.
     */
    private ArrayList<ModelRejectionDetails> rejectionLotDetails;

    public ArrayList<ModelRejectionDetails> getRejectionLotDetails() {
        return rejectionLotDetails;
    }

    /**
     * Stores the given list reference; later changes to that list show through
     * getRejectionLotDetails.
     */
    public void setRejectionLotDetails(ArrayList<ModelRejectionDetails> rejectionLotDetails) {
        this.rejectionLotDetails = rejectionLotDetails;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getAssayParamKeys() {
        return assayParamKeys;
    }

    /**
     * Chainable, like setAssayParamValues and setAssayingID.
     */
    public ModelArrival setAssayParamKeys(String assayParamKeys) {
        this.assayParamKeys = assayParamKeys;
        return this;
    }

    public String getAssayParamValues() {
        return assayParamValues;
    }

    public ModelArrival setAssayParamValues(String assayParamValues) {
        this.assayParamValues = assayParamValues;
        return this;
    }

    public String getAssayingID() {
        return assayingID;
    }

    public ModelArrival setAssayingID(String assayingID) {
        this.assayingID = assayingID;
        return this;
    }

    public String getSampleCode() {
        return sampleCode;
    }

    public void setSampleCode(String sampleCode) {
        this.sampleCode = sampleCode;
    }
}
