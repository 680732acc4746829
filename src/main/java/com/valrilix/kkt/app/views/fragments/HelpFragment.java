/*
 * Builds a help screen whose panels show fixed contact text and act on taps: the phone value opens
 * the dialer, the mail value opens a chooser for a send intent, and the two link values open a
 * viewer for their URL. A HelpPresenter from presenterService supplies the version text and the
 * back action behind the header icon. Two further taps work on one log file. Tapping the version
 * text appends many copies of sampleLog to it on an RxJava io thread, and tapping the title text
 * deletes it the same way. Both paths reach the file only through getLogFile.
 */
package com.valrilix.kkt.app.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.presenters.HelpPresenter;
import com.valrilix.kkt.model.services.App;
import com.valrilix.kkt.model.views.IHelpView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The view helpers are called with a panel id and a child id. The same child ids (q_text1,
 * q_text2, q_icon1) repeat across panels, so the panel id is what tells them apart.
 */
public class HelpFragment extends BaseFragment implements IHelpView {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // The base class runs first and its return value is dropped. The layout inflated next
            // becomes the fragment's view.
            super.onCreateView(inflater, container, savedInstanceState);

            // Inflated with a null parent, so layout attributes on the XML root are not resolved
            // against container. The result is kept in the inherited view field and returned at
            // the end.
            view = inflater.inflate(R.layout.screen_help, null);

            setTextByIds(R.id.q_panel_header, R.id.q_text1, "Помощь");
            setTextByIds(R.id.q_panel_title, R.id.q_text1, "Мы делаем всё, чтобы наши\nклиенты работали в плюс!");

            // A tap here deletes the log file (see deleteLogFileInBackground).
            attachClickByIds(R.id.q_panel_title, R.id.q_text1, v -> deleteLogFileInBackground());

            // Телефон поддержки
            setDrawableByIds(R.id.q_panel_call, R.id.q_icon1, R.drawable.icon_call);
            setTextByIds(R.id.q_panel_call, R.id.q_text1, "Телефон поддержки");
            setTextByIds(R.id.q_panel_call, R.id.q_text2, "8 800 555-01-00");

            // Электронная почта
            setDrawableByIds(R.id.q_panel_mail, R.id.q_icon1, R.drawable.icon_mail);
            setTextByIds(R.id.q_panel_mail, R.id.q_text1, "Для письменных обращений");
            setSpannedByIds(R.id.q_panel_mail, R.id.q_text2, Html.fromHtml("<u>support@vendor.example</u>"));

            // Вопросы и ответы.
            setDrawableByIds(R.id.q_panel_questions, R.id.q_icon1, R.drawable.icon_question);
            setTextByIds(R.id.q_panel_questions, R.id.q_text1, "Вопросы и ответы");
            setSpannedByIds(R.id.q_panel_questions, R.id.q_text2, Html.fromHtml("<u>vendor.example/help</u>"));

            // Ссылка на личный кабинет
            setDrawableByIds(R.id.q_panel_account, R.id.q_icon1, R.drawable.icon_account);
            setTextByIds(R.id.q_panel_account, R.id.q_text1, "Личный кабинет владельца");
            setSpannedByIds(R.id.q_panel_account, R.id.q_text2, Html.fromHtml("<u>vendor.example/account</u>"));

            // The presenter is stored in the inherited presenter field before onCreate(this) binds
            // this fragment to it. getVersion and the back handler below use the same instance
            // through the local cast.
            presenter = presenterService.getHelp();
            HelpPresenter helpPresenter = (HelpPresenter)presenter;
            helpPresenter.onCreate(this);

            // The version text is read only after onCreate has run.
            setTextByIds(R.id.q_panel_version, R.id.q_text1, helpPresenter.getVersion());
            attachClickByIds(R.id.q_panel_version, R.id.q_text1, v -> writeLogFileInBackground());

            // The lambda captures the local helpPresenter, which is effectively final, so the
            // header icon always reaches the instance created above.
            attachClickByIds(R.id.q_panel_header, R.id.q_icon1, v -> helpPresenter.back());

            // Обработка телефона поддержки
            attachClickByIds(R.id.q_panel_call, R.id.q_text2, v -> dialPhone("88005550100"));

            // Обработка электронной почты
            attachClickByIds(R.id.q_panel_mail, R.id.q_text2, v -> sendMail());

            // Обработка открытия страницы "Вопросы и ответы"
            attachClickByIds(R.id.q_panel_questions, R.id.q_text2, v -> openUrl("https://vendor.example/help"));

            // Обработка ссылки на личный кабинет
            attachClickByIds(R.id.q_panel_account, R.id.q_text2, v -> openUrl("https://vendor.example/account"));

            return view;
        }
        catch (Exception e) {
            // Any failure while building lands here, including a presenter that is not a
            // HelpPresenter. The trace is printed and null is returned, so the fragment gets no
            // view instead of the exception propagating.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ACTION_DIAL only prefills the number in the dialer. The user still has to place the call.
     */
    void dialPhone(String phoneNumber) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // The tel: prefix turns the bare digits into a URI the dialer accepts. For example,
        // "12345" becomes tel:12345.
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(dialIntent);
    }

    /**
     * Opens a send intent with only the recipient filled in. No subject or body is set, so the
     * user writes the message in the chosen app.
     */
    final void sendMail() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        // EXTRA_EMAIL expects an array of recipients. Here it holds a single address.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});

        // Wrapping the intent in createChooser shows the app picker on every tap rather than going
        // straight to a remembered default.
        startActivity(Intent.createChooser(email, "Send mail..."));
    }

    /**
     * The parsed URI goes to whatever activity handles ACTION_VIEW for it, typically a browser for
     * https links.
     */
    final void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Deletes the log file in the background.
    final void deleteLogFileInBackground() {
        // The action runs on an io-scheduler thread, off the main thread. Supplying an error
        // consumer keeps RxJava from routing a failure to its global error handler, so both
        // outcomes are ignored. The returned Disposable is not kept, so the work continues even if
        // the fragment goes away.
        io.reactivex.Completable.fromAction(() -> deleteLogFile(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> { }, error -> { });
    }

    /**
     * A fixed block of text that writeLog appends over and over. It ends part-way through a
     * statement with no trailing newline, so back-to-back copies run straight into each other in
     * the file.
     */
    private String sampleLog = "018-04-17 17:20:56.197 [MAIN]\tI/ShtrihCashApplication: * APPLICATION STARTED *\n" +
            "2018-04-17 17:20:59.541 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE Goods (Code TEXT, Name TEXT, TextECR TEXT, PartitiveAllow BOOLEAN, " +
            "Department INT, MaxDiscount INT, MaxBonus INT, TaxCode TEXT, " +
            "Article TEXT, QueryMark BOOLEAN, DisableBalanceControl BOOLEAN, " +
            "UseFeatures BOOLEAN, Parent TEXT, Price DECIMAL(15,4), Balance " +
            "DECIMAL(15,3), offlineBalance DECIMAL(15,3), remoteId INTEGER, forSync " +
            "BOOLEAN, countryId INT, maxPriceIncrease INT, deleted BOOLEAN, PRIMARY KEY " +
            "(Code))" +
            ")\n" +
            "2018-04-17 17:20:59.544 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX Goods_Article ON Goods(Article)" +
            ")\n" +
            "2018-04-17 17:20:59.547 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX Goods_Parent ON Goods(Parent)" +
            ")\n" +
            "2018-04-17 17:20:59.550 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX Goods_remoteId ON Goods(remoteId)" +
            ")\n" +
            "2018-04-17 17:20:59.553 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE GoodsGroups (Code TEXT, Name TEXT, parent TEXT, remoteId " +
            "INTEGER, remoteParentId INTEGER, forSync BOOLEAN, deleted BOOLEAN, PRIMARY " +
            "KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.556 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX GoodsGroups_parent ON GoodsGroups(parent)" +
            ")\n" +
            "2018-04-17 17:20:59.559 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX GoodsGroups_remoteId ON GoodsGroups(remoteId)" +
            ")\n" +
            "2018-04-17 17:20:59.563 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX GoodsGroups_remoteParentId ON GoodsGroups(remoteParentId)" +
            ")\n" +
            "2018-04-17 17:20:59.566 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX GoodsGroups_forSync ON GoodsGroups(forSync)" +
            ")\n" +
            "2018-04-17 17:20:59.569 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX GoodsGroups_Name ON GoodsGroups(Name)" +
            ")\n" +
            "2018-04-17 17:20:59.572 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE GoodsBarcodes (Code TEXT, Owner TEXT, Unit TEXT, deleted " +
            "BOOLEAN, PRIMARY KEY (Code, Owner))" +
            ")\n" +
            "2018-04-17 17:20:59.575 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE GoodsUnits (Code TEXT, Owner TEXT, Name TEXT, TextECR TEXT, " +
            "Price DECIMAL(15,4), Ratio DECIMAL(15,3), deleted BOOLEAN, PRIMARY KEY (Code, " +
            "Owner))" +
            ")\n" +
            "2018-04-17 17:20:59.578 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE GoodsFeatures (Code TEXT, Owner TEXT, Name TEXT, TextECR TEXT, " +
            "Department INT, Price DECIMAL(15,4), Balance DECIMAL(15,3), deleted BOOLEAN, " +
            "PRIMARY KEY (Code, Owner))" +
            ")\n" +
            "2018-04-17 17:20:59.583 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE HotKeys (Code TEXT, Name TEXT, TextECR TEXT, KeyCode INT, Flag " +
            "INT, deleted BOOLEAN, PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.585 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE HotKeyGoods (Code TEXT, Owner TEXT, GoodCode TEXT, Name TEXT, " +
            "TextECR TEXT, Barcode TEXT, Flag INT, deleted BOOLEAN, PRIMARY KEY (Code, " +
            "Owner))" +
            ")\n" +
            "2018-04-17 17:20:59.588 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE Rights (Code TEXT, Name TEXT, Parent TEXT, deleted BOOLEAN, " +
            "PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.591 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX Rights_Parent ON Rights(Parent)" +
            ")\n" +
            "2018-04-17 17:20:59.595 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE RightsOfRoles (Code TEXT, Owner TEXT, deleted BOOLEAN, PRIMARY " +
            "KEY (Code, Owner))" +
            ")\n" +
            "2018-04-17 17:20:59.599 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE RolesOfUsers (Code TEXT, Name TEXT, Card TEXT, deleted BOOLEAN, " +
            "PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.602 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX RolesOfUsers_Card ON RolesOfUsers(Card)" +
            ")\n" +
            "2018-04-17 17:20:59.605 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE Users (Code TEXT, Name TEXT, Password TEXT, Assistant TEXT, Role " +
            "TEXT, forSync BOOLEAN, remoteId INTEGER, deleted BOOLEAN, PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.608 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX Users_remoteId ON Users(remoteId)" +
            ")\n" +
            "2018-04-17 17:20:59.611 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX Users_forSync ON Users(forSync)" +
            ")\n" +
            "2018-04-17 17:20:59.614 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE Assistants (Code TEXT, Name TEXT, TextECR TEXT, deleted BOOLEAN, " +
            "PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.617 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE Transactions (Code INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "Date TEXT, Type INT, POS INT, ChequeNumber INT, UserCode TEXT, GoodCode TEXT, " +
            "Department TEXT, Price DECIMAL(15,4), Quantity DECIMAL(15,3), Amount " +
            "DECIMAL(15,4), ch_id INTEGER, deleted BOOLEAN)" +
            ")\n" +
            "2018-04-17 17:20:59.620 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE DiscountCards (Code TEXT, Name TEXT, TextECR TEXT, Disabled " +
            "BOOLEAN, MessageCode INT, NoAccumulate BOOLEAN, Birthday TEXT, ChequeCount " +
            "INT, Accumulation DECIMAL(15,4), Balance DECIMAL(15,4), deleted BOOLEAN, " +
            "PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.623 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE PaymentCards (Code TEXT, Name TEXT, TextECR TEXT, Disabled " +
            "BOOLEAN, Balance DECIMAL(15,4), deleted BOOLEAN, PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.625 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE FeatureValues (Code TEXT, Owner TEXT, Name TEXT, deleted BOOLEAN, " +
            "PRIMARY KEY (Code, Owner))" +
            ")\n" +
            "2018-04-17 17:20:59.628 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE FeatureLayers (Code TEXT, Owner TEXT, Attribute TEXT, " +
            "FeatureValue TEXT, deleted BOOLEAN, PRIMARY KEY (Code, Owner, Attribute))" +
            ")\n" +
            "2018-04-17 17:20:59.630 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX FeatureLayers_Attribute ON FeatureLayers(Attribute)" +
            ")\n" +
            "2018-04-17 17:20:59.632 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE GoodsAttributes (Code TEXT, Name TEXT, deleted BOOLEAN, PRIMARY " +
            "KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.634 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE FeatureBarcodes (Code TEXT, Owner TEXT, Barcode TEXT, deleted " +
            "BOOLEAN, PRIMARY KEY (Code, Owner, Barcode))" +
            ")\n" +
            "2018-04-17 17:20:59.637 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE INDEX FeatureBarcodes_Barcode ON FeatureBarcodes(Barcode)" +
            ")\n" +
            "2018-04-17 17:20:59.639 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE FixedDiscounts (Code TEXT, Name TEXT, Value DECIMAL(15,4), Sign " +
            "INT, Kind INT, Prefix TEXT, TextECR TEXT, OnBuy BOOLEAN, OnCheque BOOLEAN, " +
            "OnlyByCard BOOLEAN, DependsOnAmount BOOLEAN, AmountFrom DECIMAL(15,4), " +
            "AmountTo DECIMAL(15,4), BonusType INT, deleted BOOLEAN, PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.642 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE ExtraProperties (Code TEXT, Name TEXT, Type INT, Subtype TEXT, " +
            "ExportName TEXT, UseForGood BOOLEAN, deleted BOOLEAN, PRIMARY KEY (Code))" +
            ")\n" +
            "2018-04-17 17:20:59.644 [MAIN]\tD/DAOFactoryImpl: createDAOTable execSQL(" +
            "CREATE TABLE ";


    /**
     * The file name is fixed, so writeLog and deleteLogFile always work on the same file under the
     * "LOG" location from App.
     */
    final File getLogFile() {
        // The LOG location is looked up on every call, so each write and delete follows whatever
        // App returns at that moment.
        String rootPath = App.getImpl().getFile("LOG").getAbsolutePath();

        // Joins that directory with the fixed file name. The file itself need not exist yet.
        return new File(rootPath, "19950407.txt");
    }

    /**
     * Synchronized on this fragment instance, so repeated version taps queue their writes one
     * after another instead of interleaving. deleteLogFile does not take this lock and can run
     * during a write.
     */
    final synchronized void writeLog() {
        File logFile = getLogFile();

        try {
            // The append-mode writer below would also create a missing file. This check only
            // decides whether createNewFile is called first.
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // Each pass opens the file in append mode and closes it at the end of the try block,
            // so every call grows the file by 31000 copies of sampleLog. Nothing here truncates it. For
            // example, a 10 000-character sampleLog would add about 310 million characters per call.
            for (int i = 0; i < 31000; i++) {
                try (FileWriter fwr = new FileWriter(logFile, true)) {
                    fwr.write(sampleLog);
                    fwr.flush();
                }
            }
        }
        catch (IOException e) {
            // A single IOException, whether from creating the file or from any pass, ends the
            // whole call. Copies already written stay in the file.
            e.printStackTrace();
        }
    }

    // Writes the log file in the background.
    final void writeLogFileInBackground() {
        // Follows the same io-scheduler pattern as deleteLogFileInBackground. The method reference
        // runs writeLog on the background thread, where its lock serializes overlapping taps.
        io.reactivex.Completable.fromAction(this::writeLog)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> { }, error -> { });
    }

    /**
     * Static, but it reaches the path through the given fragment's getLogFile. A missing file
     * makes this a no-op.
     */
    static void deleteLogFile(HelpFragment fragment) {
        File logFile = fragment.getLogFile();
        if (logFile.exists()) {
            logFile.delete();
        }
    }

}
