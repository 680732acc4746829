/*
 * Imports a semicolon-delimited text data file into the DAO store. loadFile runs parseFile and
 * then deletes the file. parseFile first uses a RandomAccessFile to detect a UTF-8 BOM, take the
 * import mode from the last non-empty line, check the header line and the load flag line. It then
 * reopens the file as a character stream and feeds it one character at a time to handleChar.
 * handleChar splits the text into fields on ';' and records on newlines. processRecord passes each
 * finished record to the first registered RecordHandler whose prefix matches the record's first
 * field. Parse position, buffers, counters and mode are instance fields, most of them reset at the
 * start of each parseFile.
 */
package com.valrilix.kkt.app.b;

import com.valrilix.kkt.app.ShtrihCashApplication;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.dao.Assistant_dao;
import com.valrilix.kkt.model.dao.DiscountCard_dao;
import com.valrilix.kkt.model.dao.FeatureBarcode_dao;
import com.valrilix.kkt.model.dao.FeatureLayer_dao;
import com.valrilix.kkt.model.dao.FeatureValue_dao;
import com.valrilix.kkt.model.dao.Good_dao;
import com.valrilix.kkt.model.dao.GoodsAttribute_dao;
import com.valrilix.kkt.model.dao.GoodsBarcode_dao;
import com.valrilix.kkt.model.dao.GoodsExtraProperty_dao;
import com.valrilix.kkt.model.dao.GoodsFeature_dao;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.GoodsUnit_dao;
import com.valrilix.kkt.model.dao.HotkeyGood_dao;
import com.valrilix.kkt.model.dao.Hotkey_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.dao.PaymentCard_dao;
import com.valrilix.kkt.model.dao.TaxGroup_dao;
import com.valrilix.kkt.model.dao.Tax_dao;
import com.valrilix.kkt.model.dao.TaxesInGroup_dao;
import com.valrilix.kkt.model.notifications.INotification;
import com.valrilix.kkt.model.services.IApplicationService;
import com.valrilix.kkt.model.services.INotificationService;
import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PredefinedFileLoader {

    /**
     * Charset names handed to InputStreamReader. WIN1251 is assumed unless the file starts with
     * the UTF-8 BOM.
     */
    private enum FileEncoding {
        UTF8_WITH_BOM("UTF-8"),
        WIN1251("windows-1251");

        private String charsetName = "";

        private FileEncoding(String encoding){
            charsetName = encoding;
        }

        public String getCharsetName(){
            return charsetName;
        }
    }

    /**
     * START reads the header and FLAG reads the load flag line, both through RandomAccessFile.
     * PREPARE switches to a character reader. DATA and TEXT consume characters, with TEXT meaning
     * inside quotes. END stops the loop, and loadFile sets WAIT once it is done.
     */
    private enum ParseState {
        WAIT,   // Не начато
        START,
        END,
        FLAG,
        PREPARE,
        DATA,
        TEXT
    }

    private final static int NAME_LIMIT = 64;
    private final static int LINE_LIMIT = 35;
    // UTF-8 with BOM
    private final static byte[] BOM = new byte[]{(byte) 239, (byte) 187, (byte) 191};

    /**
     * The first non-empty line must contain this mark, otherwise the load stops as a fatal error.
     */
    private final static String HEADER_MARK = "##@@&&"; // Метка формата файла
    /**
     * When the mode line contains this flag, records marked deleted are purged from every DAO
     * table after parsing.
     */
    private final static String CLEAR_FLAG = "$$$CLR";
    private final static String REPLACE_FLAG = "$$$RPL";
    private final static String ADD_FLAG = "$$$ADD";

    private final static boolean LOG_ENABLED = true;
    private final static boolean STRICT_MODE = true;
    private final static boolean SKIP_EMPTY_LINES = true;

    private final ILog log = LogFactory.create(getClass());

    private final IViewService viewService;
    private final INotificationService notificationService;
    private final IApplicationService applicationService;
    private final IDAOFactory daoFactory;

    // Состояние разбора
    private ParseState state = ParseState.START;
    // Режим импорта
    private String mode = REPLACE_FLAG;
    // Время начала загрузки файла
    private Date startTime = new Date();
    // Число обнаруженных ошибок
    private int errorCount = 0;
    // Счетчик строк
    private int lineNumber = 0;
    // Размер файла, байт
    private long fileSize = 0;
    // Позиция в файле
    private long filePosition = 0;
    // Символьный накопительный буфер
    private String buffer = "";
    // Текущий пакет из строки файла
    private List<String> fieldValues = new ArrayList<String>();
    // Кодировка файла
    private FileEncoding encoding = FileEncoding.WIN1251;
    // Обработчики записей
    private List<RecordHandler> handlers = new ArrayList<RecordHandler>();
    // Кэш обработчиков
    private RecordHandler lastHandler = null;

    public PredefinedFileLoader(IViewService viewService, INotificationService notificationService, IApplicationService applicationService, IDAOFactory daoFactory) {
        this.viewService = viewService;
        this.notificationService = notificationService;
        this.applicationService = applicationService;
        this.daoFactory = daoFactory;
    }

    /**
     * Prefixes the current record number once counting has started, and appends the fields after "
     * -> " when there are any.
     */
    private void logLine(String logLine, String fields) {
        String fullString = ((lineNumber > 0) ? lineNumber + " стр. " : "") + logLine;
        if (fields != null && !fields.isEmpty()) fullString += " -> " + fields;
        log.d(fullString);
    }

    /**
     * Each field is followed by ';', so ["a","b"] is logged as "a;b;".
     */
    private void logFields(String logLine, List<String> fields) {
        String fieldsStr = "";
        for (int i = 0; i < fields.size(); i++) {
            fieldsStr += fields.get(i) + ";";
        }
        logLine(logLine, fieldsStr);
    }

    private void log(String logLine) {
        logLine(logLine, null);
    }

    // Генерация фатальной ошибки
    private void reportFatalError(String errorString) {
        // Fatal errors end the whole load. The caller sets jobDone after each call.
        notificationService.notify(INotification.Code.DOWNLOAD_FATAL_ERROR, errorString, "", "");
        logLine(errorString, null);
    }

    // Ошибка файла
    private void reportError(String errorString, List<String> fields) {
        // Per-record errors only notify and log. The caller increments errorCount and parsing
        // continues.
        notificationService.notify(INotification.Code.DOWNLOAD_ERROR, errorString, "", "");
        logFields(errorString, fields);
    }

    // Определить признак режима импорта из заголовка файла
    private void detectMode(String header) {
        // The whole line is stored, not just the flag, and later tested with contains. A line
        // without any flag leaves the previous mode, REPLACE_FLAG by default, in place.
        if(header.contains(CLEAR_FLAG) || header.contains(REPLACE_FLAG) || header.contains(ADD_FLAG)) {
            mode = header;
        }
    }

    /**
     * A handler passed in (the previous record's nextHandler) is used directly, without an accept
     * check, because the loop runs only while handler is null. Otherwise the first registered
     * handler whose prefix matches the first field wins. On success the returned nextHandler
     * becomes the handler for the next record. Any exception, or a failed record, returns null, so
     * the next record is matched again from scratch.
     */
    private RecordHandler processRecord(RecordHandler handler) {
        RecordHandler ret = null;
        try {
            for (int i = 0; i < handlers.size() && handler == null; i++) {
                handler = handlers.get(i).accept(fieldValues.get(0));
            }
            if (handler == null) {
                reportError("Ошибка. Строка не загружена", fieldValues);
                errorCount++;
            } else {
                if (!handler.parseRecord(fieldValues)) {
                    reportError("Ошибка. Объект " + handler.getClass().getName() + " не загружен", fieldValues);
                    errorCount++;
                } else {
                    logFields("", fieldValues);
                    ret = handler.nextHandler(fieldValues.get(0));
                }
            }
        } catch (Exception ex) {
            // Ошибка разбора пакета: обработчик не сохраняется
        }
        // Cleared in every case, so a failed record never leaks fields into the next one.
        fieldValues.clear();
        return ret;
    }

    private void reportProgress() {
        // Reports every 100th record only. percent is filePosition * 100 / fileSize. For example,
        // 5000 of 20000 gives 25. filePosition advances once per character read, so the figure
        // approximates the byte position.
        if (lineNumber % 100 == 0) {
            long percent = filePosition * 100L / fileSize;
            log("" + percent + "%. " + ((new Date().getTime() - startTime.getTime()) / 1000) + " сек. Ошибки " + errorCount);
            // Уведомление о текущем проценте выполнения
            notificationService.notify(INotification.Code.DOWNLOAD_PERCENT, "" + percent, "", "");
        }
    }

    // Загрузка файла
    public void loadFile(File file) {
        // A missing file, or an exception, falls through to the failure log line. An existing file
        // is deleted after parsing whether the parse succeeded or not.
        try {
            if (file.exists()) {
                String fileName = file.getName();
                state = ParseState.START;
                log.d("Загрузка файла " + fileName);
                if (parseFile(file)) {
                    log.d("Файл " + fileName + " загружен успешно");
                } else {
                    log.d("Файл " + fileName + " не загружен");
                }
                log.d("Удаление файла " + fileName);
                file.delete();

                state = ParseState.WAIT;
                return;
            }
        } catch (Exception ex) {
        }
        log.d("Неудачная попытка загрузки");
    }

    /**
     * Synchronized because the parse uses shared instance fields (state, buffer, fieldValues,
     * counters). Two parses on one instance would corrupt each other.
     */
    private synchronized boolean parseFile(File file) {

        startTime = new Date();
        mode = REPLACE_FLAG;
        long skipBytes = 0;
        encoding = FileEncoding.WIN1251;

        RandomAccessFile raFile = null;
        try {
            log("Открытие файла");
            fileSize = file.length();

            raFile = new RandomAccessFile(file, "r");
            // Определяем кодировку
            byte[] signature = new byte[BOM.length];
            // skipBytes becomes 3 only for a BOM. The header read below then starts after it.
            raFile.read(signature, 0, BOM.length);
            if (Arrays.equals(signature, BOM)) {
                encoding = FileEncoding.UTF8_WITH_BOM;
                skipBytes = BOM.length;
            }
            log("Кодировка " + encoding.getCharsetName());
        } catch (Exception ex) {
            reportFatalError("Фатальная ошибка. Неверный файл");
            closeFile(raFile);
            return false;
        }

        // Попытаться прочитать режим загрузки из конца файла
        try {
            String lastLine = "";
            String st = "";
            // Only the last 100 bytes are scanned, or the whole file if it is smaller. For
            // example, fileSize 1000 seeks to 900. readLine maps bytes one-to-one to chars, which
            // is enough to find the ASCII flags.
            raFile.seek(Math.max(0, fileSize - 100));
            while (st != null) {
                st = raFile.readLine();
                // Режим импорта - из последней непустой строки
                if (st != null && !st.isEmpty()) {
                    lastLine = st;
                }
            }
            // The mode from the file tail is applied first. A flag in the header line then
            // overrides it in START.
            detectMode(lastLine);
        } catch (Exception ex) {
            log.d("parseFile Exception (read the last line)");
        }
        // Уведомление о начале процесса загрузки
        notificationService.notify(INotification.Code.DOWNLOAD_START, ""+file.getName(), "", "");

        // Далее в зависимости от состояния считываем из файла только нужное
        state = ParseState.START;
        boolean jobDone = false;
        lineNumber = 0;
        errorCount = 0;
        fieldValues.clear();
        buffer = "";
        String st = "";
        BufferedReader reader = null;
        try {
            // Each iteration handles one state step. DATA and TEXT steps handle a single
            // character, so the loop runs about once per character.
            while (state != ParseState.END && !jobDone) {
                switch (state) {
                    case START:
                        log("Старт");
                        // Every START pass seeks to skipBytes. Empty lines move skipBytes forward,
                        // so the next pass reads the following line.
                        raFile.seek(skipBytes);
                        st = raFile.readLine();
                        if (st == null) {
                            reportFatalError("Фатальная ошибка. Не считана строка");
                            jobDone = true;
                        } else {
                            st = st.trim();
                            if (st.isEmpty()) {
                                skipBytes = raFile.getFilePointer();
                            } else {
                                detectMode(st);
                                if (st.contains(HEADER_MARK)) {
                                    logLine("Считан заголовок", st);
                                    state = ParseState.FLAG;
                                } else {
                                    reportFatalError("Фатальная ошибка. Неверный формат файла");
                                    jobDone = true;
                                }
                            }
                        }
                        break;
                    case FLAG:
                        // The pointer is taken before the line is read, so that filePosition can
                        // mark where the data begins. Empty lines keep the state at FLAG and are
                        // skipped.
                        filePosition = raFile.getFilePointer();
                        st = raFile.readLine();
                        if (st == null) {
                            reportFatalError("Фатальная ошибка. Не считана строка");
                            jobDone = true;
                        } else {
                            st = st.trim();
                            if (!st.isEmpty()) {
                                if (st.charAt(0) == '#') {
                                    logLine("Считан флаг загрузки #", st);
                                    // The trimmed length is added, so reading resumes just after
                                    // the flag text. For a line "#" at byte 40, filePosition
                                    // becomes 41. The reader then starts at that line's newline,
                                    // which handleChar counts as an empty line and ignores.
                                    filePosition += st.length();
                                    state = ParseState.PREPARE;
                                } else {
                                    if (st.charAt(0) == '@') {
                                        // A line starting with '@' marks a file that was already
                                        // loaded, and stops the load.
                                        reportFatalError("Считан флаг загрузки. Файл уже загружался");
                                        jobDone = true;
                                    } else {
                                        reportFatalError("Фатальная ошибка. Неверный формат файла");
                                        jobDone = true;
                                    }
                                }
                            }
                        }
                        break;
                    case PREPARE:
                        // raFile is set to null so that closeFile below does not close it twice.
                        raFile.close();
                        raFile = null;
                        // Handlers are created only once the header and flag checks have passed.
                        initHandlers();
                        FileInputStream fileInputStream = new FileInputStream(file);
                        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, encoding.getCharsetName());
                        reader = new BufferedReader(inputStreamReader);
                        // The skip is counted in bytes on the raw stream, so the byte offset
                        // taken above matches.
                        fileInputStream.skip(filePosition);
                        // No data has been decoded through the reader yet, so the skip above takes
                        // effect before the first character is read.
                        state = ParseState.DATA;
                        break;
                    case DATA:
                    case TEXT:
                        // handleChar sets END on -1, which ends the loop.
                        filePosition++;
                        handleChar(reader.read());
                        break;
                    default:
                        reportFatalError("Фатальная ошибка. Неизвестное состояние");
                        jobDone = true;
                        break;
                }
            }
            if (reader != null) {
                reader.close();
            }
        } catch (Exception ex) {
            // Reaching this catch makes parseFile return false. Record errors alone do not.
            reportFatalError("Фатальная ошибка ввода/вывода");
            jobDone = true;
        }
        closeFile(raFile);
        // Runs whether or not parsing reached the end. The purge covers every DAO class this
        // loader knows, then compacts the store with vacuum. Errors here are only logged, and the
        // wait screen is always hidden afterwards.
        if (mode.contains(CLEAR_FLAG)) {
            viewService.showWait("Завершение загрузки данных...");
            try {
                ViewHelper.sleep(1000);
                log("Удаление помеченных записей");
                // Удалить объекты, помеченные для удаления
                daoFactory.removeAllDeleted(Assistant_dao.class);
                daoFactory.removeAllDeleted(DiscountCard_dao.class);
                daoFactory.removeAllDeleted(FeatureBarcode_dao.class);
                daoFactory.removeAllDeleted(FeatureLayer_dao.class);
                daoFactory.removeAllDeleted(FeatureValue_dao.class);
                daoFactory.removeAllDeleted(Good_dao.class);
                daoFactory.removeAllDeleted(GoodsAttribute_dao.class);
                daoFactory.removeAllDeleted(GoodsBarcode_dao.class);
                daoFactory.removeAllDeleted(GoodsExtraProperty_dao.class);
                daoFactory.removeAllDeleted(GoodsFeature_dao.class);
                daoFactory.removeAllDeleted(GoodsGroup_dao.class);
                daoFactory.removeAllDeleted(GoodsUnit_dao.class);
                daoFactory.removeAllDeleted(Hotkey_dao.class);
                daoFactory.removeAllDeleted(HotkeyGood_dao.class);
                daoFactory.removeAllDeleted(PaymentCard_dao.class);
                daoFactory.removeAllDeleted(Tax_dao.class);
                daoFactory.removeAllDeleted(TaxGroup_dao.class);
                daoFactory.removeAllDeleted(TaxesInGroup_dao.class);
                daoFactory.vacuum();
            } catch (Exception ex) {
                log("Ошибка завершения");
            }
            viewService.showWait(null);
        }
        log("Стоп. " + ((new Date().getTime() - startTime.getTime()) / 1000) + " сек. Ошибки " + errorCount);
        // Уведомление о завершении процесса загрузки
        notificationService.notify(INotification.Code.DOWNLOAD_END, ""+errorCount, "", "");
        // buffer and fieldValues are cleared so no parse data is held after the load.
        buffer = "";
        fieldValues.clear();
        // True only when the loop ended through END, with no fatal error.
        return !jobDone;
    }

    /**
     * Splits characters into fields on ';' and records on '\n'. A quote that opens an empty field
     * is kept literally. Any later quote toggles TEXT, in which ';' is kept as text and the quote
     * itself is dropped. So x"a;b" becomes the field xa;b, and the line "a;b;" gives ["a","b",""].
     */
    private void handleChar(int b) {
        switch (b) {
            case -1:
                // Конец файла
                // Если осталось слово в буфере
                if (!buffer.isEmpty()) {
                    // The final record may lack a trailing newline. Its last field is kept here.
                    fieldValues.add(buffer);
                }
                // Если осталось слово в пакете
                if (fieldValues.size() > 0) {
                    lineNumber++;
                    // Разбор пакета
                    lastHandler = processRecord(lastHandler);
                    // Отчет о выполнении
                    reportProgress();
                }
                state = ParseState.END;
                break;
            case '\n':
                // lineNumber also counts empty lines, so it follows file lines. Empty lines
                // produce no record.
                lineNumber++;
                // Если в буфере или в пакете что-то есть, в конце строки
                if (!buffer.isEmpty() || fieldValues.size() > 0) {
                    // Добавить слово к пакету
                    fieldValues.add(buffer);
                    // Разбор пакета
                    lastHandler = processRecord(lastHandler);
                    // Отчет о выполнении
                    reportProgress();
                }
                // Начать выделение слова
                buffer = "";
                // A newline always resets to DATA, so an unclosed quote cannot run into the next
                // line.
                state = ParseState.DATA;
                break;
            case '"':
                // Двойная кавычка встречена
                // Если буфер пуст, вставляем ее в буфер
                if (buffer.length() == 0) {
                    buffer += (char) b;
                } else {
                    // Иначе переключаем режим текста в кавычках
                    if (state == ParseState.TEXT) {
                        state = ParseState.DATA;
                    } else {
                        state = ParseState.TEXT;
                    }
                }
                break;
            case ';':
                // Точка с запятой встречена
                // Если стоит в тексте в кавычках, тоже вставляем ее
                if (state == ParseState.TEXT) {
                    buffer += (char) b;
                } else {
                    fieldValues.add(buffer);
                    buffer = "";
                }
                break;
            case '\r':
                // Возврат каретки пропускается
                break;
            default:
                // Просто символ
                buffer += (char) b;
        }
    }

    /**
     * Accepts null and ignores close errors, so it can be called on any exit path.
     */
    private void closeFile(RandomAccessFile raFile) {
        if (raFile == null) {
            return;
        }
        try {
            raFile.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Dependencies are injected into the handler before it joins the list. This requires
     * applicationService to be the application class named in the cast.
     */
    private void registerHandler(RecordHandler handler) {
        ((ShtrihCashApplication)applicationService).getAppComponent().inject(handler);
        handlers.add(handler);
    }

    /**
     * Clears the list first, so repeated loads do not register duplicates. Registration order
     * decides which handler matches first.
     */
    private boolean initHandlers() {
        handlers.clear();
        // Create and connect record handlers
        registerHandler(new ExtraPropertyHandler("<document_fields_type", daoFactory));
        return true;
    }

}
