/*
 * Declares the graph's entry points for the application context, database, DAO factory, encryption
 * service, application service and Wi-Fi manager. The encryption and application modules listed on
 * the component supply them.
 */
package com.valrilix.kkt;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.Component;

import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

@Component(modules = {EncryptionSafeModule.class, ShtrihCashApplication.AppModule.class}) public interface AppComponent {
  public Context context();

  public AppDB appDB();

  public IDAOFactory daoFactory();

  public IEncryptionSafeService encryptionSafeService();

  public IApplicationService applicationService();

  WifiManager wifiManager();
}
