/*
 * Serializable pair of ints, uIType and rule, set together by the constructor and changed one at a
 * time by void setters; neither value has a range check.
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelCommodityParamRule implements Serializable {

	private static final long serialVersionUID = -1985961785054762857L;
	private int uIType;
	private int rule;
	
	public ModelCommodityParamRule(int uIType, int rule) {
		super();
		this.uIType = uIType;
		this.rule = rule;
	}
	public int getuIType() {
		return uIType;
	}
	public void setuIType(int uIType) {
		this.uIType = uIType;
	}
	public int getRule() {
		return rule;
	}
	public void setRule(int rule) {
		this.rule = rule;
	}
	
	
}
