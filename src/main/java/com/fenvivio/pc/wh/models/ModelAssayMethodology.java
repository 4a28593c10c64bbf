/*
 * Serializable description of how a commodity is assayed in a market: the methodology, its assay
 * keys, key values and data type, all as strings. The only constructor sets commodity,
 * methodology, keys and market. Key values and data type stay null until their setters run. All
 * setters except setMarket return this for chaining.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelAssayMethodology implements Serializable{
    /**
     * The explicit UID keeps the serialization identity fixed, so compatible class changes don't
     * break reading earlier serialized instances.
     */
    private static final long serialVersionUID = 7275704103731363555L;
    private String commodity,assayMethodology,assayKeys,assayKeyValues,assayDataType,market;

    public String getMarket() {
        return market;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setMarket(String market) {
        this.market = market;
    }

    public ModelAssayMethodology(String commodity, String assayMethodology, String assayKeys, String market) {
        this.commodity = commodity;
        this.assayMethodology = assayMethodology;
        this.assayKeys = assayKeys;
        this.market = market;
    }

    public String getCommodity() {
        return commodity;
    }

    public ModelAssayMethodology setCommodity(String commodity) {
        this.commodity = commodity;
        return this;
    }

    public String getAssayMethodology() {
        return assayMethodology;
    }

    public ModelAssayMethodology setAssayMethodology(String assayMethodology) {
        this.assayMethodology = assayMethodology;
        return this;
    }

    public String getAssayKeys() {
        return assayKeys;
    }

    public ModelAssayMethodology setAssayKeys(String assayKeys) {
        this.assayKeys = assayKeys;
        return this;
    }

    public String getAssayDataType() {
        return assayDataType;
    }

    public ModelAssayMethodology setAssayDataType(String assayDataType) {
        this.assayDataType = assayDataType;
        return this;
    }

    public String getAssayKeyValues() {
        return assayKeyValues;
    }

    /**
     * Example: new ModelAssayMethodology(c, m, keys, mk).setAssayKeyValues(v).setAssayDataType(t)
     * fills the two fields the constructor leaves null.
     */
    public ModelAssayMethodology setAssayKeyValues(String assayKeyValues) {
        this.assayKeyValues = assayKeyValues;
        return this;
    }
}
