/*
 * Searches for audio settings that let the card reader talk to this phone. Each candidate
 * AudioSettings in commands is applied with startCommand, then a batch of DeviceCommands is run
 * against it: KSN, device info, then one check chosen by the firmware version. Reader statuses
 * come in through handleEvent, which maps them to a ResultCode. handleResult then either moves the
 * batch forward or moves on to the next candidate, and the first failure adds volume and
 * configuration variants to the list. A candidate is accepted once the whole batch passes twice in
 * a row, and the outcome goes to the AutoConfigCallback given to start.
 */
package com.bbpos.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.bbpos.audio.AudioSettings.Multiplier;
import com.bbpos.audio.AudioSettings.OutputMode;
import com.bbpos.audio.AudioSignal.SignalMode;
import com.bbpos.audio.CardReaderController.AutoConfigCallback;
import com.bbpos.audio.ReaderState.ReaderStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class CardReaderSession {
	/**
	 * Upper-cased with a fixed English locale, so the contains("HYUNDAI") and contains("GHONG")
	 * checks below match whatever case the device reports and whatever the device language is.
	 */
	private static final String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
	private static final String model = Build.MODEL.toUpperCase(Locale.ENGLISH);
	
	enum CommandType {
		GET_KSN,
		GET_DEVICE_INFO,
		ENABLE_SWIPE_WITH_RANDOM_NUMBER,
		EXCHANGE_DATA,
		EXCHANGE_APDU
	}
	/**
	 * One step of the test batch. It holds the random payload it sent, so the echoed reply can be
	 * compared later.
	 */
	final class DeviceCommand {
		private DeviceConfig reader;
		private CommandType type;
		/**
		 * Set only by the swipe and exchange-data steps; handleEvent reads it from
		 * batchCommands[batchIndex-1] to check the reply.
		 */
		private String response;
		
		public DeviceCommand(DeviceConfig reader, CommandType type) {
			this.reader = reader;
			this.type = type;
			this.response = null;
		}
		
		/**
		 * Returns nothing. The session moves on only when handleEvent receives the reader status
		 * that matches this step.
		 */
		public final void execute() {
			if (this.type == CommandType.GET_KSN) {
				this.reader.getKsn(false);
				return;
			}
			if (this.type == CommandType.GET_DEVICE_INFO) {
				this.reader.getDeviceInfo(false);
				return;
			}
			if (this.type == CommandType.ENABLE_SWIPE_WITH_RANDOM_NUMBER) {
				// The random payload is stored in response before it is sent, so it is available
				// for comparison when the reply arrives.
				byte[] randomNumber = new byte[64];
				new Random().nextBytes(randomNumber);
				this.response = AudioSettings.bytesToHex(randomNumber);
				this.reader.enableSwipeWithRandomNumber(this.response);
				return;
			}
			if (this.type == CommandType.EXCHANGE_DATA) {
				// The reader must echo this control data; DECODE_EXCHANGE_DATA_RESPONSE_SUCC
				// compares the echo with response.
				byte[] randomNumber = new byte[200];
				new Random().nextBytes(randomNumber);
				this.response = AudioSettings.bytesToHex(randomNumber);
				this.reader.sendControlData(this.response);
				return;
			}
			if (this.type == CommandType.EXCHANGE_APDU) {
				// Three fixed APDUs keyed 1 to 3, sent as one batch; BATCH_EXCHANGE_APDU_SUCC
				// returns one reply per key.
				HashMap<Integer, String[]> apdu = new HashMap<Integer, String[]>();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
				sdf.format(new Date());
				apdu.put(1, new String[]{ "13", "20130307111735","80FA00001036323030313030303336333436343132" });
				apdu.put(2, new String[]{ "14", "20130307111735","80FA00000806111111FFFFFFFF" });
				apdu.put(3, new String[]{ "15", "20130307111735","80FA050078000000000000000032303133303330353130313832392045444431383830353444354431443644363734464432453744423537313131462033373645423034414531323046343333463335304143413044323131423333353839313030303046203836424330373945414443423136333230313030800000" });
				this.reader.batchExchangeApdu(apdu);
				return;
			}
		}
	}
	
	/**
	 * SUCC moves on to the next batch step. Every other code abandons the current candidate, and
	 * the kind of failure decides which variants are queued.
	 */
	enum ResultCode {
		SUCC,
		ERROR,
		TIMEOUT,
		BATCH_APDU_MISSING_DATA
	}
	
	/**
	 * Which side of the starting offset volumeLevels lists.
	 */
	enum VolumeDirection {
		UPPER, LOWER, BOTH
	}
	
	private boolean running = false;
	/**
	 * Once true, later failures only move to the next candidate without adding more; start clears
	 * it.
	 */
	private boolean retrying = false;
	private DeviceConfig reader;
	private AutoConfigCallback listener;
	private String firmwareVersion = "";
	/**
	 * Candidate settings in the order they are tried. commandIndex points one past the candidate
	 * now applied.
	 */
	private ArrayList<AudioSettings> commands;
	/**
	 * batchIndex points one past the step now running, so batchIndex-1 is the step whose result is
	 * awaited.
	 */
	private ArrayList<DeviceCommand> batchCommands;
	private int commandIndex = 0;
	private int batchIndex = 0;
	/**
	 * Full passes of the batch completed for the current candidate; sendNextCommand sets it back
	 * to 0.
	 */
	private int retryCount = 0;
	private AudioManager audioManager;
	
	public CardReaderSession(DeviceConfig reader) {
		this.reader = reader;
		this.running = false;
		this.audioManager = (AudioManager) reader.getContext().getSystemService(Context.AUDIO_SERVICE);
	}
	
	final boolean isRunning() {
		return this.running;
	}
	
	/**
	 * Clears the candidates and indices, then passes an all-null event to the reader. retrying and
	 * batchCommands are left as they are; start replaces them.
	 */
	final void stop() {
		reset();
		this.running = false;
		this.reader.onEvent(null, null, -1);
	}

	/**
	 * Ignored without a listener or while running. At first only the default settings are queued;
	 * other candidates are added only after a failure. The batch starts with just KSN and device
	 * info, and the third step is added once the device info decodes.
	 */
	final void start(AutoConfigCallback listener) {
		if (listener == null || this.running) {
			return;
		}
		this.listener = listener;
		this.running = true;
		reset();
		ArrayList<DeviceCommand> batchCommands = new ArrayList<DeviceCommand>();
		batchCommands.add(new DeviceCommand(this.reader, CommandType.GET_KSN));
		batchCommands.add(new DeviceCommand(this.reader, CommandType.GET_DEVICE_INFO));
		this.batchCommands = batchCommands;
		ArrayList<AudioSettings> commands = new ArrayList<AudioSettings>();
		commands.add(newPacket());
		this.commands = commands;
		this.retrying = false;
		sendNextCommand();
	}
	
	private void handleResult(ResultCode resultCode) {
		if (resultCode == ResultCode.SUCC) {
			executeBatch();
		}
		else {
			DeviceCommand command = this.batchCommands.get(this.batchIndex-1);
    		if (!this.retrying) {
    			if (resultCode == ResultCode.ERROR) {
    				this.retrying = true;
    				addConfigCandidates(true);
    			}
    			else if (resultCode == ResultCode.TIMEOUT) {
    				this.retrying = true;
	    			// A timeout on step 0 (KSN) queues only volume variants. A timeout on a later
	    			// step queues both configuration and volume variants.
	    			if (this.batchIndex-1 == 0) {
	    				addVolumeCandidates();
	    			}
	    			else {
	    				addConfigCandidates(true);
	    				addVolumeCandidates();
	    			}
    			}
    			else if (resultCode == ResultCode.BATCH_APDU_MISSING_DATA) {
    				this.retrying = true;
    				addConfigCandidates(false);
    			}
    		}
			// Every failure ends the current candidate, whether or not variants were just added.
			sendNextCommand();
		}
	}
	
	/**
	 * Returns true when the status was consumed. It returns false for null or for statuses not
	 * listed here, leaving those to the caller.
	 */
	final boolean handleEvent(ReaderStatus statusCode, Object statusMsg, int maxRetry) {
		if (statusCode != null) {
			switch(statusCode) {
			case INTERRUPTED:
				handleResult(ResultCode.SUCC);
				break;
			case TIMEOUT:
				handleResult(ResultCode.SUCC);
				break;
			case NO_DEVICE_INFO_DETECTED:
				handleResult(ResultCode.TIMEOUT);
				break;
			case NO_KSN_DETECTED:
				handleResult(ResultCode.TIMEOUT);
				break;
			case NO_EXCHANGE_DATA_RESPONSE_DETECTED:
				handleResult(ResultCode.TIMEOUT);
				break;
			case NO_APDU_RESPONSE_DETECTED:
				handleResult(ResultCode.TIMEOUT);
				break;
    		// Produces no result, so the session waits for a later status on the same step.
    		case CARD_SWIPE_ENABLED:
    			break;
			case INVALID_INPUT_DATA:
			case INVALID_WORKING_KEYS:
				// Counts as a failure only when checkRetry accepts maxRetry for this firmware;
				// otherwise the step is treated as passed.
				if (checkRetry(maxRetry)) {
					handleResult(ResultCode.ERROR);
				}
				else {
					handleResult(ResultCode.SUCC);
				}
				break;
			case FAIL_TO_START_CARD_SWIPE:
			case WORKING_KEYS_RECEIVE_FAILED:
				handleResult(ResultCode.TIMEOUT);
				break;
			
			
			case DECODE_DEVICE_INFO_SUCCESS:
	    		@SuppressWarnings("unchecked")
				HashMap<String, Object> deviceInfo = (HashMap<String, Object>) statusMsg;
	    		this.firmwareVersion = (String) deviceInfo.get("firmwareVersion");
	    		// Drops any steps after device info before adding one. On the second pass the
	    		// firmware step is replaced instead of added again: with batchIndex 2, subList(2,
	    		// 3) is cleared and a new third step is appended.
	    		this.batchCommands.subList(this.batchIndex, this.batchCommands.size()).clear();
    			// The prefix picks the check: "1.7" uses APDUs, "1.10" and "1.11" echo control
    			// data, and anything else, including "1.1", uses swipe with a random number.
    			if (this.firmwareVersion.startsWith("1.7")) {
    				this.batchCommands.add(new DeviceCommand(this.reader, CommandType.EXCHANGE_APDU));
    			}
    			else if (this.firmwareVersion.startsWith("1.10")) {
    				this.batchCommands.add(new DeviceCommand(this.reader, CommandType.EXCHANGE_DATA));
    			}
    			else if (this.firmwareVersion.startsWith("1.11")) {
    				this.batchCommands.add(new DeviceCommand(this.reader, CommandType.EXCHANGE_DATA));
    			}
    			else {
    				this.batchCommands.add(new DeviceCommand(this.reader, CommandType.ENABLE_SWIPE_WITH_RANDOM_NUMBER));
    			}
    			handleResult(ResultCode.SUCC);
				break;
			case DECODE_KSN_SUCCESS:
				handleResult(ResultCode.SUCC);
				break;

			case DECODE_DEVICE_INFO_FAIL:
				handleResult(ResultCode.ERROR);
				break;
			case DECODE_KSN_FAIL:
				handleResult(ResultCode.ERROR);
				break;
			case DECODE_CARD_FAIL:
				handleResult(ResultCode.ERROR);
				break;
			case DECODE_EXCHANGE_DATA_RESPONSE_SUCC:
	    		@SuppressWarnings("unchecked")
				HashMap<String, Object> data = (HashMap<String, Object>) statusMsg;
	    		// The payload is hex, so case is ignored. A missing "data" entry compares as
	    		// unequal and counts as ERROR.
	    		String expected = this.batchCommands.get(this.batchIndex-1).response;
	    		String fetched = (String)data.get("data");
	    		boolean pass = expected.equalsIgnoreCase(fetched);
	    		if (pass) {
	    			handleResult(ResultCode.SUCC);
	    		}
	    		else {
	    			handleResult(ResultCode.ERROR);
	    		}
	    		break;
			case DECODE_EXCHANGE_DATA_FAIL:
    			handleResult(ResultCode.ERROR);
    			break;
    		case FAIL_TO_EXCHANGE_DATA:
    			if (checkRetry(maxRetry)) {
    				handleResult(ResultCode.ERROR);
    			}
    			else {
    				handleResult(ResultCode.SUCC);
    			}
    			break;
    			
    		case DECODE_APDU_RESPONSE_FAIL:
				handleResult(ResultCode.ERROR);
    			break;
    		case FAIL_TO_EXCHANGE_APDU:
    			handleResult(ResultCode.SUCC);
    			break;
    		case BATCH_EXCHANGE_APDU_SUCC:
    			@SuppressWarnings("unchecked")
				HashMap<Integer, String> batchData = (HashMap<Integer, String>) statusMsg;
				// For example, {1:"9000", 2:"", 3:"9000"} is neither all answered nor all empty,
				// so it gives BATCH_APDU_MISSING_DATA. An empty map leaves both flags true and,
				// since allAnswered is checked first, counts as SUCC.
				boolean allAnswered = false;
				// with no result map at all the batch counts as timed out
				boolean allTimeout = true;
				if (batchData != null) {
					allAnswered = true;
					Iterator<Map.Entry<Integer, String>> iterator = batchData.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<Integer, String> apdu = iterator.next();
						allAnswered &= (apdu.getValue() != null && apdu.getValue().length() > 0);
						allTimeout &= (apdu.getValue() == null || apdu.getValue().length() == 0);
					}
				}
	    		if (allAnswered) {
	    			handleResult(ResultCode.SUCC);
	    		}
	    		else if (allTimeout) {
	    			handleResult(ResultCode.TIMEOUT);
	    		}
	    		else {
	    			handleResult(ResultCode.BATCH_APDU_MISSING_DATA);
	    		}
    			break;
			default:
				return false;
			}
		}
		else {
			return false;
		}
		return true;
	}

	/**
	 * Accepts maxRetry only when it equals the value set for the firmware prefix: 2 for 1.5, 1.9
	 * and 1.10, and 1 for 1.6, 1.7, 1.8 and 1.11. It returns false while the firmware is unknown,
	 * that is, before device info decodes.
	 */
	private boolean checkRetry(int maxRetry) {
		if (this.firmwareVersion == null || this.firmwareVersion.length() == 0) {
			return false;
		}
		if (this.firmwareVersion.startsWith("1.5")) {
			return maxRetry == 2;
		}
		else if (this.firmwareVersion.startsWith("1.6")) {
			return maxRetry == 1;
		}
		else if (this.firmwareVersion.startsWith("1.7")) {
			return maxRetry == 1;
		}
		else if (this.firmwareVersion.startsWith("1.8")) {
			return maxRetry == 1;
		}
		else if (this.firmwareVersion.startsWith("1.9")) {
			return maxRetry == 2;
		}
		else if (this.firmwareVersion.startsWith("1.10")) {
			return maxRetry == 2;
		}
		else if (this.firmwareVersion.startsWith("1.11")) {
			return maxRetry == 1;
		}
		return false;
	}

	/**
	 * Leaves batchCommands, listener, retrying and retryCount untouched.
	 */
	private void reset() {
		if (this.commands != null) {
			this.commands.clear();
			this.commands = null;
		}
		this.firmwareVersion = "";
		this.commandIndex = 0;
		this.batchIndex = 0;
	}
	
	/**
	 * Clearing firmwareVersion makes checkRetry return false until device info decodes for this
	 * candidate. When no candidates remain, the session reports progress -12 and stops.
	 */
	private void sendNextCommand() {
		if (this.commandIndex < this.commands.size()) {
			this.reader.startCommand(this.commands.get(this.commandIndex++));
			this.firmwareVersion = "";
			this.batchIndex = 0;
			this.retryCount = 0;
			executeBatch();
		}
		else {
			this.listener.onAutoConfigProgress(-12);
			stop();
		}
	}

	/**
	 * Runs one step per call; the next call comes from handleResult on success.
	 */
	private void executeBatch() {
		if (this.batchIndex < this.batchCommands.size()) {
			this.batchCommands.get(this.batchIndex++).execute();
		}
		else {
			this.retryCount++;
			// The first complete pass starts a second one from step 0. Only after the second pass
			// also completes (retryCount 2) is the candidate accepted.
			if (this.retryCount < 2) {
				this.firmwareVersion = "";
				this.batchIndex = 0;
				executeBatch();
			}
			else {
				// Index 0 is the default settings, which are reported as true with no settings.
				// Any later candidate is reported as false with its serialized settings.
				if (this.commandIndex-1 == 0) {
					this.listener.onAutoConfigResult(true, null);
				}
				else {
					AudioSettings command = this.commands.get(this.commandIndex-1);
					this.listener.onAutoConfigResult(false, this.commands.get(this.commandIndex-1).serialize());
				}
				stop();
			}
		}
	}

	/**
	 * A fresh default AudioSettings, used as the baseline. Variants equal to it on the compared
	 * fields are skipped, since the default is tried first.
	 */
	private static AudioSettings newPacket() {
		return new AudioSettings();
	}
	
	/**
	 * Appends multipliers × offsets − 1 candidates after those already queued. It goes from the
	 * last Multiplier constant to the first, with offsets in volumeLevels order, and skips only
	 * the default offset with the default multiplier.
	 */
	private void addVolumeCandidates() {
		AudioSettings packet = newPacket();
    	int[] volumes = volumeLevels(packet.getOffset(), VolumeDirection.BOTH);
    	Multiplier[] multipliers = Multiplier.values();
    	for (int m = multipliers.length-1; m >= 0; m--) {
    		Multiplier multiplier = multipliers[m];
        	for (int v = 0; v < volumes.length; v++) {
        		int volume = volumes[v];
        		if (packet.getOffset() == volume && packet.getMultiplier() == multiplier) {
        			continue;
        		}
        		AudioSettings c = new AudioSettings();
        		c.setOffset(volume);
        		c.setMultiplier(multiplier);
        		this.commands.add(c);
        	}
    	}
	}

	/**
	 * Appends variants of the default settings. broadVolume also varies channel mode and delay;
	 * without it, only offset, output mode and level change.
	 */
	private void addConfigCandidates(boolean broadVolume) {
		AudioSettings packet = newPacket();
    	int[] volumes = volumeLevels(packet.getOffset(), VolumeDirection.LOWER);
    	// Level 1 is tried first, then 2, then 0.
    	int[] levels = new int[]{1, 2, 0};
    	OutputMode[] modes;
    	// On Motorola devices REDUCED output is tried before NORMAL.
    	if (this.manufacturer.equalsIgnoreCase("motorola") || this.manufacturer.equalsIgnoreCase("moto")) {
    		modes = new OutputMode[] { OutputMode.REDUCED, OutputMode.NORMAL };
    	}
    	else {
    		modes = new OutputMode[] { OutputMode.NORMAL, OutputMode.REDUCED };
    	}
    	
    	if (broadVolume) {
    		SignalMode[] signalModes;
    		if (this.manufacturer.equalsIgnoreCase("Sony")) {
    			signalModes = new SignalMode[] { SignalMode.DiffNew2K, SignalMode.NORMAL };
    		}
    		else {
    			signalModes = new SignalMode[] { SignalMode.NORMAL, SignalMode.DiffNew2K };
    		}
    		// Some manufacturers get a device-specific delay that is tried before 0. All others
    		// try only 0.
    		int defDelay = 0;
    		if (this.manufacturer.equalsIgnoreCase("motorola") || this.manufacturer.equalsIgnoreCase("moto") || this.manufacturer.contains("HYUNDAI") || this.model.contains("HYUNDAI")) {
    			defDelay = 1;
    		}
    		else if (this.manufacturer.equalsIgnoreCase("lenovo")) {
    			defDelay = 6;
    		}
    		else if (this.manufacturer.equalsIgnoreCase("Samsung") || this.manufacturer.contains("GHONG") || this.model.contains("GHONG")) {
    			defDelay = 4;
    		}
    		else if (this.manufacturer.equalsIgnoreCase("Sony")) {
    			defDelay = 34;
    		}
    		int[] delays;
    		if (defDelay == 0) {
    			delays = new int[]{0};
    		}
    		else {
    			delays = new int[]{defDelay, 0};
    		}
    		
		    // Offset is the outermost loop, so every variant at one offset is queued before the
		    // next lower offset.
		    for (int vl = 0; vl < volumes.length; vl++) {
		    	int volume = volumes[vl];
		        for (int m = 0; m < signalModes.length; m++) {
		        	SignalMode mono = signalModes[m];
		        	for (int d = 0; d < delays.length; d++) {
		        		int delay = delays[d];
			        	for (int mo = 0; mo < modes.length; mo++) {
			        		OutputMode mode = modes[mo];
			        		for (int l = 0; l < levels.length; l++) {
			        			int level = levels[l];
			        			for (int dt = 1; dt >= 0; dt--) {
			        				// A combination is skipped only when all five compared fields
			        				// match the default.
			        				if (packet.getLevel() != level || packet.getOffset() != volume || packet.getChannelMode() != mono || packet.getDelay() != delay || packet.getMode() != mode) {
			        					AudioSettings c = new AudioSettings();
				        				c.setLevel(level);
				        				c.setOffset(volume);
				        				c.setChannelMode(mono);
				        				c.setDelay(delay);
				        				c.setMode(mode);
				        				this.commands.add(c);
				        			}
			        			}
			            	}
			            }
		            }
	            }
            }
	    }
	    else {
		    // Channel mode and delay stay at their defaults here, and only level, offset and
		    // output mode are compared against the baseline.
		    for (int vl = 0; vl < volumes.length; vl++) {
		    	int volume = volumes[vl];
	        	for (int mo = 0; mo < modes.length; mo++) {
	        		OutputMode mode = modes[mo];
	        		for (int l = 0; l < levels.length; l++) {
	        			int level = levels[l];
	        			for (int dt = 1; dt >= 0; dt--) {
	        				if (packet.getLevel() != level || packet.getOffset() != volume || packet.getMode() != mode) {
	        					AudioSettings c = new AudioSettings();
		        				c.setLevel(level);
		        				c.setOffset(volume);
		        				c.setMode(mode);
		        				this.commands.add(c);
		        			}
	        			}
	            	}
	            }
	        }
	    }
	}
	
	/**
	 * Lists offsets starting with volume. max is the music stream's maximum volume. For max 15 and
	 * volume -2: diff is -10 and upper is 8. BOTH gives [-2, -3, …, -10, -1, 0], eleven entries,
	 * and LOWER gives [-2, …, -10].
	 */
	private int[] volumeLevels(int volume, VolumeDirection direction) {
		int max = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// (int)(max/3) minus max, which is never positive: for max 15 it is 5 - 15 = -10.
		int diff = (int) (max * (1/3.0)) - max;
		int size = 0;
		
		// The number of downward steps, clamped at 0. For max 15 and volume 0 it is 10, reaching
		// -10.
		int upper = volume - diff;
		if (upper < 0) {
			upper = 0;
		}
		
		if (direction == VolumeDirection.BOTH) {
			size = 1 + upper + -volume;
		}
		else if (direction == VolumeDirection.LOWER) {
			size = 1 + upper;
		}
		else if (direction == VolumeDirection.UPPER) {
			size = 1 + -volume;
		}
		
		// The starting offset always comes first, so it is tried before any step away from it.
		int[] levels = new int[size];
		levels[0] = volume;
		
		int index = 1;
		if (direction == VolumeDirection.BOTH || direction == VolumeDirection.LOWER) {
			for (int i = 0; i < upper; i++) {
				levels[index++] = (volume - 1 - i);
			}
		}
		if (direction == VolumeDirection.BOTH || direction == VolumeDirection.UPPER) {
			// Fills the slots left after the downward run with volume+1, volume+2 and so on; for
			// volume -2 that adds -1 and 0.
			for (int i = upper; i < levels.length-1; i++) {
				levels[index++] = (volume + 1 + (i - upper));
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < levels.length; i++) {
			sb.append(levels[i]+", ");
		}
		return levels;
	}
	
}
