/*
 * Shows settings pages in a WebView, run by an AppSettingsPresenter that comes from the presenter
 * service and gets this activity as its view. The presenter sends pages in through loadInWebView
 * and is told through onLoadUrl when each page finishes. Page alerts and confirms become the app's
 * own dialogs. Each time the screen returns to the front, a GET fetches the current session id,
 * and the screen closes if it differs from the cached one.
 */
package com.valrilix.kkt.app.views.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.utils.KeypadController;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.presenters.AppSettingsPresenter;
import com.valrilix.kkt.model.services.AndroidKeyEvent;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IAppSettingsView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class AppSettingsActivity extends BaseActivity implements IAppSettingsView {

    private WebView webView;
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_settings);

        /* Заголовок экрана */
        safeSetText(getSubview(R.id.q_panel1,R.id.q_text1), "Настройки");

        // Runs before presenter.onCreate(this) hands this view to the presenter, so webView is
        // already set if the presenter calls loadInWebView.
        initWebView();

        presenter = mPresenterService.getAppSettings();
        presenter.onCreate(this);


        // Only the cancel flag is given, so this keypad acts on cancel alone: cancel asks the
        // presenter to go back, and confirm does nothing.
        fingerboard = new ActivityFingerboard(this,null, KeypadController.FLAG_CANCEL) {
            @Override
            public void onCancel() {
                presenter.back();
            }

            @Override
            public void onConfirm() {
            }
        };


        /* Кнопка возврата */
        initOnClick(getSubview(R.id.q_panel1,R.id.q_icon1), view -> fingerboard.onCancel());

        // The other three header icons are hidden, leaving only the back icon on this screen.
        ViewHelper.setVisibleOrGone(
                getSubview(R.id.q_panel1,R.id.q_icon2), false
        );

        ViewHelper.setVisibleOrGone(
                getSubview(R.id.q_panel1,R.id.q_icon3), false
        );

        ViewHelper.setVisibleOrGone(
                getSubview(R.id.q_panel1,R.id.q_icon4), false
        );

        // A page is loaded here only when the intent carries a non-empty pageId; otherwise loading
        // is left to the presenter.
        String pageId = getIntent().getStringExtra("pageId");
        if(!TextUtils.isEmpty(pageId))
            ((AppSettingsPresenter)presenter).loadPage(pageId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        // The check is kept in subscription so that onPause can cancel it. It runs through the
        // transformer from sp rather than directly in this lifecycle call.
        super.onPostResume();
        // Проверка, что сессия настроек не сменилась; при ошибке запроса считаем идентификатор пустым
        subscription = Single.fromCallable(this::requestSessionId).
                onErrorReturn(e -> "").
                compose(sp.apply()).
                subscribe(
                        this::checkSessionId,
                        Throwable::printStackTrace
                );
    }

    /**
     * Reads the whole body of a GET to the presenter's "sid" URL, sent with the app's user agent.
     * A null stream and an empty body both give "". Exceptions go to the caller, where
     * onErrorReturn turns them into "" as well.
     */
    private String requestSessionId() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(((AppSettingsPresenter) presenter)
                .getUrl("sid")).openConnection();
        connection.setDoInput(true);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("User-Agent", App.GLOBAL_USER_AGENT_NAME);
        InputStream inputStream = connection.getInputStream();
        if (inputStream != null) {
            String response = StrUtils.fromInputStream(inputStream);
            if (!StrUtils.isNullOrEmpty(response)) {
                return response;
            }
        }
        return "";
    }

    /**
     * Any mismatch with the cached id leaves the screen through onBack, which skips the presenter.
     * Example: cached "s1" with response "s1" keeps the screen; response "s2", or a failed request
     * giving "", closes it.
     */
    private void checkSessionId(String sessionId) {
        if (!sessionId.equals(mIAppSettingsCacheService.getAppSettingsSessionId())) {
            onBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops a late response from closing a paused screen. Nulling the field lets the
        // next onPostResume start a fresh check.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }


    private void initWebView(){
        webView = (WebView)findViewById(R.id.wvAppSettings);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(App.GLOBAL_USER_AGENT_NAME); // Здесь можно поменять UA
        // Each finished page is reported to the presenter, and its title replaces the header text
        // set in onCreate.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((AppSettingsPresenter)presenter).onLoadUrl(url);
                safeSetText(getSubview(R.id.q_panel1,R.id.q_text1), view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Returning false keeps every link inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){

            // The alert text is shown as an app error, and the JsResult is confirmed at once, so
            // the page's script does not wait for the user.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                mViewService.showError(message);
                result.confirm();
                return true;
            }

            // Returning true tells the WebView that this code completes the JsResult. Any value
            // emitted by the no/yes dialog confirms it, and an error cancels it. Trampoline runs
            // these callbacks on the thread that delivers them.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                mViewService.showNoYes("Подтверждение", message, "НЕТ", "ДА").
                        observeOn(
                                io.reactivex.schedulers.Schedulers.trampoline()
                        ).
                        subscribe(
                                answer -> result.confirm(),
                                error -> result.cancel()
                        );
                return true;
            }
        });
    }

    /**
     * The string goes to loadUrl, so it is opened as a URL, not rendered as markup.
     */
    @Override
    public void loadInWebView(String html) {
        webView.loadUrl(html);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Non-back keys go to the view service and then to the base dispatch with fingerboard
        // cleared, so an onKeyEvent reached during that call does not feed the keypad; the field
        // is restored afterwards. Back keys take the base path with the keypad in place.
        int iKeyCode = keyEvent.getKeyCode();
        if(iKeyCode != KeyEvent.KEYCODE_BACK){
            mViewService.dispatchKeyEvent(new AndroidKeyEvent(keyEvent));
            ActivityFingerboard saveFingerboard = fingerboard;
            fingerboard = null; // Disabling fingerboard
            boolean success = super.dispatchKeyEvent(keyEvent);
            fingerboard = saveFingerboard; // Enabling fingerboard
            return success;
        }
        else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * Replaces the base list entirely, so this screen receives only close-web-view, menu, barcode
     * and key events.
     */
    @Override
    public void subscribe() {
        mNotificationService.subscribe(this, Arrays.asList(
                        INotification.Code.UI_CLOSE_WEB_VIEW,
                        INotification.Code.UI_MENU,
                        INotification.Code.SCANNER_BARCODE,
                        INotification.Code.KEY_EVENT
                )
        );
    }

    /**
     * Close and menu notifications are handled here on the calling thread. Every other code goes
     * to the base class, which moves it to the UI thread.
     */
    @Override
    public void onReceive(INotification notification) {
        switch (notification.getCode()){
            case UI_CLOSE_WEB_VIEW:
                ((AppSettingsPresenter)presenter).onWebViewClose();
                break;
            case UI_MENU:
                ((AppSettingsPresenter)presenter).onMenu(notification);
                break;
            default:
                super.onReceive(notification);
        }
    }
}
