/*
 * Serializable container for master data. It holds lists of master commodity, rejection type,
 * assay methodology, mapped warehouse, assayer, mill, commodity and warehouse-commodity map
 * records. It also holds centre and mill sync dates, agency name and code, a transaction code, an
 * error message and an app version. The underscore-named setters, setTransCode, setErrMsg and
 * setAppVersion return this for chaining. The rest return void, so a chain has to end at them.
 * Getters return the stored list objects themselves, so changes made through them alter this
 * model.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MasterModel implements Serializable{
    /**
     * The explicit UID keeps the serialization identity fixed, so compatible field changes don't
     * make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 7275704103761363555L;


    private ArrayList<ModelMasterCommodity> _masterDownloaded;
    private ArrayList<ModelPCMaster> _pcmodel;
    private ArrayList<ModelRejectionType> _rejectionTypeModel;
    private ArrayList<ModelAssayMethodology> _assayingMethodology;
    private ArrayList<ModelWarehose> _mappedWarehouseList;
    private ArrayList<ModelAssayer> _assayerList;

    private ArrayList<ModelMillMaster> millModel;

    private ArrayList<ModelCommodity> commodities;
    /**
     * Both dates are kept as plain strings; nothing here parses or checks their format.
     */
    private String centerSyncDate,millSyncDate;

    private String agencyName,agencyCode;



    private ArrayList<ModelWHCommodityMap> commodityMaps;



    /**
     * Null until setErrMsg is called; setting it does not clear any list.
     */
    private String errMsg;

    public String getAgencyCode() {
        return agencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    /**
     * Stays 0 until setTransCode is called, since an int field has no null state.
     */
    private int transCode;
    private String appVersion;
    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public ArrayList<ModelWHCommodityMap> getCommodityMaps() {
        return commodityMaps;
    }

    public void setCommodityMaps(ArrayList<ModelWHCommodityMap> commodityMaps) {
        this.commodityMaps = commodityMaps;
    }

    public String getMillSyncDate() {
        return millSyncDate;
    }

    public void setMillSyncDate(String millSyncDate) {
        this.millSyncDate = millSyncDate;
    }

    public String getCenterSyncDate() {
        return centerSyncDate;
    }

    public void setCenterSyncDate(String centerSyncDate) {
        this.centerSyncDate = centerSyncDate;
    }

    public ArrayList<ModelMasterCommodity> get_masterDownloaded() {
        return _masterDownloaded;
    }

    /**
     * Returns this, e.g. new
     * MasterModel().set_masterDownloaded(list).set_pcmodel(pcs).setTransCode(code).
     */
    public MasterModel set_masterDownloaded(ArrayList<ModelMasterCommodity> _masterDownloaded) {
        this._masterDownloaded = _masterDownloaded;
        return this;
    }

    public ArrayList<ModelPCMaster> get_pcmodel() {
        return _pcmodel;
    }

    public MasterModel set_pcmodel(ArrayList<ModelPCMaster> _pcmodel) {
        this._pcmodel = _pcmodel;
        return this;
    }

    public int getTransCode() {
        return transCode;
    }

    /**
     * Chainable, like setErrMsg and setAppVersion.
     */
    public MasterModel setTransCode(int transCode) {
        this.transCode = transCode;
        return this;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public MasterModel setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    public ArrayList<ModelRejectionType> get_rejectionTypeModel() {
        return _rejectionTypeModel;
    }

    public MasterModel set_rejectionTypeModel(ArrayList<ModelRejectionType> _rejectionTypeModel) {
        this._rejectionTypeModel = _rejectionTypeModel;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public MasterModel setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }



    public ArrayList<ModelAssayMethodology> get_assayingMethodology() {
        return _assayingMethodology;
    }

    public MasterModel set_assayingMethodology(ArrayList<ModelAssayMethodology> _assayingMethodology) {
        this._assayingMethodology = _assayingMethodology;
        return this;
    }

    public ArrayList<ModelAssayer> get_assayerList() {
        return _assayerList;
    }

    public MasterModel set_assayerList(ArrayList<ModelAssayer> _assayerList) {
        this._assayerList = _assayerList;
        return this;
    }

    public ArrayList<ModelMillMaster> getMillModel() {
        return millModel;
    }

    /**
     * Returns void, unlike the set_ methods, so it cannot be used mid-chain.
     */
    public void setMillModel(ArrayList<ModelMillMaster> millModel) {
        this.millModel = millModel;
    }

    public ArrayList<ModelCommodity> getCommodities() {
        return commodities;
    }

    /**
     * Returns void; stores the given list reference as-is.
     */
    public void setCommodities(ArrayList<ModelCommodity> commodities) {
        this.commodities = commodities;
    }

    public ArrayList<ModelWarehose> getMappedWarehouseList() {
        return _mappedWarehouseList;
    }

    /**
     * Returns void; the accessor names drop the field's leading underscore.
     */
    public void setMappedWarehouseList(ArrayList<ModelWarehose> _mappedWarehouseList) {
        this._mappedWarehouseList = _mappedWarehouseList;
    }




}
