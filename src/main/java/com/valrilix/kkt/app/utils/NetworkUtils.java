package com.valrilix.kkt.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

  /**
   * Метод возвращает true, если сконфигурирован DataPlan, wifi
   * or false, если ошибка сонфигурирования
   *
   * @param ctx Контекст
   */
  public static boolean isOnline(Context ctx) {
    // Returns true on the first connected network, checking Wi-Fi, then mobile data, then whatever
    // network is active.
    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

    //wifi
    NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (netInfo != null && netInfo.isConnected()) {
      return true;
    }

    //data plan
    netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    if (netInfo != null && netInfo.isConnected()) {
      return true;
    }

    //last chance
    netInfo = cm.getActiveNetworkInfo();
    // Covers connection types that the two fixed checks above miss.
    if (netInfo != null && netInfo.isConnected()) {
      return true;
    }
    return false;
  }
}
