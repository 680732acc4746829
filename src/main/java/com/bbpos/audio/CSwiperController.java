package com.bbpos.audio;

import android.content.Context;

import java.util.HashMap;

/**
 * Controller for c-SWIPER reader
 *
 */
public final class CSwiperController {
	
	/**
	 * Interface for notifying if the controller has triggered events
	 */
	public interface CSwiperStateChangedListener extends AllEventsListener{
	}
	
	/**
	 * Interface for notifying key input events
	 */
	public interface KeyEventListener {
		/**
		 * Called when a PIN/key event has been completed.
		 * @param pinkey	The key that was pressed
		 */
		public void onKeyPressed(PinKey pinkey);
		/**
		 * Called when key input starts.
		 */
		public void onKeyInputStarted();
		/**
		 * Called when key input ends.
		 */
		public void onKeyInputEnded();
	}
	
	/**
	 * Interface for notifying when a decode event has been triggered
	 */
	public interface DecodeListener {
		/**
		 * Called when start decoding magnetic card data.
		 */
		public void onDecodeStart();
		/**
		 * When magnetic card data is decoded successfully, this callback will be called,
		 * and the decoded card data will be returned
		 * @param decodedData The decoded card data
		 */
        public void onDecodeData(HashMap<String, String> decodedData);
		/**
		 * Called with the result of decoding.
		 *
		 * @param decodeResult The decode result
		 */
		public void onDecodeResult(DecodeResult decodeResult);
		/**
		 * Called when decode process ends
		 */
		public void onDecodeEnd();
	}
	
	/**
	 * Interface for notifying when a change in the state of the swipe card has been triggered
	 */
	public interface CardEventListener {
		/**
		 * Called when card not supported
		 */
		public void onCardError(int errorCode, String message);
		/**
		 * Called when swipe card
		 */
		public void onCardSwiped();
		/**
		 * Called when insert card
		 */
		public void onCardInserted();
		/**
		 * Called when the device is plugged in
		 */
		public void onDeviceConnected();
		/**
		 * Called when the device is plugged out
		 */
		public void onDeviceDisconnected();
		/**
		 * Called when Pin is requested.
		 */
		public void onPinRequested();
		/**
		 * Called when transaction is completed.
		 */
		public void onTransactionComplete();
	}
	
	/**
	 * Interface for notifying if the action has been completed
	 */
	public interface DataCallback {
		/**
		 * Returns action response in byte array
		 * @param data	Response in byte array
		 */
		public void onBytesResult(byte[] data);
	}

	/**
	 * Interface for notifying if the action has been completed
	 */
	public interface StringCallback {
		/**
		 * Returns action response in hex format
		 * @param data	Response in hex format
		 */
		public void onStringResult(String data);
	}

	/**
	 * Interface for notifying if the action has been completed
	 */
	public interface ResultCallback {
		/**
		 * Returns action response in hex format
		 * @param data	Response in hex format
		 */
		public void onStringResult(String data);
		/**
		 * Returns the result in a HashMap
		 * @param decodeResult the result in a HashMap
		 */
		public void onMapResult(HashMap<Integer, String> decodeResult);
	}
	
	/**
	 * Interface for setMasterKey callback
	 */
	public interface MasterKeyCallback {
		/**
		 * Returns the setMasterKey result
		 * @param status	Returns true if the command completed successfully
		 */
		public void onMasterKeyResult(boolean status);
	}
	
	/**
	 * Interface for encrpytData callback
	 */
	public interface EncryptDataCallback {
		/**
		 * Returns the encryptData result.
		 * @param result	Returns encrypted data result
		 */
		public void onEncryptResult(HashMap<String, String> result);
	}

	/**
	 * Interface for automatic configuration of the audio settings
	 */
	public interface AutoConfigCallback {
		/**
		 * Returns the result of automatic configuration
		 * @param status returns true if the command completed successfully
		 * @param config found configuration
		 */
		public void onAutoConfigResult(boolean status, String config);
		/**
		 * Returns the progress (in percentage) of the current step performed by the automatic configuration process
		 * @param percentage the step (in percentage) of how much the current process of automatic configuration is completed
		 */
		public void onAutoConfigProgress(int percentage);
	}

	/**
	 * Enumerator for pin type supported by the reader
	 */
	public enum PinInputType {
		/** Input for the PIN code */
		PIN_CODE, 
		/** ZIP code */
		ZIP_CODE, 
		/** OTP code */
		OTP_CODE
	}
	
	/**
	 * Enumerator for different states of the key
	 */
	public enum PinKey {
		/** PIN key */
		KEY_PIN,
		/** Back key */
		KEY_BACK,
		/** Cancel key */
		KEY_CANCEL,
		/** Clear key */
		KEY_CLEAR,
		/** Enter key (with PIN) */
		KEY_ENTER,
		/** Enter key (without PIN) */
		KEY_ENTER_WITHOUT_PIN,
		/** Enter key (invalid PIN length) */
		KEY_ENTER_INVALID_PIN_LENGTH,
		/** Unknown key type */
		KEY_UNKNOWN
	}

	/**
	 * Enumerator for controller state
	 */
	public enum ControllerState {
		/** Controller is idle */
		STATE_IDLE,
		/** Controller is waiting for the device to trigger action */
		STATE_WAITING_FOR_DEVICE,
		/** Controller is currently recording */
		STATE_RECORDING,
		/** Controller is currently decoding the received data */
		STATE_DECODING,
		/** Controller is currently auto-configuring the configuration settings */
		STATE_AUTO_CONFIGURING
	}
	
	/**
	 * Enumerator for different location of PIN/key input
	 */
	public enum KeypadLocation {
		/** The first position of the 3x3 grid */
		LOCATION_1, 
		/** The second position of the 3x3 grid  */
		LOCATION_2, 
		/** The third position of the 3x3 grid  */
		LOCATION_3, 
		/** The fourth position of the 3x3 grid  */
		LOCATION_4, 
		/** The fifth position of the 3x3 grid  */
		LOCATION_5, 
		/** The sixth position of the 3x3 grid  */
		LOCATION_6, 
		/** The seventh position of the 3x3 grid  */
		LOCATION_7, 
		/** The eighth position of the 3x3 grid  */
		LOCATION_8, 
		/** The ninth position of the 3x3 grid  */
		LOCATION_9, 
		/** Cancel key */
		LOCATION_C, 
		/** Zero key */
		LOCATION_0, 
		/** Enter key */
		LOCATION_E;
	}
	
	/**
	 * Enumerator for storing the result of data swiped
	 */
	public enum DecodeResult {
		/** Decoding succeeded */
		DECODE_SUCCESS, 
		/** Swipe fail */
		DECODE_SWIPE_FAIL, 
		/** Data swiped has CRC error */
		DECODE_CRC_ERROR, 
		/** Communication error */
		DECODE_COMM_ERROR, 
		/** Error found in track 1 */
		DECODE_TRACK1_ERROR,
		/** Error found in track 2 */
		DECODE_TRACK2_ERROR,
		/** Error found in track 3 */
		DECODE_TRACK3_ERROR,
		/** Unknown decode error */
		DECODE_UNKNOWN_ERROR
	}
	
	/**
	 * Enumerator for storing encryption methods
	 */
	public enum EncryptionMethod {
		/** TDES_ECB encryption method */
		TDES_ECB (0x01), 
		/** TDES_CBC encryption method */
		TDES_CBC (0x02), 
		/** AES_ECB encryption method */
		AES_ECB (0x03), 
		/** AES_CBC encryption method */
		AES_CBC (0x04), 
		/** MAC_ANSI_X9_9 encryption method, which is a hash based on MAC algorithm ANSI X9.9 */
		MAC_ANSI_X9_9 (0x05), 
		/** MAC_ANSI_X9_19 encryption method, which is a hash based on MAC algorithm ANSI X9.19 */
		MAC_ANSI_X9_19 (0x06), 
		/** MAC_METHOD_1 encryption method, which is a hash based on MAC algorithm Method 1 */
		MAC_METHOD_1 (0x07), 
		/** MAC_METHOD_2 encryption method, which is a hash based on MAC algorithm Method 2 */
		MAC_METHOD_2 (0x08);
		
		/**
		 * Numeric code carried by each method. encryptDataWithSettings picks the MAC branch by the
		 * range 5 to 8 of these codes, so the values are more than labels.
		 */
		private final int value;
		final int getValue() { return value; }
		EncryptionMethod(int id) {
			value = id;
		}
	}
	
	/**
	 * Enumerator for encryptionKeySource
	 */
	public enum EncryptionKeySource {
		/** A 16-byte working key generated by device */
		BY_DEVICE_16_BYTES_RANDOM_NUMBER (0x01),
		/** An 8-byte working key generated by device */
		BY_DEVICE_8_BYTES_RANDOM_NUMBER (0x02),
		/** A 4-byte random number from server combined with the device */
		BY_DEVICE_AND_SERVER (0x03),
		/** A 16-byte encWorkingKey from server */
		BY_SERVER_16_BYTES_WORKING_KEY (0x04),
		/** An 8-byte encWorkingKey from server */
		BY_SERVER_8_BYTES_WORKING_KEY (0x05),
		/** Using a 16-byte key which is stored in the device */
		STORED_IN_DEVICE_16_BYTES_KEY (0x06);
		
		/**
		 * Numeric code carried by each key source. encryptDataWithSettings compares the constants
		 * themselves, not these codes.
		 */
		private final int value;
		final int getValue() { return value; }
		EncryptionKeySource(int id) {
			value = id;
		}
	}
	
	/**
	 * Enumerator for paddingMethod
	 */
	public enum PaddingMethod {
		/** Zero padding */
		ZERO_PADDING (0x01),
		/** PKCS7 */
		PKCS7 (0x02);
		
		private final int value;
		final int getValue() { return value; }
		PaddingMethod(int id) {
			value = id;
		}
	}

	/**
	 * Enumerator for keyType
	 */
	public enum KeyType {
		TEK, TAK, TPK
	}

	/**
	 * Interface for notifying if an event has been triggered
	 */
	interface AllEventsListener extends KeyEventListener, DecodeListener, 
		CardEventListener, StringCallback {
	}

	public static final int ERROR_CODE_1 = -1;
	public static final int ERROR_CODE_2 = -2;
	public static final int ERROR_CODE_3 = -3;
	public static final int ERROR_CODE_4 = -4;
	public static final int ERROR_CODE_5 = -5;
	public static final int ERROR_CODE_6 = -6;
	/**
	 * Same value as ERROR_CODE_6, so a received code cannot tell the two apart, and both cannot be
	 * case labels in one switch.
	 */
	public static final int ERROR_CODE_6_ALT = -6;
	public static final int ERROR_CODE_7 = -7;
	/**
	 * Same value as ERROR_CODE_7, with the same consequence.
	 */
	public static final int ERROR_CODE_7_ALT = -7;
	public static final int ERROR_CODE_8 = -8;
	public static final int ERROR_CODE_9 = -9;
	public static final int ERROR_CODE_10 = -10;
	public static final int ERROR_CODE_11 = -11;
	public static final int ERROR_CODE_12 = -12;
	
	/**
	 * Holds the one current controller. createInstance replaces it and release clears it.
	 */
	private static CSwiperController instance = null;
	private com.bbpos.audio.AudioLinkController controller;

	/**
	 * Creates the CSwiperController instance, releasing any previous one.
	 *
	 * @param context Android context which this object is associated with.
	 * @param cSwiperStateChangedListener Listener for receiving state changed notifications.
	 * @return CSwiperController object
	 */
	public static synchronized CSwiperController createInstance(Context context, CSwiperStateChangedListener cSwiperStateChangedListener) {
		// Arguments are checked before the previous instance is released, so a rejected call
		// leaves the existing instance working.
		if (context == null) {
			throw new IllegalArgumentException("Context is null");
		}
		if (cSwiperStateChangedListener == null) {
			throw new IllegalArgumentException("CSwiperStateChangedListener is null");
		}
		
		// The previous instance loses its controller here. Any reference a caller kept to it then
		// fails ensureIdle with the initialization error.
		if (instance != null) {
			instance.release();
			instance = null;
		}
		
		instance = new CSwiperController(context, cSwiperStateChangedListener);
		return instance;
	}

	/**
	 * Gets the CSwiperController instance.
	 *
	 * @return CSwiperController object
	 */
	public static synchronized CSwiperController getInstance() {
		ensureInstance();
		return instance;
	}

	/**
	 * Checks only the static field, not this object's controller.
	 */
	private static void ensureInstance() {
		if (instance == null) {
			throw new IllegalStateException("CSwiperController.createInstance() needs to be called before CSwiperController.getInstance()");
		}
	}
	
	/**
	 * Most commands pass through this check, so a new command cannot start while the controller is
	 * waiting, recording, decoding or auto-configuring. A controller cleared by release() is
	 * reported as an initialization error.
	 */
	private void ensureIdle() {
		if (controller == null) {
			throw new IllegalStateException("CSwiperController initialization error");
		} else if (controller.getState() != ControllerState.STATE_IDLE) {
			throw new IllegalStateException("CSwiperController is not in IDLE state");
		}
	}

	private void ensureController() {
		ensureInstance();
		if (controller == null) {
			throw new IllegalStateException("CSwiperController initialization error");
		}
	}

	/**
	 * Start the automatic configuration process.
	 * 
	 * After the process finished, onAutoConfigResult() returns the result and 
	 * a configuration string that can be passed to applyConfig().
	 */
	public final void startAutoConfig(AutoConfigCallback callback) {
		// The callback is checked before the state, so a null callback is reported even while the
		// controller is busy.
		if (callback == null) {
			throw new IllegalArgumentException("CSwiperAutoConfigCallback is null");
		}
		ensureIdle();
		controller.startCommand(callback);
	}
	
	/**
	 * Applies a configuration string returned by startAutoConfig.
	 * 
	 * @param settingString the config setting
	 */
	public final void applyConfig(String settingString) {
		if (settingString == null) {
			throw new IllegalArgumentException("Configuration settings is null");
		}
		// There is no idle check here, so the setting is passed on in any state.
		controller.setLinkSettingsFromHex(settingString);
	}
	
	/**
	 * Cancels the operation.
	 */
	public final void cancel() {
		// There is no state check, so cancel can be sent while an operation is running.
		controller.cancel();
	}

	/**
	 * Requests the KSN from the controller, discarding the result.
	 */
	public final void stopDecoding() {
		ensureIdle();
		controller.getKsn(false);
	}
	
	/**
	 * Decodes the received data and returns the KSN.
	 * 
	 * @return ksn will be returned
	 */
	public final String decodeSwipe() {
		ensureIdle();
		return controller.getKsn(true);
	}
	
	/**
	 * Enables swiping on the reader.
	 */
	public final void resetDevice() {
		ensureIdle();
		controller.enableSwipe();
	}

	/**
	 * Sets the working keys that are used for the session.
	 *
	 * @param numOfKeys Number of working keys that was generated in the session
	 * @param encWorkingKeys Array of encWorkingKeys generated in the session, with the
	 * 	        same length as numOfKeys each containing a 16-byte key
	 * @param kcvOfWorkingKeys Array of KCV values of the encWorkingKeys, with the same length as numOfKeys
	 * 	        each containing an 8-byte value
	 */
	public final void setWorkingKeys(int numOfKeys, String[] encWorkingKeys, String[] kcvOfWorkingKeys) {
		ensureIdle();
		// Zero passes this range test but is rejected below, because the arrays must be non-empty
		// and their length must equal numOfKeys. In effect only 1 to 3 keys are accepted.
		if (numOfKeys < 0 || numOfKeys > 3) {
			throw new IllegalArgumentException("Number of working keys must be between 1 to 3");
		} else if (encWorkingKeys == null || encWorkingKeys.length == 0) {
			throw new IllegalArgumentException("encWorkingKeys is null");
		} else if (kcvOfWorkingKeys == null || kcvOfWorkingKeys.length == 0) {
			throw new IllegalArgumentException("kcvOfWorkingKeys is null");
		} else if (!(encWorkingKeys.length == numOfKeys && kcvOfWorkingKeys.length == numOfKeys && encWorkingKeys.length == kcvOfWorkingKeys.length)) {
			throw new IllegalArgumentException("The length of working keys not match (numOfKeys=" + numOfKeys + ", " +
					"encWorkingKeys.length=" + encWorkingKeys.length + ", kcvOfWorkingKeys.length=" + kcvOfWorkingKeys.length + ")");
		}
		
		for (int i=0; i<numOfKeys; i++) {
			if (encWorkingKeys[i] == null) {
				throw new IllegalArgumentException("encWorkingKeys[" + i + "] is null");
			}
			if (kcvOfWorkingKeys[i] == null) {
				throw new IllegalArgumentException("kcvOfWorkingKeys[" + i + "] is null");
			}
			
			// Whitespace is stripped in place, so the caller's arrays hold the stripped strings
			// after this call. This holds even if a later key fails validation and an exception is
			// thrown.
			encWorkingKeys[i] = encWorkingKeys[i].replaceAll("\\s", "");
			kcvOfWorkingKeys[i] = kcvOfWorkingKeys[i].replaceAll("\\s", "");
			// 16 bytes is 32 hex characters and the 8-byte KCV below is 16, both counted after
			// whitespace removal.
			if (encWorkingKeys[i].length() != 32) {
				throw new IllegalArgumentException("Invalid encWorkingKeys[" + i + "], must be 16 bytes");
			} else if (kcvOfWorkingKeys[i].length() != 16) {
				throw new IllegalArgumentException("Invalid kcvOfWorkingKeys[" + i + "], must be 8 bytes");
			} 
		}
		
		controller.enableSwipeWithKeys(numOfKeys, encWorkingKeys, kcvOfWorkingKeys);
	}

	/**
	 * Sets the random numbers that may be used for payment.
	 *
	 * @param randomNumber Random number in hexadecimal string
	 */
	public final void setRandomNumber(String randomNumber) {
		ensureIdle();
		if (randomNumber == null || randomNumber.length() == 0) {
			throw new IllegalArgumentException("Random number is null");
		}
		
		// Whitespace is removed before the checks, so "01 02" counts as 2 bytes.
		randomNumber = randomNumber.replaceAll("\\s", "");
		if (randomNumber.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid hex string length");
		} else if (randomNumber.length() / 2 > 64) {
			throw new IllegalArgumentException("The length must be less then 64 bytes");
		} else if (randomNumber.length() / 2 > 3 && randomNumber.length() / 2 % 8 != 0) {
			throw new IllegalArgumentException("Random number is not a multiple of 8");
		}
		
		controller.enableSwipeWithRandomNumber(randomNumber);
	}

	/**
	 * Sets a random number followed by data.
	 *
	 * @param randomNumber Random number in hexadecimal string
	 * @param data Data in hexadecimal string
	 */
	public final void setRandomAndData(String randomNumber, String data) {
		ensureIdle();
		if (randomNumber == null || randomNumber.length() == 0) {
			throw new IllegalArgumentException("Random number is null");
		} else if (data == null || data.length() == 0) {
			throw new IllegalArgumentException("Data is null");
		}
		
		// Whitespace removal and the parity checks mirror setRandomNumber. The 64-byte limit and
		// the multiple-of-8 rule are not applied to the combined value.
		randomNumber = randomNumber.replaceAll("\\s", "");
		data = data.replaceAll("\\s", "");
		
		if (randomNumber.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid hex string length");
		} else if (data.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid hex string length");
		}
		
		byte[] randomNum = com.bbpos.audio.AudioSettings.hexToBytes(randomNumber);
		byte[] dat = com.bbpos.audio.AudioSettings.hexToBytes(data);
		// The random number bytes come first, then the data. For example, "AABB" with "01" gives
		// the 3 bytes AA BB 01, which are converted back to hex for the controller.
		byte[] rndAndData = new byte[randomNum.length + dat.length];
		System.arraycopy(randomNum, 0, rndAndData, 0, randomNum.length);
		System.arraycopy(dat, 0, rndAndData, randomNum.length, dat.length);
		randomNumber = com.bbpos.audio.AudioSettings.bytesToHex(rndAndData);
		
		controller.enableSwipeWithRandomNumber(randomNumber);
	}

	/**
	 * Clears any previous request for PIN input.
	 */
	public final void clearPinRequest() {
		ensureIdle();
		// The cast gives the null argument the PinInputType type; null clears the request.
		controller.setPinEntryMode((PinInputType) null);
	}

	/**
	 * Sets the PIN request for the given type of input.
	 *
	 * @param pinInputType    Type of input for the PIN entry
	 */
	public final void requestInput(PinInputType pinInputType) {
		ensureIdle();
		controller.setPinEntryMode(pinInputType);
	}

	/**
	 * Enables swipe with the given transaction amount and optional working keys.
	 *
	 * @param amount           Amount of the transaction
	 * @param numOfKeys        Number of working keys
	 * @param keyLength        The key length
	 * @param encWorkingKeys   Array of encrypted working keys
	 * @param kcvOfWorkingKeys Array of kcv of working keys
	 */
	public final void enableSwipeWithAmount(String amount, int numOfKeys, int keyLength, String[] encWorkingKeys, String[] kcvOfWorkingKeys) {
		ensureIdle();
		if (amount == null || amount.length() == 0) {
			throw new IllegalArgumentException("Invalid amount");
		}
		
		try {
			// The amount is parsed only to check its range; the original string is what reaches
			// the controller. Valid amounts lie above 0 and up to 999999.99, so "0" is rejected
			// and "999999.99" is accepted.
			double value = Double.parseDouble(amount);
			if (value <= 0 || value > 999999.99) {
				throw new IllegalArgumentException("Invalid amount");
			}
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid amount");
		}
		
		// With zero or negative numOfKeys the key arrays are not checked at all and may be null.
		if (numOfKeys > 0) {
			if (encWorkingKeys == null || kcvOfWorkingKeys == null) {
				throw new IllegalArgumentException("Missing working keys");
			}
			if (!(encWorkingKeys.length == numOfKeys && kcvOfWorkingKeys.length == numOfKeys && encWorkingKeys.length == kcvOfWorkingKeys.length)) {
				throw new IllegalArgumentException("The length of working keys not match (numOfKeys=" + numOfKeys + ", " +
						"encWorkingKeys.length=" + encWorkingKeys.length + ", kcvOfWorkingKeys.length=" + kcvOfWorkingKeys.length + ")");
			}
			for (String i : encWorkingKeys) {
				// keyLength counts bytes, and each byte takes two hex characters, so keyLength 16
				// needs 32 characters. Whitespace is not stripped here, so it counts toward the
				// length.
				if (i.length() != (keyLength << 1)) {
					throw new IllegalArgumentException("The key length is not equal to " + keyLength + "bytes");
				}
				// 16, 32 and 48 hex characters are 8, 16 and 24 bytes.
				if (!(i.length() == 16 || i.length() == 32 || i.length() == 48)) {
					throw new IllegalArgumentException("The key length should be 8 bytes, 16 bytes or 24 bytes");
				}
			}
		}
		
		controller.enableSwipeWithAmount(amount, numOfKeys, keyLength, encWorkingKeys, kcvOfWorkingKeys);
	}
	
	/**
	 * Notifies the reader to set the location of the keypad to use for PIN/key input.
	 *
	 * @param location PIN/key keypad location
	 */
	public final void setKeypadLocation(KeypadLocation location) {
		ensureIdle();
		controller.sendPinKeyLocation(location);
	}

	/**
	 * Sets the master keys.
	 *
	 * @param numOfKeys        Number of working keys
	 * @param keyLength        The key length
	 * @param encWorkingKeys   Array of encWorkingKeys, with the same length as numOfKeys each
	 *                         containing a <b>keyLength</b>-byte key
	 * @param kcvOfWorkingKeys Array of KCV values of the encWorkingKeys, with the same length
	 *                         as numOfKeys each containing at least 3 bytes
	 */
	public final void setMasterKeys(int numOfKeys, int keyLength, String[] encWorkingKeys, String[] kcvOfWorkingKeys, MasterKeyCallback callback) {
		ensureIdle();
		if (numOfKeys < 0 || numOfKeys > 3) {
			throw new IllegalArgumentException("Number of working keys must be between 1 to 3");
		} else if (encWorkingKeys == null || encWorkingKeys.length == 0) {
			throw new IllegalArgumentException("encWorkingKeys is null");
		} else if (kcvOfWorkingKeys == null || kcvOfWorkingKeys.length == 0) {
			throw new IllegalArgumentException("kcvOfWorkingKeys is null");
		} else if (!(encWorkingKeys.length == numOfKeys && kcvOfWorkingKeys.length == numOfKeys && encWorkingKeys.length == kcvOfWorkingKeys.length)) {
			throw new IllegalArgumentException("The length of working keys not match (numOfKeys=" + numOfKeys + ", " +
					"encWorkingKeys.length=" + encWorkingKeys.length + ", kcvOfWorkingKeys.length=" + kcvOfWorkingKeys.length + ")");
		}
		
		for (int i = 0; i < numOfKeys; i++) {
			if (encWorkingKeys[i] == null) {
				throw new IllegalArgumentException("encWorkingKeys[" + i + "] is null");
			}
			if (kcvOfWorkingKeys[i] == null) {
				throw new IllegalArgumentException("kcvOfWorkingKeys[" + i + "] is null");
			}
			
			encWorkingKeys[i] = encWorkingKeys[i].replaceAll("\\s", "");
			kcvOfWorkingKeys[i] = kcvOfWorkingKeys[i].replaceAll("\\s", "");
			// Every key must match keyLength, and keyLength must itself be 8, 16 or 24. For
			// example, keyLength 16 needs 32 hex characters per key.
			if (encWorkingKeys[i].length() / 2 != keyLength) {
				throw new IllegalArgumentException("The length of encWorkingKeys[" + i + "] not match keyLength=" + keyLength);
			} else if (encWorkingKeys[i].length() / 2 != 8
					&& encWorkingKeys[i].length() / 2 != 16
					&& encWorkingKeys[i].length() / 2 != 24) {
				throw new IllegalArgumentException("Invalid encWorkingKeys[" + i + "], must be 8/16/24 bytes");
			} else if (kcvOfWorkingKeys[i].length() / 2 < 3) {
				throw new IllegalArgumentException("Invalid kcvOfWorkingKeys[" + i + "], must be at least 3 bytes");
			}
		}
		// The callback is checked only after the keys, so key errors are reported first.
		if (callback == null) {
			throw new IllegalArgumentException("setMasterKeyCallback is null");
		}
		
		controller.setMasterKeys(numOfKeys, keyLength, encWorkingKeys, kcvOfWorkingKeys, callback);
	}

	/**
	 * Sets master key that are used for the session.
	 *
	 * @param key    Master key used for the session.
	 * @param callback Master key callback
	 */
	public final void setMasterKey(String key, int length, MasterKeyCallback callback) {
		ensureIdle();
		if (key == null || key.length() == 0) {
			throw new IllegalArgumentException("Master key cannot be null");
		}
		
		key = key.replaceAll("\\s", "");
		// length is in bytes, so length 16 needs 32 hex characters after whitespace is removed.
		// Only the key string is passed on, not length.
		if (key.length() != (length << 1)) {
			throw new IllegalArgumentException("The key length is not equal to " + length + "bytes");
		}
		if (callback == null) {
			throw new IllegalArgumentException("setMasterKeyCallback is null");
		}
		
		controller.setMasterKey(key, callback);
		
	}

	/**
	 * Sends hexadecimal data to the reader for processing.
	 *
	 * @param hexData Bytes in hexadecimal string data format to be sent to the reader
	 */
	public final void sendHexData(String hexData) {
		ensureIdle();
		if (hexData == null || hexData.length() == 0) {
			throw new IllegalArgumentException("Invalid input");
		}
		
		// Whitespace is stripped before the parity check, unlike sendHex, which checks the string
		// as given.
		hexData = hexData.replaceAll("\\s", "");
		if (hexData.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid input length");
		}
		
		controller.exchangeApdu(hexData);
	}

	/**
	 * Sends a batch of APDU commands to the reader.
	 *
	 * @param map    Data array to be sent to the reader
	 */
	public final void sendApduCommands(HashMap<Integer, String[]> map) {
		ensureIdle();
		if (map == null || map.size() == 0) {
			throw new IllegalArgumentException("Invalid input: commands is empty");
		}
		
		// Every entry is validated before anything is sent, so one bad entry stops the whole
		// batch. HashMap iteration order is unspecified.
		Object[] arr = map.keySet().toArray();
		for (Object i : arr) {
			String[] command = map.get(i);
			
			// Each entry needs exactly three non-empty strings. The second must be 14 characters
			// and the third of even length, with no whitespace stripped.
			if (command == null || command.length != 3) {
				throw new IllegalArgumentException("Invalid input: missing APDU commands");
			}
			for (String c : command) {
				if (c == null || c.length() == 0) {
					throw new IllegalArgumentException("Invalid input: missing APDU commands");
				}
			}
			
			if (!(command[1].length() == 14)) {
				throw new IllegalArgumentException("Invalid input: " + command[1]);
			} else if (!(command[2].length() % 2 == 0)) {
				throw new IllegalArgumentException("Invalid input: " + command[2]);
			}
		}
		
		controller.batchExchangeApdu(map);
	}

	/**
	 * Sends data to the reader.
	 *
	 * @param data Bytes of data to be sent to the reader
	 */
	public final void sendData(byte[] data) {
		ensureIdle();
		if (data == null || data.length == 0) {
			throw new IllegalArgumentException("Data cannot be null");
		}
		
		controller.sendBytes(data);
	}

	/**
	 * Sends a hexadecimal encoded String to the reader.
	 *
	 * @param hexData Hexadecimal String data to be sent to the reader
	 */
	public final void sendHex(String hexData) {
		ensureIdle();
		if (hexData == null || hexData.length() == 0) {
			throw new IllegalArgumentException("Data cannot be null");
		}
		
		// Whitespace is not stripped, so "01 02" has length 5 and is rejected.
		if (hexData.length() % 2 != 0) {
			throw new IllegalArgumentException("The data length should be multiple of 2");
		}
		
		controller.exchangeData(hexData);
	}

	/**
	 * Sets the key index, which must be 0 or 1.
	 *
	 * @param keyIndex Index of the key
	 */
	public final void setKeyIndex(int keyIndex) {
		ensureIdle();
		// Only 0 and 1 are accepted.
		if (keyIndex < 0 || keyIndex > 1) {
			throw new IllegalArgumentException("Invalid key");
		}
		
		controller.setKey(keyIndex);
	}
	
	/**
	 * Encrypt the data in the reader.
	 *
	 * @param data Data to be encrypted
	 */
	public final void encryptData(String data, EncryptDataCallback callback) {
		ensureIdle();
		if (data == null || data.length() == 0) {
			throw new IllegalArgumentException("Data cannot be null");
		}
		
		// Whitespace is removed before the parity check.
		data = data.replaceAll("\\s", "");
		if (data.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid hex string length");
		}
		if (callback == null) {
			throw new IllegalArgumentException("encryptDataCallback is null");
		}
		
		controller.encryptExternalData(data, callback);
	}
	
	/**
	 * Encrypt the data in the reader together with a random number.
	 *
	 * @param randomNumber Random number in hexadecimal string
	 * @param data         Data to be encrypted
	 */
	public final void encryptDataWithRandom(String randomNumber, String data, EncryptDataCallback callback) {
		ensureIdle();
		if (randomNumber == null || randomNumber.length() == 0) {
			throw new IllegalArgumentException("Random number cannot be null");
		} else if (data == null || data.length() == 0) {
			throw new IllegalArgumentException("Data cannot be null");
		}
		
		randomNumber = randomNumber.replaceAll("\\s", "");
		data = data.replaceAll("\\s", "");
		if (randomNumber.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid hex string length");
		} else if (data.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid hex string length");
		}
		if (callback == null) {
			throw new IllegalArgumentException("encryptDataCallback is null");
		}
		
		controller.encryptExternalDataConcat(randomNumber, data, callback);
	}
	
	/**
	 * Encrypt the data in the reader using the given settings.
	 *
	 * @param settingsMap Data to be encrypted with settings
	 */
	public final void encryptDataWithSettings(HashMap<String, Object> settingsMap, EncryptDataCallback callback) {
		ensureIdle();
		if (settingsMap == null || settingsMap.size() == 0) {
			throw new IllegalArgumentException("Invalid encryption settings");
		} else if (!settingsMap.containsKey("encryptionMethod")) {
			throw new IllegalArgumentException("encryptionMethod is null");
		} else if (!settingsMap.containsKey("encryptionKeySource")) {
			throw new IllegalArgumentException("encryptionKeySource is null");
		} else if (!settingsMap.containsKey("encryptionPaddingMethod")) {
			throw new IllegalArgumentException("encryptionPaddingMethod is null");
		}
		
		// A missing key was rejected above. A key present with a null value leads to a
		// NullPointerException at getValue below, and a value of another type leads to a
		// ClassCastException rather than an IllegalArgumentException.
		EncryptionMethod encMethod = (EncryptionMethod)settingsMap.get("encryptionMethod");

		// handle mac related methods, MAC ANSI X9.9, MAC ANSI X9.19, MAC method 1, MAC method 2
		if (encMethod.getValue() >= 5 && encMethod.getValue() <= 8) {
			if (!settingsMap.containsKey("macLength")) {
				throw new IllegalArgumentException("macLength is null");
			} else {
				// macLength must be stored as an Integer for this unboxing; 3, 4 or 8 bytes are
				// accepted.
				int mac = (Integer)settingsMap.get("macLength");
				if (mac != 3 && mac != 4 && mac != 8) {
					throw new IllegalArgumentException("Invalid macLength, must be 3, 4 or 8 bytes");
				}
			}
		}
		else {
			// For AES an initialVector is optional, but if given it must be 16 bytes, that is 32
			// hex characters. For the TDES methods it is not checked.
			if (encMethod == EncryptionMethod.AES_CBC || encMethod == EncryptionMethod.AES_ECB) {
				if (settingsMap.containsKey("initialVector")) {
					String iv = (String)settingsMap.get("initialVector");
					if (!(iv.length() / 2 == 16)) {
						throw new IllegalArgumentException("Invalid encWorkingKey length, must be 16 bytes");
					}
				}
			}
		}
		
		EncryptionKeySource encKeySrc = (EncryptionKeySource)settingsMap.get("encryptionKeySource");
		// The random number must be 4 bytes, that is 8 hex characters.
		if (encKeySrc == EncryptionKeySource.BY_DEVICE_AND_SERVER) {
			if (!settingsMap.containsKey("randomNumber")) {
				throw new IllegalArgumentException("randomNumber is null");
			} else if (!(((String)settingsMap.get("randomNumber")).length() / 2 == 4)) {
				throw new IllegalArgumentException("Invalid randomNumber length, must be 4 bytes");
			}
		}
		
		if (encKeySrc == EncryptionKeySource.BY_SERVER_16_BYTES_WORKING_KEY 
				|| encKeySrc == EncryptionKeySource.BY_SERVER_8_BYTES_WORKING_KEY) {
			if (!settingsMap.containsKey("encWorkingKey")) {
				throw new IllegalArgumentException("encWorkingKey is null");
			} else if (!settingsMap.containsKey("kcvOfWorkingKey")) {
				throw new IllegalArgumentException("kcvOfWorkingKey is null");
			}
			String encWorkingKey = (String)settingsMap.get("encWorkingKey");
			// The server key must be 32 hex characters for the 16-byte source and 16 for the
			// 8-byte source. Its KCV needs at least 6.
			if (encKeySrc == EncryptionKeySource.BY_SERVER_16_BYTES_WORKING_KEY 
					&& !(encWorkingKey.length() / 2 == 16)) {
				throw new IllegalArgumentException("Invalid encWorkingKey length, must be 16 bytes");
			} else if (encKeySrc == EncryptionKeySource.BY_SERVER_8_BYTES_WORKING_KEY 
					&& !(encWorkingKey.length() / 2 == 8)) {
				throw new IllegalArgumentException("Invalid encWorkingKey length, must be 8 bytes");
			} else if (!(((String)settingsMap.get("kcvOfWorkingKey")).length() / 2 >= 3)) {
				throw new IllegalArgumentException("Invalid kcvOfWorkingKey length, must be at least 3 bytes");
			}
		}
		
		// Only the presence of encryptionKeyUsage is checked, not its value.
		if (encKeySrc == EncryptionKeySource.STORED_IN_DEVICE_16_BYTES_KEY) {
			if (!settingsMap.containsKey("encryptionKeyUsage")) {
				throw new IllegalArgumentException("encryptionKeyUsage is null");
			}
		}
		
		// data must be an even-length hex string. Whitespace is not stripped, so it counts toward
		// the length.
		if (!settingsMap.containsKey("data")) {
			throw new IllegalArgumentException("data is null");
		} else if (((String)settingsMap.get("data")).length() % 2 != 0) {
			throw new IllegalArgumentException("data is not a valid hex string");
		}
		if (callback == null) {
			throw new IllegalArgumentException("encryptDataCallback is null");
		}
		
		// The map is passed on as given, including entries not checked above.
		controller.encryptData(settingsMap, callback);
	}

	/**
	 * Stops the underlying controller.
	 */
	public final void stop() {
		// Only requires that an instance and this object's controller exist, so stop can be called
		// in any controller state, unlike the commands guarded by ensureIdle.
		ensureController();
		controller.stop();
	}
	
	/**
	 * Checks if there is device connected.
	 *
	 * @return True if a device is connected
	 */
	public final boolean isDeviceReady() {
		// Like stop, this query works in any controller state.
		ensureInstance();
		return controller.isHeadsetPlugged();
	}

	/**
	 * Checks if the device is currently busy.
	 *
	 * @return True if the device is currently busy
	 */
	public final boolean isDeviceBusy() {
		ensureInstance();
		return controller.isEnabled();
	}
	
	/**
	 * Sets the verbose mode of the reader.
	 *
	 * @param verbose Indicates whether verbose mode is enabled
	 */
	public final void setVerbose(boolean verbose) {
		ensureInstance();
		controller.setEnabled(verbose);
	}
	
	/**
	 * Checks if the device is ready to detect a swipe.
	 *
	 * @return True if the reader is able to detect a swipe
	 */
	public final boolean isSwipeReady() {
		// Unlike isDeviceReady and isDeviceBusy, this query requires the IDLE state.
		ensureIdle();
		return controller.isDeviceMatch();
	}
	
	/**
	 * Gets the serial number of the device.
	 *
	 * @return Serial number of the device
	 */
	public final String getSerialNumber() {
		ensureIdle();
		return controller.getFirmwareVersion();
	}

	/**
	 * Gets the key serial number of the device.
	 *
	 * @return KSN of the device
	 */
	public final String getKeySerialNumber() {
		ensureIdle();
		return controller.getBatteryVoltage();
	}
	
	/**
	 * Release the CSwiperController object
	 */
	public final void release() {
		// Calling release twice has no further effect: the controller is released once and the
		// field stays null.
		if (controller != null) {
			controller.release();
			controller = null;
		}
		// The static instance is cleared as well when it is this object, so getInstance throws
		// until createInstance is called again.
		synchronized (CSwiperController.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	/**
	 * Get the version code of the CSwiperController.
	 *
	 * @return Library version code
	 */
	public final static String getVersion() {
		return "3.3.0";
	}

	/**
	 * Get the current state of the device.
	 *
	 * @return the current state of the device
	 *
	 * @see com.bbpos.audio.CSwiperController.ControllerState
	 */
	public final ControllerState getState() {
		ensureController();
		return controller.getState();
	}
	
	// Constructor
	private CSwiperController(Context context, CSwiperStateChangedListener cSwiperStateChangedListener) {
		// The constructor is private, so instances come only from createInstance, which releases
		// any earlier one.
		controller = new com.bbpos.audio.AudioLinkController(context, cSwiperStateChangedListener);
	}

}
