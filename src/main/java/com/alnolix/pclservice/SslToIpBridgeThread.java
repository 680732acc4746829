/*
 * Pumps bytes in one direction, from a TCP connection to a port on the local host into the output
 * stream of an SslServerThread. While the SSL side reports running, run connects to the port,
 * retrying every second, then copies each read until the SSL side stops, the read hits end of
 * stream, or the SSL output stream is null. On exit it closes its own streams and socket, plus the
 * SSL thread's input stream and SSL socket, so one side ending shuts both down.
 */
package com.alnolix.pclservice;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class SslToIpBridgeThread extends Thread {

	/**
	 * Port on the local host that the bridge connects to.
	 */
	private int m_port;
	public SslServerThread m_sslServerThread;
	/**
	 * Assigned only in run once the local socket connects, and closed in its finally block.
	 */
	public DataOutputStream m_os;
	public DataInputStream m_is;

	public SslToIpBridgeThread(int port, SslServerThread sslServerThread) {
		m_port = port;
		m_sslServerThread = sslServerThread;
	}

	@Override
	public void run() {
		PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) START THREAD", m_sslServerThread.m_sslPort, m_port));

		Socket ip = null;

		byte[] buffer;

		try {
			// Repeats only through the continue after a failed connect; every other path leaves at
			// the break below after one bridge session.
			while (true) {
				try {
					if (m_sslServerThread.getSocketRunning()) {
						// A failed connection is retried after a pause, without closing anything
						try {
							ip = new Socket(InetAddress.getLocalHost(), m_port);
							PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) CONNECTED", m_sslServerThread.m_sslPort, m_port));
						} catch (IOException e) {
							PclService.PclLog.e("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) IOException: ", m_sslServerThread.m_sslPort, m_port) + Log.getStackTraceString(e));
							try {
								sleep(1000);
							} catch (InterruptedException e1) {
							}
							continue;
						}
					} else {
						// Thrown so the catch and finally blocks run, closing the SSL side too.
						throw new IOException("SSL side not running");
					}

					m_is = new DataInputStream(ip.getInputStream());
					m_os = new DataOutputStream(ip.getOutputStream());

					PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) START BRIDGE", m_sslServerThread.m_sslPort, m_port));
					// The running flag is checked only between reads, so a read that is blocked
					// ends only on data, end of stream or an error.
					while (m_sslServerThread.getSocketRunning() && ip != null) {
						buffer = new byte[1024];
						// Returns -1 when the local peer closes, which drops into the else branch;
						// for example len=-1 logs "len=-1" and ends the bridge.
						int len = m_is.read(buffer);

						if (m_sslServerThread.m_os != null && len > 0) {
							m_sslServerThread.m_os.write(buffer, 0, len);
						} else {
							if (m_sslServerThread.m_os == null) {
								PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) BRIDGE EXCEPTION os == null", m_sslServerThread.m_sslPort, m_port));
							} else {
								PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) BRIDGE EXCEPTION len=%d", m_sslServerThread.m_sslPort, m_port, len));
							}
							throw new IOException();
						}
					}
					PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) STOP BRIDGE", m_sslServerThread.m_sslPort, m_port));
				} catch (IOException e) {
					PclService.PclLog.e("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) IOException: ", m_sslServerThread.m_sslPort, m_port) + Log.getStackTraceString(e));
				}
				// Ends the thread after one session; it does not reconnect after a bridge ends.
				break;
			}
		} finally {
			// CLOSE STREAMS AND SOCKETS
			try {
				if (m_is != null) {
					m_is.close();
				}
			} catch (IOException e) {
				PclService.PclLog.e("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) IOException: ", m_sslServerThread.m_sslPort, m_port) + Log.getStackTraceString(e));
			}
			try {
				if (m_os != null){
					m_os.close();
				}
			} catch (IOException e) {
				PclService.PclLog.e("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) Exception: ", m_sslServerThread.m_sslPort, m_port) + Log.getStackTraceString(e));
			}

			try {
				// Closing the SSL input stream and socket here also stops the SSL side once this
				// direction ends.
				if (m_sslServerThread.m_is != null) {
					m_sslServerThread.m_is.close();
				}
				if (m_sslServerThread.m_sslSocket != null) {
					m_sslServerThread.m_sslSocket.close();
				}
			} catch (Exception e) {
				PclService.PclLog.e("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) Exception: ", m_sslServerThread.m_sslPort, m_port) + Log.getStackTraceString(e));
			}

			try {
				// Stays null if the SSL side stopped before any connection succeeded.
				if (ip != null) {
					ip.close();
				}

				PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) Socket closed", m_sslServerThread.m_sslPort, m_port));
			} catch (IOException e) {
				PclService.PclLog.e("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) Exception:", m_sslServerThread.m_sslPort, m_port) + Log.getStackTraceString(e));
			}
		}
		PclService.PclLog.d("PCLSERVICELIB_2.0.00", getClass().getName() + String.format("(%d<->%d) STOP THREAD", m_sslServerThread.m_sslPort, m_port));
	}
}
