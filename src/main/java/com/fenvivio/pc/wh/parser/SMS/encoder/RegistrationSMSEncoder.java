/*
 * Builds the registration SMS text: a fixed prefix, then the user's mobile number and IMEI, set
 * off by quote-delimited markers and closed with NW.
 */
package com.fenvivio.pc.wh.parser.SMS.encoder;

import android.content.Context;

import com.fenvivio.pc.wh.models.UserModel;

public class RegistrationSMSEncoder {
	
	public static String encode(Context context,UserModel user){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("10001");
		sBuilder.append("'M'");
		sBuilder.append(user.getMobile());
		sBuilder.append("' '");
		sBuilder.append(user.getIMEI());
		sBuilder.append("'NW");
		return sBuilder.toString();
	}
}
