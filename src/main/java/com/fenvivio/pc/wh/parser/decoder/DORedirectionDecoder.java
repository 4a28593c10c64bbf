/*
 * Parses a server reply to a DO redirection request into one ModelReceiptDetail. The reply is cut
 * at the end-of-transaction marker, split into packets, and each packet into key/value fields
 * whose first field holds the transaction code. Success and unrecognised codes replace the model
 * with a fresh one built by chained setters, while error codes add a message to the current one. A
 * failure outside the branch handlers yields an INCORRECT_RESPONSE model.
 */
package com.fenvivio.pc.wh.parser.decoder;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class DORedirectionDecoder {

	/**
	 * Field positions within a packet; field 1 is read as the DID or as the error message
	 * depending on the code, and field 2 as the status.
	 */
	private interface IndexCodes {
		int INDEX_TC 						= 0;
		int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;
		int INDEX_DID 						= 1;
		int INDEX_STTS 						= 2;
	}

	private interface TransCode {
		int INDEX_OBJECT_VALUE = 1;
	}
	
	/**
     * Decodes the DO redirection response received from the server.
     * returns {@link ModelReceiptDetail} obj 
     */
	public static ModelReceiptDetail decode(String response){
		String[] packetObjectsArray = null; 
		String[] packetKeyVal 		= null;
		ModelReceiptDetail dORedirectionModel = new ModelReceiptDetail();
		int transCode;
		try{

			// keep only the part before the end-of-transaction marker
			if(response.contains(Constants.TcpPacketHandler.END_OF_REQ_RESP)){
				response = response.split(Constants.TcpPacketHandler.PARTIAL_END_TRANSACTION)[IndexCodes.INDEX_TC];
			}

			packetObjectsArray = response.split(Constants.TcpPacketHandler.END_OF_PACKET); //Splitting the response in to packets of data
			for(int i=0;i<packetObjectsArray.length;i++){
				String actualResponse = packetObjectsArray[i];
				String[] partialResponse = actualResponse.split(Constants.TcpPacketHandler.PARTIAL_OBJECT_SEPERATER);//splitting each packet to key value pairs
				packetKeyVal=partialResponse[IndexCodes.INDEX_TC].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER); //splitting key value pairs
				// A missing or non-numeric code throws to the outer catch, which sets
				// INCORRECT_RESPONSE on whatever model is current.
				transCode=Integer.parseInt(packetKeyVal[TransCode.INDEX_OBJECT_VALUE]);
				dORedirectionModel.setTrancCode(transCode);
				
				
				if(transCode==Constants.API.TC_DO_REDIRECTION){
					try{
						String DID =partialResponse[IndexCodes.INDEX_DID].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]; 
						String errorResponse	=partialResponse[IndexCodes.INDEX_STTS].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
						
						// The fresh model discards earlier packets' values; if a read above fails,
						// the current model is kept with only the code from this packet.
						dORedirectionModel = new ModelReceiptDetail().setDID(DID).setStatus(errorResponse).setTrancCode(transCode);
					}catch(Exception e){
						Logger.log(e);
						Logger.log(Utils.encodePackets(response));
					}
				}else if(Utils.isErrorTC(transCode)){ 
					try{
						// The message comes from field 1. A failure is logged and leaves it
						// unset.
						dORedirectionModel.setErrorMsg(partialResponse[IndexCodes.INDEX_USER_NOT_LOGGED_IN_STATUS].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]);
					}catch(Exception e){
						Logger.log(e);
						Logger.log(Utils.encodePackets(response));
					}
				}else{
					String message = "";
					try{
						String DID = partialResponse[IndexCodes.INDEX_DID ].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]; 
						message=partialResponse[IndexCodes.INDEX_STTS].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
						
						// For unrecognised codes, the status text becomes the error message on a
						// fresh model carrying the DID and code.
						dORedirectionModel = new ModelReceiptDetail().setErrorMsg(message).setDID(DID).setTrancCode(transCode);
					}catch (Exception e) {
						Logger.log(e);
						Logger.log(Utils.encodePackets(response));
					}
				}
			}
		}catch(Exception ex){
			Logger.log(ex);
			Logger.log(Utils.encodePackets(response));
			dORedirectionModel.setTrancCode(Constants.ErrorCode.INCORRECT_RESPONSE);
			dORedirectionModel.setErrorMsg("Incorrect response. Please try again later.");
		}
		return dORedirectionModel;
	}
}
