/*
 * Copies the app's issue report field by field (error code, request transaction code, error
 * message, request parameters) into the error-logging library's ModelReportIssue type. It then
 * hands that copy to ErrorReportHandler.saveError.
 */
package com.fenvivio.pc.wh.manager.sms;

import android.content.Context;

import com.fenvivio.pc.wh.models.ModelReportIssue;

import example.neml.com.errorloggingmanager.ErrorReportHandler;

public class SMSHandler {

    public static void reportError(Context context, ModelReportIssue modelReportIssue){
       example.neml.com.errorloggingmanager.models.ModelReportIssue issue=new example.neml.com.errorloggingmanager.models.ModelReportIssue();
       issue.setErrorCode(modelReportIssue.getErrorCode());
       issue.setRequestTransCode(modelReportIssue.getRequestTransCode());
       issue.setErrorMessage(modelReportIssue.getErrorMessage());
       issue.setRequestParams(modelReportIssue.getRequestParams());
       ErrorReportHandler.saveError(issue);
    }
}
