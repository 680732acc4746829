/*
 * Provides static helpers for bytes (a CRC-16, hex conversion and little-endian integers) and a
 * file logger kept in the activity's cache directory. Logging state lives in static fields:
 * LogSetActivity or LogInit sets the activity and cache directory, and LogSetMode sets the level.
 * log_write filters each entry by level and appends it to one file per day. The daily logs can be
 * cleared, zipped behind a device-info entry, or zipped and offered to an email chooser through a
 * FileProvider URI.
 */
package ru.galtatra.connector.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.galtatra.connector.lib.PosExchange.LogMode;
import ru.galtatra.connector.lib.SAParam.ID;

public class Utils {
	
	private static final String log_preff = "dc.";
	private static final String log_suff = ".log";
	/**
	 * Serves twice: as the date pattern in each daily file name and as the length template that
	 * get_logs_list checks names against.
	 */
	private static final String log_mid = "yyMMdd";
	private static final String log_zip_name = "dc.log.zip";
	/**
	 * Starts at DISABLED, so nothing is written until a mode is set.
	 */
	private static LogMode log_mode = LogMode.DISABLED;
	private static final SimpleDateFormat log_sdf_file = new SimpleDateFormat(log_mid);
	private static final SimpleDateFormat log_sdf_text = new SimpleDateFormat("HH:mm:ss ");

	private static Activity activity = null;
	/**
	 * Taken from the activity. While it is null, LogClear and get_logs_list do nothing.
	 */
	private static File cache_dir = null;
	
	// CRC-16 (polynomial 0x8005, initial value 0) over data[from..from+len), stored big-endian at data[pos]
	public static void Crc16(byte [] data, int from, int len, int pos)
	{
		int i, j, c, bit;
		int crc = 0;
		
		for (i = 0; i < len; i++) {
			c = data[from++];
			for (j = 0; j < 8; j++) {

					// Feeds one bit at a time, MSB first. Bits above 16 pile up in crc but never
					// reach bit or the two stored bytes, so no mask is needed.
					bit = crc & 0x8000;
					if ( (c & 0x80) != 0 ) bit ^= 0x8000;
					c <<= 1;
 
					crc <<= 1;
					if (bit != 0) crc ^= 0x8005;
			}
		}
		data[pos+1] = (byte) (crc &0xff);
		data[pos+0] = (byte) ((crc>>8)&0xff);
	}
	
	/**
	 * Each byte becomes two uppercase digits, so {0x1F, 0xA0} with sep " " gives "1F A0". col
	 * counts digits and separators but not the prefix. With sep " " and maxbrk 51, col reaches 53
	 * after 18 bytes, so each line holds 18 bytes. No break follows the last byte.
	 */
	public static String BinToHex(byte[] data, String sep, int maxbrk, String newprefix) {
		StringBuilder sb = new StringBuilder();
		
		int col=0;
		if(newprefix!=null) sb.append(newprefix);
		for(int j=0; j<data.length; ++j){
			if(sep!=null && col>0) {
				sb.append(sep);
				col+=sep.length();
			}
			// The >>> acts on the sign-extended int, and &0xf then keeps only the high nibble.
			int h = ((int)data[j]>>>4)&0xf;
			if(h>=0 && h<=9) h+='0';
			else {h+=-10;h+='A';}
			sb.append((char)h);
			int l = ((int)data[j])&0xf;
			if(l>=0 && l<=9) l+='0';
			else {l+=-10;l+='A';}
			sb.append((char)l);
			col+=2;
			if(maxbrk>0 && col>=maxbrk && j+1<data.length){
				sb.append('\n');
				if(newprefix!=null) sb.append(newprefix);
				col=0;
			}
		}
		return sb.toString();
	}

	public static String BinToHex(byte[] data) {
	return BinToHex(data, null, 0, null);
	}
	
	// little-endian bytes to int
	public static int BinToInt(byte[] data, int start, int len) {
		int ret = 0;
		// Reads from the last byte back to the first, so {0x34, 0x12} gives 0x1234. A len above 4
		// shifts the earliest high bytes out.
		int i=start+len-1;
		for(int j=0; j<len; ++j) {
			ret <<= 8;
			ret |= data[i--] & 0xff;
		}
		return ret;
	}
	
	public static byte[] HexToBin(String in) {
		// An odd trailing character is dropped, so "0A1" gives {0x0A}. A non-hex pair throws
		// NumberFormatException.
		byte[] ret = new byte[in.length()/2];
		for(int i=0; i<ret.length; ++i) {
			ret[i] = (byte) Integer.parseInt(in.substring(i*2, i*2+2), 16);
		}
		return ret;
	}
	
	@Deprecated
	public static void LogInit(Activity act, LogMode mode) {
		// A mode outside DISABLED..DEBUG turns logging off and drops the activity.
		if(mode.getValue() < LogMode.DISABLED.getValue() || mode.getValue() > LogMode.DEBUG.getValue()) {
			activity = null;
			cache_dir = null;
			log_mode = LogMode.DISABLED;
		}
		else {
			activity = act;
			cache_dir = activity.getCacheDir();
			log_mode = mode;
		}
	}

    public static void LogSetActivity(Activity act) {
            // act must be non-null, because its cache directory is read at once.
            activity = act;
            cache_dir = activity.getCacheDir();
    }

    public static void LogSetMode(LogMode mode) {
            log_mode = mode;
    }

	public static void logError(String msg) {
		log_write(LogMode.ERROR, msg);
		// Goes to the Android log as well, whatever the file log mode is.
		Log.e("A-DC", msg);
	}

	public static void logInfo(String msg) {
		log_write(LogMode.ADVANCED, msg);
	}
	
	public static void logSafParams(String msg, SAParam p) {
		// parameters whose content is never dumped to the log
		SAParam.ID b_ids[] = {ID.SAF_PAN, ID.SAF_TRACK1_DATA, ID.SAF_TRACK2_DATA, ID.SAF_TRACK3_DATA, ID.SAF_EXP_DATE, ID.SAF_CVV2_DATA, ID.SAF_EMV_DATA, ID.SAF_MAC, ID.SAF_PIN_DATA};
		// Returns before building the text, since log_write would discard it anyway below
		// ADVANCED.
		if(log_mode==LogMode.DISABLED || log_mode.getValue() < LogMode.ADVANCED.getValue()) return;
		for(SAParam.ID id : SAParam.ID.values()) {
			if(p.isEmpty(id)) continue;
			byte[] ar = p.getBytes(id);
			// Each non-empty parameter gets a line with its name, numeric id and length. A hex
			// dump indented by three spaces follows only for ids outside b_ids.
			msg += "\n"+id.toString()+String.format("(%d): data, %d byte(s)", id.getValue(), ar.length);
			
			if(!Arrays.asList(b_ids).contains(id))
				msg += "\n"+BinToHex(ar, " ", 51, "   ");
		}
		log_write(LogMode.ADVANCED, msg);
	}
	
	public static void logDebug(String msg) {
		log_write(LogMode.DEBUG, msg);
	}
	
	public static void logDebugBytes(String msg, byte[] ar) {
		if(log_mode==LogMode.DISABLED || log_mode.getValue() < LogMode.DEBUG.getValue()) return;
		log_write(LogMode.DEBUG, msg+"\n"+BinToHex(ar, " ", 51, "   "));
	}
	
	public static void LogClear() {
		if(cache_dir == null) return;
		// Deletes only files matching the daily log name pattern, then the zip made by LogToEmail.
		for(String name : get_logs_list()) {
			new File(cache_dir.getPath()+"/"+name).delete();
		}
		File f = new File(cache_dir.getPath()+"/"+log_zip_name);
		if(f.exists()) f.delete();
	}

	// device serial is read through the hidden android.os.SystemProperties API
	private static String GetDeviceInfo() {
		String dev_serial = "unknown";
		try {
			String [] prop_names = {
				"sys.serialnumber",
				"ril.serialnumber",
				"sys.serial",
				"ro.serial",
				"ril.serial",
				"sys.serialno",
				"ro.serialno",
				"ril.serialno"
			};
			
			@SuppressWarnings("rawtypes")
			Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method get = systemPropertyClazz.getMethod("get", new Class[] {
			         String.class, String.class });
			// Tries the property names in order and stops at the first value other than "unknown".
			// Any reflection failure is swallowed and leaves "unknown".
			for (int i = 0; i < prop_names.length && dev_serial.equals("unknown");  ++i)
			        dev_serial =(String) get.invoke(systemPropertyClazz, new Object[] {
			        		prop_names[i], "unknown" });
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		} catch (ClassNotFoundException e) {
		}

		String device_info = "dual connector android device: "+dev_serial+"\n";
		device_info += "Version: 2.0.7.0\n";
		device_info += "Attachments logs: "+(new Date()).toString()+"\n";
		return device_info;
	}

	public static void LogToFile(String fileName) throws IOException {
		String device_info = GetDeviceInfo();
		
		File i_file = new File(fileName);
		// Any older file at this path is replaced, not added to.
		if(i_file.exists()) i_file.delete();
		i_file = new File(fileName);
		i_file.createNewFile();
		FileOutputStream fos = new FileOutputStream(i_file);
		ZipOutputStream zos = new ZipOutputStream(fos);
		// device.info is always the first entry. Each daily log then follows under its own file
		// name, copied in 1024-byte chunks.
		zos.putNextEntry(new ZipEntry("device.info"));
		byte[] t_arr = device_info.getBytes();
		zos.write(t_arr, 0, t_arr.length);
		zos.closeEntry();
		
		String[] attach_list = get_logs_list();
		if(attach_list.length > 0) {
			byte[] buf = new byte[1024];
			for(int i=0; i<attach_list.length; ++i) {
				zos.putNextEntry(new ZipEntry(attach_list[i]));
				
				FileInputStream in = new FileInputStream(cache_dir.getPath()+"/"+attach_list[i]);
				
				int l;
				while ((l = in.read(buf)) > 0) {
					zos.write(buf, 0, l);
				}
				in.close();
	
				zos.closeEntry();
			}
		}
		zos.close();
		fos.close();
	}
	
	public static void LogToEmail(String[] mail) throws IOException {
		if(activity == null) return;
		if(mail==null || mail.length==0) return;		
		// A single entry starting with "/" is taken as an output path, not an address, and the zip
		// is only written there.
		if(mail.length==1 && mail[0].startsWith("/")) {
			LogToFile(mail[0]);
			return;
		}
		String device_info = GetDeviceInfo();
		String zip_name = cache_dir.getPath()+"/"+log_zip_name;
		LogToFile(zip_name);
		
		File i_file = new File(zip_name);
	    i_file.setReadable(true, false);
	    // The authority passed is the package name, so a FileProvider must be declared under that
	    // authority for this call to succeed.
	    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), i_file);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.setType("message/rfc822");
    	intent.putExtra(Intent.EXTRA_EMAIL  , mail);
    	intent.putExtra(Intent.EXTRA_SUBJECT, "android connector logs");
    	intent.putExtra(Intent.EXTRA_TEXT   , device_info);
		// Lets the app chosen to receive the intent read the zip through the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	intent.putExtra(Intent.EXTRA_STREAM, uri);
    	// Replaces the earlier message/rfc822 type, so the intent goes out as application/zip.
    	intent.setType("application/zip");
    	activity.startActivity(Intent.createChooser(intent, "Send mail..."));
}
	
	private static String[] get_logs_list() {
		String[] logs_list = {};
		if(cache_dir==null) return logs_list;
		File cash_dir_arr[] = cache_dir.listFiles();

		for(int i=0; i<cash_dir_arr.length; ++i) {
			String name = cash_dir_arr[i].getName();
			// A match must be "dc." plus six characters plus ".log", 13 characters in all.
			if(!name.startsWith(log_preff) || !name.endsWith(log_suff) || name.length() != (log_preff+log_mid+log_suff).length()) continue;
			if(logs_list.length < 1) {
				logs_list = new String[]{name};
			}
			else {
				// Grows the array by one slot for each match, keeping the order listFiles
				// returned.
				String[] t_list = new String[logs_list.length+1];
				System.arraycopy(logs_list, 0, t_list, 0, logs_list.length);
				t_list[logs_list.length] = name;
				logs_list = t_list;
			}
		}
		return logs_list;
	}
	
	private static void log_write(LogMode min_level, String text) {
		try {
			if(text == null || log_mode==LogMode.DISABLED || log_mode.getValue() < min_level.getValue()) return;
			while(text.endsWith("\n")) text = text.substring(0, text.length()-1);
			if(text.length()<=0) return;
			// One file per day, named from yyMMdd in the default time zone.
			String f_name = cache_dir.getPath()+"/"+log_preff+log_sdf_file.format(new Date())+log_suff;
			
			// Append when the day's file already exists. Otherwise start it fresh.
			boolean a_mode = true;
			File f = new File(f_name);
			if(!f.exists()){
				a_mode = false;
				f.createNewFile();
			}
			FileWriter fstream = new FileWriter(f.getAbsoluteFile(), a_mode);
			BufferedWriter out = new BufferedWriter(fstream);
			String preff = '\n'+log_sdf_text.format(new Date());
			if(min_level == LogMode.ERROR) preff+='E';
			else if(min_level == LogMode.ADVANCED) preff+='I';
			else if(min_level == LogMode.DEBUG) preff+='D';
			preff+="> ";
			// On append the prefix also comes before the first line, starting it on a new line
			// after the previous entry. A new file's first line is written without it.
			if(a_mode){
				out.write( preff + text.replace("\n", preff) );				
			}
			else {
				out.write( text.replace("\n", preff) );
			}
			out.close();
		} catch (IOException e) {
		}
	}
}
