/*
 * Drives an audio-jack card reader. Request methods build a map of link settings and timeout, and
 * postCommand or executeCommand passes it to an AudioCommandTask. That task runs on a worker
 * thread, or synchronously on the caller for a few queries. The task reports back through
 * EventHandler on the main looper. There each ReaderStatus is turned into a case number and then
 * into listener callbacks, some found by reflection, or handed to CardReaderSession while it is
 * auto-configuring. HeadsetReceiver follows plug and noisy-audio broadcasts and stops the worker
 * when the reader goes away. The state field gates commands: a new one starts only from
 * STATE_IDLE, and results and errors set it back to idle.
 */
package com.bbpos.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bbpos.audio.AudioCommandTask.ReaderStatus;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

final class DeviceConfig {
	/**
	 * Session that takes over event handling while it is running. EventHandler and getState both
	 * check isRunning() on it to choose their path.
	 */
	CardReaderSession autoConfigurator;
	/**
	 * Cache for buildStatusCodes. It stays null until the first call and is reused after that.
	 */
	private static int[] statusCodeMap;
	/**
	 * Task for the most recent command. EventHandler ignores status messages while it is null, and
	 * stopWorker interrupts it.
	 */
	private AudioCommandTask commandRunner;
	/**
	 * Turned on by setEnabled. Plug and unplug callbacks from HeadsetReceiver are posted only
	 * while this is true.
	 */
	private boolean enabled;

	private EventHandler handler;
	private HeadsetReceiver headsetReceiver;
	CSwiperController.CSwiperStateChangedListener listener;
	private AudioSettings linkSettings;
	/**
	 * Last known answer to "headset with microphone plugged". HeadsetReceiver compares each plug
	 * broadcast against it so that repeated broadcasts with the same state cause no callback.
	 */
	private boolean micAvailable;
	private Context context;
	static int MODE_BASIC = 1;
	static int MODE_CPIN = 2;
	static int MODE_DEVICE_INFO = 3;

	static int MODE_SWIPE = 4;
	private static int MODE_KSN = 5;
	/**
	 * Private and never reassigned in this class, so it is always MODE_CPIN. As a result
	 * isMode(MODE_CPIN) is the only mode test that returns true.
	 */
	private static int currentMode = MODE_CPIN;
	/**
	 * Set by an AUDIO_BECOMING_NOISY broadcast and cleared by the next HEADSET_PLUG broadcast.
	 * While it is set, isHeadsetPlugged reports false without checking the sticky intent.
	 */
	private boolean audioNoisy;

	/**
	 * True when the caller waits for the result itself. It is left set after a synchronous call
	 * until the next getKsn or getDeviceInfo. It decides whether startWorker runs KSN and
	 * device-info commands inline, and whether a KSN success is also sent to the listener.
	 */
	private boolean syncMode;

	/**
	 * Lifecycle gate. IDLE accepts a command, WAITING_FOR_DEVICE lets startWorker build a task,
	 * and RECORDING marks a running command. sendPinKeyLocation is accepted only in RECORDING.
	 */
	private CSwiperController.ControllerState state;

	/**
	 * Kept until the next encrypt call. onEncryptedResult delivers to whichever callback was
	 * stored last.
	 */
	private CSwiperController.EncryptDataCallback dataCallback;
	/**
	 * Receives the outcome of SET_MASTER_KEY_SUCC and SET_MASTER_KEY_FAIL. setMasterKey and
	 * setMasterKeys overwrite it.
	 */
	private CSwiperController.MasterKeyCallback keyCallback;

	private int retryCount;

	/**
	 * Timeout in seconds for commands that wait on the user, such as a swipe. Static fields are
	 * set up in textual order, so currentMode already holds MODE_CPIN here. That mode is neither
	 * SWIPE nor DEVICE_INFO, so the value is 17.
	 */
	private static final double timeoutSeconds = isMode(DeviceConfig.MODE_SWIPE) ? 30 : (isMode(DeviceConfig.MODE_DEVICE_INFO) ? 15 : 17);
	/**
	 * Thread running an asynchronous commandRunner. stopWorker joins it.
	 */
	private Thread workerThread;

	// Maps each reader status to the case number used by onEvent.
	private static int[] buildStatusCodes() {
		// The table is built on the first call and the cached array is returned on later calls.
		int[] codes = statusCodeMap;
		if (codes != null) {
			return codes;
		}
		// Indexed by ReaderStatus ordinal. Any status not assigned below keeps 0, which matches no
		// case in onEvent, so that status is ignored.
		codes = new int[ReaderStatus.values().length];
		try {
			// Each assignment has its own try block. If the loaded ReaderStatus lacks a constant,
			// that lookup throws NoSuchFieldError and only that entry is skipped.
			codes[ReaderStatus.BATCH_EXCHANGE_APDU_SUCC.ordinal()] = 58;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.CARD_SWIPE_DETECTED.ordinal()] = 29;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.CARD_SWIPE_ENABLED.ordinal()] = 20;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_ACK_FAIL.ordinal()] = 49;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_APDU_RESPONSE_FAIL.ordinal()] = 56;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_APDU_RESPONSE_SUCC.ordinal()] = 55;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_BATTERY_VOLTAGE_FAIL.ordinal()] = 44;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_BATTERY_VOLTAGE_SUCCESS.ordinal()] = 38;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_CARD_FAIL.ordinal()] = 46;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_CARD_SUCCESS.ordinal()] = 40;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_CARD_WITH_PIN_ENTRY_NOT_REQUIRED.ordinal()] = 51;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_CARD_WITH_PIN_ENTRY_REQUIRED.ordinal()] = 50;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_DEVICE_INFO_FAIL.ordinal()] = 43;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_DEVICE_INFO_SUCCESS.ordinal()] = 37;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_ENCRYPTED_DATA_FAIL.ordinal()] = 60;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_ENCRYPTED_DATA_SUCCESS.ordinal()] = 59;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_EPB_FAIL.ordinal()] = 48;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_EPB_SUCCESS.ordinal()] = 42;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_EXCHANGE_DATA_FAIL.ordinal()] = 53;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_EXCHANGE_DATA_RESPONSE_SUCC.ordinal()] = 52;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_KSN_FAIL.ordinal()] = 45;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_KSN_SUCCESS.ordinal()] = 39;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_PIN_FAIL.ordinal()] = 47;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODE_PIN_SUCCESS.ordinal()] = 41;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODING_CARD.ordinal()] = 34;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODING_EPB.ordinal()] = 36;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODING_INFO.ordinal()] = 32;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODING_KSN.ordinal()] = 33;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.DECODING_PIN.ordinal()] = 35;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.EPB_DETECTED.ordinal()] = 31;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Only codes 2, 3, 4 and 6 (FAIL_TO_START, ERROR, INTERRUPTED and NO_DEVICES_DETECTED)
			// have cases in onEvent. The other entries are kept only so the table stays complete.
			codes[ReaderStatus.ERROR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.FAIL_TO_ENCRYPT_DATA.ordinal()] = 61;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.FAIL_TO_ENTER_PIN_ENTRY.ordinal()] = 26;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.FAIL_TO_EXCHANGE_APDU.ordinal()] = 57;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.FAIL_TO_EXCHANGE_DATA.ordinal()] = 54;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.FAIL_TO_START.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.FAIL_TO_START_CARD_SWIPE.ordinal()] = 22;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.IDLE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.INTERRUPTED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.INVALID_INPUT_DATA.ordinal()] = 21;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.INVALID_WORKING_KEYS.ordinal()] = 23;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_ACK_DETECTED.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_APDU_RESPONSE_DETECTED.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_BATTERY_VOLTAGE_DETECTED.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_DEVICES_DETECTED.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_DEVICE_INFO_DETECTED.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_ENCRYPTED_DATA_DETECTED.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_EXCHANGE_DATA_RESPONSE_DETECTED.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.NO_KSN_DETECTED.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.PIN_ENTRY_CANCEL.ordinal()] = 30;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.PIN_ENTRY_ENABLED.ordinal()] = 25;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.RECORDING_ACK.ordinal()] = 17;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.RECORDING_CARD.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.RECORDING_EPB.ordinal()] = 19;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.RECORDING_INFO.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.RECORDING_KSN.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.RECORDING_PIN.ordinal()] = 18;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.SET_MASTER_KEY_FAIL.ordinal()] = 28;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.SET_MASTER_KEY_SUCC.ordinal()] = 27;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.TIMEOUT.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			codes[ReaderStatus.WORKING_KEYS_RECEIVE_FAILED.ordinal()] = 24;
		} catch (NoSuchFieldError e) {
		}
		// Written only after every entry is filled, so a reader of the static field never sees a
		// partly built table.
		statusCodeMap = codes;
		return codes;
	}

	/**
	 * Turns messages from AudioCommandTask into listener calls on the main thread. A message with
	 * what 2 carries a ReaderStatus ordinal in arg1, a payload in obj and an extra integer in
	 * arg2.
	 */
	static final class EventHandler extends Handler {
		/**
		 * Same numbering as the outer statusCodeMap, kept separately for handleMessage's switch.
		 */
		private static int[] eventCodeMap;
		/**
		 * Weak, so a pending message does not keep the controller alive. If it has been collected,
		 * handleMessage does nothing for that message.
		 */
		private WeakReference<DeviceConfig> outerRef;

		private static int[] buildEventCodes() {
			int[] codes = eventCodeMap;
			if (codes != null) {
				return codes;
			}
			// Same layout as buildStatusCodes: ordinal to case number, with 0 for any status not
			// listed.
			codes = new int[ReaderStatus.values().length];
			try {
				codes[ReaderStatus.BATCH_EXCHANGE_APDU_SUCC.ordinal()] = 58;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.CARD_SWIPE_DETECTED.ordinal()] = 29;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.CARD_SWIPE_ENABLED.ordinal()] = 20;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_ACK_FAIL.ordinal()] = 49;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_APDU_RESPONSE_FAIL.ordinal()] = 56;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_APDU_RESPONSE_SUCC.ordinal()] = 55;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_BATTERY_VOLTAGE_FAIL.ordinal()] = 44;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_BATTERY_VOLTAGE_SUCCESS.ordinal()] = 38;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_CARD_FAIL.ordinal()] = 46;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_CARD_SUCCESS.ordinal()] = 40;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_CARD_WITH_PIN_ENTRY_NOT_REQUIRED.ordinal()] = 51;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_CARD_WITH_PIN_ENTRY_REQUIRED.ordinal()] = 50;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_DEVICE_INFO_FAIL.ordinal()] = 43;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_DEVICE_INFO_SUCCESS.ordinal()] = 37;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_ENCRYPTED_DATA_FAIL.ordinal()] = 60;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_ENCRYPTED_DATA_SUCCESS.ordinal()] = 59;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_EPB_FAIL.ordinal()] = 48;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_EPB_SUCCESS.ordinal()] = 42;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_EXCHANGE_DATA_FAIL.ordinal()] = 53;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_EXCHANGE_DATA_RESPONSE_SUCC.ordinal()] = 52;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_KSN_FAIL.ordinal()] = 45;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_KSN_SUCCESS.ordinal()] = 39;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_PIN_FAIL.ordinal()] = 47;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODE_PIN_SUCCESS.ordinal()] = 41;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODING_CARD.ordinal()] = 34;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODING_EPB.ordinal()] = 36;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODING_INFO.ordinal()] = 32;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODING_KSN.ordinal()] = 33;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.DECODING_PIN.ordinal()] = 35;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.EPB_DETECTED.ordinal()] = 31;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.ERROR.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.FAIL_TO_ENCRYPT_DATA.ordinal()] = 61;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.FAIL_TO_ENTER_PIN_ENTRY.ordinal()] = 26;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.FAIL_TO_EXCHANGE_APDU.ordinal()] = 57;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.FAIL_TO_EXCHANGE_DATA.ordinal()] = 54;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.FAIL_TO_START.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.FAIL_TO_START_CARD_SWIPE.ordinal()] = 22;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.IDLE.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.INTERRUPTED.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.INVALID_INPUT_DATA.ordinal()] = 21;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.INVALID_WORKING_KEYS.ordinal()] = 23;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_ACK_DETECTED.ordinal()] = 10;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_APDU_RESPONSE_DETECTED.ordinal()] = 12;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_BATTERY_VOLTAGE_DETECTED.ordinal()] = 8;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_DEVICES_DETECTED.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_DEVICE_INFO_DETECTED.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_ENCRYPTED_DATA_DETECTED.ordinal()] = 13;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_EXCHANGE_DATA_RESPONSE_DETECTED.ordinal()] = 11;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.NO_KSN_DETECTED.ordinal()] = 9;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.PIN_ENTRY_CANCEL.ordinal()] = 30;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.PIN_ENTRY_ENABLED.ordinal()] = 25;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.RECORDING_ACK.ordinal()] = 17;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.RECORDING_CARD.ordinal()] = 16;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.RECORDING_EPB.ordinal()] = 19;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.RECORDING_INFO.ordinal()] = 14;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.RECORDING_KSN.ordinal()] = 15;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.RECORDING_PIN.ordinal()] = 18;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.SET_MASTER_KEY_FAIL.ordinal()] = 28;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.SET_MASTER_KEY_SUCC.ordinal()] = 27;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.TIMEOUT.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[ReaderStatus.WORKING_KEYS_RECEIVE_FAILED.ordinal()] = 24;
			} catch (NoSuchFieldError e) {
			}
			eventCodeMap = codes;
			return codes;
		}

		EventHandler(DeviceConfig reader) {
			// Bound to the main looper, so every listener call made from handleMessage, and every
			// Runnable posted to this handler, runs on the UI thread.
			super(Looper.getMainLooper());
			this.outerRef = new WeakReference(reader);
		}

		@Override
		public final void handleMessage(Message msg) {
			DeviceConfig reader = (DeviceConfig) this.outerRef.get();
			// Only what == 2 does any work. Every message, whatever its what, still reaches
			// super.handleMessage.
			switch (msg.what) {
			case 1:
				break;
			case 2:
				// A status arriving before any command was started is dropped, because
				// commandRunner is still null.
				if (reader != null && reader.commandRunner != null) {
					// arg1 must be a valid ordinal. An out-of-range value throws
					// ArrayIndexOutOfBoundsException here.
					ReaderStatus status = ReaderStatus.values()[msg.arg1];
					// While auto-configuration runs, every status goes to onEvent, and none of the
					// listener cases below fire.
					if (reader.autoConfigurator.isRunning()) {
						reader.onEvent(status, msg.obj, msg.arg2);
					} else {
						// Case numbers follow the table, for example 5 is TIMEOUT, 16 is
						// RECORDING_CARD, 39 is DECODE_KSN_SUCCESS and 41 is DECODE_PIN_SUCCESS.
						// Statuses that map to 0 fall through with no effect.
						switch (buildEventCodes()[status.ordinal()]) {
						case 2:
							// For FAIL_TO_START and ERROR, obj is cast to String and passed on as
							// the error text.
							reader.notifyError(-2, (String) msg.obj);
							break;
						case 3:
							reader.notifyError(-1, (String) msg.obj);
							break;
						case 4:
							reader.notifyCancelled();
							break;
						case 5:
							// TIMEOUT returns to idle and is reported through onCardSwiped.
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							if (reader.listener != null) {
								reader.listener.onCardSwiped();
							}
							break;
						case 6:
							reader.notifyNotReady();
							break;
						case 7:
						case 8:
							break;
						// NO_KSN_DETECTED and DECODE_KSN_FAIL share error code -3.
						case 9:
						case 45:
							reader.notifyError(-3, "");
							break;
						case 10:
							reader.notifyError(-9, "");
							break;
						// Both NO_EXCHANGE_DATA_RESPONSE_DETECTED and NO_APDU_RESPONSE_DETECTED
						// report error -10.
						case 11:
							reader.notifyError(-10, "");
							break;
						case 12:
							reader.notifyError(-10, "");
							break;
						case 13:
							reader.notifyError(-11, "");
							break;
						case 14:
						case 15:
							break;
						case 16:
							// RECORDING_CARD means the reader is listening for a swipe. The state
							// stays RECORDING.
							reader.invokeNoArgCallback("onWaitingForCardSwipe");
							break;
						case 17:
							break;
						case 18:
							// RECORDING_PIN prompts the listener only when arg2 is 1. Other values
							// of arg2 are ignored.
							if (msg.arg2 == 1) {
								reader.invokeNoArgCallback("onWaitingForPinEntry");
							}
							break;
						case 19:
							break;
						case 20:
							break;
						case 21:
							reader.notifyError(-6, "");
							break;
						case 22:
							reader.notifyError(-7, "");
							break;
						case 23:
							reader.notifyError(-6, "Invalid working key pair(s).");
							break;
						case 24:
							reader.notifyError(-7, "");
							break;
						case 25:
							break;
						case 26:
							reader.notifyError(-8, "");
							break;
						case 27:
							// Both master-key outcomes return to idle before the stored
							// keyCallback gets true or false.
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							if (reader.keyCallback != null) {
								reader.keyCallback.onMasterKeyResult(true);
							}
							break;
						case 28:
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							if (reader.keyCallback != null) {
								reader.keyCallback.onMasterKeyResult(false);
							}
							break;
						case 29:
							reader.invokeNoArgCallback("onCardSwipeDetected");
							break;
						case 30:
							// PIN_ENTRY_CANCEL returns to idle and sends no callback.
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							break;
						case 31:
							reader.invokeNoArgCallback("onEPBDetected");
							break;
						case 32:
						case 33:
						case 34:
						case 35:
						case 36:
							break;
						case 37:
						case 38:
							// Device-info and battery-voltage successes only reset the state,
							// because their values are read synchronously through commandRunner
							// getters in startWorker.
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							break;
						case 39:
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							// In sync mode getKsn returns the KSN to its caller, so the listener
							// callback is skipped to avoid reporting it twice.
							if (!reader.syncMode)
								reader.invokeCallback("onGetKsnCompleted", (String) msg.obj, new Class[] { String.class });
							break;
						case 40:
						// DECODE_CARD_SUCCESS and DECODE_CARD_WITH_PIN_ENTRY_NOT_REQUIRED both
						// send the decoded HashMap to onDecodeCompleted.
						case 51:
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							reader.invokeCallback("onDecodeCompleted", (HashMap) msg.obj, new Class[] { HashMap.class });
							break;
						case 41:
							// Key presses arrive as arg2 values from 10 to 17. Any other value is
							// reported as KEY_UNKNOWN. For example, arg2 15 becomes KEY_CLEAR, and
							// arg2 99 becomes KEY_UNKNOWN.
							CSwiperController.PinKey eventValue = CSwiperController.PinKey.KEY_UNKNOWN;
							switch (msg.arg2) {
							case 10:
								eventValue = CSwiperController.PinKey.KEY_PIN;
								break;
							case 11:
								eventValue = CSwiperController.PinKey.KEY_BACK;
								break;
							case 12:
								eventValue = CSwiperController.PinKey.KEY_CANCEL;
								break;
							case 13:
								eventValue = CSwiperController.PinKey.KEY_ENTER;
								break;
							case 14:
								// This key is not reported to the listener.
								eventValue = null;
								break;
							case 15:
								eventValue = CSwiperController.PinKey.KEY_CLEAR;
								break;
							case 16:
								eventValue = CSwiperController.PinKey.KEY_ENTER_WITHOUT_PIN;
								break;
							case 17:
								eventValue = CSwiperController.PinKey.KEY_ENTER_INVALID_PIN_LENGTH;
								break;
							}
							// Only the null set for arg2 14 suppresses the callback. An unknown
							// key is still reported.
							if (eventValue != null) {
								reader.invokeCallback("onPinEntryDetected", eventValue, new Class[] { CSwiperController.PinKey.class });
							}
							break;
						case 42:
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							reader.invokeCallback("onDecodeCompleted", (HashMap) msg.obj, new Class[] { HashMap.class });
							break;
						case 43:
							break;
						case 44:
							break;
						case 46:
						case 47:
						case 48:
							reader.state = CSwiperController.ControllerState.STATE_IDLE;
							// Card, PIN and EPB decode failures carry a DecodeResult in obj and
							// end the operation.
							reader.invokeCallback("onDecodeError", (CSwiperController.DecodeResult) msg.obj, new Class[] { CSwiperController.DecodeResult.class });
							break;
						case 49:
							reader.notifyError(-9, "");
							break;
						// DECODE_CARD_WITH_PIN_ENTRY_REQUIRED leaves the state as it is and sends
						// no callback.
						case 50:
							break;
						case 52:
							// The exchange-data response is parsed further by onCommandResult,
							// which resets the state itself.
							reader.onCommandResult((HashMap) msg.obj);
							break;
						case 53:
						case 54:
						case 56:
						case 57:
							reader.notifyError(-10, "");
							break;
						case 55:
							reader.onApduResponse((String) msg.obj);
							break;
						case 58:
							reader.onBatchApduResponse((HashMap) msg.obj);
							break;
						case 59:
							reader.onEncryptedResult((HashMap) msg.obj);
							break;
						case 60:
						case 61:
							// Encryption failures pass arg2 in the text, so arg2 7 produces "errno
							// 7".
							reader.notifyError(-11,"errno " + msg.arg2);
							break;
						}
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * One-byte tags for the TLV fields that encryptData packs. The tag value is written as the
	 * first byte of each TLV.
	 */
	enum TlvTag {
		ENCRYPTION_METHOD(1), 
		RANDOM_NUMBER(2), 
		ENCRYPTED_WORKING_KEY(3), 
		DATA(4), 
		INITIAL_VECTOR(5), 
		KEY_USAGE(8), 
		PADDING_AND_CRC(255);

		private final int tagValue;

		final int getValue() {
			return this.tagValue;
		}

		private TlvTag(int i) {
			this.tagValue = i;
		}
	}

	/**
	 * Listens for headset plug and audio-becoming-noisy broadcasts, and updates the outer
	 * controller's audioNoisy and micAvailable flags.
	 */
	final class HeadsetReceiver extends BroadcastReceiver {
		private DeviceConfig controller;

		private HeadsetReceiver() {
			this.controller = DeviceConfig.this;
		}

		/**
		 * Package-visible way to reach the private constructor. The byte argument is not used.
		 */
		HeadsetReceiver(byte paramByte) {
			this();
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The reader counts as gone as soon as audio turns noisy. Setting audioNoisy makes
			// isHeadsetPlugged report false until the next plug broadcast.
			if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
				this.controller.audioNoisy = true;
				stopWorker();
			}
			if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
				this.controller.audioNoisy = false;
				boolean plugged = false;
				// Plugged means both extras equal 1: state is 1 and the jack reports a microphone.
				// A headset without a microphone counts as unplugged.
				if (intent.getExtras().getInt("state") == 1 && intent.getExtras().getInt("microphone") == 1) {
					plugged = true;
				}
				// Sticky or repeated broadcasts with an unchanged plug state return here without
				// any callback.
				if (plugged == this.controller.micAvailable) {
					return;
				}
				this.controller.micAvailable = plugged;
				if (plugged) {
					if (this.controller.enabled) {
						// Posted to the handler so the listener runs on the main looper. It checks
						// listener only at run time.
						this.controller.handler.post(new Runnable() {
							public final void run() {
								if (controller.listener != null)
									controller.listener.onPinRequested();
							}
						});
					}
					return;
				}
				if (this.controller.enabled) {
					this.controller.handler.post(new Runnable() {
						public final void run() {
							if (controller.listener != null)
								controller.listener.onTransactionComplete();
						}
					});
				}
				// On unplug, the running command is interrupted and joined. This happens whether
				// or not the controller is enabled.
				stopWorker();
			}
		}
	}

	/**
	 * The constructor registers the headset receiver on the given context at once. release() must
	 * be called later to unregister it.
	 */
	public DeviceConfig(Context context, CSwiperController.CSwiperStateChangedListener stateListener) {
		this.headsetReceiver = null;
		this.handler = new EventHandler(this);
		this.context = null;
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		this.dataCallback = null;
		this.keyCallback = null;
		this.autoConfigurator = null;
		this.syncMode = false;
		this.retryCount = 0;
		this.enabled = false;
		this.micAvailable = false;
		this.audioNoisy = false;
		this.context = context;
		this.listener = stateListener;
		this.enabled = false;
		this.micAvailable = false;
		this.audioNoisy = false;
		this.syncMode = false;
		this.linkSettings = new AudioSettings();
		this.autoConfigurator = new CardReaderSession(this);
		registerHeadsetReceiver();
	}

	/**
	 * Does nothing unless idle. With no headset it reports disconnection, and with a null callback
	 * or a session already running it starts nothing.
	 */
	final void startAutoConfig(CSwiperController.AutoConfigCallback callback) {
		if (this.state == CSwiperController.ControllerState.STATE_IDLE) {
			if (!isHeadsetPlugged()) {
				notifyNotReady();
				return;
			}
			// Builds the session again only if it is null. The constructor always sets one, so
			// normally the existing session is reused.
			if (this.autoConfigurator == null) {
				this.autoConfigurator = new CardReaderSession(this);
			}
			if (!this.autoConfigurator.isRunning() && callback != null)
				this.autoConfigurator.start(callback);
		}
	}

	/**
	 * A null string keeps the current settings. Any other string replaces them with settings
	 * parsed by AudioSettings.
	 */
	final void setLinkSettingsFromHex(String configHex) {
		if (configHex != null) {
			this.linkSettings = new AudioSettings(configHex);
		}
	}

	final void resetLinkSettings() {
		this.linkSettings = new AudioSettings();
	}

	/**
	 * Same command as exchangeData but with commandSetID 3 and the short, non-recording timeout.
	 */
	final void sendControlData(String data) {
		HashMap<String, Object> args = createRequest(false);
		args.put("commandSetID", Integer.valueOf(3));
		args.put("data", data);
		postCommand(CommandEncoder.Command.EXCHANGE_DATA, args);
	}

	protected final void startCommand(AudioSettings settings) {
		this.linkSettings = settings;
	}

	/**
	 * Called for every status during auto-configuration. The session gets first refusal, and only
	 * unhandled fatal statuses reach the listener and stop the session.
	 */
	protected final void onEvent(ReaderStatus event, Object data, int arg2) {
		// The state is reset before the session runs, so a follow-up command the session issues
		// can pass the idle check in postCommand.
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		boolean handled = this.autoConfigurator.handleEvent(event, data, arg2);
		if ((event != null) && (!handled)) {
			switch (buildStatusCodes()[event.ordinal()]) {
			case 2:
				notifyError(-2, "");
				this.autoConfigurator.stop();
				break;
			case 3:
				notifyError(-1, "");
				this.autoConfigurator.stop();
				break;
			case 6:
				notifyNotReady();
				this.autoConfigurator.stop();
				break;
			case 4:
				notifyCancelled();
				this.autoConfigurator.stop();
				break;
			}
		}
	}

	/**
	 * With sync true, the command runs on the calling thread and the KSN is returned. Otherwise
	 * null is returned and the KSN arrives later through onGetKsnCompleted. Because currentMode is
	 * MODE_CPIN, the asynchronous path sends GET_KSN_BY_COMMAND.
	 */
	final String getKsn(boolean sync) {
		HashMap<String, Object> args = createRequest(false);
		this.syncMode = sync;
		if (sync) {
			return (String) executeCommand(CommandEncoder.Command.GET_KSN_BY_COMMAND, args);
		}
		postCommand(isMode(MODE_KSN) ? CommandEncoder.Command.GET_KSN : CommandEncoder.Command.GET_KSN_BY_COMMAND, args);
		return null;
	}

	final void enableSwipe() {
		// True selects the long swipe timeout from createRequest.
		HashMap<String, Object> args = createRequest(true);
		if (isMode(MODE_SWIPE) || isMode(MODE_KSN)) {
			postCommand(CommandEncoder.Command.ENABLE_SWIPE, args);
		} else if (isMode(MODE_CPIN)) {
			args.put("numOfKeys", Integer.valueOf(0));
			args.put("keyLength", Integer.valueOf(0));
			postCommand(CommandEncoder.Command.ENABLE_SWIPE_FOR_CPIN, args);
		} else {
			args.put("numOfKeys", Integer.valueOf(0));
			postCommand(CommandEncoder.Command.ENABLE_SWIPE_WITH_WK, args);
		}
	}

	final void enableSwipeWithKeys(int keyCount, String[] encWorkingKeys, String[] workingKeyKcvs) {
		HashMap<String, Object> args = createRequest(true);
		args.put("numOfKeys", Integer.valueOf(keyCount));
		// Key length is fixed at 16 whatever the caller passes. The two arrays are expected to
		// hold keyCount entries each.
		args.put("keyLength", Integer.valueOf(16));
		args.put("encWorkingKeys", encWorkingKeys);
		args.put("kcvOfWorkingKeys", workingKeyKcvs);
		postCommand(CommandEncoder.Command.ENABLE_SWIPE_WITH_WK, args);
	}

	final void enableSwipeWithRandomNumber(String randomNumber) {
		HashMap<String, Object> args = createRequest(true);
		args.put("data", randomNumber);
		postCommand(CommandEncoder.Command.ENABLE_SWIPE_WITH_RANDOM_NUMBER,	args);
	}

	final void sendBytes(byte[] data) {
		exchangeData(AudioSettings.bytesToHex(data));
	}

	final void exchangeData(String hexData) {
		// Uses the long recording timeout only when the hex data begins with E102. Upper-casing
		// with Locale.US makes the check case-insensitive under any default locale.
		HashMap<String, Object> args = createRequest(hexData.toUpperCase(Locale.US).startsWith("E102"));
		args.put("commandSetID", Integer.valueOf(0));
		args.put("data", hexData);
		postCommand(CommandEncoder.Command.EXCHANGE_DATA, args);
	}
	
	final void setKey(int keyId) {
		HashMap<String, Object> args = createRequest(false);
		// Prefixes a single zero to the decimal key id, so 3 gives "03" and 12 gives "012".
		args.put("data", new String("0" + keyId));
		postCommand(CommandEncoder.Command.SET_KEY, args);
	}
	
	final void encryptExternalData(String data, CSwiperController.EncryptDataCallback encryptDataCallback) {
		this.dataCallback = encryptDataCallback;
		HashMap<String, Object> args = createRequest(false);
		args.put("data", data);
		postCommand(CommandEncoder.Command.ENCRYPT_EXTERNAL_DATA, args);
	}
	
	final void encryptExternalDataConcat(String randomNumber, String data, CSwiperController.EncryptDataCallback encryptDataCallback) {
		this.dataCallback = encryptDataCallback;
		HashMap<String, Object> args = createRequest(false);
		// Plain string concatenation: the random number comes first, then the data.
		args.put("data", randomNumber + data);
		postCommand(CommandEncoder.Command.ENCRYPT_EXTERNAL_DATA, args);
	}

	/**
	 * Builds one TLV payload from args and sends it as raw bytes with commandSetID 2.
	 * encryptionMethod, encryptionKeySource and encryptionPaddingMethod must be present, because
	 * they are dereferenced without checks. The other fields are optional and are left out when
	 * absent.
	 */
	final void encryptData(HashMap<String, Object> args, CSwiperController.EncryptDataCallback callback) {
		this.dataCallback = callback;
		HashMap<String, Object> superArgs = createRequest(false);
		superArgs.put("commandSetID", Integer.valueOf(2));
		// Replaces the 2-second default from createRequest with 5 seconds.
		superArgs.put("timeout", Double.valueOf(5.0D));

		CSwiperController.EncryptionMethod encryptionMethod = (CSwiperController.EncryptionMethod) args.get("encryptionMethod");
		CSwiperController.EncryptionKeySource encryptionKeySource = (CSwiperController.EncryptionKeySource) args.get("encryptionKeySource");
		CSwiperController.PaddingMethod paddingMethod = (CSwiperController.PaddingMethod) args.get("encryptionPaddingMethod");
		// macLength defaults to 8 and is sent as a single byte.
		int macLength = args.get("macLength") == null ? 8 : ((Integer) args.get("macLength")).intValue();

		byte[] encryptionMethodTlv = new byte[0];
		byte[] randomNumberTlv = new byte[0];
		byte[] encryptedWorkingKeyTlv = new byte[0];
		byte[] dataTlv = new byte[0];
		byte[] initialVectorTlv = new byte[0];
		byte[] encryptionKeyUsageTlv = new byte[0];

		// The ENCRYPTION_METHOD value is always 4 bytes, so its TLV is 6 bytes long.
		byte[] temp = { (byte) encryptionMethod.getValue(), (byte) encryptionKeySource.getValue(),
				(byte) paddingMethod.getValue(), (byte) macLength };
		encryptionMethodTlv = wrapTlv(TlvTag.ENCRYPTION_METHOD, temp);

		String randomNumber = (String) args.get("randomNumber");
		if (randomNumber != null) {
			randomNumberTlv = wrapTlv(TlvTag.RANDOM_NUMBER, AudioSettings.hexToBytes(randomNumber));
		}

		String encWorkingKey = (String) args.get("encWorkingKey");
		String kcvOfWorkingKey = (String) args.get("kcvOfWorkingKey");
		if ((encWorkingKey != null) && (kcvOfWorkingKey != null)) {
			// Only the first 6 hex characters of the check value are used, giving 3 bytes after
			// the key. A shorter string throws StringIndexOutOfBoundsException.
			temp = AudioSettings.hexToBytes(encWorkingKey + kcvOfWorkingKey.substring(0, 6));
			encryptedWorkingKeyTlv = wrapTlv(TlvTag.ENCRYPTED_WORKING_KEY, temp);
		}

		String data = (String) args.get("data");
		if (data != null) {
			dataTlv = wrapTlv(TlvTag.DATA, AudioSettings.hexToBytes(data));
		}

		String initialVector = (String) args.get("initialVector");
		if (initialVector != null) {
			initialVectorTlv = wrapTlv(TlvTag.INITIAL_VECTOR, AudioSettings.hexToBytes(initialVector));
		}

		CSwiperController.KeyType keyType = (CSwiperController.KeyType) args.get("encryptionKeyUsage");
		if (keyType != null) {
			temp = new byte[1];
			// The key usage byte is the KeyType ordinal, so reordering that enum changes what is
			// sent.
			temp[0] = (byte) keyType.ordinal();
			encryptionKeyUsageTlv = wrapTlv(TlvTag.KEY_USAGE, temp);
		}

		int encryptionAndCrcSize = encryptionMethodTlv.length + randomNumberTlv.length + encryptedWorkingKeyTlv.length
				+ dataTlv.length + initialVectorTlv.length + encryptionKeyUsageTlv.length;

		// Pad the payload to a multiple of 8 bytes; the padding TLV needs at least
		// 3 bytes (tag, length and the trailing CRC byte).
		int paddingAndCrcSize;
		if (encryptionAndCrcSize % 8 != 0) {
			// Bytes needed to reach the next multiple of 8. For example, a 13-byte payload gives
			// ceil(13/8.0)*8 - 13 = 3.
			paddingAndCrcSize = (int) Math.ceil(encryptionAndCrcSize / 8.0D) * 8 - encryptionAndCrcSize;
		} else {
			paddingAndCrcSize = 0;
		}
		// Padding must hold at least a tag, a length and the CRC byte. For example, a 14-byte
		// payload needs 2, which becomes 10, and an 8-aligned payload gets a full 8. The padding
		// therefore ranges from 3 to 10 bytes.
		if (paddingAndCrcSize < 3 && paddingAndCrcSize >= 0) {
			paddingAndCrcSize += 8;
		}

		encryptionAndCrcSize += paddingAndCrcSize;

		// The value holds paddingAndCrcSize minus 2 zero bytes. At most 8 bytes fits the one-byte
		// length form, so the TLV is exactly paddingAndCrcSize long. Example: 16 bytes of fields
		// plus 8 of padding gives 24 in total.
		byte[] paddingAndCrcTlv = wrapTlv(TlvTag.PADDING_AND_CRC, new byte[paddingAndCrcSize - 2]);

		// The TLVs are copied in tag order: method, random number, working key, data, IV, key
		// usage, then padding. Offsets add up to exactly encryptionAndCrcSize.
		temp = new byte[encryptionAndCrcSize];
		int offset = 0;
		if (encryptionMethodTlv.length > 0) {
			System.arraycopy(encryptionMethodTlv, 0, temp, offset, encryptionMethodTlv.length);
			offset += encryptionMethodTlv.length;
		}
		if (randomNumberTlv.length > 0) {
			System.arraycopy(randomNumberTlv, 0, temp, offset, randomNumberTlv.length);
			offset += randomNumberTlv.length;
		}
		if (encryptedWorkingKeyTlv.length > 0) {
			System.arraycopy(encryptedWorkingKeyTlv, 0, temp, offset, encryptedWorkingKeyTlv.length);
			offset += encryptedWorkingKeyTlv.length;
		}

		if (dataTlv.length > 0) {
			System.arraycopy(dataTlv, 0, temp, offset, dataTlv.length);
			offset += dataTlv.length;
		}
		if (initialVectorTlv.length > 0) {
			System.arraycopy(initialVectorTlv, 0, temp, offset, initialVectorTlv.length);
			offset += initialVectorTlv.length;
		}

		if (encryptionKeyUsageTlv.length > 0) {
			System.arraycopy(encryptionKeyUsageTlv, 0, temp, offset, encryptionKeyUsageTlv.length);
			offset += (encryptionKeyUsageTlv.length);
		}
		if (paddingAndCrcTlv.length > 0) {
			System.arraycopy(paddingAndCrcTlv, 0, temp, offset, paddingAndCrcTlv.length);
		}
		// The padding TLV ends the buffer, so the checksum overwrites the last zero byte of its
		// value. The checksum is what Checksum.compute returns when called with the buffer, 0 and
		// size minus one.
		byte crc = Checksum.compute(temp, 0, encryptionAndCrcSize - 1);
		temp[(encryptionAndCrcSize - 1)] = crc;

		// Unlike the other commands, data here is a byte array, not a hex string.
		superArgs.put("data", temp);
		postCommand(CommandEncoder.Command.EXCHANGE_DATA, superArgs);
	}

	// Encodes tag, length (short form, or 0x81/0x82 long form) and value.
	private static byte[] wrapTlv(TlvTag tag, byte[] data) {
		int valueLength = data.length;
		int sizeLength = 1;
		// Example: a 200-byte value gives tag, 0x81, 0xC8. A 300-byte value gives tag, 0x82, 0x01,
		// 0x2C. Only the low 16 bits of a longer length are written.
		if (valueLength < 128) {
			sizeLength = 1;
		} else if (valueLength < 256) {
			sizeLength = 2;
		} else {
			sizeLength = 3;
		}
		byte[] tlvData = new byte[1 + sizeLength + valueLength];
		int index = 0;
		tlvData[index] = (byte) tag.getValue();
		index++;
		if (sizeLength == 1) {
			tlvData[index] = (byte) valueLength;
			index++;
		} else if (sizeLength == 2) {
			// -127 and -126 are the signed byte forms of 0x81 and 0x82.
			tlvData[index] = -127;
			index++;
			tlvData[index] = (byte) valueLength;
			index++;
		} else {
			tlvData[index] = -126;
			index++;
			tlvData[index] = (byte) (valueLength >> 8);
			index++;
			tlvData[index] = (byte) valueLength;
			index++;
		}
		System.arraycopy(data, 0, tlvData, index, data.length);
		return tlvData;
	}

	final void exchangeApdu(String data) {
		HashMap<String, Object> args = createRequest(false);
		args.put("data", data);
		postCommand(CommandEncoder.Command.EXCHANGE_APDU, args);
	}

	/**
	 * The map from Integer to APDU string arrays is passed through unchanged. The answer arrives
	 * as onBatchApduResponseReceived.
	 */
	final void batchExchangeApdu(HashMap<Integer, String[]> data) {
		HashMap<String, Object> args = createRequest(false);
		args.put("data", data);
		postCommand(CommandEncoder.Command.BATCH_EXCHANGE_APDU, args);
	}

	final void setMasterKeys(int keyIndexes, int keyLength, String[] data,
			String[] keyCheckValue, CSwiperController.MasterKeyCallback callback) {
		this.keyCallback = callback;
		// Header of 3 bytes: 1, key length and key count. Then per key: an index byte, keyLength
		// key bytes and a 3-byte check value. Example: two 16-byte keys give 3 + 20 * 2 = 43
		// bytes.
		int size = (3 + (1 + keyLength + 3) * keyIndexes);
		byte[] buffer = new byte[size];
		int index = 0;
		buffer[index] = 1;
		index++;
		buffer[index] = (byte) keyLength;
		index++;
		buffer[index] = (byte) keyIndexes;
		index++;
		for (int i = 0; i < keyIndexes; i++) {
			// Each key is numbered by its position in the array, starting at 0.
			buffer[index] = (byte) i;
			index++;
			// A null or empty key or check value is skipped without moving index. Later entries
			// shift left, and the unused bytes at the end stay zero.
			if ((data[i] != null) && (data[i].length() > 0)) {
				// Each hex key must decode to at least keyLength bytes, or System.arraycopy
				// throws.
				System.arraycopy(AudioSettings.hexToBytes(data[i]), 0, buffer,
						index, keyLength);
				index += keyLength;
			}
			if ((keyCheckValue[i] != null) && (keyCheckValue[i].length() > 0)) {
				System.arraycopy(AudioSettings.hexToBytes(keyCheckValue[i]), 0,
						buffer, index, 3);
				index += 3;
			}
		}
		HashMap<String, Object> args = createRequest(false);
		args.put("data", AudioSettings.bytesToHex(buffer));
		postCommand(CommandEncoder.Command.SET_MASTER_KEY, args);
	}

	/**
	 * The caller's block string is sent as the data without further processing, and the result
	 * comes back through the given callback.
	 */
	final void setMasterKey(String tr31Block, CSwiperController.MasterKeyCallback callback) {
		this.keyCallback = callback;
		HashMap<String, Object> args = createRequest(false);
		args.put("data", tr31Block);
		postCommand(CommandEncoder.Command.SET_MASTER_KEY, args);
	}

	final void setPinEntryMode(CSwiperController.PinInputType pinInputType) {
		HashMap<String, Object> args = createRequest(false);
		args.put("pinMode", pinInputType);
		postCommand(CommandEncoder.Command.PIN_ENTRY_BY_COMMAND, args);
	}

	final void enableSwipeWithAmount(String amount, int keyIndex, int keyType,
			String[] data, String[] keyCheckValue) {
		HashMap<String, Object> args = createRequest(true);
		args.put("amount", amount);
		args.put("numOfKeys", Integer.valueOf(keyIndex));
		args.put("keyLength", Integer.valueOf(keyType));
		args.put("encWorkingKeys", data);
		args.put("kcvOfWorkingKeys", keyCheckValue);
		postCommand(CommandEncoder.Command.ENABLE_SWIPE_WITH_WK_AND_AMOUNT,
				args);
	}

	final void sendPinKeyLocation(CSwiperController.KeypadLocation keypadLocation) {
		HashMap<String, Object> args = createRequest(false);
		args.put("pinKeyLocation", keypadLocation);
		// Skips postCommand and hands the command straight to the running task. Outside
		// STATE_RECORDING the request is dropped silently.
		CommandEncoder.Command command = CommandEncoder.Command.SEND_PIN_KEY_LOCATION;
		if (this.state == CSwiperController.ControllerState.STATE_RECORDING) {
			this.commandRunner.startCommand(command, args);
		}
	}

	final void cancel() {
		// Stops auto-configuration before the worker, then stopWorker leaves the state idle.
		this.autoConfigurator.stop();
		stopWorker();
	}

	final CSwiperController.ControllerState getState() {
		// Auto-configuration is reported as its own state, whatever the state field holds.
		if (this.autoConfigurator.isRunning()) {
			return CSwiperController.ControllerState.STATE_AUTO_CONFIGURING;
		}
		return this.state;
	}

	// Reads the sticky headset-plug broadcast; a reader needs a headset with microphone.
	final boolean isHeadsetPlugged() {
		if (this.audioNoisy)
			return false;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.HEADSET_PLUG");
		// Passing a null receiver only returns the current sticky HEADSET_PLUG intent and
		// registers nothing. If no such broadcast has been sent, null is returned and the result
		// is false.
		Intent intent = this.context.registerReceiver(null, intentFilter);
		if (intent == null) {
			return false;
		}
		int state = intent.getExtras().getInt("state");
		int microphone = intent.getExtras().getInt("microphone");
		return (state == 1) && (microphone == 1);
	}

	final boolean isEnabled() {
		return this.enabled;
	}

	final void setEnabled(boolean enabledState) {
		// micAvailable is refreshed only on a false-to-true change, so HeadsetReceiver compares
		// later broadcasts against the plug state at enable time.
		if ((this.enabled != enabledState) && (enabledState)) {
			this.micAvailable = isHeadsetPlugged();
		}
		this.enabled = enabledState;
	}

	final void release() {
		if (this.headsetReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. Ignoring it lets release be called more than once.
			try {
				this.context.unregisterReceiver(this.headsetReceiver);
			} catch (IllegalArgumentException e) {

			}
			this.headsetReceiver = null;
		}
		stopWorker();
		// Requests garbage collection after the worker has been joined.
		System.gc();
	}

	private void registerHeadsetReceiver() {
		// Registers only once. startWorker calls this again, so a command issued after release()
		// registers the receiver anew.
		if (this.headsetReceiver == null) {
			this.headsetReceiver = new HeadsetReceiver((byte) 0);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.HEADSET_PLUG");
			intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
			this.context.registerReceiver(this.headsetReceiver, intentFilter);
		}
	}

	/**
	 * Compares the numeric productID with 1 under MODE_DEVICE_INFO and with 0 otherwise, so under
	 * MODE_CPIN only productID "0" matches. executeCommand returns info only when syncMode is
	 * true, as left by an earlier sync call. Otherwise this returns false.
	 */
	final boolean isDeviceMatch() {
		HashMap<String, Object> args = createRequest(false);
		@SuppressWarnings("unchecked")
		HashMap<String, String> oidValues = (HashMap<String, String>) executeCommand(CommandEncoder.Command.GET_DEVICE_INFO, args);
		if (oidValues == null) {
			return false;
		}
		String productID = (String) oidValues.get("productID");
		int motherboard = isMode(MODE_DEVICE_INFO) ? 1 : 0;
		try {
			// A missing or non-numeric productID makes parseInt throw, and that counts as no
			// match.
			int idValue = Integer.parseInt(productID);
			if (motherboard == idValue) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * With sync true the info map is returned directly. Otherwise null is returned and the result
	 * only resets the state in EventHandler, because case 37 sends no callback.
	 */
	final HashMap<String, String> getDeviceInfo(boolean sync) {
		HashMap<String, Object> args = createRequest(false);
		this.syncMode = sync;
		if (sync) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> result = (HashMap<String, String>) executeCommand(CommandEncoder.Command.GET_DEVICE_INFO, args);
			return result;
		}
		postCommand(CommandEncoder.Command.GET_DEVICE_INFO, args);
		return null;
	}

	final String getFirmwareVersion() {
		HashMap<String, String> oidValues = getDeviceInfo(true);
		if (oidValues == null) {
			// No device info gives the four-letter string "null", while info without a version
			// gives an empty string.
			return "null";
		}
		String version = (String) oidValues.get("firmwareVersion");
		String config = (String) oidValues.get("firmwareSettings");
		if (version == null) {
			return "";
		}
		if (config != null) {
			// Example: version "1.2" with settings "ab" gives "1.2.AB".
			return version + "." + config.toUpperCase(Locale.ENGLISH);
		}
		return version;
	}

	final String getBatteryVoltage() {
		HashMap<String, Object> args = createRequest(false);
		// Battery voltage always runs inline in startWorker whatever syncMode holds. A null result
		// becomes an empty string.
		String result = (String) executeCommand(CommandEncoder.Command.GET_BATTERY_VOLTAGE, args);
		if (result == null) {
			return "";
		}
		return result;
	}

	final Context getContext() {
		return this.context;
	}

	static boolean isMode(int modeType) {
		return currentMode == modeType;
	}

	/**
	 * Every request carries the current linkSettings object and a timeout: timeoutSeconds (17
	 * under MODE_CPIN) when recording, otherwise 2 seconds. Callers may add keys or overwrite the
	 * timeout afterwards.
	 */
	private HashMap<String, Object> createRequest(boolean isRecording) {
		HashMap<String, Object> args = new HashMap<String, Object>();

		args.put("audioLinkLayerSettings", this.linkSettings);

		double timeout = isRecording ? timeoutSeconds : 2.0d;
		args.put("timeout", Double.valueOf(timeout));
		return args;
	}

	private void postCommand(CommandEncoder.Command command, HashMap<String, Object> args) {

		// A command issued while another is in progress is dropped with no callback.
		if (this.state == CSwiperController.ControllerState.STATE_IDLE) {
			if (!isHeadsetPlugged()) {
				// notifyNotReady leaves the state idle, so the startWorker call below finds no
				// WAITING_FOR_DEVICE and starts nothing.
				notifyNotReady();
			} else {
				this.state = CSwiperController.ControllerState.STATE_WAITING_FOR_DEVICE;
				this.handler.post(new Runnable() {
					@Override
					public final void run() {
						// The connected notice is held back while auto-configuration is running.
						if (!autoConfigurator.isRunning() && listener != null) {
							listener.onDeviceConnected();
						}

					}
				});
			}
			startWorker(command, args);
		}
	}

	/**
	 * Synchronous counterpart of postCommand. It returns the task's value, or null when busy or
	 * unplugged, and in either case sends no listener callback. The state goes back to idle once
	 * the inline call returns.
	 */
	private Object executeCommand(CommandEncoder.Command command, HashMap<String, Object> args) {
		if (this.state == CSwiperController.ControllerState.STATE_IDLE) {
			if (!isHeadsetPlugged()) {
				return null;
			}
			this.state = CSwiperController.ControllerState.STATE_WAITING_FOR_DEVICE;
			Object obj = startWorker(command, args);
			this.state = CSwiperController.ControllerState.STATE_IDLE;
			return obj;
		}
		return null;
	}

	// Synchronous requests run on the calling thread; all others run on a worker thread.
	private Object startWorker(CommandEncoder.Command command, HashMap<String, Object> args) {
		// Runs only after postCommand or executeCommand has moved the state to WAITING_FOR_DEVICE.
		if (this.state == CSwiperController.ControllerState.STATE_WAITING_FOR_DEVICE) {
			this.commandRunner = new AudioCommandTask(this.handler, this.context, command, args);
			if (this.commandRunner == null) {
				this.state = CSwiperController.ControllerState.STATE_IDLE;
				this.handler.post(new Runnable() {
					@Override
					public final void run() {
						if (listener != null) {
							listener.onCardError(-2, "");
						}
					}
				});
				if (this.autoConfigurator.isRunning()) {
					this.autoConfigurator.stop();
				}
				return null;
			}
			registerHeadsetReceiver();
			// Set before running, so sendPinKeyLocation can reach the task while the command is in
			// progress.
			this.state = CSwiperController.ControllerState.STATE_RECORDING;
			// KSN and device info run inline and return their value only in sync mode. Battery
			// voltage always runs inline. Every other command runs on a new thread and its result
			// comes through EventHandler.
			if ((command == CommandEncoder.Command.GET_KSN_BY_COMMAND) && (this.syncMode)) {
				this.commandRunner.runCommand();
				return this.commandRunner.getKsn();
			}
			if ((command == CommandEncoder.Command.GET_DEVICE_INFO) && (this.syncMode)) {
				this.commandRunner.runCommand();
				return this.commandRunner.getDeviceInfo();
			}
			if (command == CommandEncoder.Command.GET_BATTERY_VOLTAGE) {
				this.commandRunner.runCommand();
				return this.commandRunner.getBatteryVoltage();
			}
			this.workerThread = new Thread(this.commandRunner);
			this.workerThread.start();
		}
		return null;
	}

	private void stopWorker() {
		if (this.commandRunner != null) {
			// The task is interrupted first so that the join below can finish.
			this.commandRunner.interrupt();
		}
		try {
			if ((this.workerThread != null) && (this.workerThread.isAlive())) {
				// Blocks the calling thread, which may be the main thread when called from
				// HeadsetReceiver, until the worker ends.
				this.workerThread.join();
			}
		} catch (InterruptedException e) {

		}
		// Idle is set even if the join was interrupted.
		this.state = CSwiperController.ControllerState.STATE_IDLE;
	}

	private void notifyNotReady() {
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		// Posted rather than called directly, so the callback runs on the main looper whatever
		// thread detected the disconnection.
		this.handler.post(new Runnable() {
			@Override
			public final void run() {
				if (listener != null) {
					listener.onDeviceDisconnected();
				}
			}
		});
	}

	/**
	 * Calls the listener directly. Its callers in this class run on the handler's main looper,
	 * apart from the auto-configuration error path in startWorker.
	 */
	private void notifyError(int errorCode, String data) {
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		if (this.listener != null) {
			this.listener.onCardError(errorCode, data);
		}

	}

	/**
	 * A cancellation is reported through the listener's onCardInserted.
	 */
	private void notifyCancelled() {
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		if (this.listener != null) {
			this.listener.onCardInserted();
		}
	}

	/**
	 * Handles an exchange-data response. A null map or null data gives error -10. The cmdSetID
	 * value must be present, or unboxing it throws NullPointerException.
	 */
	public final void onCommandResult(HashMap<String, Object> result) {
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		if (result == null) {
			if (this.listener != null) {
				this.listener.onCardError(-10, "");
			}
			return;
		}
		int cmdSetID = ((Integer) result.get("cmdSetID")).intValue();
		String data = (String) result.get("data");

		if (data == null) {
			if (this.listener != null) {
				this.listener.onCardError(-10, "");
			}
			return;
		}

		if (cmdSetID == 0) {
			invokeCallback("onExchangeDataReceived", AudioSettings.hexToBytes(data), new Class[] { byte[].class });
		} else if (cmdSetID == 1) {
			// For cmdSetID 1, data begins with a two-digit mode, followed by two digits that must
			// parse as 1.
			if (data.length() < 4) {
				if (this.listener != null) {
					this.listener.onCardError(-10, "");
				}
				return;
			}
			// Non-digit characters in either field make parseInt throw NumberFormatException,
			// which this method does not catch.
			if (Integer.parseInt(data.substring(2, 4)) != 1) {
				if (this.listener != null) {
					this.listener.onCardError(-10, "");
				}
				return;
			}
			int mode = Integer.parseInt(data.substring(0, 2));
			if (mode == 1) {
				// Mode 1 passes the 20 characters after the header on to the callback, and mode 2
				// the next 16. A shorter data string throws StringIndexOutOfBoundsException. Other
				// mode values and other cmdSetID values send no callback.
				invokeCallback("onReturnPinPadMappingFromViPOS", data.substring(4, 24), new Class[] { String.class });
			} else if (mode == 2) {
				invokeCallback("onReturnEPBFromViPOS", data.substring(4, 4 + 16), new Class[] { String.class });
			}
		}
	}

	public final void onApduResponse(String data) {
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		invokeCallback("onApduResponseReceived", data, new Class[] { String.class });
	}

	public final void onBatchApduResponse(HashMap<Integer, String> data) {
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		invokeCallback("onBatchApduResponseReceived", data, new Class[] { HashMap.class });
	}

	/**
	 * Sends the result to the callback stored by the latest encrypt call, and does nothing if none
	 * was stored.
	 */
	public final void onEncryptedResult(HashMap<String, String> result) {
		this.state = CSwiperController.ControllerState.STATE_IDLE;
		if (this.dataCallback != null) {
			this.dataCallback.onEncryptResult(result);
		}
	}

	/**
	 * Looks up the listener method by name and parameter types at run time. If the method is
	 * missing, or the call fails, the listener gets error -1 instead. If the called method itself
	 * throws, its exception is printed and the error is still reported.
	 */
	private void invokeCallback(String methodName, Object paramObject, Class<?>[] parameterTypes) {
		Method method = null;
		try {
			method = CSwiperController.CSwiperStateChangedListener.class.getMethod(methodName, parameterTypes);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		if (method != null) {
			try {
				method.invoke(this.listener, paramObject);
				return;
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
				e.getTargetException().printStackTrace();
			}
		}
		if (this.listener != null) {
			this.listener.onCardError(-1, "Failed to invoke callback");
		}
	}

	/**
	 * Same reflective path as invokeCallback, for methods with no parameters, with the same
	 * fallback to error -1.
	 */
	private void invokeNoArgCallback(String methodName) {
		Method method = null;
		try {
			method = CSwiperController.CSwiperStateChangedListener.class.getMethod(methodName);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		if (method != null) {
			try {
				method.invoke(this.listener);
				return;
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
				e.getTargetException().printStackTrace();
			}
		}
		if (this.listener != null)
			this.listener.onCardError(-1, "Failed to invoke callback");
	}
}
