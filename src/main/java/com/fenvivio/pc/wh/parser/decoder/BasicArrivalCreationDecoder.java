/*
 * Parses a server reply to a basic arrival creation request into one ModelArrival. Only the part
 * before the main end marker is read; it is split into lines, and each line into key/value fields
 * whose first field holds the transaction code. A success code fills the arrival ID, status and
 * season. A duplicate-arrival code fills the full stored arrival and records its images in the
 * database. Other codes fill an error message. Every line writes into the same model, and a
 * failure outside the inner handlers yields INCORRECT_RESPONSE.
 */
package com.fenvivio.pc.wh.parser.decoder;

import android.content.Context;
import android.text.TextUtils;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelLandImageItem;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;

public class BasicArrivalCreationDecoder {

	/**
	 * Field positions within a line for the success and fallback branches; INDEX_STTS and
	 * INDEX_USER_NOT_LOGGED_IN_STATUS both point at field 1, and INDEX_OBJECT_VALUE picks the
	 * value half of a key/value pair.
	 */
	private static final int INDEX_TC = 0;
	private static final int INDEX_USER_NOT_LOGGED_IN_STATUS = 1;
	private static final int INDEX_SNID = 3;
	private static final int INDEX_RID = 2;
	private static final int INDEX_STTS = 1;
	private static final int INDEX_OBJECT_VALUE = 1;

	
	/**
     * Decodes the basic arrival creation response received from the server.
     * returns {@link ModelArrival} obj 
     */
	public static ModelArrival decode(Context context,String response){
		String[] packetObjectsArray = null; 
		String[] packetKeyVal 		= null;
		String[] packetEntities		= null;
		int [] transCode 		=new int[1];
		transCode [INDEX_TC]	=0;
		ModelArrival arrivalModel = new ModelArrival();
		try{
			// The backslash prefix makes split match a single-character marker literally even if
			// it is a regex metacharacter; only the first piece is parsed below.
			packetObjectsArray = response.trim().split("\\"+Constants.TcpHandler.MAIN_PACKET_END_END); //Splitting the response in to packets of data
			if(packetObjectsArray!=null && packetObjectsArray.length>0){
				packetEntities=packetObjectsArray[0].split("\\"+Constants.TcpHandler.MAIN_PACKET_END);
			}
			if(packetEntities!=null){

				for(int i=0;i<packetEntities.length;i++){
					packetKeyVal=packetEntities[i].split("\\"+Constants.TcpHandler.MAIN_PACKET_SEPARATOR); //splitting each packet to key value pairs
					// A missing or non-numeric code throws to the outer catch and turns the result
					// into INCORRECT_RESPONSE.
					transCode[0] = Integer.parseInt((packetKeyVal[INDEX_TC].split("\\"+Constants.TcpHandler.MAIN_VALUE_SEPARATOR))[INDEX_OBJECT_VALUE]);
					arrivalModel.setTransCode(transCode[0]);
					if(transCode[0]==Constants.API.TC_BASIC_ARRIVAL_CREATION){
						try{
							String arrivalStatus =packetKeyVal[INDEX_STTS].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]; 
							String arrivalID 		=packetKeyVal[INDEX_RID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							String seasonID	=packetKeyVal[INDEX_SNID].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							
							//setting all models
							arrivalModel.setStatus(arrivalStatus);
							arrivalModel.setAID(arrivalID);
							arrivalModel.setSeasonID(seasonID);
						}catch(Exception e){
							Logger.log(e);
							Logger.log(Utils.encodePackets(response));
						}
					}else if(transCode[0]==Constants.API.TC_DUPLICATE_ARRIVAL){
						try{
							// Fields 1 to 23 are read by fixed position, so a shorter line throws
							// an ArrayIndexOutOfBoundsException. The NumberFormatException handler
							// below does not catch it, so it reaches the outer catch and yields
							// INCORRECT_RESPONSE.
							String AID,RID,COMM,BAG,AGNCODE,VNUM,ANOB,RNOB,ARVDTE,CRTDTE,CNCD,WHCD,SCCD,IMGPATH,SMPLCD,
							QCSTTS,STTS,ERROR,DID;
							double netQty,acceptedQty,rejectedQty;
							int noOfBags;
							STTS 		=packetKeyVal[1].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[INDEX_OBJECT_VALUE]; 
							AID 		=packetKeyVal[2].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							RID			=packetKeyVal[3].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							DID			=packetKeyVal[4].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							COMM			=packetKeyVal[5].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							BAG			=packetKeyVal[6].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							AGNCODE			=packetKeyVal[7].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							VNUM			=packetKeyVal[8].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							// Quantities and the bag count must parse as numbers; a bad number is
							// logged below and skips the image records and every setter, leaving
							// only the code set.
							netQty			=Double.parseDouble(packetKeyVal[9].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
							noOfBags			=Integer.parseInt(packetKeyVal[10].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
							acceptedQty			=Double.parseDouble(packetKeyVal[11].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
							ANOB			=packetKeyVal[12].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							rejectedQty			=Double.parseDouble(packetKeyVal[13].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE]);
							RNOB			=packetKeyVal[14].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							// read but not used
							ERROR			=packetKeyVal[15].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							CNCD			=packetKeyVal[16].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							WHCD			=packetKeyVal[17].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							SCCD			=packetKeyVal[18].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							IMGPATH			=packetKeyVal[19].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							SMPLCD			=packetKeyVal[20].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							QCSTTS		=packetKeyVal[21].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							ARVDTE		=packetKeyVal[22].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							CRTDTE		=packetKeyVal[23].split(Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];
							
							// image names are joined with '\u00b1'; store each one as a downloaded arrival image
							FileManager fileManager = new FileManager(context);
							// trim() lets an all-space image field count as empty, so no image
							// rows are written.
							if(!TextUtils.isEmpty(IMGPATH.trim())){
								String[] imageNameList = IMGPATH.split("\u00b1");
								for(int imageNameListIndex=0;imageNameListIndex < imageNameList.length; imageNameListIndex++){
									String imageName = imageNameList[imageNameListIndex];
									// Each name becomes one image record of type AR, marked synced
									// and sent, and linked to the arrival ID through the farmer-ID
									// field. Its path lies under the arrival image directory, as
									// directory + separator + name.
									ModelLandImageItem landImageItem = new ModelLandImageItem();
									landImageItem.setImageType("AR");
									landImageItem.setSynced(true);
									landImageItem.setFarmerID(AID);
									landImageItem.setIsSentToServer(true);
									landImageItem.setLocalPath(fileManager.getArrivalImageDirectoryPath()+ File.separator +imageName);
									try{
										// An insert failure is ignored per image, so the remaining
										// images are still stored.
										DatabaseUtils.insertOrUpdateDownloadedFarmerImages(context, landImageItem);
									}catch(Exception ignore){}
								}
							}
							// The bit-pattern test is above zero for any positive quantity and
							// zero for 0.0. For example, a rejected quantity of 2.5 with RNOB of 3
							// appends the download hint to the message, while RNOB of 0 leaves it
							// unchanged.
							if(Double.doubleToLongBits(rejectedQty)>0 && !RNOB.equals("0") && !RNOB.isEmpty()){
								STTS = STTS+" Please do Download transaction";
							}
							//setting all models
							arrivalModel.setAID(AID);
							arrivalModel.setReferenceNo(RID);
							// A blank or single-space dispatch ID leaves the model's dispatch ID
							// untouched.
							if(DID!=null && !TextUtils.isEmpty(DID) && !DID.equalsIgnoreCase(" ")){
								arrivalModel.setDispatchId(DID);
							}
							arrivalModel.setCommodity(COMM);
							arrivalModel.setBagType(BAG);
							arrivalModel.setAgn_code(AGNCODE);
							arrivalModel.setVehicleNo(VNUM);
							arrivalModel.setNetQty(netQty);
							arrivalModel.setNoOfBags(noOfBags);
							arrivalModel.setAQty(acceptedQty);
							arrivalModel.setAcceptedNoOfBags(String.valueOf(ANOB));
							arrivalModel.setRQty(rejectedQty);
							arrivalModel.setRejectedNoOfBags(String.valueOf(RNOB));
							arrivalModel.setCenterCode(CNCD);
							// The season ID comes from SCCD and the status from QCSTTS, while
							// STTS, possibly carrying the hint, becomes the error message.
							arrivalModel.setSeasonID(SCCD);
							arrivalModel.setSampleCode(SMPLCD);
							arrivalModel.setStatus(QCSTTS);
							arrivalModel.setArrivalDate(ARVDTE);
							arrivalModel.setCreatedDate(CRTDTE);
							arrivalModel.setErrorMsg(STTS);
							arrivalModel.setSynced(true);
							arrivalModel.setWarehouseCode(WHCD);
						}catch(NumberFormatException e){
							Logger.log(e);
							Logger.log(Utils.encodePackets(response));
						}
					}else if(Utils.isErrorTC(transCode[0])){
						try{			
							arrivalModel.setTransCode(transCode[0]);
							// The message comes from field 1 split on the key-value separator; any
							// failure is swallowed without logging.
							arrivalModel.setErrorMsg(packetKeyVal[INDEX_OBJECT_VALUE].split(Constants.TcpPacketHandler.KEY_VALUE_SEPERATER)[INDEX_OBJECT_VALUE]);
						}catch(Exception e){
						}
					}else{
						try{

							// Other codes take field 1's value as the error message.
							String errorMessage=packetKeyVal[INDEX_STTS].split("\\"+Constants.TcpHandler.MAIN_VALUE_SEPARATOR)[INDEX_OBJECT_VALUE];

							arrivalModel.setErrorMsg(errorMessage);
						}catch (Exception e) {
							Logger.log(e);
							Logger.log(Utils.encodePackets(response));
						}
					}
				}
			}
		}catch(Exception ex){
			Logger.log(ex);
			Logger.log(Utils.encodePackets(response));
			arrivalModel.setTransCode(Constants.ErrorCode.INCORRECT_RESPONSE);
			arrivalModel.setErrorMsg("Incorrect response. Please try again later.");
		}
		return arrivalModel;
	}
}
