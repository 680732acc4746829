/*
 * Builds a connect request and broadcasts it over UDP from a background thread. doInBackground
 * first looks up the local IPv4 address on the network served by the given broadcast address,
 * turns the colon-separated MAC string into bytes, and passes both, with the name and an SSL flag,
 * to the native encoder. The encoded bytes are sent once as a single datagram to port 65004. The
 * task yields true only when an address was found, encoding succeeded and the send did not throw.
 */
package com.alnolix.pclservice;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

public class SendConnectIpTerminals extends AsyncTask<Void, Void, Boolean> {

    String name;
    String macAddress;
    boolean isSSL = false;
    Context context;
    private static final int DISCOVER_SEND_PORT = 65004;
    InetAddress broadcastAdress;
    static final String TAG = "PCLSERVICELIB_2.0.00";

    public SendConnectIpTerminals(
            String name, String macAddress, Context context, boolean isSSL, InetAddress broadcastAdress) {
        this.name = name;
        this.macAddress = macAddress;
        this.context = context;
        this.isSSL = isSSL;
		this.broadcastAdress = broadcastAdress;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        DatagramSocket clientSocket = null;
        boolean result = false;

        try {
            int size;
            final int buffsize = 200;
            byte[] encodedDiscoverUUID = null;
            // One-element array used as an out-parameter: the native encoder stores the number of
            // bytes it wrote in element 0.
            int[] nbOfEncodedOctets = new int[1];
            byte[] poipID;
            long ipAddress = getIPAddress();
            // getIPAddress reports "not found" as 0, so that value stops the request before any
            // encoding.
            if (ipAddress == 0) {
                throw new Exception("No IPv4 address on the broadcast network");
            }

            // The encoder writes into this fixed 200-byte buffer, and only the first
            // nbOfEncodedOctets[0] bytes are sent.
            encodedDiscoverUUID = new byte[buffsize];
            poipID = macStringToByteArray(macAddress);

            // Both branches are identical except for the SSL flag passed to the encoder: 1 when
            // isSSL is set, 0 otherwise.
            if (isSSL) {
                // The cast keeps the low 32 bits of the long, so all four octets survive even when
                // the value exceeds Integer.MAX_VALUE (last octet 128 or more).
                result = encodeConnectRequest((int) ipAddress,
                        this.name.getBytes(),
                        this.name.getBytes().length,
                        poipID,
                        poipID.length,
                        1,
                        encodedDiscoverUUID,
                        nbOfEncodedOctets
                );
            } else {
                result = encodeConnectRequest((int) ipAddress,
                        this.name.getBytes(),
                        this.name.getBytes().length,
                        poipID,
                        poipID.length,
                        0,
                        encodedDiscoverUUID,
                        nbOfEncodedOctets
                );
            }

            PclService.PclLog.d(TAG, "encodeConnectRequest:name=" + this.name + " mac=" + this.macAddress);

            if (result == false) {
                throw new Exception("Unable to encode TLV_Tree");
            }

            // Broadcast must be enabled on the socket before sending to a broadcast address; a new
            // socket is used per call and closed in the finally block.
            clientSocket = new DatagramSocket();
            clientSocket.setBroadcast(true);

            size = nbOfEncodedOctets[0];
            DatagramPacket sendPacket = new DatagramPacket(encodedDiscoverUUID, size, this.broadcastAdress, DISCOVER_SEND_PORT);
            clientSocket.send(sendPacket);

        } catch (Exception e) {
            // Every failure path ends here: no address, a malformed MAC, an encoding failure or a
            // send error all turn into a false result.
            result = false;
            Log.e(getClass().getName(), "Exception", e);
        } finally {
            if (clientSocket != null) {
                clientSocket.close();
            }
        }
        return result;
    }

    /**
     * Each colon-separated part is read as hex, e.g. "0a:1b:ff:00:00:01" gives 0x0a, 0x1b, -1
     * (0xff wraps to a signed byte), 0, 0, 1. Fewer than six parts leave trailing zero bytes; more
     * than six throw, which doInBackground turns into false.
     */
    private static byte[] macStringToByteArray(String mac) {
        String mac1 = mac.toLowerCase();
        String mac2[] = mac1.split(":");
        byte mac3[] = new byte[6];
        for (int i = 0; i < mac2.length; i++) {
            String s2 = mac2[i];
            int hexa = Integer.parseInt(s2, 16);
            Integer hex = Integer.valueOf(hexa);
            mac3[i] = hex.byteValue();
        }
        return mac3;
    }

    public long getIPAddress() {
        try {
            String ipAddress = "";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the address whose network the connect request is broadcast on is advertised.
                for (InterfaceAddress ifAddr : intf.getInterfaceAddresses()) {
                    InetAddress addr = ifAddr.getAddress();
                    // An IPv6 address has no broadcast address, so the comparison is false for it.
                    // The colon check below still filters by host-string form.
                    if (!addr.isLoopbackAddress() && this.broadcastAdress.equals(ifAddr.getBroadcast())) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            ipAddress = sAddr;
                            return ipToLong(ipAddress);
                        }
                    }
                }
            }
        } catch (Exception sex) {
            Log.d(getClass().getName(), "Error:" + sex);
        }
        // Reached when no interface matches or enumeration throws; callers read 0 as "no address".
        return 0;
    }

    // The first octet is the least significant byte of the result
    public long ipToLong(String ipAddress) {
        long result = 0;
        String[] d = ipAddress.split("\\.");
        for (int i = 0; i < d.length; i++) {
            result += Integer.parseInt(d[i]) * Math.pow(256, i);
        }
        return result;
    }

    private InetAddress getBroadcastAdress(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo d = wifi.getDhcpInfo();
        int s = d.ipAddress & d.netmask;
        s = s | ((~d.netmask));
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) ((s >> 8 * i) & 0xFF);
        }
        InetAddress addr = null;
        try {
            addr = InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            Log.i(getClass().getName(), "Error" + e);
        }
        return addr;
    }
    
	//-------------------------------------------------------------------------
	//
	//  Encoding
	//
	//-------------------------------------------------------------------------
	public boolean encodeConnectRequest(int IPAddress, byte[] deviceName, int deviceNameLength,
										byte[] deviceUUID, int deviceUUIDLength,
										int isSSLApplication, 
										byte[] encodedConnectRequest, int[] numberOfEncodedBytes) {
		// Passes every argument unchanged to the native encoder. The buffer and the count array
		// are filled in place, so the caller reads the results from them after the call.
		return encodeConnectRequestC(IPAddress, deviceName, deviceNameLength, deviceUUID, deviceUUIDLength, isSSLApplication, encodedConnectRequest, numberOfEncodedBytes);
	}
	
	//-------------------------------------------------------------------------
	//
	//  Native methods
	//
	//-------------------------------------------------------------------------
	/**
	 * Encodes a connect request into encodedConnectRequest.
	 * The number of encoded bytes is returned in numberOfEncodedBytes[0].
	 *
	 * @return True if the request has been encoded, false otherwise.
	 */
	private native boolean encodeConnectRequestC(int IPAddress, byte[] deviceName, int deviceNameLength, 
			byte[] deviceUUID, int deviceUUIDLength,
			int isSSLApplication, 
			byte[] encodedConnectRequest, int[] numberOfEncodedBytes);        
    
}
