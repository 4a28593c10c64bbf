/*
 * Serializable code and type pair whose setters return this, which allows new
 * ModelRejectionType().setCode(c).setType(t).
 */
package com.fenvivio.pc.wh.models;

import java.io.Serializable;

public class ModelRejectionType implements Serializable {

	

		private static final long serialVersionUID = 7275704103761363555L;

		/**
		 * Package-private, so classes in this package can read or write these fields directly
		 * without the setters.
		 */
		String code;
		String type;
		public String getCode() {
			return code;
		}
		public ModelRejectionType setCode(String code) {
			this.code = code;
			return this;
		}
		public String getType() {
			return type;
		}
		public ModelRejectionType setType(String type) {
			this.type = type;
			return this;
		}
		
	
}
