/*
 * Cash register variant whose driver talks over IP to a local service at a fixed loopback address
 * and port. If the first connection fails, the transport starts that service with an explicit
 * intent, waits five seconds and tries once more. Ending a document prints five blank lines before
 * the base class finishes it.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.pluggabledevices.ECR.ECRDriver;
import com.valrilix.kkt.model.pluggabledevices.transports.DeviceIP;
import com.valrilix.kkt.model.services.App;

public class SmartPosF extends ShtrihECR {

    public SmartPosF(){

        ecrDriver = new ECRDriver(new CashCoreDevice(), (Context)App.getImpl());

    }

    @Override
    public void endDocument(boolean makeCut) throws PluggableDeviceException {

        // Five single-space lines are printed before super.endDocument, so they come ahead of any
        // cut that makeCut requests.
        AlignedString[] printStrings = new AlignedString[] {
                new AlignedString(" "),
                new AlignedString(" "),
                new AlignedString(" "),
                new AlignedString(" "),
                new AlignedString(" ")
        };
        super.printStrings(printStrings);
        super.endDocument(makeCut);
    }


    private static class CashCoreDevice extends DeviceIP
    {
        @Override
        public boolean Connect()
        {
            // Every Connect overwrites the address and port, so other settings cannot redirect
            // this transport.
            ipAddress = "127.0.0.1";
            ipPort = 12345;
            if(super.Connect())
                return true;

            // Any exception while starting the service yields false instead of propagating.
            try{
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("ru.shtrihm.droidcashcore", "ru.shtrihm.droidcashcore" + ".CashcoreService"));
                    ((Context)App.getImpl()).startService(intent);

                try {
                    // An interrupted wait is printed and ignored; the second attempt is still
                    // made.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return super.Connect();
            }
            catch (Exception e){
                return false;
            }
        }
        @Override
        public boolean isCashCore() {
            return true;
        }
    }
}
