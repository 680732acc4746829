/*
 * Declares the Dagger object graph that the app's screens, presenters and services draw on. It
 * adds the bindings of ServiceBindingsModule and NetworkClientFactoryModule to those that
 * AppComponent exposes, and Dagger generates DaggerMainComponent from this interface. The getter
 * methods hand out objects the graph builds, while the inject overloads fill the @Inject members
 * of objects created outside the graph, such as activities, fragments and dialogs. Because the
 * component is @Singleton, each singleton-scoped binding is shared across every getter and
 * injection of one component instance, so that sharing holds only while callers use the single
 * instance ShtrihCashApplication builds in onCreate.
 */
package com.valrilix.kkt.app;

import com.valrilix.kkt.AppComponent;
import com.valrilix.kkt.ServiceBindingsModule;
import com.valrilix.kkt.app.analytics.AnalyticsSender;
import com.valrilix.kkt.app.b.RecordHandler;
import com.valrilix.kkt.app.reports.ReportSyncService;
import com.valrilix.kkt.app.settings.SettingsManager;
import com.valrilix.kkt.app.settings.SettingsServer;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.activities.QiwiCashierCheckHandler;
import com.valrilix.kkt.app.views.activities.auth_views.AuthBaseController;
import com.valrilix.kkt.app.views.activities.auth_views.QiwiFirstLoginActivity;
import com.valrilix.kkt.app.views.activities.auth_views.TestScreenController;
import com.valrilix.kkt.app.views.dialogs.BaseDialog;
import com.valrilix.kkt.app.views.fragments.BaseFragment;
import com.valrilix.kkt.app.views.fragments.ChequeCardFragment;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCardFragment;
import com.valrilix.kkt.app.views.fragments.CloseChequeByCashFragment;
import com.valrilix.kkt.app.views.fragments.DiagnosticsFragment;
import com.valrilix.kkt.app.views.fragments.EditProfileFragment;
import com.valrilix.kkt.app.views.fragments.GoodsReportFragment;
import com.valrilix.kkt.app.views.fragments.RegistrationFragment;
import com.valrilix.kkt.app.views.fragments.VisualSearchFragment;
import com.valrilix.kkt.data.network.NetworkClientFactoryModule;
import com.valrilix.kkt.model.db.AppDB;
import com.valrilix.kkt.model.pluggabledevices.AbstractPluggableDevice;
import com.valrilix.kkt.model.presenters.BasePresenter;
import com.valrilix.kkt.model.presenters.BuyableSelectorPresenter;
import com.valrilix.kkt.model.presenters.SettingsAccessPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceBankTerminalIBoxPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceCameraPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceClipboardScannerPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceEmulatorPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerHubPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceHidScannerPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraBluetoothPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceGaltatraUsbPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceJposShtrihECRPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceManagerPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceScalesPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceShtrihECRIPPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceSmartPosFPresenter;
import com.valrilix.kkt.model.presenters.SettingsDeviceUsbScannerHubPresenter;
import com.valrilix.kkt.model.presenters.SettingsModesPresenter;
import com.valrilix.kkt.model.presenters.SettingsPresenter;
import com.valrilix.kkt.model.qiwi.CancellableOperation;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuthPresenter;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IDeviceManager;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.model.settings.SettingsModel;
import com.valrilix.kkt.model.wifi.WifiAccessManager;

/**
 * Getters hand out instances of the listed types; each inject overload accepts one target type.
 */
@javax.inject.Singleton
@dagger.Component(dependencies = AppComponent.class,
        modules = {
                ServiceBindingsModule.class,
                NetworkClientFactoryModule.class
        })
public interface MainComponent {

    // Provision method: Dagger implements each getter to return the binding for its return type. A
    // singleton-scoped binding gives the same object on every call for one component instance, and
    // an unscoped binding gives a new one each time. AppComponent is a dependency here, so only
    // the types it exposes through its own provision methods can satisfy bindings from that side.
    AppDB getAppDb();

    SettingsModel getSettingsModel();

    WifiAccessManager getWifiAccessManager();

    IDeviceManager getDeviceManager();

    QiwiAuthPresenter getQiwiAuthPresenter();

    // inject is overloaded. Java picks the overload from the argument's compile-time type, so a
    // target held in a supertype variable binds to that supertype's overload, not the most
    // specific one listed.
    void inject(AnalyticsSender target);

    void inject(ReportSyncService target);

    void inject(RecordHandler target);

    void inject(KeypadController target);

    // Any subclass of BaseActivity without its own overload here resolves to this one.
    void inject(BaseActivity target);

    void inject(QiwiCashierCheckHandler target);

    void inject(QiwiFirstLoginActivity target);

    void inject(AuthBaseController target);

    void inject(TestScreenController target);

    void inject(BaseDialog target);

    // Any subclass of BaseFragment without its own overload here resolves to this one.
    void inject(BaseFragment target);

    // Having its own overload means the @Inject members declared in this class itself are filled.
    // A call through a supertype overload fills only the members the supertype and its ancestors
    // declare.
    void inject(ChequeCardFragment target);

    void inject(CloseChequeByCardFragment target);

    void inject(CloseChequeByCashFragment target);

    void inject(DiagnosticsFragment target);

    void inject(EditProfileFragment target);

    void inject(GoodsReportFragment target);

    void inject(RegistrationFragment target);

    void inject(VisualSearchFragment target);

    // Dagger members injection through a base-type overload like this one ignores @Inject members
    // that a subclass adds, so any such subclass needs an overload of its own to have them set.
    void inject(AbstractPluggableDevice target);

    // Any subclass of BasePresenter without its own overload here resolves to this one.
    void inject(BasePresenter target);

    // QiwiAuthPresenter is reachable both through this overload and through getQiwiAuthPresenter
    // above.
    void inject(QiwiAuthPresenter target);

    // This service has both a getter and an inject overload. The getter returns an instance the
    // graph constructs, while inject serves an instance the code creates with new.
    ReportSyncService getReportSyncService();

    IRegistrationService getRegistrationService();

    SettingsServer getSettingsServer();

    IAuthorizationService getAuthorizationService();

    SettingsManager getSettingsManager();

    IAppSettingsCacheService getAppSettingsCacheService();

    // Presenters obtained from these getters are built by the graph with their constructor
    // dependencies already satisfied. Presenters created elsewhere have to go through
    // inject(BasePresenter) or a more specific overload instead.
    SettingsPresenter getSettingsPresenter();

    SettingsAccessPresenter getSettingsAccessPresenter();

    SettingsModesPresenter getSettingsModesPresenter();

    SettingsDeviceManagerPresenter getSettingsDeviceManagerPresenter();

    SettingsDeviceShtrihECRIPPresenter getSettingsDeviceShtrihEcrIpPresenter();

    SettingsDeviceJposShtrihECRPresenter getSettingsDeviceJposShtrihEcrPresenter();

    SettingsDeviceEmulatorPresenter getSettingsDeviceEmulatorPresenter();

    SettingsDeviceCameraPresenter getSettingsDeviceCameraPresenter();

    SettingsDeviceScalesPresenter getSettingsDeviceScalesPresenter();

    SettingsDeviceHidScannerPresenter getSettingsDeviceHidScannerPresenter();

    SettingsDeviceHidScannerHubPresenter getSettingsDeviceHidScannerHubPresenter();

    SettingsDeviceUsbScannerHubPresenter getSettingsDeviceUsbScannerHubPresenter();

    SettingsDeviceGaltatraBluetoothPresenter getSettingsDeviceGaltatraBluetoothPresenter();

    SettingsDeviceGaltatraUsbPresenter getSettingsDeviceGaltatraUsbPresenter();

    SettingsDeviceBankTerminalIBoxPresenter getSettingsDeviceBankTerminalIBoxPresenter();

    CancellableOperation getCancellableOperation();

    SettingsDeviceClipboardScannerPresenter getSettingsDeviceClipboardScannerPresenter();

    SettingsDeviceSmartPosFPresenter getSettingsDeviceSmartPosFPresenter();

    BuyableSelectorPresenter getBuyableSelectorPresenter();
}
