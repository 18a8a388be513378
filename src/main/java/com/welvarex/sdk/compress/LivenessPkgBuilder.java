/*
 * Assembles one binary liveness package from images, text and video added in order. Each add call
 * records a DataProtocal entry whose offset is the total length of the payloads added before it,
 * appends the bytes, and grows the header's data length by the same amount. buildByteArray then
 * turns the entries into a JSON array and sets the header length to the fixed 19 bytes plus that
 * JSON. It writes the header fields, the JSON and the payloads back to back into one buffer sized
 * to fit exactly.
 */
package com.welvarex.sdk.compress;

import com.welvarex.sdk.utils.LogDebug;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenessPkgBuilder {

    private Protocal protocal;
    private ArrayList<DataHelper> dataHelperArrayList = new ArrayList<>();

    /**
     * Keeps the entry list and the header data length in step; buildByteArray sizes its buffer
     * from the header total but writes the list's arrays, so both must grow together.
     */
    private void addData(DataProtocal dataProtocal, byte[] data) {
        DataHelper dataHelper = new DataHelper(dataProtocal, data);
        dataHelperArrayList.add(dataHelper);
        protocal.setDataLength(protocal.getDataLength() + data.length);
    }

    public LivenessPkgBuilder(){
        // The fixed header length 19 is 8 magic bytes ("welvarex" in ASCII) + version 1 + type 1 +
        // header length 4 + data length 4 + reserve 1.
        protocal = new Protocal.Builder().setMagicNo("welvarex")
                .setVersion((byte) 1)
                .setType((byte) 1)
                .setHeaderLength(19)
                .setDataLength(0)
                .setReserve((byte) -1)
                .build();
    }

    /**
     * Sums the lengths of the entries added so far, which is the offset in the data section where
     * the next payload starts; for example, a 100-byte image then a 40-byte text puts a third
     * entry at offset 140. An empty list gives 0.
     */
    private int getDataLength(){
        if (dataHelperArrayList==null||dataHelperArrayList.isEmpty()){
            return 0;
        }
        int dataLength = 0;
        for (int i =0;i<dataHelperArrayList.size();i++){
            dataLength += dataHelperArrayList.get(i).getDataProtocal().getLength();
        }
        return dataLength;
    }

    public LivenessPkgBuilder addImage(KeyEnum keyEnum,byte[] image){
        DataProtocal dataProtocal = new DataProtocal(DataTypeEnum.BYTE_ARRAY.value,
                keyEnum.value,
                getDataLength(),image.length);
        addData(dataProtocal, image);
        return this;
    }

    public LivenessPkgBuilder addText(KeyEnum keyEnum,LivenessTextPkg livenessTextPkg){
        // The recorded length is the encoded byte count, not the string length, since only the
        // bytes are written; the platform default charset is used.
        byte[] bytes = livenessTextPkg.toJson().getBytes();
        LogDebug.e("pkgbuilder",livenessTextPkg.toJson());
        DataProtocal dataProtocal = new DataProtocal(DataTypeEnum.JSON.value,
                keyEnum.value,
                getDataLength(),bytes.length);
        addData(dataProtocal, bytes);
        return this;
    }

    public LivenessPkgBuilder addVideo(KeyEnum keyEnum,byte[] data){
        DataProtocal dataProtocal = new DataProtocal(DataTypeEnum.BYTE_ARRAY.value,
                keyEnum.value,
                getDataLength(),data.length);
        addData(dataProtocal, data);
        return this;
    }

    public byte[] buildByteArray(){
        ArrayList<DataProtocal> dataProtocals = new ArrayList<>();
        for (int i = 0;i<dataHelperArrayList.size();i++){
            DataProtocal dataProtocal = dataHelperArrayList.get(i).getDataProtocal();
            dataProtocals.add(dataProtocal);
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        for (DataProtocal dataProtocal: dataProtocals){
            try {
                // An entry whose descriptor fails to parse is left out of the JSON header.
                jsonObject = new JSONObject(dataProtocal.toJson());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        byte[] headBytes = jsonArray.toString().getBytes();
        // The header length covers the fixed fields and the JSON descriptors, so a reader finds
        // the first payload byte at this offset.
        protocal.setHeaderLength(19+headBytes.length);


        ByteBuffer byteBuffer = ByteBuffer.allocate(protocal.getHeaderLength()+protocal.getDataLength());
        // ByteBuffer writes ints big-endian by default, so both length fields are big-endian; the
        // field order here must match the 19-byte layout.
        byteBuffer.put(protocal.getMagicNo().getBytes())
                .put(protocal.getVersion())
                .put(protocal.getType())
                .putInt(protocal.getHeaderLength())
                .putInt(protocal.getDataLength())
                .put(protocal.getReserve());
        byteBuffer.put(headBytes);
        for (int i = 0;i<dataHelperArrayList.size();i++){
            byteBuffer.put(dataHelperArrayList.get(i).getData());
        }
        // The buffer was allocated to the exact total, so the backing array is the whole package
        // with no spare bytes.
        return byteBuffer.array();
    }

}
