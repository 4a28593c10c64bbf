/*
 * Builds an error-report SMS as one quote-separated line: a marker, the cell ID, NW, the failed
 * request's code and parameters, the error code and message, then the app version.
 */
package com.fenvivio.pc.wh.parser.SMS.encoder;

import android.content.Context;
import android.text.TextUtils;

import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.utils.Utils;

public class ReportIssueSMSEncoder {
	
	public static String encode(Context context,ModelReportIssue reportIssueModel, String cellID, String lac) {
		StringBuilder sBuilder = new StringBuilder();
		String cellIDValue  = cellID;
		// A blank cell ID and blank request parameters each become one space, so no field between
		// separators is empty; the parameters' space is also written back into the caller's model.
		if(TextUtils.isEmpty(cellID)){
			cellIDValue=" ";
		}
		if(TextUtils.isEmpty(reportIssueModel.getRequestParams())){
			reportIssueModel.setRequestParams(" ");
		}
		sBuilder.append("ERROR_TC");
		sBuilder.append("'");
		sBuilder.append(cellIDValue);
		sBuilder.append("'");
		sBuilder.append("NW");
		sBuilder.append("'");
		sBuilder.append(reportIssueModel.getRequestTransCode());
		sBuilder.append(";");
		sBuilder.append(reportIssueModel.getRequestParams());
		sBuilder.append("'");
		sBuilder.append(reportIssueModel.getErrorCode());
		sBuilder.append(";");
		sBuilder.append(reportIssueModel.getErrorMessage());
		sBuilder.append("'");
		sBuilder.append(Utils.getAppVersion(context));
		return sBuilder.toString();
	}
}
