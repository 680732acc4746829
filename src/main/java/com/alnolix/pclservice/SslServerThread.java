package com.alnolix.pclservice;

import android.content.Context;
import android.util.Log;

import com.alnolix.pclutilities.SslObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

public class SslServerThread extends Thread
{
    SSLServerSocket m_sslServerSocket = null;
    SSLSocket m_sslSocket = null;
    private final int READ_TIMEOUT = 5000; // ms
    private final int WAIT_BEFORE_REBIND = 1000; // ms
    public DataOutputStream m_os = null;
    public DataInputStream m_is = null;
    private volatile Boolean m_socketRunning = true;
    
    int m_sslPort;
    private final String TAG = "PCLSERVICELIB_2.0.00";
    Context m_context;
    private SSLServerSocketFactory m_factory;
    private SslObject m_sslObject;
    private int m_tcpPort;
    
    
    /* Constructor */
    public SslServerThread(Context context,SslObject sslObject,int sslPort,int tcpPort)
    {
        m_context = context;
        m_sslObject = sslObject;
        m_factory = null;
        m_sslPort = sslPort;
        m_tcpPort = tcpPort;
    }

    /* Boolean m_socketRunning getter */
    public Boolean getSocketRunning() {
        return m_socketRunning;
    }

    /* Boolean m_socketRunning setter */
    public void setSocketRunning(Boolean socketRunning) {
        m_socketRunning = socketRunning;
    }
    
    /**
    * Init SSL context
    * 
    * @return true if everything OK
    *         else, false
    */
    private boolean initSslContext() 
    {
        try
        {
            // Init context with TLS encryption
            SSLContext context = SSLContext.getInstance("TLS");
            
            // Init key manager
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            
            // Init keystore (to present the certificate to client)
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream ksStream = m_context.getAssets().openFd(m_sslObject.getFilename()).createInputStream();
            try {
                ks.load(ksStream, m_sslObject.getPassword().toCharArray());
            } finally {
                ksStream.close();
            }
            
            // Load certificate to key manager
            kmf.init(ks, m_sslObject.getPassword().toCharArray());
            
            // Init SSL context
            context.init(kmf.getKeyManagers(), null , new SecureRandom());
            
            // Creation of SSL sockets factory for server
            m_factory = context.getServerSocketFactory();
        } 
        catch (Exception e) 
        {	
            PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) initSslContext Exception: ",m_sslPort)+Log.getStackTraceString(e));
            return false;
        }
        
        return true;
    }
    
    /**
    * Create SSL server socket
    * 
    * @return true if everything OK
    *         else, false
    */
    private boolean createSslServerSocket() 
    {
        while (m_socketRunning == true) 
        {
            PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) CREATE sslServerSocket",m_sslPort));
            
            try 
            {
                // Create SSL server socket
                m_sslServerSocket =(SSLServerSocket) m_factory.createServerSocket();
                
                // Specific config for server socket
                String[] enabledProtocols = null;
                enabledProtocols = new String[] {"TLSv1","TLSv1.1","TLSv1.2"};
                m_sslServerSocket.setEnabledProtocols(enabledProtocols);
                m_sslServerSocket.setReuseAddress(true);    // so , after closing socket is possible to quickly reopen it on the same port number
                m_sslServerSocket.setSoTimeout(1000); // ms (to limit accept() duration in case of problem with socket)

                // Bind socket on port
                m_sslServerSocket.bind(new InetSocketAddress(m_sslPort));
                
                return true;
            } 
            catch (BindException e) 
            {
                PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) createSslServerSocket BindException: ",m_sslPort)+Log.getStackTraceString(e));
                
                /* Try to close server socket */
                try 
                {
                    if (m_sslServerSocket != null) 
                    {
                        m_sslServerSocket.close();
                    }
                } 
                catch (IOException e1) 
                {	
                    PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) IOException: ",m_sslPort)+Log.getStackTraceString(e1));
                }
                
                /* Wait before next bind() : OS needs time to unbind port before trying re-bind */
                try 
                {
                    sleep(WAIT_BEFORE_REBIND); // ms
                } 
                catch (InterruptedException e2) 
                {
                    // unexpected (do nothing)
                }
            }
            catch (Exception e) 
            {
                PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) createSslServerSocket Exception: ",m_sslPort)+Log.getStackTraceString(e));
                return false;
            }
        }
        return false;
    }

    /**
    * Close client socket (it should be closed once unused)
    */
    private void closeSocket() {
        // Close socket
        try
        {
            if (m_sslSocket != null) {
                PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) CLOSE sslSocket",m_sslPort));
                m_sslSocket.close();
            }
        }
        catch (IOException e) {
            PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) IOException: ",m_sslPort)+Log.getStackTraceString(e));
        }
    }

    private void closeStreams() {
        try{
            if (m_os != null) {
                PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) CLOSE os",m_sslPort));
                m_os.close();
            }
        }
        catch (IOException e) {
            PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) IOException: ",m_sslPort)+Log.getStackTraceString(e));
        }

        try{
            if (m_is != null) {
                PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) CLOSE is",m_sslPort));
                m_is.close();
            }
        }
        catch (IOException e) {
            PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) IOException",m_sslPort)+Log.getStackTraceString(e));
        }
    }

    /**
    * Close server socket
    *
    */
    private void clean() 
    {
        closeStreams();
        closeSocket();

        // Close server socket
        try 
        {
            if (m_sslServerSocket != null) 
            {
                PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) CLOSE sslServerSocket",m_sslPort));
                m_sslServerSocket.close();
            }
        } 
        catch (IOException e) 
        {
            PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) IOException",m_sslPort)+Log.getStackTraceString(e));
        }
    }

    /**
    * Run a server socket on port m_sslPort 
    * 
    */
    public void run() 
    {
        PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) START THREAD",m_sslPort));
        
        if (!initSslContext())
        {
            PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) STOP due to unrecoverable error",m_sslPort));
            return;
        }
        
        if (!createSslServerSocket())
        {
            PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) STOP due to unrecoverable error",m_sslPort));
            return;
        }
        
        while (m_socketRunning)
        {
            // Blocking call (until a client connects)
            try
            {
                // Accept request to connect the server socket
                m_sslSocket = (SSLSocket)m_sslServerSocket.accept();
            }
            catch (SocketTimeoutException e)
            {
                if (!m_socketRunning) break;    // exit by breaking loop (so that clean is called)
                continue;   // retry a new accept
            }
            catch (Exception e)
            {
                PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) Exception: ",m_sslPort)+Log.getStackTraceString(e));
                break;      // exit by breaking loop (so that clean is called)
            }

            PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) ACCEPTED",m_sslPort));
            
            // Config streams with client
            try 
            {
                m_sslSocket.setSoTimeout(READ_TIMEOUT);
                m_os = new DataOutputStream(m_sslSocket.getOutputStream());
                m_is = new DataInputStream(m_sslSocket.getInputStream());
            } 
            catch (Exception e) 
            {
                PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) Exception: ",m_sslPort)+Log.getStackTraceString(e));
                closeStreams();
                closeSocket();

                try {
                    sleep(1000);
                    continue;
                } catch (InterruptedException ex) {
                    Log.e(TAG, getClass().getName()+String.format("(%d) Exception",m_sslPort),ex);
                    continue;
                }
            }

            // Start bridge
            PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) START BRIDGE on port %d",m_sslPort, m_tcpPort));
            SslToIpBridgeThread bridgeThread = new SslToIpBridgeThread(m_tcpPort,this);
            bridgeThread.start();

            // Pump loop
            while (m_socketRunning
                    && m_sslSocket != null
                    && bridgeThread.isAlive()
                    ) 
            {
                int len;
                byte[] msg = new byte[1024];
                try
                {	
                    // !!! Read is blocking (until there is something to receive) !!!
                    len = m_is.read(msg);
                    // When nothing to read anymore , remote socket has disconnected and len returns -1
                    if (len < 0)
                    {
                        PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) READ len=%d",m_sslPort, len));
                        throw new Exception();
                    }
                    
                    if (bridgeThread.m_os != null && len > 0)
                    {
                        bridgeThread.m_os.write(msg, 0, len);
                    }
                }
                catch (SocketTimeoutException e) {
                    // SO_TIMEOUT (m_is.read() is blocking)
                    // Do nothing then retry m_is.read(msg)
                }
                catch (Exception e) {
                    PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) Exception: ",m_sslPort)+Log.getStackTraceString(e));
                
                    // Close streams
                    try {
                        if (bridgeThread.m_is != null) {
                            bridgeThread.m_is.close();
                        }
                    } catch (Exception e1) {
                        PclService.PclLog.e(TAG,getClass().getName()+String.format("(%d) Exception: ",m_sslPort)+Log.getStackTraceString(e1));
                    }

                    PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) INTERRUPT bridgeThread",m_sslPort));

                    bridgeThread.interrupt();
                    closeStreams();
                    closeSocket();
                    break;
                }
            }	
            PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) STOP BRIDGE",m_sslPort));
        }
        
        /* Clean (sockets needs to be close at the end of each use to release system resources) */
        clean();
        
        PclService.PclLog.d(TAG,getClass().getName()+String.format("(%d) STOP THREAD",m_sslPort));
    }
}
