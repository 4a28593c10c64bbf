/*
 * Serializable assayer record holding ID, name, market and sub-market codes, centre, society and
 * agency, all as strings with no validation. Every setter returns this, so a record can be built
 * by chaining calls.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelAssayer implements Serializable{
    /**
     * The explicit UID keeps the serialization identity fixed, so compatible class changes don't
     * break reading earlier serialized instances.
     */
    private static final long serialVersionUID = 72757041036578555L;
    private String assayerID,assayerName,marketCode,subMarketcode,centreID,society,agency;

    /**
     * Fills only the first four fields; centre, society and agency stay null until their setters
     * run.
     */
    public ModelAssayer(String assayerID, String assayerName, String marketCode, String subMarketcode) {
        this.assayerID = assayerID;
        this.assayerName = assayerName;
        this.marketCode = marketCode;
        this.subMarketcode = subMarketcode;
    }

    /**
     * Leaves every field null. Example: new
     * ModelAssayer().setAssayerID(id).setAssayerName(name).setAgency(a) builds a record step by
     * step.
     */
    public ModelAssayer() {
    }

    public String getAssayerID() {
        return assayerID;
    }

    public ModelAssayer setAssayerID(String assayerID) {
        this.assayerID = assayerID;
        return this;
    }

    public String getAssayerName() {
        return assayerName;
    }

    public ModelAssayer setAssayerName(String assayerName) {
        this.assayerName = assayerName;
        return this;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public ModelAssayer setMarketCode(String marketCode) {
        this.marketCode = marketCode;
        return this;
    }

    public String getSubMarketcode() {
        return subMarketcode;
    }

    public ModelAssayer setSubMarketcode(String subMarketcode) {
        this.subMarketcode = subMarketcode;
        return this;
    }

    public String getCentreID() {
        return centreID;
    }

    public ModelAssayer setCentreID(String centreID) {
        this.centreID = centreID;
        return this;
    }

    public String getSociety() {
        return society;
    }

    public ModelAssayer setSociety(String society) {
        this.society = society;
        return this;
    }

    public String getAgency() {
        return agency;
    }

    public ModelAssayer setAgency(String agency) {
        this.agency = agency;
        return this;
    }
}
