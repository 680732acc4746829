/*
 * Collects diagnostics for the cash register screen in a single RxJava chain and pushes each
 * result to the view as soon as it is ready. The steps run in order: connect devices and read the
 * fiscal registrar's diagnostic info, build the app ID, detect the network type, ping the server,
 * then count cached unsent reports. Work runs on the io scheduler and each view update hops to
 * `ui`. Most stages end in `onErrorResumeNext`, so a failure shows a fallback value and the chain
 * continues. `onCreate` must run before `load` because it creates the disposable container, and
 * `onDestroy` disposes it, which cancels a running load.
 */
package com.valrilix.kkt.model.qiwi.presenters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import com.valrilix.kkt.AppConstants;
import com.valrilix.kkt.app.reports.ReportFileCache;
import com.valrilix.kkt.app.utils.EcrUinProvider;
import com.valrilix.kkt.data.network.api.CatalogUpdatesApi;
import com.valrilix.kkt.data.network.models.ChequeTransport;
import com.valrilix.kkt.data.network.models.DocumentCashTransport;
import com.valrilix.kkt.data.network.models.ReportTransport;
import com.valrilix.kkt.data.network.models.ZReportTransport;
import com.valrilix.kkt.model.PingRequest;
import com.valrilix.kkt.model.pluggabledevices.IECRDevice;
import com.valrilix.kkt.model.presenters.BasePresenter;
import com.valrilix.kkt.model.qiwi.SalePointUtils;
import com.valrilix.kkt.model.services.IEncryptionSafeService;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IDiagnosticsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class DiagnosticsPresenter extends BasePresenter {

    /**
     * Resolved with `get()` at ping time, so the API instance is obtained only when the ping step
     * is reached.
     */
    private final Provider<CatalogUpdatesApi> mSyncApi;
    /**
     * Supplies the app UID used for the displayed ID and the saved last-successful-ping time; this
     * class only reads them.
     */
    private final IEncryptionSafeService mEncryptionSafeService;
    private final EcrUinProvider mFrId;
    /**
     * Cached report files whose contents are counted as reports not yet sent to the server.
     */
    private final ReportFileCache.JsonReportCache mReportsSafe;

    /**
     * Created in `onCreate` and disposed in `onDestroy`; `load` adds its subscription here.
     */
    private CompositeDisposable mDisposable;

    @javax.inject.Inject
    DiagnosticsPresenter(final IEncryptionSafeService encryptionSafeService,
                         final Provider<CatalogUpdatesApi> syncApi,
                         final EcrUinProvider frId,
                         final ReportFileCache.JsonReportCache reportsSafe) {
        mEncryptionSafeService = encryptionSafeService;
        mSyncApi = syncApi;
        mFrId = frId;
        mReportsSafe = reportsSafe;
    }

    // Fills the view step by step: fiscal registrar state, device ID, network type, server ping, unsent reports.
    public void load(Context context) {
        // The inherited view must implement `IDiagnosticsView`, otherwise this cast throws.
        final IDiagnosticsView view = (IDiagnosticsView) this.view;
        // The wait indicator is hidden only in the final subscribe callbacks, after every stage
        // has finished or failed.
        view.showWait();
        mDisposable.add(
                Single.fromCallable(() -> {
                    mDeviceManager.connectAll();
                    return true;
                })
                        .map(connected -> mDeviceManager.getECRPrinter()).observeOn(io.reactivex.schedulers.Schedulers.io()).map(printer -> printer.getDiagnosticInfo()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(ui)
                        .doOnSuccess(info -> {
                            view.setDateFirstNotSendCheckToOfd(info.dateFirstNotSendCheckToOfd);
                            view.setDaysNotSendCheck(info.daysNotSendCheckToOfd);
                            view.setNumberOfNotSendCheckToOFD(info.numberNotSendChechToOfd);
                            view.setDaysBeforeEndFN(info.daysBeforeExpFN);
                            view.setMode(info.modeDescription);

                            view.setHasLinkWithFR();
                            // The day counts arrive as strings and are parsed here; for example
                            // "30" passes the 25-day threshold and triggers the unsent-to-OFD
                            // warning.
                            if (Integer.valueOf(info.daysNotSendCheckToOfd) >= 25) {
                                view.showWarningNotSendCheck("Не отправляются чеки в ОФД " + info.daysNotSendCheckToOfd + " " + StrUtils.morph(Long.valueOf(info.daysNotSendCheckToOfd), "день", "дня", "дней"));
                            }
                            // Values from 0 to 30 show the remaining days, e.g. "12"; a negative
                            // value such as "-1" is shown as unknown instead.
                            if (Integer.valueOf(info.daysBeforeExpFN) <= 30) {
                                if (Integer.valueOf(info.daysBeforeExpFN) >= 0) {
                                    view.showWarningExpFN("До конца ФН осталось " + info.daysBeforeExpFN + " " + StrUtils.morph(Long.valueOf(info.daysBeforeExpFN), "день", "дня", "дней"));
                                } else {
                                    view.showWarningExpFN("Срок действия ФН неизвестен");
                                    view.setDaysBeforeEndFN("Неизвестно");
                                }
                            }
                        })
                        .onErrorResumeNext(e -> {
                            // Reached by any error from connecting, reading the info or the
                            // setters above, including a day count that fails to parse; an empty
                            // info object lets the chain go on.
                            view.setHasNotLinkWithFR();
                            return Single.just(new IECRDevice.DiagnosticInfo());
                        }).observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(info -> "K-" + SalePointUtils.getKinFromUUID(UUID.fromString(mEncryptionSafeService.getAppUID())).toString()).observeOn(ui)
                        .doOnSuccess(id -> view.setID(id)).observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(s -> {
                            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = cm.getActiveNetworkInfo();
                            // `getActiveNetworkInfo` returns null when there is no active network,
                            // so that case and a disconnected network both give "Нет".
                            if (info == null || !info.isAvailable() || !info.isConnected())
                                return "Нет";
                            int type = info.getType();
                            int subType = info.getSubtype();
                            switch (type) {
                                case ConnectivityManager.TYPE_WIFI:
                                    return "WiFi";
                                case ConnectivityManager.TYPE_MOBILE:
                                    return getSubtypeName(subType);
                                default:
                                    return "Неизвестная сеть";
                            }
                        }).onErrorResumeNext(e -> Single.just("Нет")).observeOn(ui)
                        .doOnSuccess(networkType -> view.setNetworkType(networkType)).observeOn(dev)
                        .flatMap(s -> mFrId.observeUin())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .onErrorResumeNext(e -> Single.just(""))
                        .flatMap(s -> mSyncApi.get().ping(s, new PingRequest(2, AppConstants.VERSION_CODE, 0L)))
                        .map(response -> {
                            String date = getFormattedDate(System.currentTimeMillis());
                            return new Pair<>("Да", date);
                        }).onErrorResumeNext(e -> {
                            log.i("Не удалось сделать пинг к серверу");
                            // On failure the saved time is parsed as epoch milliseconds; with no
                            // saved value "-" is shown.
                            String dateSaved = mEncryptionSafeService.readSetting("lastSuccessfulPingTime");
                            String date = dateSaved != null ? getFormattedDate(Long.valueOf(dateSaved)) : "-";
                            return Single.just(new Pair<>("Нет", date));
                        }).observeOn(ui)
                        .doOnSuccess(pair -> {
                            view.setHasLinkWithServer(pair.first);
                            view.setDateLastPingToServer(pair.second);
                        }).observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(pair -> {
                            // Reports from every cached file are concatenated in the order
                            // `listNumbers` returns, so the first report of the first file
                            // supplies the date.
                            List<Integer> numbers = mReportsSafe.listNumbers();
                            List<ReportTransport> reports = new ArrayList<>();
                            for (int i = 0; i < numbers.size(); i++) {
                                reports.addAll(mReportsSafe.load(numbers.get(i)).getReports());
                            }
                            // No cached reports gives the count "0" and no date.
                            if (reports.size() == 0) {
                                return new Pair<>("0", "-");
                            }
                            // The first non-null document of the first report wins, checked as
                            // sale, refund sale, purchase, refund purchase, copy, Z report, cash
                            // income, then cash flow. For example, three reports whose first holds
                            // only a Z report give ("3", that Z report's date).
                            Date date = null;
                            ChequeTransport cheque;
                            if ((cheque = reports.get(0).getDocumentChequeSale()) != null) {
                                date = cheque.getDate();
                            } else if ((cheque = reports.get(0).getDocumentChequeRefundSale()) != null) {
                                date = cheque.getDate();
                            } else if ((cheque = reports.get(0).getDocumentChequePurchase()) != null) {
                                date = cheque.getDate();
                            } else if ((cheque = reports.get(0).getDocumentChequeRefundPurchase()) != null) {
                                date = cheque.getDate();
                            } else if ((cheque = reports.get(0).getDocumentChequeCopy()) != null) {
                                date = cheque.getDate();
                            } else {
                                ZReportTransport zReport = reports.get(0).getReportZ();
                                if (zReport != null) {
                                    date = zReport.getDate();
                                } else {
                                    DocumentCashTransport documentIncome = reports.get(0).getDocumentCashIncome();
                                    if (documentIncome != null) {
                                        date = documentIncome.getDate();
                                    } else {
                                        DocumentCashTransport documentFlow = reports.get(0).getDocumentCashFlow();
                                        if (documentFlow != null) {
                                            date = documentFlow.getDate();
                                        }
                                    }
                                }
                            }
                            String dateOutput = date != null ? getFormattedDate(date.getTime()) : "-";
                            return new Pair<>(String.valueOf(reports.size()), dateOutput);
                        }).onErrorResumeNext(e -> Single.just(new Pair<>("-", "-"))).observeOn(ui)
                        .doOnSuccess(pair -> {
                            view.setNumberOfNotSendCheckToServer(pair.first);
                            view.setDateFirstNotSendCheckToServer(pair.second);
                        })
                        .subscribe(pair -> {
                            view.hideWait();
                        },
                        e -> {
                            view.hideWait();
                            e.printStackTrace();
                        }));
    }

    @Override
    public void onCreate(IBaseView view) {
        super.onCreate(view);
        // A fresh container on each `onCreate` is needed because a disposed `CompositeDisposable`
        // disposes anything added later straight away.
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    /**
     * Maps a `TelephonyManager` mobile subtype to a generation label with the technology name in
     * parentheses; any code not listed gets the same unknown-network text as an unknown connection
     * type.
     */
    private String getSubtypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G (XRTT)";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G (CDMA)";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "E (EDGE)";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G (EV-DO 0)";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G (EV-DO A)";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "H (HSDPA)";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "H (HSPA)";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "H (HSUPA)";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G (UMTS)";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G (EHRPD)";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G (EV-DO B)";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "H+ (HSPAP)";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G (IDEN)";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G (LTE)";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "G (GPRS)";
        }
        // These three constants are checked only on API 25 or newer.
        if (Build.VERSION.SDK_INT >= 25) {
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G (GSM)";
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "IWLAN";
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G (TD-SCDMA)";
            }
        }
        return "Неизвестная сеть";
    }

    /**
     * The pattern gives day.month.year, the literal "в", then 24-hour hours:minutes in the device
     * time zone; SimpleDateFormat treats only Latin letters as pattern letters, so the Cyrillic
     * letter is copied as is. A null `time` throws when unboxed.
     */
    private String getFormattedDate(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new SimpleDateFormat("dd.MM.yyyy в HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

}
