/*
 * Drives a fiscal register on top of ShtrihProtocolECR. Settings go out as XML from GetSettings
 * and come back as a key-value map in SetSettings, covering operator password, the OFD flag and
 * the tax system. Each public operation sets any fields its command needs, then calls
 * startOperation with a name that picks one inherited protocol command. startOperation reconnects
 * and retries once on failure, repeats the command while the device reports result code 88 or 80,
 * and after success refreshes the description strings and flags, but only for values that changed
 * since they were last seen.
 */
package com.valrilix.kkt.model.pluggabledevices.ECR;

import android.content.Context;

import com.valrilix.kkt.model.pluggabledevices.protocols.ShtrihPacket;
import com.valrilix.kkt.model.pluggabledevices.protocols.ShtrihProtocolECR;
import com.valrilix.kkt.model.pluggabledevices.transports.TransportDevice;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.utils.StrUtils;

import java.util.Map;

public class ECRDriver extends ShtrihProtocolECR {

  /**
   * Result code value that GetFontMetrics treats as success before it derives CharPrintWidth.
   */
  public static final int ОШИБКИ_НЕТ = 0;
  /**
   * Starts as true, is replaced from the "WithOFD" map entry in SetSettings, and is written to the
   * XML as "True" or "False".
   */
  private boolean WithOFD = true;
  /**
   * Characters per printed line, set only by a successful GetFontMetrics as PrintWidth /
   * CharWidth; for example, 576 / 12 gives 48.
   */
  public byte CharPrintWidth;
  /**
   * The Old* fields hold the last values seen, so descriptions and flags are recomputed only on
   * change. They start at 0, so a device value of 0 seen first counts as unchanged and its
   * description is not computed until the value changes.
   */
  private int OldECRAdvancedMode;
  private int OldECRFlags;
  private int OldECRMode;
  private int OldECRModeStatus;
  private int OldFMFlags;
  private byte OldResultCode;

  /**
   * Password starts at 30 and stays so until SetSettings reads a "Password" entry.
   */
  public ECRDriver(TransportDevice device, Context context) {
    super(device, context);
    this.Password = 30;
  }

  /**
   * Builds the settings XML with format arguments in the order Password, WithOFD, then the base
   * device settings, which sit inside the "Device" group. Each tax-system list item is marked
   * Selected when taxSystem equals its value (0, 1, 2, 4, 8, 16 or 32); for example, taxSystem 4
   * selects "УСН доход минус расход". Any other value leaves no item selected.
   */
  @Override public String GetSettings() {
    String deviceSettings = super.GetSettings();
    return String.format(
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<Settings>\n" + "\n"
            + "\t<Int Id=\"Password\" Text=\"Пароль оператора\" Value=\"%d\"/>\n"
            + "<Bool Id=\"WithOFD\" Text=\"Работать с ОФД\" Value=\"%s\"/>\n"
            + "<List Id=\"taxSystem\" Text=\"Система налогообложения\">\n"
            + "\t<ListItem Value=\"По умолчанию\"" + ((taxSystem == 0) ? " Selected=\"true\"" : "")
            + "/>\n" + "\t<ListItem Value=\"ОСН\"" + ((taxSystem == 1) ? " Selected=\"true\"" : "")
            + "/>\n" + "\t<ListItem Value=\"УСН доход\"" + ((taxSystem == 2) ? " Selected=\"true\""
            : "") + "/>\n" + "\t<ListItem Value=\"УСН доход минус расход\"" + (
            (taxSystem == 4) ? " Selected=\"true\"" : "") + "/>\n"
            + "\t<ListItem Value=\"ЕНВД\"" + ((taxSystem == 8) ? " Selected=\"true\"" : "") + "/>"
            + "\n" + "\t<ListItem Value=\"ЕСН\"" + ((taxSystem == 16) ? " Selected=\"true\"" : "")
            + "/>\n" + "\t<ListItem Value=\"ПСН\"" + ((taxSystem == 32) ? " Selected=\"true\"" : "")
            + "/>\n" + "</List>" + "<Group Id=\"Device\" Text=\"Устройство\">%s" + "\t</Group>"
            + "</Settings>", Password, WithOFD ? "True" : "False", deviceSettings);
  }

  @Override public boolean SetSettings(String settings) {
    return super.SetSettings(settings);
  }

  /**
   * Applies the local settings first and then hands the same map to the base class, whose result
   * becomes this method's result.
   */
  @Override public boolean SetSettings(Map<String, String> mapSettings) {
    try {
      // A missing or non-numeric Password makes Integer.valueOf throw NumberFormatException, so
      // the update returns false before any other field changes.
      Password = Integer.valueOf(mapSettings.get("Password"));
    } catch (NumberFormatException exception) {
      return false;
    }
    try {
      WithOFD = Boolean.valueOf(mapSettings.get("WithOFD"));
    } catch (NumberFormatException exception) {
      return false;
    }
    try {
      // Maps a list label back to the value GetSettings uses. An absent or empty entry gives 1,
      // the same as "ОСН". Any unmatched label, including the default item "По умолчанию", gives
      // 0.
      String settingTaxSystem = mapSettings.get("taxSystem");
      if (StrUtils.isNullOrEmpty(settingTaxSystem)) {
        taxSystem = 1;
      } else if (settingTaxSystem.equals("ОСН")) {
        taxSystem = 1;
      } else if (settingTaxSystem.equals("УСН доход")) {
        taxSystem = 2;
      } else if (settingTaxSystem.equals("УСН доход минус расход")) {
        taxSystem = 4;
      } else if (settingTaxSystem.equals("ЕНВД")) {
        taxSystem = 8;
      } else if (settingTaxSystem.equals("ЕСН")) {
        taxSystem = 16;
      } else if (settingTaxSystem.equals("ПСН")) {
        taxSystem = 32;
      } else {
        taxSystem = 0;
      }
    } catch (Exception exception) {
      return false;
    }
    return super.SetSettings(mapSettings);
  }

  @Override public Map<String, ChoiceList.Filler> getPropertyFillers() {
    return super.getPropertyFillers();
  }

  @Override public int GetErrorCode() {
    return super.GetErrorCode();
  }

  @Override public String GetErrorMessage() {
    return super.GetErrorMessage();
  }

  @Override public boolean Connect() {
    return super.Connect();
  }

  @Override public boolean Disconnect() {
    // SerialNumber is cleared only on this public path. The reconnect inside startOperation calls
    // super.Disconnect directly and keeps it.
    SerialNumber = null;
    return super.Disconnect();
  }

  @Override public boolean isConnected() {
    return super.isConnected();
  }

  @Override public boolean Resume() {
    return super.Resume();
  }

  public boolean WithOFD() {
    return this.WithOFD;
  }

  /**
   * Runs all five refresh steps and returns its argument unchanged, so a command result can be
   * passed through it.
   */
  private boolean GetDescriptionsAndFlags(boolean ret) {
    GetDescriptionResultCode();
    GetDescriptionECRMode();
    GetDescriptionECRAdvancedMode();
    GetECRFlags();
    GetFMFlags();
    return ret;
  }

  /**
   * ResultCodeDescription is looked up only when ResultCode differs from the last code seen.
   * Repeated identical codes reuse the stored text.
   */
  private void GetDescriptionResultCode() {
    if (this.OldResultCode != this.ResultCode) {
      this.ResultCodeDescription = super.ПолучитьОписаниеОшибки(this.ResultCode);
      this.OldResultCode = this.ResultCode;
    }
  }

  /**
   * Keyed on both mode and status together, so a change in either one recomputes
   * ECRModeDescription. For example, the same mode with a new status still triggers it.
   */
  private void GetDescriptionECRMode() {
    if ((this.OldECRMode != this.ECRMode) || (this.OldECRModeStatus != this.ECRModeStatus)) {
      this.ECRModeDescription =
          ShtrihProtocolECR.ПолучитьОписаниеРежима(this.ECRMode, this.ECRModeStatus);
      this.OldECRMode = this.ECRMode;
      this.OldECRModeStatus = this.ECRModeStatus;
    }
  }

  private void GetDescriptionECRAdvancedMode() {
    if (this.OldECRAdvancedMode != this.ECRAdvancedMode) {
      this.ECRAdvancedModeDescription = super.ПолучитьОписаниеПодрежима(this.ECRAdvancedMode);
      this.OldECRAdvancedMode = this.ECRAdvancedMode;
    }
  }

  /**
   * Like the description steps, the inherited flag handler runs only when ECRFlags differs from
   * the last value stored. GetFMFlags below does the same for FMFlags.
   */
  private void GetECRFlags() {
    if (this.OldECRFlags != this.ECRFlags) {
      super.ПолучитьФлагиФР();
      this.OldECRFlags = this.ECRFlags;
    }
  }

  private void GetFMFlags() {
    if (this.OldFMFlags != this.FMFlags) {
      super.ПолучитьФлагиФП();
      this.OldFMFlags = this.FMFlags;
    }
  }

  public boolean GetDeviceMetrics() {
    return startOperation("GetDeviceMetrics");
  }

  public boolean GetOperationReg() {
    return startOperation("GetOperationReg");
  }

  public boolean GetCashReg() {
    return startOperation("GetCashReg");
  }

  public boolean CashIncome() {
    return startOperation("CashIncome");
  }

  public boolean CashOutcome() {
    return startOperation("CashOutcome");
  }

  public boolean OpenDrawer() {
    return startOperation("OpenDrawer");
  }

  public boolean GetECRStatus() {
    return startOperation("GetECRStatus");
  }

  public boolean GetShortECRStatus() {
    return startOperation("GetShortECRStatus");
  }

  public boolean SetDate() {
    return startOperation("SetDate");
  }

  public boolean SetTime() {
    return startOperation("SetTime");
  }

  public boolean ConfirmDate() {
    return startOperation("ConfirmDate");
  }

  public boolean ContinuePrint() {
    return startOperation("ContinuePrint");
  }

  public boolean InterruptDataStream() {
    return startOperation("InterruptDataStream");
  }

  public boolean InterruptTest() {
    return startOperation("InterruptTest");
  }

  public boolean InterruptFullReport() {
    return startOperation("InterruptFullReport");
  }

  public boolean CancelCheck() {
    return startOperation("CancelCheck");
  }

  public boolean PrintGraphics() {
    return startOperation("PrintGraphics");
  }

  /**
   * A CheckType outside 0 to 3 returns false without contacting the device, and no error code is
   * set here.
   */
  public boolean OpenCheck() {
    if (!((this.CheckType >= 0) && (this.CheckType <= 3))) {
      return false;
    }
    return startOperation("OpenCheck");
  }

  public boolean CloseCheck() {
    return startOperation("CloseCheck");
  }

  public boolean Sale() {
    return startOperation("Sale");
  }

  public boolean ReturnSale() {
    return startOperation("ReturnSale");
  }

  public boolean Purchase() {
    return startOperation("Purchase");
  }

  public boolean ReturnPurchase() {
    return startOperation("ReturnPurchase");
  }

  public boolean Beep() {
    return startOperation("Beep");
  }

  public boolean Discount() {
    return startOperation("Discount");
  }

  public boolean Charge() {
    return startOperation("Charge");
  }

  public boolean SysAdminCancelCheck() {
    return startOperation("SysAdminCancelCheck");
  }

  public boolean Storno() {
    return startOperation("Storno");
  }

  public boolean StornoDiscount() {
    return startOperation("StornoDiscount");
  }

  public boolean StornoCharge() {
    return startOperation("StornoCharge");
  }

  public boolean PrintBarCode() {
    return startOperation("PrintBarCode");
  }

  public boolean PrintString() {
    // FlagsForPrint is forced to 2 before each of the three string-print commands, overwriting any
    // value set earlier.
    this.FlagsForPrint = 2;
    return startOperation("PrintString");
  }

  public boolean PrintCliche() {
    return startOperation("PrintCliche");
  }

  public boolean CutCheck() {
    return startOperation("CutCheck");
  }

  public boolean PrintWideString() {
    this.FlagsForPrint = 2;
    return startOperation("PrintWideString");
  }

  public boolean PrintStringWithFont() {
    this.FlagsForPrint = 2;
    return startOperation("PrintStringWithFont");
  }

  public boolean PrintReportWithCleaning() {
    return startOperation("PrintReportWithCleaning");
  }

  public boolean PrintReportWithoutCleaning() {
    return startOperation("PrintReportWithoutCleaning");
  }

  public boolean OpenNonfiscalDocument() {
    return startOperation("OpenNonfiscalDocument");
  }

  public boolean CloseNonfiscalDocument() {
    return startOperation("CloseNonfiscalDocument");
  }

  public boolean OpenDay() {
    return startOperation("OpenDay");
  }

  public boolean GetSubTotal() {
    return startOperation("GetSubTotal");
  }

  /**
   * CharPrintWidth is updated only when the command succeeded and ResultCode is 0. If the device
   * reports a CharWidth of 0, the integer division throws ArithmeticException.
   */
  public boolean GetFontMetrics() {
    boolean ret = startOperation("GetFontMetrics");
    if (ret && (this.ResultCode == ОШИБКИ_НЕТ)) {
      this.CharPrintWidth = ((byte) (this.PrintWidth / this.CharWidth));
    }
    return ret;
  }

  public boolean FNOperationWithDiscountAndCharge() {
    return startOperation("FNOperationWithDiscountAndCharge");
  }

  public boolean Print2DBarcode() {
    // The operation name "Print2DBarCode" differs in case from this method's name. The dispatch
    // compares strings exactly, so it must match the branch that calls
    // ПечатьМногомерногоШтрихКода.
    return startOperation("Print2DBarCode");
  }

  public boolean LoadData() {
    return startOperation("LoadData");
  }

  public boolean LoadGraphics() {
    return startOperation("LoadGraphics");
  }

  public boolean EndDocument() {
    return startOperation("EndDocument");
  }

  public boolean GetSummsRecordsInFM() {
    // QueryType is reset to 0 before every query, replacing any value set earlier.
    this.QueryType = 0;
    return startOperation("GetSummsRecordsInFM");
  }

  public boolean PrintReportStateCalculations() {
    return startOperation("PrintReportStateCalculations");
  }

  public boolean SendTLV() {
    return startOperation("SendTLV");
  }

  public boolean WriteTable() {
    return startOperation("WriteTable");
  }

  public boolean ReadTable() {
    return startOperation("ReadTable");
  }

  public boolean GetTableStruct() {
    return startOperation("GetTableStruct");
  }

  public boolean GetFieldType() {
    return startOperation("GetFieldType");
  }

  /**
   * Stores license and pukCode in the inherited fields before the command runs. Returns -1 if the
   * command still fails after the reconnect retry; otherwise it returns getLastErrorCode.
   */
  public int setLicense(int license, int pukCode) {
    this.license = license;
    this.pukCode = pukCode;
    if (!startOperation("SetLicense")) {
      return -1;
    }
    return getLastErrorCode();
  }

  public boolean GetDataExpFN() {
    return startOperation("GetDataExpFN");
  }

  public boolean BeginCorrectionReceipt() {
    return startOperation("BeginCorrectionReceipt");
  }

  public boolean PrintCorrectionReceipt() {
    return startOperation("PrintCorrectionReceipt");
  }

  public boolean CancelDocumentFM() {
    return startOperation("CancelDocumentFM");
  }

  /**
   * Runs one named protocol command through a loop. A failure triggers a single
   * disconnect-connect-retry cycle. A success refreshes the cached descriptions and flags, then
   * checks ResultCode: 88 and 80 cause a pause and a rerun of the same command. Any other outcome
   * leaves the loop with the last ret.
   */
  private boolean startOperation(String name) {
    log.i("startOperation " + name);
    // reconnected limits the reconnect to once per call, however many times the loop repeats.
    boolean ret = false;
    boolean reconnected = false;
    while (true) {
      // Names must match exactly. An unknown name sets error 100 and leaves ret false, which also
      // triggers the reconnect retry before the call returns false.
      if (name.equals("GetSubTotal")) {
        ret = super.ПодытогЧека();
      } else if (name.equals("GetOperationReg")) {
        ret = super.ЗапросОперационногоРегистра();
      } else if (name.equals("GetCashReg")) {
        ret = super.ЗапросДенежногоРегистра();
      } else if (name.equals("CashIncome")) {
        ret = super.Внесение();
      } else if (name.equals("CashOutcome")) {
        ret = super.Выплата();
      } else if (name.equals("OpenDrawer")) {
        ret = super.ОткрытьДенежныйЯщик();
      } else if (name.equals("GetECRStatus")) {
        ret = super.ЗапросСостоянияФР();
      } else if (name.equals("GetShortECRStatus")) {
        ret = super.КороткийЗапросСостоянияФР();
      } else if (name.equals("SetDate")) {
        ret = super.ПрограммированиеДаты();
      } else if (name.equals("SetTime")) {
        ret = super.ПрограммированиеВремени();
      } else if (name.equals("ConfirmDate")) {
        ret = super.ПодтверждениеПрограммированияДаты();
      } else if (name.equals("ContinuePrint")) {
        ret = super.ПродолжениеПечати();
      } else if (name.equals("InterruptDataStream")) {
        ret = super.ПрерываниеВыдачиДанных();
      } else if (name.equals("InterruptTest")) {
        ret = super.ПрерываниеТестовогоПрогона();
      } else if (name.equals("InterruptFullReport")) {
        ret = super.ПрерываниеПолногоОтчета();
      } else if (name.equals("CancelCheck")) {
        ret = super.АннулированиеЧека();
      } else if (name.equals("PrintGraphics")) {
        ret = super.ПечатьГрафики();
      } else if (name.equals("LoadGraphics")) {
        ret = super.ЗагрузкаГрафики();
      } else if (name.equals("OpenCheck")) {
        ret = super.ОткрытьЧек();
      } else if (name.equals("CloseCheck")) {
        ret = super.ЗакрытиеЧека();
      } else if (name.equals("Sale")) {
        ret = super.Продажа();
      } else if (name.equals("ReturnSale")) {
        ret = super.ВозвратПродажи();
      } else if (name.equals("Purchase")) {
        ret = super.Покупка();
      } else if (name.equals("ReturnPurchase")) {
        ret = super.ВозвратПокупки();
      } else if (name.equals("Beep")) {
        ret = super.Гудок();
      } else if (name.equals("Discount")) {
        ret = super.Скидка();
      } else if (name.equals("Charge")) {
        ret = super.Надбавка();
      } else if (name.equals("SysAdminCancelCheck")) {
        ret = super.АннулированиеЧекаАдминистратором();
      } else if (name.equals("Storno")) {
        ret = super.Сторно();
      } else if (name.equals("StornoDiscount")) {
        ret = super.СторноСкидки();
      } else if (name.equals("StornoCharge")) {
        ret = super.СторноНадбавки();
      } else if (name.equals("PrintBarCode")) {
        ret = super.ПечатьШтрихКода();
      } else if (name.equals("PrintString")) {
        ret = super.ПечатьСтроки();
      } else if (name.equals("PrintCliche")) {
        ret = super.ПечатьКлише();
      } else if (name.equals("CutCheck")) {
        ret = super.ОтрезкаЧека();
      } else if (name.equals("PrintWideString")) {
        ret = super.ПечатьЖирнойСтроки();
      } else if (name.equals("PrintStringWithFont")) {
        ret = super.ПечатьСтрокиДаннымШрифтом();
      } else if (name.equals("PrintReportWithCleaning")) {
        ret = super.СуточныйОтчетСГашением();
      } else if (name.equals("PrintReportWithoutCleaning")) {
        ret = super.СуточныйОтчетБезГашения();
      } else if (name.equals("GetFontMetrics")) {
        ret = super.ПрочитатьПараметрыШрифта();
      } else if (name.equals("OpenNonfiscalDocument")) {
        ret = super.ОткрытьНефискальныйДокумент();
      } else if (name.equals("CloseNonfiscalDocument")) {
        ret = super.ЗакрытьНефискальныйДокумент();
      } else if (name.equals("OpenDay")) {
        ret = super.ОткрытьСмену();
      } else if (name.equals("FNOperationWithDiscountAndCharge")) {
        ret = super.ФНОперацияСоСкидкамиИНадбавками();
      } else if (name.equals("Print2DBarCode")) {
        ret = super.ПечатьМногомерногоШтрихКода();
      } else if (name.equals("LoadData")) {
        ret = super.ЗагрузкаДанных();
      } else if (name.equals("EndDocument")) {
        ret = super.КонецДокумента();
      } else if (name.equals("GetSummsRecordsInFM")) {
        ret = super.ЗапросСуммыЗаписейВФП();
      } else if (name.equals("PrintReportStateCalculations")) {
        ret = super.СформироватьОтчётОСостоянииРасчётов();
      } else if (name.equals("SendTLV")) {
        ret = super.ПередатьПроизвольнуюTLVСтруктуру();
      } else if (name.equals("WriteTable")) {
        ret = super.ЗаписьТаблицы();
      } else if (name.equals("ReadTable")) {
        ret = super.ЧтениеТаблицы();
      } else if (name.equals("GetTableStruct")) {
        ret = super.ЗапросСтруктурыТаблицы();
      } else if (name.equals("GetFieldType")) {
        ret = super.ЗапросСтруктурыПоля();
      } else if (name.equals("SetLicense")) {
        ret = super.setLicenseInformation();
      } else if (name.equals("GetDataExpFN")) {
        ret = super.ПолучитьСрокДействияФН();
      } else if (name.equals("GetDeviceMetrics")) {
        ret = super.ПолучитьТипУстройства();
      } else if (name.equals("BeginCorrectionReceipt")) {
        ret = super.НачатьФормированиеЧекаКоррекции();
      } else if (name.equals("PrintCorrectionReceipt")) {
        ret = super.СформироватьЧекКоррекцииV2();
      } else if (name.equals("CancelDocumentFM")) {
        ret = super.ОтменитьДокументВФН();
      } else {
        super.SetError(100, "Неподдерживаемая операция");
      }
      // When the retry was already used, or Connect fails, control falls through to break and
      // false is returned.
      if (!ret) {
        // on failure, reconnect once and retry the operation
        if (!reconnected) {
          reconnected = true;
          super.Disconnect();
          if (super.Connect()) {
        continue;
          }
        }
      } else {
        // Refresh happens only on success, so after a failed command the descriptions and flags
        // still show the previous device state.
        GetDescriptionResultCode();
        GetDescriptionECRMode();
        GetDescriptionECRAdvancedMode();
        GetECRFlags();
        GetFMFlags();
        if (ret) {
          // the device waits for a continue-print command: send it and repeat the operation
          if (this.ResultCode == 88) {
            // If the continue-print call fails, ret becomes false, but the loop still reruns the
            // original command, which sets ret again.
            ret = super.ПродолжениеПечати();
            if (ret) {
              ShtrihPacket.Sleep(100);
            }
            // Neither the 88 nor the 80 repeat has a count limit, so the loop keeps running until
            // the device returns a different code or the command fails.
            continue;
          } else if (this.ResultCode == 80) {
            // the device is still busy: wait and repeat the operation
            ShtrihPacket.Sleep(100);
            continue;
          }
        }
      }
      break;
    }
    return ret;
  }

  /**
   * Returns true without contacting the device. The exchange-parameter, port lock/unlock and
   * ShowProperties methods below do the same.
   */
  public boolean WaitForPrinting() {
    return true;
  }

  public boolean GetExchangeParam() {
    return true;
  }

  public boolean SetExchangeParam() {
    return true;
  }

  public boolean LockPort() {
    return true;
  }

  public boolean UnlockPort() {
    return true;
  }

  public boolean ShowProperties() {
    return true;

  }
}
