package com.alnolix.pclservice;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class does all the work for setting up and managing TCP/IP
 */
public class IpThread extends Thread {

	private final BluetoothService bluetoothService;

	
	private ServerSocket mmIpServerSocket;
	private Socket mmIpSocket;
	private InputStream mmIpInStream;
	private OutputStream mmIpOutStream;
	private boolean mmIpRunning;
    
	
	/**
	 * Creates the thread. The local server socket is opened in run().
	 */
	public IpThread(BluetoothService bs) {

		// Local setup of class variables
		bluetoothService = bs;
		mmIpServerSocket = null;
		mmIpSocket = null;
		mmIpInStream = null;
		mmIpOutStream = null;
	}


	public void run() {

		int found;				// Number of read bytes
		byte[] buffer;			// Contains the read bytes
		Message message;        // Message to the update handler

		PclService.PclLog.d("PCLSERVICELIB_2.0.00", "IpThread: Started");

		try {
			mmIpServerSocket = new ServerSocket();
		} catch (IOException e ) {
			PclService.PclLog.w("PCLSERVICELIB_2.0.00", "IpThread: new ServerSocket failed");
			bluetoothService.mLatch.countDown();
			return;
		}

		try {
			mmIpServerSocket.setReuseAddress(true);
			mmIpServerSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 5184));
		} catch (IOException e ) {
			PclService.PclLog.w("PCLSERVICELIB_2.0.00", "IpThread: new ServerSocket failed");
			this.clean();
			bluetoothService.mLatch.countDown();
			return;
		}

		// Trigger the waiting of IP main thread
		bluetoothService.mLatch.countDown();
		mmIpRunning = true;

		while (mmIpRunning) {
			found = -1;
			buffer = new byte[8192];
			
			// Blocking call at accept, waits for connection on the server socket
			if (mmIpSocket == null) {
				if (mmIpServerSocket != null) {
					try {
						mmIpSocket = mmIpServerSocket.accept();
					} catch (IOException e) {
						// Accept has terminated
						e.printStackTrace();
						// Wait a bit
						try {
							sleep(1000);
						} catch (InterruptedException e1) {
							// Interrupted... terminate the TCPIP thread
							Thread.currentThread().interrupt();
							PclService.PclLog.d("PCLSERVICELIB_2.0.00", "IpThread: Interrupted");
							break;
						}
					}
					if (mmIpSocket != null) {
						PclService.PclLog.d("PCLSERVICELIB_2.0.00", "IpThread: Connection accepted");
						// Connection has been made, connect the pipe
						try {
							mmIpInStream = mmIpSocket.getInputStream();
							mmIpOutStream = mmIpSocket.getOutputStream();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			if (mmIpInStream != null) {
				// if a close socket occurs during read, the read throw a IOException
				// manage it better by avoiding an error log
				try {
					found = mmIpInStream.read(buffer);
					if (found == -1) {
						PclService.PclLog.d("PCLSERVICELIB_2.0.00", "IpThread: End of stream");
						closeIpStreams();
						message = bluetoothService.mUpdateHandler.obtainMessage(4920);
						bluetoothService.mUpdateHandler.dispatchMessage(message);
					} else {
						message = bluetoothService.mUpdateHandler.obtainMessage(4919, found, -1, buffer);
						bluetoothService.mUpdateHandler.dispatchMessage(message);
					}
				} catch (IOException e) {
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", "IpThread: IOException(read)");
					closeIpStreams();

					message = bluetoothService.mUpdateHandler.obtainMessage(4920);
					bluetoothService.mUpdateHandler.dispatchMessage(message);
				}
			}
		}
		this.clean();
		PclService.PclLog.d("PCLSERVICELIB_2.0.00", "IpThread: Ended");
	}
	
	private void clean() {
		PclService.PclLog.d("PCLSERVICELIB_2.0.00", String.format("IpThread: clean"));
		if (mmIpSocket != null) {
			try {
				mmIpSocket.close();
			} catch (IOException e) {
				// Non managed exception in this context
				e.printStackTrace();
			}					
			mmIpSocket = null;
		}
		if (mmIpServerSocket != null) {
			try {
				mmIpServerSocket.close();
			} catch (IOException e) {
				// Non managed exception in this context
				e.printStackTrace();
			}
			mmIpServerSocket = null;
		}
	}
	
	public void write(byte[] buffer, int length) {
		synchronized(BluetoothService.mIpOutStreamLock){
			if (mmIpOutStream != null) {
				try {
					mmIpOutStream.write(buffer, 0, length);
				} catch (IOException e) {
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", "IpThread: write IOException");
				}
			}
		}
	}

	public void cancel() {
		mmIpRunning = false;
		if (mmIpServerSocket != null) {
			try {
				mmIpServerSocket.close();
			} catch (IOException e) {
				// Non managed exception in this context
				e.printStackTrace();
			}					
			mmIpServerSocket = null;
		}		
		if (mmIpInStream != null) {
			try {
				mmIpInStream.close();
			} catch (IOException e) {
				// Non managed exception in this context
				e.printStackTrace();
			}
		}
		
		interrupt();
	}
	
	/**
	 * Close all streams and socket for IP connection
	 * (don't close the server socket, this is the responsability of the
	 * cancel method)
	 */	
	private void closeIpStreams() {
		if (mmIpInStream != null) {
				try {
					mmIpInStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mmIpInStream = null;
		}
		synchronized(BluetoothService.mIpOutStreamLock) {
			if (mmIpOutStream != null) {					
				try {
					mmIpOutStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mmIpOutStream = null;
			}
		}
		if (mmIpSocket != null) {					
			try {
				mmIpSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mmIpSocket = null;
		}
	}
}
