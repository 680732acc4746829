/*
 * Maps service interfaces to the concrete classes that fulfil them, so code injecting an interface
 * receives the paired implementation. Each method is an abstract @Binds declaration, so Dagger
 * never instantiates this module or calls its methods; it only reads the pairs. Each binding is
 * @Singleton, so one instance of each implementation is shared within the component that installs
 * this module, and that component must carry the same scope.
 */
package com.valrilix.kkt;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

import com.valrilix.kkt.app.ViewServiceImpl;
import com.valrilix.kkt.app.analytics.Analytics;
import com.valrilix.kkt.app.analytics.AnalyticsImpl;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.app.settings.factory.SourceRegistry;
import com.valrilix.kkt.app.settings.factory.SettingsRegistry;
import com.valrilix.kkt.model.IReset;
import com.valrilix.kkt.model.qiwi.AppResetter;
import com.valrilix.kkt.model.services.DefaultAppSettingsCacheService;
import com.valrilix.kkt.model.services.DefaultAuthorizationService;
import com.valrilix.kkt.model.services.DefaultDeviceEventService;
import com.valrilix.kkt.model.services.DefaultDeviceManager;
import com.valrilix.kkt.model.services.DefaultDiscountCalculatorService;
import com.valrilix.kkt.model.services.DefaultNotificationService;
import com.valrilix.kkt.model.services.DefaultPresenterService;
import com.valrilix.kkt.model.services.DefaultRegistrationService;
import com.valrilix.kkt.model.services.DefaultRestoreChequeService;
import com.valrilix.kkt.model.services.DefaultUtmService;
import com.valrilix.kkt.model.services.ECRPrinter;
import com.valrilix.kkt.model.services.ECRPrinterWithHotspotChecker;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDataExchangeService;
import com.valrilix.kkt.model.services.IDeviceEventService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IDiscountCalculatorService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IPresenterService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.services.IRestoreChequeService;
import com.valrilix.kkt.model.services.IUtmService;
import com.valrilix.kkt.model.services.IViewService;

@Module public abstract class ServiceBindingsModule {

  @Binds @Singleton abstract INotificationService bindNotification(DefaultNotificationService impl);
  @Binds @Singleton abstract IAuthorizationService bindAuthorization(DefaultAuthorizationService impl);
  @Binds @Singleton abstract IRegistrationService bindRegistration(DefaultRegistrationService impl);
  @Binds @Singleton abstract IDeviceManager bindDeviceManager(DefaultDeviceManager impl);
  @Binds @Singleton abstract IDeviceEventService bindDeviceEvent(DefaultDeviceEventService impl);
  @Binds @Singleton abstract IPresenterService bindPresenter(DefaultPresenterService impl);
  @Binds @Singleton abstract IAppSettingsCacheService bindAppSettingsCache(DefaultAppSettingsCacheService impl);
  /**
   * The names differ here: requests for IDataExchangeService resolve to ReportSyncService, so
   * replacing that class changes behaviour for every data-exchange consumer.
   */
  @Binds @Singleton abstract IDataExchangeService bindDataExchange(ReportSyncService impl);
  /**
   * IReset is served by AppResetter, and the singleton scope means all callers share that one
   * resetter instance.
   */
  @Binds @Singleton abstract IReset bindReset(AppResetter impl);
  /**
   * Code injecting Analytics receives the single AnalyticsImpl.
   */
  @Binds @Singleton abstract Analytics bindAnalytics(AnalyticsImpl impl);
  @Binds @Singleton abstract IUtmService bindUtm(DefaultUtmService impl);
  @Binds @Singleton abstract IViewService bindView(ViewServiceImpl impl);
  @Binds @Singleton abstract IRestoreChequeService bindRestoreCheque(DefaultRestoreChequeService impl);
  @Binds @Singleton abstract IDiscountCalculatorService bindDiscountCalculator(DefaultDiscountCalculatorService impl);
  /**
   * As with the printer binding below, the requested type and its implementation carry unrelated
   * names, so search for SettingsRegistry when tracing SourceRegistry.
   */
  @Binds @Singleton abstract SourceRegistry bindSource(SettingsRegistry impl);
  /**
   * Injecting ECRPrinter yields the single ECRPrinterWithHotspotChecker, so changing the class
   * named here changes the printer for every consumer at once.
   */
  @Binds @Singleton abstract ECRPrinter bindEcrPrinter(ECRPrinterWithHotspotChecker impl);

}
