/*
 * Cash register driver variant whose ECRDriver uses an IP transport, with the application object
 * cast to an Android Context.
 */
package com.valrilix.kkt.model.pluggabledevices;

import android.content.Context;

import com.valrilix.kkt.model.pluggabledevices.ECR.ECRDriver;
import com.valrilix.kkt.model.pluggabledevices.transports.DeviceIP;
import com.valrilix.kkt.model.services.App;

public class ShtrihECRIP extends ShtrihECR {

    public ShtrihECRIP(){
        ecrDriver = new ECRDriver(new DeviceIP(), (Context)App.getImpl());

    }
}
