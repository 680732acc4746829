/*
 * Opens an attached communications-class USB device through its CDC data interface and exchanges
 * bytes with it by bulk transfers. connect() fills the device, interface, endpoint and buffer-size
 * fields, and disconnect() and every failing connect path reset them through clear(). send, read
 * and ask need a successful connect() first, because check() throws NOT_CONNECTED while any of
 * those fields is unset. Transfers are split into chunks of the endpoint's max packet size, and a
 * failed transfer disconnects before throwing.
 */
package com.valrilix.kkt.model.pluggabledevices.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.Arrays;

public class UsbCDCConnector {
    private final Context mContext;
    private UsbManager mUsbManager;

    private UsbDevice mUsbDevice;
    private UsbInterface mUsbInterface;
    private UsbEndpoint mInEndpoint;
    private UsbEndpoint mOutEndpoint;

    private UsbDeviceConnection mUsbDeviceConnection;

    /**
     * Chunk sizes for write and read, taken from the endpoints' max packet sizes in connect();
     * they are zero while not connected.
     */
    private int inBufferSize = 0;
    private int outBufferSize = 0;

    private boolean logs;

    public UsbCDCConnector(Context context) {
        // The application context is kept, not the one passed in, and serves both the system
        // service lookup and the permission broadcast.
        mContext = context.getApplicationContext();
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
    }

    public UsbCDCConnector(Context context, boolean logs){
        this(context);
        enableConsoleLog(logs);
    }


    private void requestPermission(){
        Intent intent = new Intent("com.valrilix.kkt.USB");
        // The user's answer arrives later as a broadcast of this action; connect() throws right
        // after asking and does not wait for it, so connect() has to be called again once
        // permission is granted.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        mUsbManager.requestPermission(mUsbDevice, pi);
    }

    public void enableConsoleLog(boolean b) {
        logs = b;
    }

    public boolean isConnected(){
        // Stricter than checkConnection(): it also needs an open connection whose device serial
        // string is non-null.
        return checkConnection() && mUsbDeviceConnection != null && mUsbDeviceConnection.getSerial() != null;
    }


    private void log(String s){
        if (logs){
            Log.i("USB", s);
        }
    }

    private boolean checkConnection(){
        // True only when the device, the interface and both endpoints are set; it does not look at
        // the open connection.
        return !(mUsbDevice == null || mUsbInterface == null || mInEndpoint == null || mOutEndpoint ==null);
    }

    /**
     * Only drops references and does not close anything, so callers close the connection first
     * where one is open.
     */
    private void clear(){
        mInEndpoint = null;
        mOutEndpoint = null;
        mUsbInterface = null;
        mUsbDevice = null;
        mUsbDeviceConnection = null;
        inBufferSize = 0;
        outBufferSize =0;

    }

    public boolean connect() throws UsbException {
        // A second connect() is refused while state is set; call disconnect() first.
        if (checkConnection()) {
            throw new UsbException(UsbException.CODE.ALREADY_CONNECTED, "CDC device already connected");
        }

        // The outer loop keeps scanning after a match, so a later matching device replaces the
        // fields set by an earlier one.
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getDeviceClass() == UsbConstants.USB_CLASS_COMM) {
                int icount = device.getInterfaceCount();
                for (int i = 0; i < icount; i++) {
                    UsbInterface ui = device.getInterface(i);
                    if (ui.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                        mUsbDevice = device;
                        mUsbInterface = device.getInterface(i);
                        int ecount = mUsbInterface.getEndpointCount();
                        for (int j = 0; j < ecount; j++) {
                            UsbEndpoint ep = mUsbInterface.getEndpoint(j);
                            // Every endpoint that is not IN is taken as OUT, and with several
                            // endpoints in one direction the last one wins.
                            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {

                                mInEndpoint = ep;
                                inBufferSize = mInEndpoint.getMaxPacketSize();
                            } else {
                                mOutEndpoint = ep;
                                outBufferSize = mOutEndpoint.getMaxPacketSize();
                            }
                        }
                        // Stops at the first CDC data interface of this device.
                        break;
                    }
                }
            }
        }

        // Finding no matching device returns false instead of throwing.
        if (mUsbDevice == null) {
            clear();
            return false;
        }

        if (!mUsbManager.hasPermission(mUsbDevice)){
            requestPermission();
            clear();
            throw new UsbException(UsbException.CODE.NO_USB_PERMISSION, "no access permission");
        }

        // Reached when the interface lacked an IN or an OUT endpoint.
        if (!checkConnection()){
            requestPermission();
            clear();
            throw new UsbException(UsbException.CODE.NOT_FOUND, "CDC device not found");
        }

        mUsbDeviceConnection = mUsbManager.openDevice(mUsbDevice);
        // openDevice returns null when the device cannot be opened.
        if (mUsbDeviceConnection == null){
            clear();
            throw new UsbException(UsbException.CODE.NO_USB_PERMISSION, "no access permission");
        }
        // Passing true claims the interface even if a kernel driver holds it. A false result closes
        // the connection and drops the state.
        if (!mUsbDeviceConnection.claimInterface(mUsbInterface, true)) {
            mUsbDeviceConnection.close();
            clear();
            return false;
        }
        return true;
    }

    public void disconnect(){
        // The connection is released only when both parts exist, but clear() always runs.
        if (mUsbDeviceConnection != null && mUsbInterface != null) {
            mUsbDeviceConnection.releaseInterface(mUsbInterface);
            mUsbDeviceConnection.close();
        }
        clear();
    }

    private void check(){
        if (!checkConnection()) throw new UsbException(UsbException.CODE.NOT_CONNECTED, "CDC device is not connected");
    }

    private int _write(byte[] data, int length, int timeout){
       // bulkTransfer returns the number of bytes moved, or a negative value on failure or
       // timeout.
       return mUsbDeviceConnection.bulkTransfer(mOutEndpoint, data, length, timeout);
    }

    private int _read(byte[] data, int length, int timeout){
        return mUsbDeviceConnection.bulkTransfer(mInEndpoint, data, length, timeout);
    }

    /**
     * Sends in chunks of at most outBufferSize and keeps going only while bytes remain and the
     * last chunk filled a whole packet. With outBufferSize 64 and length 150 it sends 64, 64 and
     * then 22, returning 150. A short chunk ends the loop early, so the result can be less than
     * length, and a negative result disconnects and throws WRITE_ERROR.
     */
    final int write(byte[] data, int length, int timeout) {
        int offset = 0;
        int localLength;
        // Each chunk is copied to the start of this buffer because _write always sends from index
        // 0.
        byte[] tempDataBuffer = new byte[outBufferSize];
        do {
            System.arraycopy(data, offset, tempDataBuffer, 0, Math.min(length - offset, tempDataBuffer.length));

            localLength = _write(tempDataBuffer, Math.min(length - offset, tempDataBuffer.length), timeout);

            if (localLength < 0) {
                disconnect();
                throw new UsbException(UsbException.CODE.WRITE_ERROR, "error at write");
            }
            offset += localLength;
        } while (offset < length && localLength == outBufferSize);
        return offset;
    }

    /**
     * Reads packets into data until length is reached or a packet shorter than inBufferSize
     * arrives. With inBufferSize 64 and length 200, reads of 64, 64 and 10 return 138. A failure
     * on the first read disconnects and throws READ_ERROR.
     */
    final int read(byte[] data, int length, int timeout){
        int offset = 0;
        int real_length;
        byte[] tempDataBuffer = new byte[inBufferSize];
        do {
            real_length = _read(tempDataBuffer, Math.min(tempDataBuffer.length, length - offset), timeout);
            // A reply that filled whole packets may end without a short one: the wait for more then
            // fails, and the bytes already read are the reply.
            if (real_length < 0 && offset > 0) break;
            if (real_length < 0) {
                disconnect();
                throw new UsbException(UsbException.CODE.READ_ERROR, "error at read");
            }
            System.arraycopy(tempDataBuffer, 0, data, (offset), real_length);
            offset += real_length;
        } while (offset < length && real_length == inBufferSize);
        return offset ;
    }

    public int send(byte[] data){
        check();
        log("write: " + Arrays.toString(data));
        // The 1000 ms timeout applies to each bulk transfer, and the returned count may be below
        // data.length.
        return write(data, data.length, 1000);
    }

    public byte[] read(int maxLength){
        check();
        byte[] data = new byte[maxLength];
        int length = read(data, maxLength, 1000);
        // Nothing read gives an empty array, never null.
        if (length <= 0 || length > maxLength) return new byte[]{};
        else {
            byte[] res = new byte[length];
            System.arraycopy(data, 0, res, 0, res.length);
            log("read: " + Arrays.toString(res));
            return res;
        }
    }

    public byte[] ask(byte[] data, int maxLength){
        // Pending input is not drained first, so stale bytes from an earlier reply can be
        // returned.
        send(data);
        return read(maxLength);
    }

    public byte[] ask(byte[] data){
        // The default limit is one IN packet, so read makes at most one transfer.
        return ask(data, mInEndpoint.getMaxPacketSize());
    }

}
