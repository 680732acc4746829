/*
 * Runs a background thread that links a USB serial companion to the service's IP threads. It waits
 * until an activated companion name is reported, polls permitted USB devices until an activated
 * companion is plugged in, opens its serial port and starts the IP receive and transmit threads.
 * While connected it reads the port in 100 ms polls and hands each chunk straight to the service's
 * update handler, while write() sends data under a shared lock. A broadcast receiver records
 * attached companions and tears down the port and IP threads when the tracked companion is
 * unplugged, and cancel() ends the loop.
 */
package com.alnolix.pclservice;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Message;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.alnolix.pclservice.PclService.PclLog;
import com.alnolix.pclutilities.PclUtilities;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

class UsbThread extends Thread {
	private static final String TAG = "PCLSERVICELIB_2.0.00";
	private final BluetoothService bluetoothService;
	private String							mActivatedCompanion;
	private boolean							mThreadRunning;
	private boolean mUsbConnected;
	private UsbManager                     mUsbManager 			   = null;
	private PclUtilities.UsbCompanion      mUsbCompanion		   = null;
	private final static   String             ACTION_USB_PERMISSION = "com.alnolix.pclservice.USB_PERMISSION";
	private UsbDeviceConnection           mUsbDeviceConnection     = null;
	private UsbSerialPort mUsbSerialPort;
	private Object 							mSyncObject			   = new Object();
	
	/**
	 * Static, so one lock is shared by every instance; write() and closeUsbSerialPort() both hold
	 * it, so the port cannot be closed and nulled part way through a write.
	 */
	static final Object mUsbSerialPortLock 					   = new Object(); 
	
	/**
	 * Receives broadcast when a supported USB device is attached, detached or
	 * when a permission to communicate to the device has been granted.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver()
	{
	    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		@Override
	    public void onReceive(Context context, Intent intent) 
	    {
	        final String action = intent.getAction();
	        
	        if (ACTION_USB_PERMISSION.equals(action)) 
	        {
	            synchronized (this) 
	            {
					UsbDevice device = intent.getParcelableExtra("device");
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) 
					{
						PclLog.i(TAG, "UsbThread: Permission granted for device\n" + device);
					} 
					else 
					{
						PclLog.w(TAG, "UsbThread: Permission refused for device\n" + device);
					}
					// Notifies whether permission was granted or refused, so a thread waiting on
					// mSyncObject is released in both cases.
					synchronized (mSyncObject)
					{
						mSyncObject.notify();
					}
				}
			}
			else if ("com.alnolix.pclservice.ACTION_USB_DEVICE_ATTACHED".equals(action))
			{
				synchronized (this){
					UsbDevice device = intent.getParcelableExtra("device");
					if (device != null){
						PclLog.i(TAG, "UsbThread: Device attached\n" + device);
						// Only the first attached companion is recorded; later attachments are
						// ignored until a detach clears mUsbCompanion.
						if (mUsbCompanion == null)
							mUsbCompanion = bluetoothService.mPclUtil.getUsbCompanion(device);
					}
				}
			}
			else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action))
			{
				synchronized (this)
				{
					UsbDevice device = intent.getParcelableExtra("device");
					if (device != null)
					{
						PclLog.i(TAG, "UsbThread: Device attached\n" + device);
						if (mUsbCompanion == null)
							mUsbCompanion = bluetoothService.mPclUtil.getUsbCompanion(device);
					}
				}
	        }
	        else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) 
	        {
	            synchronized (this) 
	            {
					UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (device != null) 
					{
						PclLog.w(TAG, "UsbThread: Device detached\n" + device);
						// Only the tracked companion's detach triggers teardown. Closing the port
						// clears mUsbConnected, which ends the read loop in run(); the IP threads
						// are then cancelled, and the field is cleared so the next attach can be
						// recorded.
						if (mUsbCompanion != null && device.equals(mUsbCompanion.getUsbDevice()))
						{
							closeUsbSerialPort();						
							manageDisconnectedSocket();
							mUsbCompanion = null;
						}
					}
				}
			}
		}
	};

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public UsbThread(BluetoothService service)
	{
		bluetoothService = service;
		
		// The USB host API needs API level 12; on older systems mUsbManager stays null and no
		// receiver is registered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
		{
			mUsbManager = (UsbManager) bluetoothService.getSystemService(Context.USB_SERVICE);    	
			if (mUsbManager != null)
			{
				PendingIntent.getBroadcast(bluetoothService, 0, new Intent(ACTION_USB_PERMISSION), 0);
		    	// Register for USB events
				IntentFilter usbFilter = new IntentFilter(ACTION_USB_PERMISSION);
				usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
				usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
				usbFilter.addAction("com.alnolix.pclservice.ACTION_USB_DEVICE_ATTACHED");
				// The receiver stays registered until run() finishes and unregisters it.
				bluetoothService.registerReceiver(mUsbReceiver, usbFilter);
			}
		}
	}
	    
	private void manageConnectedSocket() 
	{
		 // The count of 2 matches the two threads started below; await() blocks until both have
		 // counted down, so reading starts only after they run.
		 bluetoothService.mLatch = new CountDownLatch(2); // Latch on the 2 IP threads

		bluetoothService.mIpThread = new IpThread(bluetoothService);
		bluetoothService.mIpThread.start();

		bluetoothService.mIpTxThread = bluetoothService.new IpTxThread(bluetoothService.IpTxQueue);
		bluetoothService.mIpTxThread.start();

		try 
		{
			bluetoothService.mLatch.await(); // Wait until both IP threads are running
		} 
		catch (InterruptedException e) 
		{			
			// An interrupt here is only printed; the caller still goes on to the read loop.
			e.printStackTrace();
		}
		PclLog.d(TAG, "UsbThread: manageConnectedSocket Threads running");
	}
	
	private void manageDisconnectedSocket()
	{
		// Each thread is cancelled only if it exists and is still alive, so repeated teardowns
		// (detach, read error, end of run) do not cancel it twice.
		if (bluetoothService.mIpTxThread != null && bluetoothService.mIpTxThread.isAlive())
			bluetoothService.mIpTxThread.cancel();
		
		if (bluetoothService.mIpThread != null && bluetoothService.mIpThread.isAlive())
			bluetoothService.mIpThread.cancel();
	}
	
	@SuppressWarnings("unused")
	private boolean connect()
	{
		UsbDevice device = null;
		// Returns true only when permission, openDevice and the port open all succeed;
		// mUsbConnected is set true on that path alone.
		mUsbConnected = false;
		//Search a USB companion with the activated service
        for (final PclUtilities.UsbCompanion usbCompanion : bluetoothService.mPclUtil.getUsbCompanions()) 
        {
          	// The first activated companion in the list wins, whatever device the search in run()
          	// found.
          	if (usbCompanion.isActivated())
          	{
           		device = usbCompanion.getUsbDevice();
           		mUsbCompanion = usbCompanion;
           		break;
           	}
		}
        if (device != null)
        {
    		PclLog.d(TAG, "UsbThread: connect to " + mUsbCompanion.getName());
    		    		
			if( mUsbManager.hasPermission(device) )
			{		
				mUsbDeviceConnection = mUsbManager.openDevice(device);
				if( mUsbDeviceConnection != null )
				{
					mUsbSerialPort = bluetoothService.mPclUtil.getUsbSerialPort(device);
					if (mUsbSerialPort != null){
						try {
							mUsbSerialPort.open(mUsbDeviceConnection);
						} catch (IOException e) {
							// Closes the device connection so a failed open does not leave it
							// held.
							mUsbDeviceConnection.close();
							return false;
						}
						mUsbConnected = true;
						return true;
					}
					else
						PclLog.e(TAG, "UsbThread: connect getUsbSerialPort returns null!");
				}
				else
					PclLog.e(TAG, "UsbThread: connect openDevice returns null!");
			}
			else
				PclLog.e(TAG, "UsbThread: connect hasPermission returns false!");
        }
        else
			PclLog.e(TAG, "UsbThread: connect device is null!");
        return false;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		Boolean isCompanionPlugged = false;
		
		PclLog.d(TAG, "UsbThread: Started");
		
		isCompanionPlugged = false;
		mThreadRunning = true;
		while (mThreadRunning)
		{
			do
			{
				// Polls once a second until a companion is activated or the thread is cancelled.
				mActivatedCompanion = bluetoothService.mPclUtil.getActivatedCompanion();
				if( mActivatedCompanion == null)
				{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}while(mThreadRunning && mActivatedCompanion == null);
			
			if (!mThreadRunning)
				break;
			
			PclLog.i(TAG, "UsbThread: Activated companion = " + mActivatedCompanion);
		
			isCompanionPlugged = false;
			do{// search for a plugged USB companion that is activated
				Iterator<UsbDevice> deviceIterator;
				PclLog.w(TAG, "UsbThread: getUsbDevices");
				
				deviceIterator = bluetoothService.mPclUtil.getUsbDevices().iterator();

				while (deviceIterator.hasNext()) 
				{
					final UsbDevice device       = deviceIterator.next();

					// Devices without permission are never counted, so without a grant this loop
					// keeps polling.
					if (mUsbManager.hasPermission(device))
					{
						PclLog.w(TAG, "UsbThread: getUsbCompanion");
						PclUtilities.UsbCompanion  usbCompanion = bluetoothService.mPclUtil.getUsbCompanion(device);
						if( usbCompanion != null )
						{
							if( usbCompanion.isActivated() )
							{
								isCompanionPlugged = true;
							}
						}
					}        					
				}

				if(!isCompanionPlugged)
				{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}while(mThreadRunning && !isCompanionPlugged);
			
			if (!mThreadRunning)
				break;
			
			PclLog.w(TAG, "UsbThread: Activated companion is plugged!");				
			
			// On failure it waits a second and restarts from the activated-companion poll; an
			// interrupt during that wait ends the thread.
			if (!connect()) 
			{
				PclLog.e(TAG, "UsbThread: connect failed!");
				try {
					sleep(1000);
					continue;
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					PclLog.d(TAG,"UsbThread: Interrupted");
					break;
				}
				
			}
			else if (mThreadRunning)
				manageConnectedSocket();
			else
				PclLog.d(TAG, "UsbThread: Cancelled");
					
			// Ends when closeUsbSerialPort() clears mUsbConnected, whether from a detach, a read
			// error or cancel().
			while( mThreadRunning && mUsbConnected )
			{
				int 					bytes_read = -1;
				// A fresh buffer each pass, because the array itself is handed to the handler as
				// the message object.
				byte[] 					buffer = new byte[8192];

				// Local copy, so a concurrent close that nulls the field cannot cause a null
				// dereference between the check and the read.
				UsbSerialPort port = mUsbSerialPort;
				if( port != null )
				{
					try {
						// Waits at most 100 ms; a result of zero or less sends nothing and the
						// loop polls again.
						bytes_read = port.read(buffer, 100/*timeout*/);
					} catch (IOException e) {
						PclLog.d(TAG, "UsbThread: read IOException (serial port closed)");
						closeUsbSerialPort();
						manageDisconnectedSocket();						
						bytes_read = -1;
					}
				}

				if( bytes_read > 0 )
				{
					// arg1 carries the byte count, so the handler must use only that many bytes.
					// dispatchMessage runs the handler on this thread at once rather than queueing
					// it.
					Message msg = bluetoothService.mUpdateHandler.obtainMessage(	4944, bytes_read, -1, buffer);
					bluetoothService.mUpdateHandler.dispatchMessage(msg);
				}
			} 

			PclLog.w(TAG, "UsbThread: After Running && Connected");
		}

		// Runs after the loop ends: it closes the port, stops the IP threads, then unregisters the
		// receiver.
		closeUsbSerialPort();

		manageDisconnectedSocket();
		
		bluetoothService.unregisterReceiver(mUsbReceiver);
		
		PclLog.d(TAG, "UsbThread: Ended");
	}

	public void write(byte[] out, int count)
	{
		// Copies the first count bytes; a count larger than out.length throws
		// ArrayIndexOutOfBoundsException.
		byte[]tarr = new byte[count];
		for (int i = 0; i < count; i++)
			tarr[i] = out[i];
		synchronized (mUsbSerialPortLock) {
			// With no open port nothing is sent and the call returns quietly.
			if( mUsbSerialPort != null )
			{
				try
				{
					int written = 0;
					// Repeats until all bytes are out; with count 10 and a first write of 6, the
					// next chunk is the remaining 4 bytes.
					do {
						ByteBuffer bb = ByteBuffer.wrap(tarr, written, count - written);
						// Send only the bytes not yet written
						byte[] chunk = new byte[bb.remaining()];
						bb.get(chunk);
						written += mUsbSerialPort.write(chunk, 100/*timeout*/);
					} while (written < count);
				}
				catch (IOException e)
				{
					PclLog.w(TAG, "UsbThread: write IOException (stream closed)");
		
					// On an IOException the rest of the data is dropped and the caller is not
					// told.
					return;
				}
			}
		}
	}
		
	void cancel() {
		PclLog.d(TAG, "UsbThread: Cancelling...");
		// The flag is cleared first so both polling loops and the read loop stop; closing the port
		// ends a read in progress, and interrupt() wakes any sleep.
		mThreadRunning = false;
		closeUsbSerialPort();
		interrupt();
	}
	
	public void closeUsbSerialPort()
	{
		PclLog.w(TAG, "UsbThread: closeUsbSerialPort");
		synchronized (mUsbSerialPortLock) 
		{
			if( mUsbSerialPort != null )
			{
				try {
					// Close errors are only printed; the field is still nulled afterwards.
					mUsbSerialPort.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mUsbSerialPort = null;
			}
		}
		// The connection is closed outside the lock.
		if( mUsbDeviceConnection != null )
			mUsbDeviceConnection.close();
			
		// Clearing this flag is what ends the read loop in run().
		mUsbConnected = false;
	}
}
