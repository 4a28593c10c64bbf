/*
 * Parses a server reply to an arrival assaying request into one ModelArrival. The reply is cut at
 * the end-of-transaction marker, split into packets, and each packet into key/value fields whose
 * first field holds the transaction code. Every packet writes into the same model, so a later
 * packet's code and values replace an earlier one's. A failure outside the per-branch handlers,
 * such as a non-numeric code, yields an INCORRECT_RESPONSE model.
 */
package com.fenvivio.pc.wh.parser.decoder;

import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

public class ArrivalAssayingDecoder {

	/**
	 * Field positions within a packet; position 1 is read as the arrival ID or as the error
	 * message, depending on the code.
	 */
	private interface IndexCodes {
		int INDEX_TC = 0;
		int INDEX_USER_NOT_LOGGED_IN_STATUS=1;
		int INDEX_ARID=1;
		int INDEX_RID=2;
		int INDEX_STTS=3;
	}

	/**
	 * Index of the value half of a key/value pair after splitting; index 0 is the key.
	 */
	private interface TransCode {
		int INDEX_OBJECT_VALUE = 1;
	}
	
	/**
     * Decodes the arrival assaying response received from the server.
     * returns {@link ModelArrival} obj 
     */
	public static ModelArrival decode(String response){
		String[] packetObjectsArray = null; 
		String[] packetKeyVal 		= null;
		ModelArrival arrivalAssayingModel = new ModelArrival();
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
				// A missing or non-numeric code throws to the outer catch, which overwrites the
				// code with INCORRECT_RESPONSE.
				transCode=Integer.parseInt(packetKeyVal[TransCode.INDEX_OBJECT_VALUE]);
				arrivalAssayingModel.setTransCode(transCode);
				
				
				if(transCode==Constants.API.TC_ARRIVAL_ASSAYING){
					try{
						// Position 3 is read too, so a packet with fewer than four fields fails
						// here and leaves only the code set.
						String arrivalID =partialResponse[IndexCodes.INDEX_ARID].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]; 
						String errorResponse	=partialResponse[IndexCodes.INDEX_STTS].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
						arrivalAssayingModel.setAID(arrivalID);
						arrivalAssayingModel.setTransCode(transCode);
					}catch(Exception e){
						Logger.log(e);
						Logger.log(Utils.encodePackets(response));
					}
				}else if(Utils.isErrorTC(transCode)){ 
					try{
						arrivalAssayingModel.setTransCode(transCode);
						// Errors here are swallowed without logging, and the model then keeps the
						// error code with no message.
						arrivalAssayingModel.setErrorMsg(partialResponse[IndexCodes.INDEX_USER_NOT_LOGGED_IN_STATUS].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]);
					}catch(Exception e){
					}
				}else{
					String message = "";
					try{
						String arrivalID = partialResponse[IndexCodes.INDEX_ARID ].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE]; 
						message=partialResponse[IndexCodes.INDEX_STTS].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[TransCode.INDEX_OBJECT_VALUE];
						// The fresh model drops values from earlier packets; if either read above
						// fails first, the old model is kept with only its code updated.
						arrivalAssayingModel = new ModelArrival();
						arrivalAssayingModel.setTransCode(transCode);
						arrivalAssayingModel.setErrorMsg(message);
						arrivalAssayingModel.setAID(arrivalID);
					}catch (Exception e) {
						Logger.log(e);
						Logger.log(Utils.encodePackets(response));
					}
				}
			}
		}catch(Exception ex){
			Logger.log(ex);
			Logger.log(Utils.encodePackets(response));
			arrivalAssayingModel.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
			arrivalAssayingModel.setErrorMsg("Incorrect response. Please try again later.");
		}
		return arrivalAssayingModel;
	}
}
