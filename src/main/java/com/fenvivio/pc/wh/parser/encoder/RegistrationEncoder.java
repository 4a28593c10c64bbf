/*
 * Builds the device registration request from a user model. The packet carries the mobile number
 * as ID, the IMEI taken from the model, the Android id on API 29 and above, and a trailer with the
 * fixed app and client type codes and the app version. It uses the same key, KEY_VALUE_SEPERATER,
 * value, INDIVISUAL_SEPERATOR layout as the other encoders.
 */
package com.fenvivio.pc.wh.parser.encoder;

import android.content.Context;
import android.os.Build;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class RegistrationEncoder {

  public static String encode(UserModel model, Context mContext) {
    StringBuilder builder = new StringBuilder();

    // The transaction code comes from TransCodes here, not from Constants.API as in the other two
    // encoders. RTYPE is always the literal "M".
    builder.append("TC" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append(Constants.TransCodes.TC_REGISTRATION)
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

    builder.append("RTYPE" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append("M")
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

    builder.append("ID" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append(model.getMobile())
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

    builder.append("PWD" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append(" ")
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);

    // The IMEI is read from the model itself rather than from PCWarehouseApp.getIMEI, so the
    // caller must have filled it in.
    builder.append("IMEI" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append(model.getIMEI())
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
    // The Android id is included only from API level 29.
    if (Build.VERSION.SDK_INT >= 29) {
      builder.append("ANDID").append(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
          .append(PCWarehouseApp.getAndroidId(mContext))
          .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR);
    }


    // APP, CT and AV are written in one chain that ends with both end markers, so nothing can
    // follow the app version.
    builder.append("APP" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append("NW")
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
        .append("CT" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append("A")
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
        .append("AV" + Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)
        .append(Utils.getAppVersion(mContext))
        .append(Constants.TcpPacketHandler.INDIVISUAL_SEPERATOR)
        .append(Constants.TcpPacketHandler.END_OF_PACKET).append(
            Constants.TcpPacketHandler.END_OF_REQ_RESP);


    return builder.toString();
  }
}
