/*
 * Runs one reader command over the audio link. It encodes the command into an 8-bit stereo tone,
 * plays it through an AudioTrack, records the microphone in 16-bit mono, and feeds each sample to
 * an AudioDecoder until a frame completes. runCommand opens the recorder, picks the tone or tones
 * and raises the volume, then hands control to recordResponse. Its loop counts each recorded
 * buffer as one time tick for all timeouts, replays tones when needed, and maps each decoded frame
 * to a ReaderState. Outcomes go to the Handler through notifyState or notifyStateWithData, and
 * finishing paths pass through finishWithError or finishWithResult, which clear runFlag, release
 * the audio and restore the volume.
 */
package com.bbpos.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/** Executes a single reader command over the audio link */
final class AudioCommandTask implements Runnable {

    // Sample rate used for audio recording/playback
    private static final int SAMPLE_RATE = 44100;
    // Handler message for a reader state change
    private static final int MSG_STATE_CHANGED = 2;
    // Number of audio buffers read per second; lower on some older devices
    private static final int SCALING_FACTOR = Build.VERSION.SDK_INT != 7 && !Build.MODEL.equalsIgnoreCase("XT702")
            && !Build.MANUFACTURER.equalsIgnoreCase("Sony Ericsson") ? 100 : 25;
    // Extra wait added to the expected response time
    private static final double CS_WAIT_SEC = 1.0;
    // Time to wait for user to enter a PIN
    private static final int PIN_TIMEOUT_SEC = 120;
    // Time to wait for the encrypted PIN block
    private static final double CS_TIMEOUT_SEC = 5.0;
    // Pause after the command was played before it is played again
    private static final double CS_IGNORE_SEC = 1.0;

    // Samples per audio buffer
    private static final int bufferSize = SAMPLE_RATE / SCALING_FACTOR;
    // Extra wait, in buffers, added to the expected response time
    private static final int waitPos = ((int) (CS_WAIT_SEC * SCALING_FACTOR));
    // Maximum timeout for each type of operation
    private static final int pinTimeoutPos = SCALING_FACTOR * PIN_TIMEOUT_SEC;
    /**
     * Buffers to wait for the encrypted PIN block once a PIN frame reports status 13: 5.0 × 100 =
     * 500 buffers, or 125 buffers when SCALING_FACTOR is 25, five seconds of recording either way.
     */
    private static final int epbWaitPos = ((int) (CS_TIMEOUT_SEC * SCALING_FACTOR));
    /**
     * Buffers added to the tone's own playback length before an unanswered command is replayed:
     * 1.0 × 100 = 100 buffers, one second at either scaling factor.
     */
    private static final int filterWaitPos = ((int) (CS_IGNORE_SEC * SCALING_FACTOR));
    // Time to wait for the device
    private final int timeoutPos;
    // Time to wait for the reader to acknowledge the command
    private static final int amrWaitPos = ((AudioLinkController.isMode(AudioLinkController.MODE_DEVICE_INFO)) ? (int) (15.0 * SCALING_FACTOR) : (int) (3.0 * SCALING_FACTOR));
    // Command to be 'played'
    private byte[] tone = null;
    // Secondary command, played after a card is read or sent through startCommand
    private byte[] toneAfterCard = null;

    // Results
    private String batteryVoltage = "";
    /**
     * Set by parseKsn for the KSN operations and returned by getKsn; it becomes null when that
     * parse fails, so the getter can return null after a failed read.
     */
    private String KSN = "";
    /**
     * Filled in place by parseFields and parseEpbFields, so in the swipe-with-PIN flow the card
     * frame and the later EPB frame add to the same map. This map object itself, after
     * removeInvalidFields, is the data posted to the handler.
     */
    private HashMap<String, String> cardInfo = new HashMap<String, String>();
    /**
     * Error code posted with ack-driven results, -1 meaning none. It is reset by startCommand and
     * at the start of recordResponse, and is set from readByte3 only when the frame's readByte2
     * value is 0 or the frame is a KSN frame.
     */
    private int error = -1;
    /**
     * Status value from the last PIN frame; recordResponse posts it as the message's arg2 with
     * DECODE_PIN_SUCCESS and then switches on it to wait for the EPB, cancel, time out or keep
     * waiting.
     */
    private int pinBlockStatus = 0;
    /**
     * Set from readByte3Value of the ack that arrives while in RECORDING_PIN, and cleared when a
     * PIN_ENTRY_BY_COMMAND response begins; startCommand ignores SEND_PIN_KEY_LOCATION unless it
     * is true.
     */
    private boolean pinEntryEncrypted = false;
    /**
     * Last APDU response string; emptied on failures and before each batch APDU is replayed, and
     * stored per key in apduResultAtlas for batches.
     */
    private String apduResponse = "";
    /**
     * Stays null until ENCRYPT_EXTERNAL_DATA or an exchange answered with command set 2 parses it;
     * those commands' failures set it back to null.
     */
    private HashMap<String, String> encryptedData = null;
    /**
     * Parsed exchange-data reply, or null after a failed parse; its cmdSetID entry decides whether
     * it is read again as TLV encrypted data.
     */
    private HashMap<String, Object> exchangeResponse = null;

    /**
     * Batch input from paramList "data": each value is a String array read as keyIndex, time and
     * data at positions 0, 1 and 2. Tones and results are matched by position in keySet order, so
     * the map must not change while the batch runs.
     */
    private HashMap <Integer, String[]> batchData;
    // APDU 命令列表
    private ArrayList<byte[]> batchApduToneAtlas;
    // APDU 结果列表
    private HashMap <Integer, String> apduResultAtlas;
    // 当前 APDU index
    private int batchApdu_cur_idx = 0;

    /**
     * State ordinals are posted as the message's arg1, so the receiver depends on this declaration
     * order; inserting or reordering constants changes the numbers it sees.
     */
    enum ReaderState {
        IDLE, FAIL_TO_START, ERROR, INTERRUPTED, TIMEOUT, NO_DEVICES_DETECTED, NO_DEVICE_INFO_DETECTED, NO_BATTERY_VOLTAGE_DETECTED, NO_KSN_DETECTED, NO_ACK_DETECTED, NO_EXCHANGE_DATA_RESPONSE_DETECTED, NO_APDU_RESPONSE_DETECTED, NO_ENCRYPTED_DATA_DETECTED, RECORDING_INFO, RECORDING_KSN, RECORDING_CARD, RECORDING_ACK, RECORDING_PIN, RECORDING_EPB, CARD_SWIPE_ENABLED, INVALID_INPUT_DATA, FAIL_TO_START_CARD_SWIPE, INVALID_WORKING_KEYS, WORKING_KEYS_RECEIVE_FAILED, PIN_ENTRY_ENABLED, FAIL_TO_ENTER_PIN_ENTRY, SET_MASTER_KEY_SUCC, SET_MASTER_KEY_FAIL, CARD_SWIPE_DETECTED, PIN_ENTRY_CANCEL, EPB_DETECTED, DECODING_INFO, DECODING_KSN, DECODING_CARD, DECODING_PIN, DECODING_EPB, DECODE_DEVICE_INFO_SUCCESS, DECODE_BATTERY_VOLTAGE_SUCCESS, DECODE_KSN_SUCCESS, DECODE_CARD_SUCCESS, DECODE_PIN_SUCCESS, DECODE_EPB_SUCCESS, DECODE_DEVICE_INFO_FAIL, DECODE_BATTERY_VOLTAGE_FAIL, DECODE_KSN_FAIL, DECODE_CARD_FAIL, DECODE_PIN_FAIL, DECODE_EPB_FAIL, DECODE_ACK_FAIL, DECODE_CARD_WITH_PIN_ENTRY_REQUIRED, DECODE_CARD_WITH_PIN_ENTRY_NOT_REQUIRED, DECODE_EXCHANGE_DATA_RESPONSE_SUCC, DECODE_EXCHANGE_DATA_FAIL, FAIL_TO_EXCHANGE_DATA, DECODE_APDU_RESPONSE_SUCC, DECODE_APDU_RESPONSE_FAIL, FAIL_TO_EXCHANGE_APDU, BATCH_EXCHANGE_APDU_SUCC, DECODE_ENCRYPTED_DATA_SUCCESS, DECODE_ENCRYPTED_DATA_FAIL, FAIL_TO_ENCRYPT_DATA;
    };

    /**
     * Receives every state message, all with what MSG_STATE_CHANGED; each message is sent from the
     * thread that calls the notifying method.
     */
    private Handler handler;
    /**
     * Used only to look up the AudioManager in the constructor.
     */
    private Context context;
    /**
     * Fixed command this task was built for; its ordinal travels as arg2 in notifyState messages
     * and selects the branches in recordResponse.
     */
    private CommandEncoder.Command command;
    /**
     * The class reads audioLinkLayerSettings, timeout, data and commandSetID from it, and passes
     * the whole map to the command encoders.
     */
    private HashMap<String, Object> paramList;
    /**
     * Last state posted; the loop compares it to know which answer it awaits, such as
     * RECORDING_CARD, RECORDING_PIN or RECORDING_EPB, so every notify call also changes decoding
     * behaviour.
     */
    private ReaderState readerState;
    /**
     * Volatile so that interrupt, called from another thread, stops the recording loop at its next
     * buffer; only runCommand sets it true.
     */
    private volatile boolean runFlag;
    // Commands that wait for an acknowledgement before card or PIN data is expected
    private boolean requiresUserKeyPress;
    // Indicates card swipe operations
    private boolean isSwipeOp;
    // Indicates operations of 'GET_KSN' or 'GET_KSN_BY_COMMAND'
    private boolean isKsnOp;
    // Indicates operations of 'GET_DEVICE_INFO' or 'GET_BATTERY_VOLTAGE'
    private boolean isGetDeviceInfoOp;
    // Indicates operations with PIN entry
    private boolean isEnableSwipeWithPinOp;
    // Indicates data exchange and key operations
    private boolean isExchangeDataOp;

    /**
     * Obtained from the link settings in runCommand before any tone is played; it keeps state
     * across buffers until accept reports a whole frame.
     */
    private AudioDecoder audioDecoder;
    /**
     * Replaced on each playCommand call and released by releaseAudio, so at most one track is held
     * at a time.
     */
    private AudioTrack audioTrack;
    /**
     * Created in runCommand and read by flushAudioInput and the response loop; releaseAudio
     * releases it and sets it to null.
     */
    private AudioRecord audioRecord;

    private AudioManager audioManager;
    /**
     * Music stream volume captured in the constructor, before runCommand raises it, and written
     * back by releaseAudio.
     */
    private int oldVolumeLevel;

    /**
     * True once the acknowledgement phase is over: it starts as !requiresUserKeyPress and turns
     * true when an ack reports CARD_SWIPE_ENABLED or PIN_ENTRY_ENABLED. While it is false, acks
     * are judged as start results and the command may be replayed.
     */
    private boolean cardSwiped;
    /**
     * Set once the decoder is in DATA with a valid first byte, meaning a response frame has begun;
     * while set, the start timeout is suspended and no replay happens. It is cleared each time the
     * loop begins waiting for a new response.
     */
    private boolean foundDLE;

    /**
     * Decode result posted as data with failing frame states; DECODE_SUCCESS whenever the frame
     * unpacked and no parser failed.
     */
    private CSwiperController.DecodeResult decodeError;
    /**
     * Parsed version info from GET_DEVICE_INFO; null until then and after a failed parse.
     */
    private HashMap<String, String> deviceInfo;

    /**
     * Precomputes the timeout and the command-group flags and saves the music volume; no audio is
     * opened until runCommand. paramList must map "timeout" to a Double, since the cast unboxes it
     * and a missing key or another type throws here. For a timeout of 10.0 at SCALING_FACTOR 100,
     * timeoutPos is (10.0 + 0.5) × 100 = 1050 buffers.
     */
    public AudioCommandTask(Handler handler, Context context, CommandEncoder.Command command, HashMap<String, Object> paramList) {
        this.handler = handler;
        this.context = context;
        this.command = command;
        this.paramList = paramList;

        // add 0.5 s to the requested timeout
        this.timeoutPos = (int) (((double) paramList.get("timeout") + 0.5) * SCALING_FACTOR);

        // The task starts idle and not running; only runCommand sets runFlag.
        this.runFlag = false;
        this.readerState = ReaderState.IDLE;

        // These flags never change after construction and select the first notification, the
        // timeout source and the decode branches in recordResponse.
        // ENABLE_SWIPE_WITH_PIN_BY_COMMAND belongs to three groups at once: PIN swipe, swipe, and
        // commands that await an ack first.
        this.isEnableSwipeWithPinOp = (this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND || this.command == CommandEncoder.Command.PIN_ENTRY_BY_COMMAND);
        this.isGetDeviceInfoOp = (this.command == CommandEncoder.Command.GET_DEVICE_INFO || this.command == CommandEncoder.Command.GET_BATTERY_VOLTAGE);
        this.isExchangeDataOp = (this.command == CommandEncoder.Command.EXCHANGE_DATA || this.command == CommandEncoder.Command.EXCHANGE_APDU ||this.command == CommandEncoder.Command.SET_KEY || this.command == CommandEncoder.Command.SET_MASTER_KEY || this.command == CommandEncoder.Command.ENCRYPT_EXTERNAL_DATA);
        this.isKsnOp = (this.command == CommandEncoder.Command.GET_KSN || this.command == CommandEncoder.Command.GET_KSN_BY_COMMAND);
        this.isSwipeOp = (this.command == CommandEncoder.Command.ENABLE_SWIPE || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_WK || this.command == CommandEncoder.Command.ENABLE_SWIPE_FOR_CPIN || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_WK_AND_AMOUNT || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_RANDOM_NUMBER);
        this.requiresUserKeyPress = (this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_WK || this.command == CommandEncoder.Command.ENABLE_SWIPE_FOR_CPIN || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_WK_AND_AMOUNT || this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_RANDOM_NUMBER || this.command == CommandEncoder.Command.PIN_ENTRY_BY_COMMAND);

        // The level read here is the one releaseAudio restores, so a task built well before it
        // runs restores the volume of that earlier moment.
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.oldVolumeLevel = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Builds one tone per batch entry, in keySet order, by encoding the same command with a fresh
     * parameter map per entry, then makes the first tone current. Only the first entry gets
     * needStopTone true. With an empty batch nothing exists at index 0, so the final get throws.
     */
    private void generateTonesExchangeApdu() {
        AudioSettings audioLinkLayerSettings = (AudioSettings) this.paramList.get("audioLinkLayerSettings");
        this.batchApduToneAtlas = new ArrayList<byte[]>();

        this.batchData = (HashMap<Integer, String[]>) this.paramList.get("data");
        this.apduResultAtlas = new HashMap <Integer, String> ();
        this.batchApdu_cur_idx = 0;

        // The key array taken here fixes the order; needMoreBytesForBatch and recordResponse
        // rebuild it from keySet and expect the same order.
        Object[] keyList = this.batchData.keySet().toArray();

        int i = 0;
        for (Object index: keyList) {
            String[] data = this.batchData.get(index);

            HashMap<String, Object> newParamList = new HashMap<String, Object>();
            newParamList.put("audioLinkLayerSettings", audioLinkLayerSettings);
            newParamList.put("needStopTone", i == 0);
            newParamList.put("keyIndex", data[0]);
            newParamList.put("time", data[1]);
            newParamList.put("data", data[2]);
            this.batchApduToneAtlas.add(CommandEncoder.encodeCommand(this.command, newParamList));
            i = i + 1;
        }
        this.tone = this.batchApduToneAtlas.get(this.batchApdu_cur_idx);
    }

    /**
     * Advances to the next batch entry and makes its tone current. With 3 entries, calls move the
     * index 0→1 and 1→2 returning true, and 2→3 returns false; it also returns false when the
     * stored tone is null.
     */
    private boolean needMoreBytesForBatch() {
        this.batchApdu_cur_idx = this.batchApdu_cur_idx + 1;
        // read more apdu
        if (this.batchApdu_cur_idx == this.batchData.keySet().toArray().length) {
            return false;
        }
        this.tone = this.batchApduToneAtlas.get(this.batchApdu_cur_idx);
        return this.tone != null;
    }

    /**
     * Encodes a follow-up command into toneAfterCard and plays it at once on a new track while the
     * recording loop keeps running. It does nothing when paramList is null, or for
     * SEND_PIN_KEY_LOCATION unless the last PIN ack reported encrypted entry. An empty encoding or
     * a failed play ends the whole task with FAIL_TO_START.
     */
    final void startCommand(CommandEncoder.Command command, HashMap<String, Object> paramList) {
        if (paramList == null) {
            return;
        }
        if (command == CommandEncoder.Command.SEND_PIN_KEY_LOCATION && !this.pinEntryEncrypted) {
            return;
        }
        // Clears the error code so results posted after this command do not carry a code from an
        // earlier ack.
        this.error = -1;
        this.toneAfterCard = CommandEncoder.encodeCommand(command, paramList);
        if (this.toneAfterCard.length == 0) {
            this.finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
            return;
        }

        // playCommand replaces the current track, so a tone still playing is cut off.
        if (!playCommand(this.toneAfterCard)) {
            this.finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
            return;
        }
    }

    /**
     * Only flags the task; the loop sees runFlag at its next buffer and finishes with INTERRUPTED.
     * readerState is set too, so a frame decoded in the same pass ends as INTERRUPTED instead of
     * as its own result.
     */
    final void interrupt() {
        this.runFlag = false;
        this.readerState = ReaderState.INTERRUPTED;
    }

    @Override
    public final void run() {
        // The whole command runs on the calling thread and returns only after a finish method has
        // posted a state.
        runCommand();
    }

    /**
     * Opens the recorder, encodes the tones, raises the volume, discards stale input on some
     * models, plays the tone and then blocks in recordResponse. Recording starts before the tone
     * plays, so the microphone is already listening when the reader answers.
     */
    final void runCommand() {
        this.runFlag = true;
        AudioSettings audioLinkLayerSettings = (AudioSettings) this.paramList.get("audioLinkLayerSettings");

        // Raises the calling thread to urgent-audio priority so reads keep pace with 44100 Hz
        // input.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        //
        // Start audio recording section
        //
        boolean recordingOK = false;
        // A recorder left from an earlier run of this task is stopped and released before a new
        // one is made.
        if (this.audioRecord != null) {
            this.audioRecord.stop();
            this.audioRecord.release();
        }
        // The internal buffer is SAMPLE_RATE × 5 = 220500 bytes, about 2.5 seconds of 16-bit mono
        // input, far more than one 441-sample read.
        this.audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                SAMPLE_RATE * 5);
        // A recorder that failed to initialize is released here, so the failure path keeps no
        // handle open.
        if (this.audioRecord != null && this.audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
            recordingOK = true;
        } else {
            recordingOK = false;
            if (this.audioRecord != null) {
                this.audioRecord.release();
                this.audioRecord = null;
            }
        }

        if (!recordingOK) {
            finishWithError(ReaderState.FAIL_TO_START, "Failed to start recording");
            return;
        }

        // startRecording is only called on an initialized recorder.
        if (this.audioRecord != null && this.audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
            this.audioRecord.startRecording();
            recordingOK = true;
        } else {
            recordingOK = false;
        }

        if (recordingOK == false) {
            finishWithError(ReaderState.FAIL_TO_START, "Failed to start recording");
            return;
        }

        // Chooses the tones. GET_KSN, ENABLE_SWIPE and PIN_ENTRY use encodeForCommand;
        // ENABLE_SWIPE_WITH_PIN plays the ENABLE_SWIPE tone and holds the PIN_ENTRY tone in
        // toneAfterCard until a card is decoded; the BY_COMMAND variant pairs its own tone with
        // PIN_ENTRY_BY_COMMAND the same way; batches build their list; others use encodeCommand.
        if (this.command == CommandEncoder.Command.GET_KSN || this.command == CommandEncoder.Command.ENABLE_SWIPE || this.command == CommandEncoder.Command.PIN_ENTRY) {
            this.tone = CommandEncoder.encodeForCommand(this.command, this.paramList);
        } else if (this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN) {
            this.tone = CommandEncoder.encodeForCommand(CommandEncoder.Command.ENABLE_SWIPE, this.paramList);
            this.toneAfterCard = CommandEncoder.encodeForCommand(CommandEncoder.Command.PIN_ENTRY, this.paramList);
        } else if (this.command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND) {
            this.tone = CommandEncoder.encodeCommand(CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND, this.paramList);
            this.toneAfterCard = CommandEncoder.encodeCommand(CommandEncoder.Command.PIN_ENTRY_BY_COMMAND, this.paramList);
        } else {
            if (this.command == CommandEncoder.Command.BATCH_EXCHANGE_APDU) {
                this.generateTonesExchangeApdu();
            } else {
                this.tone = CommandEncoder.encodeCommand(this.command, this.paramList);
            }
        }

        // A null or empty tone from any branch ends the task before the volume is touched;
        // releaseAudio still runs and writes back the saved level if it differs.
        if (this.tone == null || this.tone.length == 0) {
            finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
            return;
        }

        // The volume is set to the maximum plus the link layer offset
        final int setVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                + audioLinkLayerSettings.getOffset();
        // The volume is written only when it differs from the target, with FLAG_VIBRATE as the
        // flag.
        if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != setVolume) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, AudioManager.FLAG_VIBRATE);
        }

        // The decoder is obtained before any tone plays; recordResponse feeds it every recorded
        // sample.
        this.audioDecoder = audioLinkLayerSettings.createSilence(null);

        // On models flagged in AudioReaderHelper one second of input is read and dropped first, so
        // samples already in the recorder are not fed to the decoder.
        if (!flushAudioInput()) {
            finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
            return;
        }

        // The first tone plays only after the recorder runs and any flush is done.
        if (!playCommand(this.tone)) {
            finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
            return;
        }

        recordResponse();
    }

    /**
     * Returns true at once on other models. On flagged models it reads and drops SCALING_FACTOR
     * buffers, e.g. 100 reads of 441 samples, one second of input. It stops early and still
     * returns true when runFlag is cleared, and fails with ERROR on a read of zero or fewer
     * samples.
     */
    private boolean flushAudioInput() {
        if (!AudioReaderHelper.isInExcludedModel) {
            return true;
        }
        short[] buffer = new short[bufferSize];
        int bufferRead = bufferSize; // samples per read
        int dummy_cnt = (int) (SCALING_FACTOR * 1.0); // one second of buffers

        while (runFlag && (dummy_cnt > 0)) {
            dummy_cnt = dummy_cnt - 1;

            if (audioRecord.read(buffer, 0, bufferSize) <= 0) {
                finishWithError(ReaderState.ERROR, "Record failed");
                return false;
            }
        }
        return true;
    }

    /**
     * Each AudioRecord read is one tick: startPos counts ticks since the current answer was
     * awaited, resendPos ticks since the last play. Samples go to the decoder until a frame
     * completes; each frame is unpacked, turned into a ReaderState, and either ends the task or
     * moves it on, from ack to card, card to PIN, PIN to EPB, or one batch APDU to the next.
     */
    private void recordResponse() {
        short[] buffer = new short[bufferSize];
        int bufferRead = bufferSize; // samples per read
        // Buffers read since the command was started
        int startPos = 0;
        // Buffers read since the command was last played
        int resendPos = 0;

        // Playback time of the command in seconds
        double duration = this.tone.length / 88200.0;
        // Ticks to wait for an answer to start. duration divides by 88200, the bytes per second of
        // the 44100 Hz 8-bit stereo that playCommand plays. For a 44100-byte tone (0.5 s) and a
        // frame duration of 2.0 s the general case gives (int)(2.5 × 100) + 100 = 350 ticks;
        // swipes and exchanges use timeoutPos instead.
        int arrivingTimeout = 0;
        // PIN_ENTRY_BY_COMMAND waits pinTimeoutPos, 12000 ticks at factor 100, and clears the
        // encrypted flag left by any earlier PIN ack before its own ack sets it.
        if (this.command == CommandEncoder.Command.PIN_ENTRY_BY_COMMAND) {
            // PIN entry waits up to 120 seconds
            pinEntryEncrypted = false;
            arrivingTimeout = pinTimeoutPos;
        } else if (this.isSwipeOp == false && this.isExchangeDataOp == false) {
            double record_duration = (duration + CardFrameParser.FrameType.getDurationSeconds(this.command.ordinal()));
            arrivingTimeout = (int) (record_duration * SCALING_FACTOR) + waitPos;
        } else {
            arrivingTimeout = timeoutPos;
        }

        // Mode overrides: MODE_BASIC replaces the wait with 30 s, 3000 ticks at factor 100;
        // MODE_CPIN doubles it by a left shift, e.g. 1050 becomes 2100.
        if (AudioLinkController.isMode(AudioLinkController.MODE_BASIC)) {
            arrivingTimeout = (int) (30 * SCALING_FACTOR);
        } else if (AudioLinkController.isMode(AudioLinkController.MODE_CPIN)) {
            arrivingTimeout = arrivingTimeout << 1;
        }

        // The first state posted tells the caller what is awaited: info for device-info and
        // exchange commands, KSN, a card for swipes with no ack step, a PIN for
        // PIN_ENTRY_BY_COMMAND, otherwise an ack. Later readerState checks compare against this
        // state.
        if (!this.isGetDeviceInfoOp && !this.isExchangeDataOp) {
            if (this.isKsnOp) {
                notifyState(ReaderState.RECORDING_KSN, "");
            } else if (this.isSwipeOp && !this.requiresUserKeyPress) {
                notifyState(ReaderState.RECORDING_CARD, "");
            } else if (this.command == CommandEncoder.Command.PIN_ENTRY_BY_COMMAND) {
                notifyState(ReaderState.RECORDING_PIN, "");
            } else {
                notifyState(ReaderState.RECORDING_ACK, "");
            }
        } else {
            notifyState(ReaderState.RECORDING_INFO, "");
        }

        // Commands that need an acknowledgement first start without it
        cardSwiped = !this.requiresUserKeyPress;
        // No frame has started and no ack error is known for this response yet.
        foundDLE = false;
        error = -1;

        // Runs until runFlag is cleared; results and failures return from inside the loop, so
        // falling out of it means the flag was cleared from outside.
        while (runFlag == true) {
            // A read of zero or fewer samples ends the task with ERROR.
            int bufferRead2 = audioRecord.read(buffer, 0, bufferSize);
            if (bufferRead2 <= 0) {
                finishWithError(ReaderState.ERROR, "Record failed");
                return;
            }

            // Both counters advance once per buffer, so at factor 100 a count of 100 is one
            // second.
            startPos = startPos + 1;
            resendPos = resendPos + 1;

            // An empty array means no frame completed in this buffer; later checks test
            // frame.length.
            byte[] frame = new byte[0];
            for (short sample : buffer) {
                // Scanning stops at the first completed frame; the rest of this buffer is not
                // given to the decoder.
                if (audioDecoder.accept(sample)) {
                    frame = audioDecoder.takeFrame();
                    break;
                }
                // Once per answer, at the first valid data byte, that byte is read for early
                // notice: a code from FORMAT_ID_34 to FORMAT_ID_55 posts CARD_SWIPE_DETECTED while
                // a card is awaited, and the EPB code posts EPB_DETECTED while an EPB is awaited.
                // foundDLE is set even for other bytes, which suspends the start timeout.
                if (!foundDLE && audioDecoder.getState() == SignalDecoder.SignalState.DATA) {
                    if (audioDecoder.isValid()) {
                        // the first data byte identifies the frame type
                        byte b = audioDecoder.readByte();
                        if (b >= CardFrameParser.FrameType.FORMAT_ID_34.getCode() && b <= CardFrameParser.FrameType.FORMAT_ID_55.getCode()) {
                            if (isSwipeOp && cardSwiped && readerState == ReaderState.RECORDING_CARD) {
                                notifyState(ReaderState.CARD_SWIPE_DETECTED, "");
                            }
                        } else if (b == CardFrameParser.FrameType.COMMAND_GET_EPB.getCode()) {
                            if (this.isEnableSwipeWithPinOp && cardSwiped && readerState == ReaderState.RECORDING_EPB) {
                                notifyState(ReaderState.EPB_DETECTED, "");
                            }
                        }
                        foundDLE = true;
                    }
                }
            }

            // Total wait time for Audio operations has been exceeded,
            // or a frame was started but the decoder went idle without completing it
            if ((foundDLE && frame.length == 0 && audioDecoder.getState() == SignalDecoder.SignalState.IDLE) || (!foundDLE && startPos >= arrivingTimeout)) {
                // Reached when a started frame was abandoned (foundDLE set, no frame, decoder back
                // in IDLE) or when nothing started within arrivingTimeout ticks. The command picks
                // a more specific missing-response state; commands not listed report TIMEOUT.
                ReaderState newReaderState = ReaderState.TIMEOUT;
                if (this.command == CommandEncoder.Command.GET_DEVICE_INFO) {
                    newReaderState = ReaderState.NO_DEVICE_INFO_DETECTED;
                } else if (this.command == CommandEncoder.Command.GET_BATTERY_VOLTAGE) {
                    newReaderState = ReaderState.NO_BATTERY_VOLTAGE_DETECTED;
                } else if (this.command == CommandEncoder.Command.SET_KEY || this.command == CommandEncoder.Command.SET_MASTER_KEY) {
                    newReaderState = ReaderState.NO_ACK_DETECTED;
                } else if (this.command == CommandEncoder.Command.ENCRYPT_EXTERNAL_DATA) {
                    newReaderState = ReaderState.NO_ENCRYPTED_DATA_DETECTED;
                } else if (this.command == CommandEncoder.Command.EXCHANGE_DATA) {
                    // commandSetID must be an Integer in paramList; 2 reports missing encrypted
                    // data, 4 a missing ack, any other value a missing exchange response.
                    int commandSetID = (Integer) this.paramList.get("commandSetID");

                    if (commandSetID == 2) {
                        newReaderState = ReaderState.NO_ENCRYPTED_DATA_DETECTED;
                    } else if (commandSetID == 4) {
                        newReaderState = ReaderState.NO_ACK_DETECTED;
                    } else {
                        newReaderState = ReaderState.NO_EXCHANGE_DATA_RESPONSE_DETECTED;
                    }
                } else if (this.command == CommandEncoder.Command.EXCHANGE_APDU) {
                    newReaderState = ReaderState.NO_APDU_RESPONSE_DETECTED;
                }else if (this.isKsnOp == true) {
                    newReaderState = ReaderState.NO_KSN_DETECTED;
                }

                // In a batch an unanswered APDU is not fatal: its key gets an empty result and the
                // next APDU is played with fresh counters; after the last entry the collected map
                // is posted as BATCH_EXCHANGE_APDU_SUCC.
                if (this.command != CommandEncoder.Command.BATCH_EXCHANGE_APDU) {
                    finishWithError(newReaderState, "");
                    return;
                } else {
                    // The key is found by position in keySet order, the same order the tones were
                    // built in.
                    Integer key = (Integer) (this.batchData.keySet().toArray())[this.batchApdu_cur_idx];
                    this.apduResultAtlas.put(key, "");
                    // read next APDU
                    if (!this.needMoreBytesForBatch()) {
                        finishWithResult(ReaderState.BATCH_EXCHANGE_APDU_SUCC, -1 , this.apduResultAtlas);
                        return;
                    }
                    if (this.tone == null || this.tone.length == 0) {
                        finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
                        return;
                    }
                    // Reset wait counter
                    startPos = 0;
                    // Listen for the response to the next APDU
                    foundDLE = false;
                    // The previous APDU's answer is dropped so it cannot be stored under the next
                    // key.
                    this.apduResponse = "";
                    if (!playCommand(this.tone)) {
                        finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
                        return;
                    }
                }
            }

            // Play the command again while the reader has not answered
            if ((this.requiresUserKeyPress || this.command == CommandEncoder.Command.GET_DEVICE_INFO) && !cardSwiped) {
                // While no ack has arrived and no answer has started, the command may be replayed.
                // After amrWaitPos ticks without an ack the task fails with a state chosen by
                // command: PIN entry failure while a PIN is awaited, working-keys failure for the
                // WK and CPIN swipes, otherwise failure to start the swipe.
                if (!foundDLE) {
                    // amrWaitPos is computed once, when the class is initialized, from the mode
                    // active then: 15 s (1500 ticks) in MODE_DEVICE_INFO, otherwise 3 s (300
                    // ticks), at factor 100.
                    if (startPos >= amrWaitPos) {
                        if (this.isEnableSwipeWithPinOp && readerState == ReaderState.RECORDING_PIN) {
                            finishWithError(ReaderState.FAIL_TO_ENTER_PIN_ENTRY, "");
                        } else if (command == CommandEncoder.Command.ENABLE_SWIPE_WITH_WK || command == CommandEncoder.Command.ENABLE_SWIPE_FOR_CPIN) {
                            finishWithError(ReaderState.WORKING_KEYS_RECEIVE_FAILED, "");
                        } else {
                            finishWithError(ReaderState.FAIL_TO_START_CARD_SWIPE, "");
                        }
                        return;
                    } else if (readerState != ReaderState.RECORDING_PIN) {
                        // No replay happens in RECORDING_PIN. A replay waits for the tone's
                        // playback plus filterWaitPos; for a 44100-byte tone that is (int)(0.5 ×
                        // 100) + 100 = 150 ticks. With amrWaitPos at 300 a replay is made only
                        // while startPos is below 150, so one whose wait would pass the deadline
                        // is skipped.
                        int resendTimeout = (int) (this.tone.length / 88200.0 * SCALING_FACTOR) + filterWaitPos;
                        if (resendPos >= resendTimeout && resendTimeout + startPos < amrWaitPos) {
                            // rewind back frame pointer to resume data listen again.
                            foundDLE = false;
                            if (!playCommand(this.tone)) {
                                finishWithError(ReaderState.FAIL_TO_START, "Failed to start command");
                                return;
                            }
                            // Later replays are spaced from this play, not from the first one.
                            resendPos = 0;
                        }
                    }
                }
            }

            int devSize = frame.length;
            if (devSize > 0) {
                // A null result or one of at most one byte counts as a failed frame; the failure
                // state depends first on what is awaited, PIN or EPB, and then on the command.
                byte[] frameBytes = CardFrameParser.unpackFrame(frame);
                ReaderState frameReaderState = ReaderState.IDLE;
                if (frameBytes == null || frameBytes.length <= 1) {
                    this.decodeError = CardFrameParser.getDecodeError(frameBytes);
                    if (this.readerState == ReaderState.RECORDING_PIN) {
                        frameReaderState = ReaderState.DECODE_PIN_FAIL;
                    } else if (this.readerState == ReaderState.RECORDING_EPB) {
                        frameReaderState = ReaderState.DECODE_EPB_FAIL;
                    } else {
                        // For the command-specific branches below a swipe failure is recorded as a
                        // communication error; the final card-failure branch reads the decode
                        // error again from the frame.
                        if (decodeError == CSwiperController.DecodeResult.DECODE_SWIPE_FAIL) {
                            // a swipe failure here is reported as a communication error
                            decodeError = CSwiperController.DecodeResult.DECODE_COMM_ERROR;
                        }

                        // Each failure clears the matching result field, so a stale value from an
                        // earlier frame is not reported later.
                        if (command == CommandEncoder.Command.GET_DEVICE_INFO) {
                            frameReaderState = ReaderState.DECODE_DEVICE_INFO_FAIL;
                        } else if (command == CommandEncoder.Command.GET_BATTERY_VOLTAGE) {
                            frameReaderState = ReaderState.DECODE_BATTERY_VOLTAGE_FAIL;
                        } else if (command == CommandEncoder.Command.SET_KEY || command == CommandEncoder.Command.SET_MASTER_KEY) {
                            frameReaderState = ReaderState.DECODE_ACK_FAIL;
                        } else if (command == CommandEncoder.Command.ENCRYPT_EXTERNAL_DATA) {
                            encryptedData = null;
                            frameReaderState = ReaderState.DECODE_ENCRYPTED_DATA_FAIL;
                        } else if (command == CommandEncoder.Command.EXCHANGE_DATA) {
                            int commandSetID = (Integer) this.paramList.get("commandSetID");

                            if (commandSetID == 2) {
                                encryptedData = null;
                                frameReaderState = ReaderState.DECODE_ENCRYPTED_DATA_FAIL;
                            } else if (commandSetID == 4) {
                                frameReaderState = ReaderState.DECODE_ACK_FAIL;
                            } else {
                                exchangeResponse = null;
                                frameReaderState = ReaderState.DECODE_EXCHANGE_DATA_FAIL;
                            }
                        } else if (command == CommandEncoder.Command.EXCHANGE_APDU || command == CommandEncoder.Command.BATCH_EXCHANGE_APDU) {
                            apduResponse = "";
                            frameReaderState = ReaderState.DECODE_APDU_RESPONSE_FAIL;
                        } else if (isKsnOp == true) {
                            frameReaderState = ReaderState.DECODE_KSN_FAIL;
                        } else if (frameBytes != null && frameBytes.length > 0 && CardFrameParser.isErrorFrame(frameBytes)) {
                            decodeError = CSwiperController.DecodeResult.DECODE_SUCCESS;
                            frameReaderState = ReaderState.TIMEOUT;
                        } else {
                            decodeError = CardFrameParser.getDecodeError(frameBytes);
                            frameReaderState = ReaderState.DECODE_CARD_FAIL;
                        }
                    }
                } else {
                    // The frame unpacked; each branch may still downgrade the result to
                    // DECODE_UNKNOWN_ERROR when its parser returns nothing.
                    decodeError = CSwiperController.DecodeResult.DECODE_SUCCESS;

                    if (command == CommandEncoder.Command.GET_DEVICE_INFO) {
                        deviceInfo = CardFrameParser.parseVersionInfo(frameBytes);
                        if (deviceInfo == null) {
                            decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                            frameReaderState = ReaderState.DECODE_DEVICE_INFO_FAIL;
                        } else {
                            frameReaderState = ReaderState.DECODE_DEVICE_INFO_SUCCESS;
                        }
                    } else if (command == CommandEncoder.Command.GET_BATTERY_VOLTAGE) {
                        double voltage = CardFrameParser.parseVoltage(frameBytes);
                        // parseVoltage signals failure with -1; success is kept as a string for
                        // getBatteryVoltage and the result message.
                        if (voltage == -1) {
                            decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                            frameReaderState = ReaderState.DECODE_BATTERY_VOLTAGE_FAIL;
                        } else {
                            batteryVoltage = Double.toString(voltage);
                            frameReaderState = ReaderState.DECODE_BATTERY_VOLTAGE_SUCCESS;
                        }
                    } else if (this.isKsnOp) {
                        KSN = CardFrameParser.parseKsn(frameBytes);
                        if (KSN == null) {
                            decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                            frameReaderState = ReaderState.DECODE_KSN_FAIL;
                        } else {
                            frameReaderState = ReaderState.DECODE_KSN_SUCCESS;
                        }
                    } else if (command == CommandEncoder.Command.ENCRYPT_EXTERNAL_DATA) {
                        // Encryption results are checked before the content-based branches, so an
                        // ENCRYPT_EXTERNAL_DATA frame never reaches the card parser.
                        encryptedData = CardFrameParser.parseEncryptedData(frameBytes);
                        if (encryptedData != null) {
                            frameReaderState = ReaderState.DECODE_ENCRYPTED_DATA_SUCCESS;
                        } else {
                            decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                            frameReaderState = ReaderState.DECODE_ENCRYPTED_DATA_FAIL;
                        }
                    } else {
                        // Frames not claimed by the command branches above are identified by
                        // content: ack or KSN frames, PIN, EPB, exchange data, APDU, and otherwise
                        // card data.
                        boolean isAckCommand = CardFrameParser.isAckCommand(frameBytes);
                        boolean isGetKsnCommand = CardFrameParser.isGetKsnCommand(frameBytes);

                        if (isAckCommand || isGetKsnCommand) {
                            int keyResponse = 0;
                            if (isAckCommand) {
                                // keyResponse stays 0 for a KSN frame, so such a frame reads an
                                // error code and, outside PIN waits and the key, encryption and
                                // exchange commands, ends as INVALID_INPUT_DATA.
                                keyResponse = CardFrameParser.readByte2(frameBytes);
                            }

                            // A readByte2 value of 1 leaves error at -1 beside a success state; a
                            // value of 0 takes the code from readByte3.
                            error = (keyResponse == 0 ? CardFrameParser.readByte3(frameBytes) : -1);

                            if (command == CommandEncoder.Command.SET_KEY || command == CommandEncoder.Command.SET_MASTER_KEY) {
                                if (keyResponse == 1) {
                                    frameReaderState = ReaderState.SET_MASTER_KEY_SUCC;
                                } else {
                                    frameReaderState = ReaderState.SET_MASTER_KEY_FAIL;
                                }
                            } else {
                                // An ack during RECORDING_PIN answers the PIN command: a
                                // readByte3Value of 1 marks entry as encrypted, and keyResponse 1
                                // enables entry.
                                if (readerState == ReaderState.RECORDING_PIN) {
                                    pinEntryEncrypted = (CardFrameParser.readByte3Value(frameBytes) == 1);
                                    if (keyResponse == 1) {
                                        frameReaderState = ReaderState.PIN_ENTRY_ENABLED;
                                    } else {
                                        frameReaderState = ReaderState.FAIL_TO_ENTER_PIN_ENTRY;
                                    }
                                } else if (command == CommandEncoder.Command.ENCRYPT_EXTERNAL_DATA) {
                                    encryptedData = null;
                                    frameReaderState = ReaderState.DECODE_ENCRYPTED_DATA_FAIL;
                                } else if (command == CommandEncoder.Command.EXCHANGE_DATA) {
                                    int commandSetID = (Integer) this.paramList.get("commandSetID");

                                    if (commandSetID == 2) {
                                        encryptedData = null;
                                        frameReaderState = ReaderState.FAIL_TO_ENCRYPT_DATA;
                                    } else if (commandSetID == 4) {
                                        if (keyResponse == 1) {
                                            frameReaderState = ReaderState.SET_MASTER_KEY_SUCC;
                                        } else {
                                            frameReaderState = ReaderState.SET_MASTER_KEY_FAIL;
                                        }
                                    } else {
                                        exchangeResponse = null;
                                        frameReaderState = ReaderState.FAIL_TO_EXCHANGE_DATA;
                                    }
                                } else if (command == CommandEncoder.Command.EXCHANGE_APDU || command == CommandEncoder.Command.BATCH_EXCHANGE_APDU) {
                                    apduResponse = "";
                                    frameReaderState = ReaderState.FAIL_TO_EXCHANGE_APDU;
                                } else if (keyResponse == 1) {
                                    frameReaderState = ReaderState.CARD_SWIPE_ENABLED;
                                } else {
                                    frameReaderState = ReaderState.INVALID_INPUT_DATA;
                                }
                            }
                        } else if (CardFrameParser.isGetPinCommand(frameBytes)) {
                            // The status is posted later with DECODE_PIN_SUCCESS and switched on
                            // to choose the next step.
                            pinBlockStatus = CardFrameParser.readByte2Value(frameBytes);
                            frameReaderState = ReaderState.DECODE_PIN_SUCCESS;
                        } else if (CardFrameParser.isGetEpbCommand(frameBytes)) {
                            // EPB fields are merged into cardInfo beside the card fields from the
                            // earlier frame; the result counts only if hasEpbFields finds them.
                            CardFrameParser.parseEpbFields(frameBytes, this.cardInfo);
                            if (CardFrameParser.hasEpbFields(this.cardInfo)) {
                                frameReaderState = ReaderState.DECODE_EPB_SUCCESS;
                            } else {
                                decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                                frameReaderState = ReaderState.DECODE_EPB_FAIL;
                            }
                        } else if (CardFrameParser.isExchangeDataCommand(frameBytes)) {
                            exchangeResponse = CardFrameParser.parseExchangeData(frameBytes);
                            if (exchangeResponse == null) {
                                decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                                frameReaderState = ReaderState.DECODE_EXCHANGE_DATA_FAIL;
                            } else {
                                // The reply's own cmdSetID, which must be an Integer, decides: 2
                                // re-reads it as TLV encrypted data, any other id returns the
                                // reply whole.
                                int commandSetID = (Integer) exchangeResponse.get("cmdSetID");

                                if (commandSetID == 2) {
                                    encryptedData = CardFrameParser.parseTlvData(exchangeResponse);
                                    if (encryptedData != null) {
                                        frameReaderState = ReaderState.DECODE_ENCRYPTED_DATA_SUCCESS;
                                    } else {
                                        decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                                        frameReaderState = ReaderState.DECODE_ENCRYPTED_DATA_FAIL;
                                    }
                                } else {
                                    frameReaderState = ReaderState.DECODE_EXCHANGE_DATA_RESPONSE_SUCC;
                                }
                            }
                        } else if (CardFrameParser.isExchangeApduCommand(frameBytes)) {
                            // parseApdu returning null is the only APDU decode failure here; an
                            // empty string still counts as success.
                            apduResponse = CardFrameParser.parseApdu(frameBytes);
                            if (apduResponse == null) {
                                decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                                frameReaderState = ReaderState.DECODE_APDU_RESPONSE_FAIL;
                            } else {
                                frameReaderState = ReaderState.DECODE_APDU_RESPONSE_SUCC;
                            }
                        } else {
                            // Card frames merge their fields into cardInfo and isComplete decides
                            // success. For the PIN swipes a frame passing isFormat51Command with
                            // isFlagSet false needs no PIN; any other complete frame does.
                            CardFrameParser.parseFields(frameBytes, this.cardInfo);
                            if (CardFrameParser.isComplete(frameBytes, this.cardInfo)) {
                                if (command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN || command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND) {
                                    if (CardFrameParser.isFormat51Command(frameBytes) && !CardFrameParser.isFlagSet(frameBytes)) {
                                        frameReaderState = ReaderState.DECODE_CARD_WITH_PIN_ENTRY_NOT_REQUIRED;
                                    } else {
                                        frameReaderState = ReaderState.DECODE_CARD_WITH_PIN_ENTRY_REQUIRED;
                                    }
                                } else {
                                    frameReaderState = ReaderState.DECODE_CARD_SUCCESS;
                                }
                            } else {
                                decodeError = CSwiperController.DecodeResult.DECODE_UNKNOWN_ERROR;
                                frameReaderState = ReaderState.DECODE_CARD_FAIL;
                            }
                        }
                    }
                }

                // Checked after decoding so a frame that arrives just after interrupt is not
                // reported as a result.
                if (readerState == ReaderState.INTERRUPTED) {
                    finishWithError(ReaderState.INTERRUPTED, "");
                    return;
                } else if (frameReaderState == ReaderState.TIMEOUT) {
                    finishWithError(ReaderState.TIMEOUT, "");
                    return;
                } else if (decodeError == CSwiperController.DecodeResult.DECODE_SWIPE_FAIL) {
                    // A swipe failure ends the task at once, posting the state with the decode
                    // result as data.
                    finishWithResult(frameReaderState, -1 , decodeError);
                    return;
                }

                boolean shouldGetCard = false;
                // These states are acks to a start or PIN command, not final results; they go to
                // the ack branch at the end, and everything else is handled as a result.
                if (frameReaderState == ReaderState.PIN_ENTRY_ENABLED || frameReaderState == ReaderState.FAIL_TO_ENTER_PIN_ENTRY || frameReaderState == ReaderState.CARD_SWIPE_ENABLED || frameReaderState == ReaderState.INVALID_INPUT_DATA || frameReaderState == ReaderState.INVALID_WORKING_KEYS) {
                    shouldGetCard = true;
                }

                if (!shouldGetCard) {
                    // Encrypted data ends any command, including exchanges answered with command
                    // set 2.
                    if (frameReaderState == ReaderState.DECODE_ENCRYPTED_DATA_SUCCESS) {
                        finishWithResult(frameReaderState, -1 , encryptedData);
                        return;
                    } else if (this.command == CommandEncoder.Command.EXCHANGE_DATA || this.command == CommandEncoder.Command.EXCHANGE_APDU) {
                        // Single exchanges end on their first frame whatever it held; failures
                        // post the error code and the decode result.
                        if (frameReaderState == ReaderState.DECODE_EXCHANGE_DATA_RESPONSE_SUCC) {
                            finishWithResult(frameReaderState, -1 , exchangeResponse);
                            return;
                        } else if (frameReaderState == ReaderState.DECODE_APDU_RESPONSE_SUCC) {
                            finishWithResult(frameReaderState, -1 , apduResponse);
                            return;
                        } else {
                            finishWithResult(frameReaderState, error, decodeError);
                            return;
                        }
                    } else if (this.command == CommandEncoder.Command.BATCH_EXCHANGE_APDU) {
                        // A batch APDU that failed to decode with an error other than success ends
                        // the batch; a failing ack (FAIL_TO_EXCHANGE_APDU) is stored as an empty
                        // result and the batch continues.
                        if (frameReaderState == ReaderState.DECODE_APDU_RESPONSE_FAIL && decodeError != CSwiperController.DecodeResult.DECODE_SUCCESS) {
                            finishWithResult(frameReaderState, error, decodeError);
                            return;
                        }
                        if (this.batchData == null) {
                            finishWithResult(ReaderState.BATCH_EXCHANGE_APDU_SUCC, -1 , this.apduResultAtlas);
                            return;
                        }
                        // cache last result and read in new APDU
                        Integer key = (Integer) (this.batchData.keySet().toArray())[this.batchApdu_cur_idx];
                        // The answer is stored under the key at the current position before the
                        // index advances.
                        this.apduResultAtlas.put(key, apduResponse);
                        // read next APDU
                        if (!this.needMoreBytesForBatch()) {
                            finishWithResult(ReaderState.BATCH_EXCHANGE_APDU_SUCC, -1 , this.apduResultAtlas);
                            return;
                        }

                        // Unlike the timeout path, failures to continue here end with ERROR and a
                        // message string.
                        if (this.tone == null || this.tone.length == 0) {
                            finishWithError(ReaderState.ERROR, "Recorder error -753");
                            return;
                        }

                        // Listen for the response to the next APDU
                        foundDLE = false;
                        // foundDLE is cleared before playing so the next answer is detected
                        // afresh, and startPos is reset after the play so the wait counts from the
                        // new tone.
                        if (!playCommand(this.tone)) {
                            finishWithError(ReaderState.ERROR, "Recorder error -763");
                            return;
                        }
                        // Reset wait counter
                        startPos = 0;
                    } else if (frameReaderState == ReaderState.DECODE_BATTERY_VOLTAGE_SUCCESS) {
                        // Each of these results ends the task with its value as data and error -1.
                        finishWithResult(frameReaderState, -1 , this.batteryVoltage);
                        return;
                    } else if (frameReaderState == ReaderState.DECODE_DEVICE_INFO_SUCCESS) {
                        finishWithResult(frameReaderState, -1 , this.deviceInfo);
                        return;
                    } else if (frameReaderState == ReaderState.DECODE_KSN_SUCCESS) {
                        finishWithResult(frameReaderState, -1 , this.KSN);
                        return;
                    } else if (frameReaderState == ReaderState.DECODE_CARD_WITH_PIN_ENTRY_NOT_REQUIRED || frameReaderState == ReaderState.DECODE_EPB_SUCCESS) {
                        // removeInvalidFields runs before cardInfo is handed out, both for a card
                        // that needs no PIN and after the EPB arrives.
                        CardFrameParser.removeInvalidFields(this.cardInfo);
                        finishWithResult(frameReaderState, -1 , this.cardInfo);
                        return;
                    } else if (frameReaderState == ReaderState.DECODE_CARD_SUCCESS || frameReaderState == ReaderState.DECODE_CARD_WITH_PIN_ENTRY_REQUIRED) {
                        // For the PIN swipes a decoded card starts the PIN phase: the wait becomes
                        // pinTimeoutPos (120 s), the ack phase restarts for the BY_COMMAND
                        // variant, and toneAfterCard is played.
                        if (command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN || command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN_BY_COMMAND) {
                            // Wait for the PIN entry
                            arrivingTimeout = pinTimeoutPos;
                            cardSwiped = !this.requiresUserKeyPress;

                            foundDLE = false;

                            // Sets readerState to RECORDING_PIN, which the ack and resend logic
                            // test; arg2 is 1 for ENABLE_SWIPE_WITH_PIN and 0 for the BY_COMMAND
                            // variant, which still awaits its PIN ack.
                            if (command == CommandEncoder.Command.ENABLE_SWIPE_WITH_PIN) {
                                notifyStateWithData(ReaderState.RECORDING_PIN, 1, null);
                            } else {
                                notifyStateWithData(ReaderState.RECORDING_PIN, 0, null);
                            }

                            // After card info obtained play the toneAfterCard
                            if (!playCommand(this.toneAfterCard)) {
                                // A failed play here ends the task, so no PIN frame is awaited for
                                // a tone that never played.
                                finishWithError(ReaderState.FAIL_TO_START, "Failed to start recording.");
                                return;
                            }
                            // Counting restarts after the play so the PIN wait starts from the new
                            // tone.
                            startPos = 0;
                        } else {
                            CardFrameParser.removeInvalidFields(this.cardInfo);
                            finishWithResult(frameReaderState, -1 , this.cardInfo);
                            return;
                        }
                    } else if (frameReaderState == ReaderState.DECODE_PIN_SUCCESS) {
                        // The PIN status is always posted first. Then 13 switches to waiting for
                        // the EPB, 12, 16 and 17 end as PIN_ENTRY_CANCEL, 14 ends as TIMEOUT, and
                        // any other value keeps waiting for another PIN frame.
                        notifyStateWithData(ReaderState.DECODE_PIN_SUCCESS, pinBlockStatus, null);
                        switch (pinBlockStatus) {
                        case 13:
                            // The EPB wait is short, epbWaitPos (5 s at any factor), and counts
                            // from this frame.
                            notifyState(ReaderState.RECORDING_EPB, "");
                            // Wait for the encrypted PIN block
                            arrivingTimeout = epbWaitPos;
                            foundDLE = false;
                            startPos = 0;
                            break;
                        case 12:
                            finishWithError(ReaderState.PIN_ENTRY_CANCEL, "");
                            return;
                        case 14:
                            finishWithError(ReaderState.TIMEOUT, "");
                            return;

                        case 16:
                            finishWithError(ReaderState.PIN_ENTRY_CANCEL, "");
                            return;

                        case 17:
                            finishWithError(ReaderState.PIN_ENTRY_CANCEL, "");
                            return;
                        default:
                            // Other statuses post RECORDING_PIN with -1 and leave arrivingTimeout
                            // and startPos unchanged, so the overall PIN wait keeps running.
                            notifyStateWithData(ReaderState.RECORDING_PIN, -1, null);
                            foundDLE = false;
                            break;
                        }
                    } else {
                        // Any other result, including decode failures, ends the task with the
                        // current error code and decode result.
                        finishWithResult(frameReaderState, error, decodeError);
                        return;
                    }
                } else {
                    // Acks while cardSwiped is false are start results: invalid input ends the
                    // task, reported as invalid working keys for the WK and CPIN swipes; an
                    // enabled ack ends the ack phase and restarts the wait; a PIN failure ends the
                    // task.
                    if (!cardSwiped) {
                        if (frameReaderState == ReaderState.INVALID_INPUT_DATA || frameReaderState == ReaderState.INVALID_WORKING_KEYS) {
                            if (command == CommandEncoder.Command.ENABLE_SWIPE_WITH_WK || command == CommandEncoder.Command.ENABLE_SWIPE_FOR_CPIN) {
                                finishWithResult(ReaderState.INVALID_WORKING_KEYS, error, null);
                            } else {
                                finishWithResult(ReaderState.INVALID_INPUT_DATA, error, null);
                            }
                            return;
                        } else if (frameReaderState == ReaderState.CARD_SWIPE_ENABLED || frameReaderState == ReaderState.PIN_ENTRY_ENABLED) {
                            // Restarting startPos gives the card or PIN its full arrivingTimeout,
                            // counted from the ack.
                            cardSwiped = true;
                            startPos = 0;
                        } else if (frameReaderState == ReaderState.FAIL_TO_ENTER_PIN_ENTRY) {
                            finishWithResult(ReaderState.FAIL_TO_ENTER_PIN_ENTRY, error, null);
                            return;
                        }

                        if (!cardSwiped) {
                            if (command == CommandEncoder.Command.ENABLE_SWIPE_WITH_WK || command == CommandEncoder.Command.ENABLE_SWIPE_FOR_CPIN) {
                                finishWithResult(ReaderState.WORKING_KEYS_RECEIVE_FAILED, error, null);
                            } else {
                                finishWithResult(ReaderState.FAIL_TO_START_CARD_SWIPE, error, null);
                            }
                            return;
                        }
                    }

                    // Once cardSwiped is true, an enabled ack posts the state now awaited and
                    // re-arms frame detection for the card or PIN frame.
                    if (cardSwiped) {
                        if (frameReaderState == ReaderState.CARD_SWIPE_ENABLED) {
                            notifyState(ReaderState.RECORDING_CARD, "");
                            foundDLE = false;
                        } else if (frameReaderState == ReaderState.PIN_ENTRY_ENABLED) {
                            notifyStateWithData(ReaderState.RECORDING_PIN, 1, null);
                            foundDLE = false;
                        }
                    }
                }
            }
        }
        // Reached when runFlag is cleared outside the loop, by interrupt or by a failing
        // startCommand, which posts its own state first.
        finishWithError(ReaderState.INTERRUPTED, "Interrupted.");
    }

    /**
     * Clears runFlag first so the loop stops, releases the recorder and track and restores the
     * volume, then posts the state with the command ordinal as arg2 and the message as obj.
     */
    private void finishWithError(ReaderState readerState, String message) {
        this.runFlag = false;
        this.releaseAudio();
        notifyState(readerState, message);
    }

    /**
     * Same teardown as finishWithError, but the message carries the error code as arg2 and the
     * result object as obj.
     */
    private void finishWithResult(ReaderState readerState, int error, Object data) {
        this.runFlag = false;
        this.releaseAudio();
        notifyStateWithData(readerState, error, data);
    }

    /**
     * Stores the state before sending so later readerState checks in the loop see it at once.
     */
    private void notifyState(ReaderState readerState, String message) {
        this.readerState = readerState;
        Message msg = handler.obtainMessage(MSG_STATE_CHANGED, this.readerState.ordinal(), this.command.ordinal(), message );
        handler.sendMessage(msg);
    }

    /**
     * Like notifyState, but arg2 carries the caller's value (an error code, a PIN status, or a 1,
     * 0 or -1 marker) instead of the command ordinal, and obj carries the data.
     */
    private void notifyStateWithData(ReaderState readerState, int arg1, Object data) {
        this.readerState = readerState;
        Message msg = handler.obtainMessage(MSG_STATE_CHANGED, this.readerState.ordinal(), arg1, data );
        handler.sendMessage(msg);
    }

    /**
     * Can run more than once: each handle is set to null after release, and the volume is written
     * only when it differs from the saved level.
     */
    private void releaseAudio() {
        if (this.audioRecord != null) {
            if (this.audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                this.audioRecord.stop();
            }
            this.audioRecord.release();
            this.audioRecord = null;
        }
        // The track is paused and flushed before release so any unplayed rest of the tone is
        // discarded.
        if (this.audioTrack != null) {
            if (this.audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                this.audioTrack.pause();
                this.audioTrack.flush();
            }
            this.audioTrack.release();
            this.audioTrack = null;
        }

        // Restore original volume
        if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != this.oldVolumeLevel) {
            // Restores the level saved in the constructor, whether the task succeeded, failed or
            // was interrupted.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.oldVolumeLevel, AudioManager.FLAG_VIBRATE);
        }
    }

    /**
     * Replaces any current track with a new static track holding exactly this tone and starts it;
     * returns true only if the track reports PLAYSTATE_PLAYING. An uninitialized track is released
     * and false returned, which callers turn into FAIL_TO_START or ERROR.
     */
    private boolean playCommand(byte[] tone) {
        boolean result = false;

        if (this.audioTrack != null) {
            this.audioTrack.pause();
            this.audioTrack.flush();
            this.audioTrack.release();
            this.audioTrack = null;
        }

        // Static mode plays a buffer written in full before play, sized here to tone.length.
        // Stereo 8-bit at 44100 Hz is 88200 bytes per second, the divisor recordResponse uses for
        // the tone's duration.
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, tone.length,
                AudioTrack.MODE_STATIC);
        this.audioTrack.write(tone, 0, tone.length);
        this.audioTrack.setStereoVolume(1, 1);
        if (this.audioTrack != null) {
            if (this.audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                this.audioTrack.release();
                this.audioTrack = null;
            } else {
                this.audioTrack.play();
                // The play state is read right after play, so a track that did not start makes the
                // caller end the task.
                result = (this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
            }
        }

        return result;
    }

    /**
     * Null until a GET_DEVICE_INFO frame is parsed, and null again after a failed parse.
     */
    final HashMap<String, String> getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Empty string until a voltage is decoded by this task.
     */
    final String getBatteryVoltage() {
        return this.batteryVoltage;
    }

    /**
     * Empty until a KSN operation decodes one; null after a failed parse.
     */
    final String getKsn() {
        return this.KSN;
    }

}
