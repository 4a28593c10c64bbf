/*
 * Builds paths under an app folder on external storage and saves bytes to files there; the
 * constructor creates that folder and its Images subfolder. The three image-path methods follow
 * one scheme. Each reads the last stored serial number for an agency code and image type (AR, AA
 * or DA) from the database and builds a candidate file name from it. It then gives that path to
 * Utils.getNextFileNumber and returns a name rebuilt from the number it gets back, inside the
 * Images folder.
 */
package com.fenvivio.pc.wh.manager.file;

import android.content.Context;
import android.os.Environment;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {
    private Context mContext;
    private final String PARENT_DIR_NAME="UPP-Warehouse";
    private final String WAREHOUSE_ARRIVAL_IMAGES_DIR_NAME="Images";
    /**
     * The parent folder must be created before the subfolder, because File.mkdir makes only one
     * level and does not create missing parents. The return values of mkdir are ignored.
     */
    public FileManager(Context context){
        mContext=context;
        File appDir=new File(getAppParentDirectoryPath());
        if(!appDir.exists()){
            appDir.mkdir();
        }
        File appSubFolder=new File(getArrivalImageDirectoryPath());
        if(!appSubFolder.exists()){
            appSubFolder.mkdir();
        }

    }
    /**
     * The path is rebuilt on every call from the external storage root Environment reports at that
     * moment.
     */
    public String getAppParentDirectoryPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()+
                File.separator+PARENT_DIR_NAME;
    }
    public String getArrivalImageDirectoryPath() {
        return getAppParentDirectoryPath() +File.separator+WAREHOUSE_ARRIVAL_IMAGES_DIR_NAME;
    }
    /**
     * Gives the path for an arrival (AR) image. Example: if the last AR serial for the agency is
     * 3, a name is generated from 3 and its full path goes to Utils.getNextFileNumber. The
     * returned path uses the count that comes back, not the 3. The intermediate name is used only
     * to derive that count.
     */
    public String getArrivalsImageFilePath(String agnCode){

        int serialNumber=DatabaseUtils.getLastSerialNumberByImageType(mContext,agnCode,"AR");
        String defaultPath=Utils.generateArrivalFileName(agnCode,serialNumber);

        int count=Utils.getNextFileNumber(getArrivalImageDirectoryPath()+File.separator+defaultPath);

        return getArrivalImageDirectoryPath()+ File.separator+Utils.generateArrivalFileName(agnCode,count);

    }
    /**
     * Same scheme as getArrivalsImageFilePath, with image type AA and the arrival-assaying name
     * generator; the file goes in the same Images folder.
     */
    public String getArrivalAssayingImageFilePath(String agnCode){
        int serialNumber=DatabaseUtils.getLastSerialNumberByImageType(mContext,agnCode,"AA");
        String defaultPath=Utils.generateArrivalAssayingFileName(agnCode,serialNumber);
        int count=Utils.getNextFileNumber(getArrivalImageDirectoryPath()+File.separator+defaultPath);

        return getArrivalImageDirectoryPath()+ File.separator+Utils.generateArrivalAssayingFileName(agnCode,count);
    }
    /**
     * Same scheme, with image type DA and the dispatch-assaying name generator; the file also
     * resolves to the arrival Images folder.
     */
    public String getDispatchAssayingImageFilePath(String agnCode){
        int serialNumber=DatabaseUtils.getLastSerialNumberByImageType(mContext,agnCode,"DA");
        String defaultPath=Utils.generateDispatchAssayingFileName(agnCode,serialNumber);
        int count=Utils.getNextFileNumber(getArrivalImageDirectoryPath()+File.separator+defaultPath);
        return getArrivalImageDirectoryPath()+ File.separator+Utils.generateDispatchAssayingFileName(agnCode,count);
    }
    /**
     * Replaces the target: an existing file is deleted and a new one is created before writing,
     * and the delete result is not checked. createNewFile throws IOException if the parent folder
     * does not exist. Closing the buffered stream in finally also closes the FileOutputStream,
     * even when write or flush throws.
     */
    public void saveFile(File filePath, byte[] data)throws IOException {
        if(filePath.exists()){
            filePath.delete();
        }
        filePath.createNewFile();

        FileOutputStream fos = new FileOutputStream(filePath);

        BufferedOutputStream bos = new BufferedOutputStream(fos);

        try {
            bos.write(data);
            bos.flush();
        } finally {
            bos.close();
        }
    }
    public void saveFile(String filePath, byte[] data) throws IOException {
        File file=new File(filePath);
        saveFile(file,data);

    }
    /**
     * Returns only the last path segment, e.g. "/a/b/x.jpg" gives "x.jpg"; no disk access is
     * involved.
     */
    public String getFileName(String path){
        File f=new File(path);
        return getFileName(f);
    }
    public String getFileName(File f){
        return f.getName();
    }
    /**
     * Deletes only the direct children of the given folder: non-empty subfolders fail to delete
     * and stay, and the folder itself is kept. listFiles returns null for a non-folder or on an
     * I/O error, and that case is skipped.
     */
    private void deleteFile(File file)throws IOException {
        if(file!=null){
            File[] files=file.listFiles();
            if(files!=null){
                for(File f:files){
                    f.delete();
                }
            }
        }
    }
    /**
     * Deletes one file or empty folder; null is ignored and the boolean result of delete is
     * discarded.
     */
    public void deleteSingleFile(File file)throws IOException {
        if(file!=null){

            file.delete();
        }
    }


}
