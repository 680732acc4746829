/*
 * Keeps one RFCOMM socket link to a bonded Bluetooth device chosen by MAC address, and offers
 * timed byte reads and synchronous writes over it. open() turns the adapter on if allowed,
 * connects, starts a ReaderThread that copies incoming bytes into a list guarded by lock, and
 * registers a broadcast receiver. read() polls that list until enough bytes are present or the
 * timeout passes. connectionAlive is cleared by the reader on stream failure, by write on
 * IOException and by the receiver on disconnect, adapter shutdown or bond loss; after that, read
 * and write throw. setDevice must come before open for its address and flags to apply.
 */
package ru.obvonex.drivers10.fptr.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BluetoothConnection {
	private final static String TAG = "Drivers10";
	private final static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private final static int ENABLE_TIMEOUT_MS = 5000;

	/**
	 * Guards buffer, which the ReaderThread fills through appendToBuffer while caller threads
	 * drain or clear it.
	 */
	private final Object lock = new Object();

	private BluetoothAdapter adapter;
	private BluetoothSocket socket;
	private OutputStream outputStream;
	private InputStream inputStream;

	private boolean opened;
	/**
	 * Volatile because the reader thread and the receiver write it while callers of read and write
	 * check it.
	 */
	private volatile boolean connectionAlive;

	private String macAddress;
	private boolean autoEnable;
	private boolean disableOnClose;

	/**
	 * FIFO of received bytes that read has not handed out yet.
	 */
	private List<Byte> buffer;
	private int readTimeout;

	private ReaderThread reader;

	private Context context;

	/**
	 * Captured in connect; the receiver confirms pairing requests only when this was BOND_BONDED.
	 */
	private int previousBondState = BluetoothDevice.BOND_NONE;

	public BluetoothConnection(Context context) {
		macAddress = "";
		autoEnable = true;
		disableOnClose = false;

		opened = false;

		adapter = null;
		socket = null;
		connectionAlive = false;

		buffer = new ArrayList<Byte>();
		reader = null;
		this.context = null;

		// Null when the device has no Bluetooth; ensureAdapterEnabled and connect then throw
		// IOException.
		adapter = BluetoothAdapter.getDefaultAdapter();
		setReadTimeout(2000);
		this.context = context;
	}

	public boolean isConnected() {
		return connectionAlive;
	}

	public void setDevice(String macAddress, boolean autoEnable, boolean disableOnClose) {
		this.macAddress = macAddress;
		this.autoEnable = autoEnable;
		this.disableOnClose = disableOnClose;
	}

	/**
	 * A second open while already open does nothing. The receiver is registered only after connect
	 * succeeds, so a failed connect leaves opened false and nothing registered.
	 */
	public void open() throws IOException {
		if (opened) {
			return;
		}

		ensureAdapterEnabled();
		connect();

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		
		context.registerReceiver(receiver, filter);

		opened = true;
	}

	/**
	 * Unregistering first stops the receiver from touching state during teardown. disconnect
	 * pauses 1000 ms, so close blocks the caller for at least a second.
	 */
	public void close() {
		if (!opened) {
			return;
		}
		try {
			if (context != null) {
				context.unregisterReceiver(receiver);
			}
		} catch (Exception e){
			// skip
		}
		opened = false;
		clearInput();
		disconnect();
		disableAdapter();
	}

	public boolean isOpen() {
		return opened;
	}

	/**
	 * Returns null when the connection is not open, when length is not positive, or when the
	 * timeout ends before length bytes are buffered. Example: with a 2000 ms timeout, 3 buffered
	 * bytes and length 5, it returns null after about 2 s and leaves the 3 bytes in place.
	 */
	public byte[] read(int length) throws IOException {
		if (!isOpen()) {
			return null;
		}

		if (length <= 0) {
			return null;
		}

		if (!isConnected()) {
			throw new IOException("Соединение потеряно");
		}

		long stopTime = SystemClock.elapsedRealtime() + readTimeout;
		
		// Polls takeFromBuffer continuously, and the deadline is inclusive.
		while (SystemClock.elapsedRealtime() <= stopTime) {
			byte[] result = takeFromBuffer(length);
			if (result != null) {
				return result;
			}
		}

		return null;
	}

	/**
	 * Returns data.length on success and 0 when the connection is closed or data is null. On a
	 * failed write it discards pending input and marks the link lost before rethrowing, so later
	 * read and write calls throw.
	 */
	public int write(byte[] data) throws IOException {
		if (!isOpen()) {
			return 0;
		}

		if (data == null) {
			return 0;
		}

		if (!isConnected()) {
			throw new IOException("Соединение потеряно");
		}
		
		try {
			outputStream.write(data);
			outputStream.flush();
			return data.length;
		} catch (IOException e) {
			e.printStackTrace();
			clearBuffer();
			connectionAlive = false;
			throw e;
		}
	}

	/**
	 * -1 means keep the current timeout. Any other value is stored unchanged.
	 */
	public void setReadTimeout(int timeout_ms) {
		if (timeout_ms != -1) {
			readTimeout = timeout_ms;
		}
	}

	public void clearInput() {
		clearBuffer();
	}

	/**
	 * Enables the adapter only when it is off and autoEnable is set. If autoEnable is false and
	 * the adapter is off, this returns normally and connect reports that the adapter is not
	 * enabled.
	 */
	private void ensureAdapterEnabled() throws IOException {
		if (adapter == null) {
			throw new IOException("Bluetooth-адаптер не найден");
		}

		if (!adapter.isEnabled() && autoEnable) {
			enableAdapter();
			if (!adapter.isEnabled()) {
				throw new IOException("Не удалось включить Bluetooth-адаптер");
			}
		}
	}

	/**
	 * If enable() refuses the request, this returns at once and the caller's isEnabled check
	 * throws. Otherwise it checks every 100 ms for up to ENABLE_TIMEOUT_MS, about 50 checks, and
	 * stops early on interrupt.
	 */
	private void enableAdapter() {
		if (!adapter.enable()) {
			return;
		}
		final long stopTime = SystemClock.elapsedRealtime() + ENABLE_TIMEOUT_MS;
		while (SystemClock.elapsedRealtime() <= stopTime) {
			if (adapter.isEnabled()) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	private void disableAdapter() {
		if (adapter == null) {
			return;
		}
		if (adapter.isEnabled() && disableOnClose) {
			adapter.disable();
			Log.d(TAG,"Disabling bluetooth adapter.");
		}
	}

	/**
	 * Returns a connected socket, or null after closing a socket whose connect failed. An
	 * IOException from socket creation propagates to the retry loop in connect.
	 */
	private BluetoothSocket createSocket(BluetoothDevice device) throws IOException {
		BluetoothSocket sock = device.createRfcommSocketToServiceRecord(SPP_UUID);
		if (sock == null) {
			return null;
		}

		try {
			sock.connect();
		} catch (IOException e) {
			try {
				sock.close();
			} catch (IOException ex) {
				// skip
			}
			return null;
		}

		return sock;
	}
	
	/**
	 * Открытие Bluetooth-соединения с устройством
	 */
	private void connect() throws IOException {
		if (adapter == null) {
			throw new IOException("Bluetooth-адаптер не найден");
		}

		if (!adapter.isEnabled()) {
			throw new IOException("Bluetooth-адаптер не включен");
		}

		if (macAddress == null) {
			throw new IOException("MAC-адрес не задан");
		}
		
		// The address is uppercased before it is validated and looked up. The receiver compares
		// with equalsIgnoreCase, so either case matches.
		if (!BluetoothAdapter.checkBluetoothAddress(macAddress.toUpperCase(Locale.getDefault()))) {
			throw new IOException(String.format("Некорректный MAC <%s>", macAddress.toUpperCase(Locale.getDefault())));
		}

		BluetoothDevice device = null;
		try {
			device = adapter.getRemoteDevice(macAddress.toUpperCase(Locale.getDefault()));
		} catch (IllegalArgumentException e) {
			// skip
		}
		if (device == null) {
			throw new IOException("Не удалось найти устройство по MAC");
		}

		adapter.cancelDiscovery();
		previousBondState = device.getBondState();

		// Only devices that are already bonded are accepted; connect never starts pairing.
		if (previousBondState != BluetoothDevice.BOND_BONDED) {
			throw new IOException("Нет сопряжения с устройством");
		}

		final int MAX_SOCKET_CREATION_ATTEMPTS = 3;
		final int SOCKET_CREATION_ATTEMPT_DELAY_MS = 100;
		// Makes up to 3 attempts. A null result retries at once, and only an exception pauses 100
		// ms. Example: attempt 1 throws, sleep 100 ms; attempt 2 returns null; attempt 3 runs
		// immediately.
		for (int i = 0; i < MAX_SOCKET_CREATION_ATTEMPTS; ++i) {
			try {
				socket = createSocket(device);
				if (socket != null) {
					break;
				}
			} catch (IOException e) {
				sleep(SOCKET_CREATION_ATTEMPT_DELAY_MS);
			}
		}

		if (socket == null) {
			throw new IOException("Не удалось подключиться к устройству");
		}

		try {
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			socket = null;
			throw new IOException("Не удалось подключиться к устройству");
		}

		// connectionAlive turns true only after the reader starts, so read and write throw until
		// this point.
		reader = new ReaderThread(inputStream);
		reader.start();
		connectionAlive = true;
	}

	/**
	 * Stopping the reader only sets a flag. A read that is blocked ends when socket.close below
	 * makes it fail, and because stopped is already set, that failure leaves connectionAlive
	 * alone.
	 */
	private void disconnect() {
		if (reader != null) {
			reader.stopReading();
			reader = null;
		}
		inputStream = null;
		outputStream = null;

		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// skip
			}
			socket = null;
		}

		connectionAlive = false;
		sleep(1000);
	}

	private void sleep(int delay_ms) {
		try {
			Thread.sleep(delay_ms);
		} catch (InterruptedException e) {
			// skip
		}
	}

	private void appendToBuffer(byte[] data) {
		synchronized (lock) {
			for (byte b : data) {
				buffer.add(b);
			}
		}
	}

	/**
	 * All or nothing: it returns null and leaves the list unchanged when fewer than length bytes
	 * are buffered; otherwise it removes length bytes from the head in arrival order.
	 */
	private byte[] takeFromBuffer(int length) {
		synchronized (lock) {
			if (buffer.size() < length) {
				return null;
			}
			byte[] data = new byte[length];
			for (int i = 0; i < length; ++i) {
				data[i] = buffer.remove(0);
			}
			return data;
		}
	}

	private void clearBuffer() {
		synchronized (lock) {
			buffer.clear();
		}
	}

	/**
	 * Turns bond constants into names for log lines; any other value becomes "???".
	 */
	private String bondStateName(int state) {
		switch (state) {
		case BluetoothDevice.BOND_NONE:
			return "NONE";
		case BluetoothDevice.BOND_BONDING:
			return "BONDING";
		case BluetoothDevice.BOND_BONDED:
			return "BONDED";
		}
		return "???";
	}
	
	private class ReaderThread extends Thread {
		private InputStream stream;
		private boolean stopped;

		public ReaderThread(InputStream stream) {
			this.stream = stream;
			stopped = false;
		}

		public void stopReading() {
			stopped = true;
		}

		/**
		 * Reads up to 256 bytes per call and copies exactly count bytes into a new array before
		 * appending, because temp is reused. A negative count (end of stream) is treated as a
		 * failure.
		 */
		public void run() {
			byte[] temp = new byte[256];
			int count;

			try {
				while (!stopped) {
					if (stream == null) {
						continue;
					}
					count = stream.read(temp);
					if (count < 0) {
						throw new IOException("End of stream");
					}
					byte[] data = new byte[count];
					System.arraycopy(temp, 0, data, 0, count);
					appendToBuffer(data);
				}
			} catch (Throwable t) {
				// A read failure or end of stream outside stopReading() means the link is lost.
				if (!stopped) {
					connectionAlive = false;
				}
			}
		}
	}

	/**
	 * Acts only on events for the configured MAC, except adapter state changes, and only while the
	 * connection is opened and alive, apart from pairing requests. It marks the link lost on ACL
	 * disconnect or disconnect request, on adapter off or turning off, and on any bond state other
	 * than BONDED.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			Log.d(TAG, intent.getAction());

			if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {

				if ( previousBondState != BluetoothDevice.BOND_BONDED ) {
					return;
				}

				BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device == null || !device.getAddress().equalsIgnoreCase(macAddress)) {
					return;
				}

				try {
					Log.d(TAG, BluetoothConnection.this.toString() + " " + action);
					// Confirms pairing by calling setPairingConfirmation through reflection; any
					// exception is only printed.
					device.getClass().getMethod("setPairingConfirmation", boolean.class).invoke(device, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {

				BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device == null || !device.getAddress().equalsIgnoreCase(macAddress)) {
					return;
				}
				if (!opened || !connectionAlive) {
					return;
				}

				Log.d(TAG, BluetoothConnection.this.toString() + " " + action);

				clearBuffer();
				connectionAlive = false;
				Log.d(TAG, "Connection lost (disconnected)");
				
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				
				int btState = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
				// STATE_TURNING_OFF counts too, so the link is marked lost before the adapter is
				// fully off.
				if (!(btState == android.bluetooth.BluetoothAdapter.STATE_OFF || btState == android.bluetooth.BluetoothAdapter.STATE_TURNING_OFF)) {
					return;
				}
				if (!opened || !connectionAlive) {
					return;
				}

				Log.d(TAG, BluetoothConnection.this.toString() + " " + action);

				clearBuffer();
				connectionAlive = false;
				Log.d(TAG, "Connection lost (adapter disabled)");
				
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

				BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device == null || !device.getAddress().equalsIgnoreCase(macAddress)) {
					return;
				}
				if (!opened || !connectionAlive) {
					return;
				}

				Log.d(TAG, BluetoothConnection.this.toString() + " " + action);

				int state = device.getBondState();
				Log.d(TAG, String.format("Bond state of <%s> changed to %s", macAddress, bondStateName(state)));
				// A change to BONDED is ignored; NONE or BONDING ends the connection.
				if (state == BluetoothDevice.BOND_BONDED) {
					return;
				}
				clearBuffer();
				connectionAlive = false;
				Log.d(TAG, "Connection lost (bond losted)");

			}
			return;
		}
	};
}
