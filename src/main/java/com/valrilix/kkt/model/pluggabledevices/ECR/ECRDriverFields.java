/*
 * Holds the values that go into and come back from a register device's commands, in public mutable
 * fields with no methods. These cover receipt sums and quantities, tax and correction data,
 * barcode and table parameters, ribbon and sensor flags, versions and result codes. Any caller
 * reads or writes any field directly, so each value is whatever the last writer left there. Static
 * int constants name mode, status and submode numbers of the same int type as ECRMode and
 * ECRModeStatus.
 */
package com.valrilix.kkt.model.pluggabledevices.ECR;

public class ECRDriverFields
{
    //Common Section
    public int BlockNumber;
    public byte[] LineGraphics;
    /**
     * Java bytes are signed, so a device value from 128 to 255 in CharWidth, CharHeight,
     * FontCount, ResultCode or the other byte fields reads back negative unless it is masked with
     * & 0xFF. For example, 200 reads as -56.
     */
    public byte CharWidth;
    public byte CharHeight;
    /**
     * A short holds -32768 to 32767, which bounds PrintWidth, FreeRecordInFM and
     * ContentsOfOperationRegister.
     */
    public short PrintWidth;
    public byte FontCount;
    public byte ResultCode;
    public int ECRMode;
    public int ECRModeStatus;
    public int PortNumber;
    public int FirstLineNumber;
    // Custom Section
    public String DataExpFN;
    /**
     * Among the instance fields, only RNM, INN and WithPromo have initializers. The rest start at
     * 0, false or null, so String and array fields must be set before they are dereferenced.
     */
    public long   RNM             =   0;
    public String SerialNumber;
    public String UDescription;
    public String INN            =   "";
    public int    WithPromo      =   0;
    public int EKLZResultCode;
    public String   ECRModeDescription; // = faString, { Description of ECR operation mode }
    public byte     FNTypeOperation;
    public String   Barcode; // = faString, { Bar-code data string }
    public int      RowNumber;
    public boolean ReceiptRibbonIsPresent;
    public boolean ReceiptRibbonLever;
    public short FreeRecordInFM;
    public int    DriverMajorVersion;
    public long   Change;
    public int    FlagsForPrint;
    public  byte OperatorNumber;
    public  int  CheckType;
    public  long  Quantity;
    public  long  Price;
    public  long  CheckSubTotal;
    public  long  ContentsOfCashRegister;
    public  int    RegistrationNumber ;
    public  int    RegisterNumber;
    /**
     * No array is allocated here, so DeviceName is null until a caller assigns one, and the length
     * in the trailing comment is not enforced.
     */
    public byte[] DeviceName ; // array [1..40] of char; { Device name }
    public boolean PointPosition; // = fBoolean, { Decimal point position }
    /**
     * There are five sums, Summ1 to Summ5, beside four tax fields, Tax1 to Tax4, so the two sets
     * do not pair one to one by number.
     */
    public long      Summ1 ;
    public long      Summ2 ;
    public long      Summ3 ;
    public long      Summ4 ;
    public long      Summ5 ;
    public int      Tax1;
    public int      Tax2;
    public int      Tax3;
    public int      Tax4;
    public  long      SummRevenue ;
    public int CountUnconfirmedReports;
    public String DateFirstUnconfirmedReport;
    public int TableNumber;
    public int FieldNumber;
    public int FontType;
    public int SysAdminPassword;
    public int BarcodeType;
    public int BarcodeParameter1;
    public int BarcodeParameter2;
    public int BarcodeParameter3;
    public int BarcodeParameter4;
    public int BarcodeParameter5;
    public int BarcodeAlignment;
    public int CutType;
    public int QueryType;
    public int BaudRate; // = faInteger, { Baud rate }
    public int LogicalNumber;
    public int   DocumentNumber;
    public String Date;
    public String Time;
    public int DrawerNumber;
    public int OpenDocumentNumber;
    public  boolean IsDrawerOpen;
    public int DiscountCharge;
    public int   Department;
    public  int QuantityOfOperations;

    public String ECRSoftVersion;
    public  boolean SlipDocumentIsPresent;
    public  boolean SlipDocumentIsMoving;  //= fBoolean, { Slip document is moved}
    public int UModel; // = faInteger, { Device model }
    public String ECRSoftDate ;


    public boolean     QuantityPointPosition ;  // = fBoolean, { Decimal point position }
    public boolean    IsPrinterLeftSensorFailure ;
    public boolean    IsPrinterRightSensorFailure ;
    public boolean    UseReceiptRibbon ;  //=  fBoolean, { Use receipt ribbon }
    public boolean    UseJournalRibbon  ;  //=  fBoolean, { Use journal ribbon }
    public boolean    JournalRibbonLever ;  //= fBoolean, { The journal ribbon is used, the cover is open }
    public boolean    ReceiptRibbonOpticalSensor  ;  //= fBoolean, { End of receipt ribbon is detected by the optical sensor }
    public boolean    JournalRibbonOpticalSensor ;  //= fBoolean, { End of journal ribbon is detected by the optical sensor }
    public boolean     JournalRibbonIsPresent  ;  //= fBoolean, { Journal ribbon is present }


    public  int FieldType ;  //= faInteger ;  { Type of fields }
    public  byte[]  FieldValue; //     = faString ;  { Input or read data from the field }

    public  int BarcodeDataLength  ;
    public  int BarcodeStartBlockNumber;

    public String FMSoftVersion;
    public int Password;
    public int NumberFD;
    public String FMSoftDate;

    public int FiscalFeature ; //       = faInteger, { Fiscal unit data }
    public int ECRAdvancedMode;   /* Advanced printer mode number */
    public String ECRAdvancedModeDescription;
    public int license;
    public  int   FreeRegistration;
    public boolean LicenseIsPresent;


    public byte[] StringForPrinting;

    public short  ContentsOfOperationRegister;
    public int   SessionNumber ;//       = faInteger ;  { Shift number}
    public boolean EKLZIsPresent ;//    = fBoolean, { EKLZ is Present}
    public boolean FM1IsPresent;
    public boolean FM2IsPresent;
    public int   FMResultCode;
    public int   FMFlags;
    public int PowerSourceVoltage ;    // = faInteger ;  { Voltage on power supply unit}
    public int BatteryVoltage;
    public int FMBuild ;    // = faInteger ;
    public  boolean   FMOverflow ;//     = fBoolean ;  { FM Overflow}
    public  int DriverRelease;

    public byte ResultCodeForDescription;

    public boolean    IsBatteryLow ;//          = fBoolean ;  { Battery voltage is low}
    public boolean    LidPositionSensor ;//   = fBoolean ;  { Is cover closed}

    public int LineNumber ;       //            = faInteger ;  { Lines number}
    public int ECRFlags;
    public int ECRBuild;
    public int pukCode;
    /**
     * TLVStruct, corrNalog and BlockDataHex likewise hold no array until a caller assigns one.
     */
    public  byte[] TLVStruct;
    public byte   corrType ;
    public long[]  corrNalog;
    public byte taxSystem;          // = faInteger ;  { Tax system }
    public byte corrOperation ;// { Type of correction bill }
    public int BlockType ;// = faInteger ;  { Type of data block }
    public byte[] BlockDataHex;  //  = faString ;  { Block data }
    /**
     * Because it is static, one single-byte array is shared by every instance and caller, and
     * writing into its element changes it for all of them.
     */
    public static byte[] StringNull = {0};//    = faString ;  { OFD string 0x00}
    public String TimeStr;


    public int      DriverMinorVersion;
    public int      LastLineNumber;
    public boolean  IsFM24HoursOver;
    public boolean  IsFMSessionOpen;
    public boolean  IsLastFMRecordCorrupted;
    public  boolean  IsEKLZOverflow;
    public int      DriverBuild;


    /**
     * The ПодрежимККТ_ constants in this block and the three further down take each value from 0
     * to 5 exactly once.
     */
    public static int ПодрежимККТ_ПослеАктивногоОтсутствияБумаги = 3;
    public static int ПодрежимККТ_ФазаПечатиОперацииПолныхФискальныхОтчетов = 4;
    public static int ПодрежимККТ_ФазаПечатиОперации = 5;

    public String ResultCodeDescription;

    /**
     * FailSumm has its low 48 bits set, six bytes of 0xff, which equals 281474976710655. It is
     * static, so it belongs to the class rather than to an instance.
     */
    public static long FailSumm = 0xffffffffffffL;

    public static int ПодрежимККТ_ПассивноеОтсутствиеБумаги = 1;
    public static int ПодрежимККТ_АктивноеОтсутствиеБумаги = 2;
    public static int ПодрежимККТ_БумагаЕсть = 0;
    /**
     * The РежимККТ_ constants, spread over this block and two below, take each value from 1 to 15
     * exactly once.
     */
    public static int РежимККТ_РежимРазрешенияТехнологическогоОбнуления =9 ;
    public static int РежимККТ_ПечатьПолногоФискальногоОтчета = 11 ;

    /**
     * The РежимККТСтатус_ПечатьПодкладногоДокумента_ group covers 0 to 6, listed out of order with
     * 0 given last.
     */
    public static int РежимККТСтатус_ПечатьПодкладногоДокумента_ЗагрузкаИПозиционирование = 1;
    public static int РежимККТСтатус_ПечатьПодкладногоДокумента_Позиционирование = 2 ;
    public static int РежимККТСтатус_ПечатьПодкладногоДокумента_Печать = 3 ;
    public static int РежимККТСтатус_ПечатьПодкладногоДокумента_ПечатьЗакончена= 4 ;
    public static int РежимККТСтатус_ПечатьПодкладногоДокумента_ВыбросДокумента = 5 ;
    public static int РежимККТСтатус_ПечатьПодкладногоДокумента_ОжиданиеЗагрузки = 0 ;
    public static int РежимККТСтатус_ПечатьПодкладногоДокумента_ОжиданиеИзвлечения= 6 ;
    public static int РежимККТ_ПечатьПодкладногоДокумента = 14 ;
    public static int РежимККТ_ФискальныйПодкладнойДокументСформирован= 15 ;
    public static int РежимККТ_РаботаСФискальнымПодкладнымДокументом = 13 ;
    /**
     * This status group covers 0 to 3. The same numbers recur in the other status groups, so a
     * status number alone does not say which group it belongs to.
     */
    public static int РежимККТСтатус_РаботаСФискальнымПодкладнымДокументом_Продажа = 0 ;
    public static int РежимККТСтатус_РаботаСФискальнымПодкладнымДокументом_Покупка = 1 ;
    public static int РежимККТСтатус_РаботаСФискальнымПодкладнымДокументом_ВозвратПродажи= 2 ;
    public static int РежимККТСтатус_РаботаСФискальнымПодкладнымДокументом_ВозвратПокупки = 3 ;

    public static int РежимККТ_ВыдачаДанных = 1;
    public static int РежимККТ_ОткрытаяСмена24ЧасаНеКончились = 2;
    public static int РежимККТ_ОткрытаяСмена24ЧасаКончились = 3;
    public static int РежимККТ_ЗакрытаяСмена = 4;
    public static int РежимККТ_БлокировкаПоНеправильномуПаролюНалоговогоИнспектора = 5;
    public static int РежимККТ_ОжиданиеПодтвержденияВводаДаты = 6;
    public static int РежимККТ_РазрешениеИзмененияПоложенияДесятичнойТочки = 7;
    public static int РежимККТ_ОткрытыйДокумент = 8;
    public static int РежимККТ_ТестовыйПрогон = 10;
    public static int РежимККТ_ПечатьОтчётаЭКЛЗ= 12;

    /**
     * Statuses carrying the ОткрытыйДокумент suffix of РежимККТ_ОткрытыйДокумент run from 0 to 4,
     * and 0 to 3 follow the same order as the РаботаСФискальнымПодкладнымДокументом group.
     */
    public static int РежимККТСтатус_ОткрытыйДокумент_Продажа = 0;
    public static int РежимККТСтатус_ОткрытыйДокумент_Покупка = 1;
    public static int РежимККТСтатус_ОткрытыйДокумент_ВозвратПродажи = 2;
    public static int РежимККТСтатус_ОткрытыйДокумент_ВозвратПокупки= 3;
    public static int РежимККТСтатус_ОткрытыйДокумент_Нефискальный = 4;
}
