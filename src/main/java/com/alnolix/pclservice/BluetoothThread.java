package com.alnolix.pclservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.LocalSocket;
import android.os.Build;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

class BluetoothThread extends Thread {
	private final BluetoothService bluetoothService;
		
	private BluetoothDevice mmBtDevice;
	private BluetoothSocket mmBtSocket;
	private InputStream mmBtInStream;
	private OutputStream mmBtOutStream;
	private boolean mmBtRunning;
	private boolean mmBtSocketClosed = true;

	/*
	 * 0 -> First Time try method 1, than method 2, store result.
	 * 1 -> use method 1. (previous try was ok)
	 * 2 -> use method 2. (previous try was nok)
	 */
	int mmConnectMode = 0;

	//
	// Constructor
	//
	BluetoothThread(BluetoothService bs) {
		bluetoothService = bs;
	}
	
	
	private void manageConnectedSocket() {
		// initialize the latch used to wait for the IP threads
		bluetoothService.mLatch = new CountDownLatch(2);

		// Initialize and start the Ip thread
		bluetoothService.mIpThread = new IpThread(bluetoothService);
		bluetoothService.mIpThread.start();
	
		// Initialize and start Ip Tx thread
		bluetoothService.mIpTxThread = bluetoothService.new IpTxThread(bluetoothService.IpTxQueue);
		bluetoothService.mIpTxThread.start();

		// Wait for IP threads to complete their initialization
		try {
			bluetoothService.mLatch.await();
		} catch (InterruptedException e) {
			// No managed exceptions in this context
			e.printStackTrace();
		}
		PclService.PclLog.d("PCLSERVICELIB_2.0.00", "manageConnectedSocket Threads running");
	}

	private void manageDisconnectedSocket() {
		if ((bluetoothService.mIpTxThread != null) && bluetoothService.mIpTxThread.isAlive())
				bluetoothService.mIpTxThread.cancel();
		if ((bluetoothService.mIpThread != null) && bluetoothService.mIpThread.isAlive())
				bluetoothService.mIpThread.cancel();

	}
	
	// 
	// connectMode : store the working method (1 or 2) into a persistent register
	// Used at next start to select the connect method (1 or 2)
	//
	private void writeConnectMode(int connectMode){
	        Context ctx = bluetoothService.getApplicationContext();
	        SharedPreferences pref = ctx.getSharedPreferences(
	                "com.alnolix.pclservicelib.PREFERENCE_FILE", Context.MODE_PRIVATE);

			SharedPreferences.Editor edit = pref.edit();
	        edit.putInt("ConnectMode", connectMode);
	        edit.commit();		
	}
	
	//
	// connectMode : read the working method (1 or 2) from a persistent register
	// Used at start to select the connect method (1 or 2)
	//
	private int readConnectMode() {
			Context ctx = bluetoothService.getApplicationContext();
	        SharedPreferences pref = ctx.getSharedPreferences(
	                "com.alnolix.pclservicelib.PREFERENCE_FILE", Context.MODE_PRIVATE);
	        return pref.getInt("ConnectMode", 0); //0 is the default value.		
	}

	//
	// Connect
	// Available methods(1) or (2) :
	//    (1) Create and connect an insecure socket
	//    (2) Create and connect a secure socket, if (1) failed or mode 2 is selected
	//
	private boolean connect() {
		bluetoothService.mBtConnected = false;
		if (mmConnectMode != 2) {
			// Method 1 (Insecure socket)  
			//
			// Create an insecure socket
			try {
			    Method insecureMethod = mmBtDevice.getClass().getMethod(
			            "createInsecureRfcommSocket", new Class[] {int.class} );
			    try {
			    	int port = 7;
			    	mmBtSocket = (BluetoothSocket) insecureMethod.invoke(mmBtDevice, port);
					mmBtSocketClosed = false;
			    } catch (Exception e) {
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Failed to create socket(1)");
					e.printStackTrace();
					if (mmConnectMode != 0) {
						mmConnectMode = 0;
						writeConnectMode(0);
					}
			    }
			} catch (Exception e) {
				PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Failed to get method(1)");
				e.printStackTrace();
				if (mmConnectMode != 0) {
					mmConnectMode = 0;
					writeConnectMode(0);
				}
			}
				
	        if (mmBtSocket != null) {
	            PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Trying to connect(1)");
	            try {
	            	 mmBtSocket.connect();
	            	 bluetoothService.mBtConnected = true;
	            	 if (mmConnectMode == 0) {
	            		 mmConnectMode = 1;
	            		 writeConnectMode(mmConnectMode);
	            	 }		 	            	         		                       
	            } catch (IOException e) {
	                // Unable to connect;close the socket and return.
	            	PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Connection failed(1)");
	            	closeBtSocket();
	            }
	        }
		}
		
		
	    if ((mmConnectMode != 1) && (!bluetoothService.mBtConnected)) {
	    	// Method 2 (Secure Socket)
	    	// Wait before the new connection attempt
	    	try {
				sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Interrupted");
				return false;
			}
	    	// Create a socket  
			try {
				mmBtSocketClosed = false;
				mmBtSocket = mmBtDevice.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID);
			} catch (IOException e) {
				e.printStackTrace();
				PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Failed to create socket(2)");
			}
			if (mmBtSocket != null) {
				PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Trying to connect(2)");
				try {
					// This is a blocking call
					// it will return on a successful connection or an exception
					mmBtSocket.connect();
					bluetoothService.mBtConnected = true;
					if (mmConnectMode == 0) {
						mmConnectMode = 2;
						writeConnectMode(mmConnectMode);
					}					
				} catch (IOException e) {
					// Unable to connect;close the socket and return.
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Connection failed(2)");
					closeBtSocket();
				}
			}
	    }
		if (bluetoothService.mBtConnected)
			PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Connection succeeded");
		return bluetoothService.mBtConnected;
	}
	

	
	@Override
	public void run() {
		byte[] buffer;
		int found;
		Message message;

		PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Started");
		
		// Cancel discovery before connecting
		//
		bluetoothService.mBtAdapter.cancelDiscovery();

		mmBtRunning = true;
		
		mmConnectMode = readConnectMode();
		
		while (mmBtRunning) {
			// look for a valid bluetooth address and wait up to this 
			// to be filled
			bluetoothService.mBtRemoteAddress = bluetoothService.getBluetoothAddress(); 
			if (bluetoothService.mBtRemoteAddress == null) {
				do {
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: No terminal configured!");
					try {
						Thread.sleep(1000);
					} catch ( InterruptedException e) {
						// not managed here
						e.printStackTrace();
					}
					if (!mmBtRunning) break;
					bluetoothService.mBtRemoteAddress = bluetoothService.getBluetoothAddress();
				} while(bluetoothService.mBtRemoteAddress == null);
			}
			if (!mmBtRunning) break;
			
			mmBtDevice = bluetoothService.mBtAdapter.getRemoteDevice(bluetoothService.mBtRemoteAddress);
			
			if (connect()) {
				if (mmBtRunning) {
					try {
						mmBtInStream = mmBtSocket.getInputStream();
						mmBtOutStream = mmBtSocket.getOutputStream();
					} catch (IOException e1) {
						// No managed exceptions in this context
					}
					// The connection is now established
					// Manage the IP threads
					manageConnectedSocket();
				} else {
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Cancelled");
				}
				//
				// Data reception loop
				//
				while (mmBtRunning && bluetoothService.mBtConnected) {
					found = -1;
					buffer = new byte[8192];
					// Read from the InputStream if available
					if (mmBtInStream != null) {
						try {
							found = mmBtInStream.read(buffer);
						} catch (IOException e) {
							PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: read IOException (stream closed)");
							found = -1;
						}
					}
					if (found != -1) {
						message = bluetoothService.mUpdateHandler.obtainMessage(4944, found, -1, buffer);
						bluetoothService.mUpdateHandler.dispatchMessage(message);						
					} else {							
						PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: read returns -1 (end stream)");
						closeBtStreams();
						// Disconnected : cancel the IP threads
						manageDisconnectedSocket();
						// At this point we will be able to retry or stop
						try {
							sleep(2000);
						} catch (InterruptedException e) {
							PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: interrupted");		
							continue;
						}
					}
				}
			} else {
				// Bluetooth connection failed. Go back to while loop with a wait
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Interrupted");		
					break;
				}
			}
		}
		closeBtStreams();
		manageDisconnectedSocket();
		PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Ended");
	}


	//
	// Write data to BT module.
	//
	public void write(byte[] buffer, int length) {
		synchronized(BluetoothService.mBtSocketLock) {
			if (mmBtOutStream != null) {
	            try {
	            	mmBtOutStream.write(buffer, 0, length);
	            } catch (IOException e) {
	            	PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: write IOException (stream closed)");
	            }				
			}
    	}
	}
	
	void cancel() {
		PclService.PclLog.d("PCLSERVICELIB_2.0.00", "BtThread: Cancelling...");
		mmBtRunning = false;
		closeBtStreams();
		interrupt();
	}
	
	//
	// Close the BT connection (streams and socket)
	//
	private void closeBtStreams() {
		
		closeInStream(); // stop reception
		
		synchronized(BluetoothService.mBtSocketLock){
			if (mmBtOutStream != null) {
	            try {
	            	mmBtOutStream.close();
		        } catch (IOException e) {
		        	e.printStackTrace();
		        }
		        mmBtOutStream = null;
			}			
		}
		closeBtSocket();
		bluetoothService.mBtConnected=false;		
	}
	
    public void closeInStream() {
    	synchronized(BluetoothService.mBtSocketLock){
	    	if (mmBtInStream != null) {
	            try {
	            	mmBtInStream.close();
		        } catch (IOException e) {
		        	e.printStackTrace();
		        }
		        mmBtInStream = null;
			}
    	}
    }

	//
	// Close a socket
	//
    private static void cleanClose(BluetoothSocket socket)
    {
        if(socket == null)
            return;
        if(Build.VERSION.SDK_INT >= 17) { //Android 4.2 or later
            try {
                cleanCloseFix(socket);
            } catch(Exception e) {
            	PclService.PclLog.e("PCLSERVICELIB_2.0.00", "Exception during BluetoothSocket close bug fix: " + e.toString());
            }
        }
        try {
        	socket.close();
        } catch(Exception e) {
        	PclService.PclLog.e("PCLSERVICELIB_2.0.00", "Exception during BluetoothSocket close: " + e.toString());
        }
    }
    
    /**
     * Shuts down and closes the internal mSocket and mPfd of the socket
     * (accessed by reflection) and clears these fields.
     */
    private static void cleanCloseFix(BluetoothSocket socket) throws IOException {
        synchronized(socket) {
            /*
             * mSocket
             */
            LocalSocket mSocket = null; Field socketField = null;
            try {
            	socketField = socket.getClass().getDeclaredField("mSocket");
                socketField.setAccessible(true);
                mSocket = (LocalSocket) socketField.get(socket);
            } catch(Exception e) {
            	PclService.PclLog.e("PCLSERVICELIB_2.0.00", "Exception getting mSocket in cleanCloseFix(): " + e.toString());
            }
            if(mSocket != null) {
            	mSocket.shutdownInput();
                mSocket.shutdownOutput();
                mSocket.close();
                try {
                    socketField.set(socket, null);
                } catch(Exception e) {
                	PclService.PclLog.e("PCLSERVICELIB_2.0.00", "Exception setting mSocket = null in cleanCloseFix(): " + e.toString());
                }
            }
            
            /*
             * mPfd
             */
            ParcelFileDescriptor mPfd = null; Field pfdField = null;
            try {
            	pfdField = socket.getClass().getDeclaredField("mPfd");
            	pfdField.setAccessible(true);
            	mPfd = (ParcelFileDescriptor) pfdField.get(socket);
            } catch(Exception e) {
            	PclService.PclLog.e("PCLSERVICELIB_2.0.00", "Exception getting mPfd in cleanCloseFix(): " + e.toString());
            }
            if( mPfd != null){
            	mPfd.close();
                try {
                    pfdField.set(socket, null);
                } catch(Exception e) {
                	PclService.PclLog.e("PCLSERVICELIB_2.0.00", "Exception setting mPfd = null in cleanCloseFix(): " + e.toString());
                }
            }
        }
    }
    

    
	private void closeBtSocket() {
		synchronized(BluetoothService.mBtSocketLock) {
			if (mmBtSocket != null) {
				if (!mmBtSocketClosed) {
					cleanClose(mmBtSocket);
					mmBtSocketClosed = true;
				}
			}
		}
	}
}
