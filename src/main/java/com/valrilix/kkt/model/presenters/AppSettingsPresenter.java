package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.app.settings.SettingsHttpHandler;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.IAppSettingsView;
import com.valrilix.kkt.model.views.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class AppSettingsPresenter extends BasePresenter {

        private static final String HTTP_SERVER = "http://localhost";
        private static final String LINK_TEMPLATE = HTTP_SERVER + ":%d/";

        /**
         * Set before the presenter loads a stored path, so the next onLoadUrl call is skipped once
         * and does not push that page onto history.
         */
        private boolean backPressed = false;
        /**
         * Previously shown paths, oldest first. It is null after leaving through back or the exit
         * item, and empty after the root page loads.
         */
        private List<String> history;
        /**
         * Relative path of the current page without a leading slash; null or empty means the root
         * page.
         */
        private String path;

	@Override
	public void onCreate(IBaseView view) {
		super.onCreate(view);

                loadSettings();
	}

        public void loadPage(String path) {
                this.path = path;
                loadSettings();
        }

        private void loadSettings() {
                if (StrUtils.isNullOrEmpty(this.path)) {
                        history = new ArrayList<>();
                        // Normalizes an empty string to null, so the root page is always
                        // represented by null here.
                        this.path = null;
                        ((IAppSettingsView) view).loadInWebView(getUrl(""));
                } else {
                        backPressed = true;
                        ((IAppSettingsView) view).loadInWebView(getUrl(this.path));
                }
        }

        private List<String> menu;

        /**
         * The home item is added only when history is non-empty, so the exit item is at index 0 or
         * 1 and is always last.
         */
        public void onClickPageMenu() {
                menu = new ArrayList<>();
                if (history != null && history.size() > 0) {
                        menu.add("На главную");
                }

                menu.add("Выход из настроек");

                getViewService().showToDo();
        }

        /**
         * With menu [home, exit], param1 "1" selects exit, and "2" or a non-number abandons the
         * menu.
         */
        public void onMenu(INotification notification) {
                int numItem;

                try {
                        numItem = Integer.valueOf(notification.getParam1());
                } catch (Exception e) {
                        return;
                }

                if (numItem >= menu.size()) {
                        menu = null;
                        return;
                }

                if (numItem == menu.size() - 1) {
                        view.onBack();

                        path = null;
                        history = null;
                        menu = null;
                }

                // Home is matched by the notification text, not the index. It reloads
                // history.get(0), the oldest stored path, and then starts an empty history.
                if (notification.getText().equals("На главную")) {
                        if (history != null && history.size() > 0) {
                                path = history.get(0);
                                ((IAppSettingsView) view).loadInWebView(getUrl(path));
                        }
                        history = new ArrayList<>();
                        menu = null;
                }
        }

        public void onWebViewClose() {
                view.onBack();
        }

        /**
         * With history [a, a/b] and path a/b/c, back reloads a/b and leaves [a].
         */
        @Override
        public void back() {
                if (history == null || history.size() == 0) {
                        path = null;
                        history = null;
                        super.back();
                } else {
                        backPressed = true;
                        path = history.remove(history.size() - 1);
                        ((IAppSettingsView) view).loadInWebView(getUrl(path));
                }
        }

        public void onLoadUrl(String url) {
                if (backPressed) {
                        backPressed = false;
                        return;
                }
                String newPath = getPath(url);
                if (newPath.equals(path)) {
                        return;
                }
                // The root page is never pushed, because an empty or null path is skipped.
                if (!StrUtils.isNullOrEmpty(this.path))
                        history.add(path);
                path = newPath;
        }

        private String getServer() {
                return String.format(LINK_TEMPLATE, SettingsHttpHandler.readPort(mAppSettingsManager));
        }

        public String getUrl(String path) {
                return getServer() + path;
        }

        private String getPath(String url) {
                int i = url.indexOf("/", HTTP_SERVER.length());

                if (i < 0) return "";
                return url.substring(i + 1);
        }

        /**
         * Обработчик штрихкодов при изменении штрихкода товара.
         * Данные штрихкода передаются на WEB-страницу.
         */
		@Override
		public boolean onScannerBarcode(String code) {
                // Escape the barcode so it stays inside the JavaScript string literal
                String escapedCode = code == null ? null : code.replace("\\", "\\\\").replace("'", "\\'");
                // Set barcode
				((IAppSettingsView) view).loadInWebView("javascript:(function() { " +
						"if (document.location.pathname == '/catalogs/goodsbarcode.xml') {" +
						"var element = document.getElementById('code');if ((element != null) && (element.type == 'text')) {" +
						"element.value='" + escapedCode + "';" +
						"updateField(element);}}})()");

                // Returns true for every code. A null code becomes the text null in the script.
                return true;
        }

        @Override
        public void onResume() {
    		// Input devices are connected while resumed and disconnected asynchronously on pause.
    		connectInputDevices();
        }


        @Override
        public void onPause() {
	    	asyncDisconnectAllDevices();
        }

}
