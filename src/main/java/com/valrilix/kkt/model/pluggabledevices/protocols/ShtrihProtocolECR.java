/*
 * Talks to a device over a byte-level command protocol. Each command method fills one shared
 * ShtrihPacket with a command code and fixed-width parameters taken from inherited fields. It
 * hands the packet to ShtrihProtocolProcessor with a label and a number, and on success reads the
 * reply fields back into inherited fields. Callers set inputs such as Password, Summ1 or
 * StringForPrinting before a call and read outputs such as ResultCode after it. Connection calls
 * go to the processor, while error state and settings belong to the TransportDevice. Helpers turn
 * result codes, mode numbers and flag words into text and booleans.
 */
package com.valrilix.kkt.model.pluggabledevices.protocols;

import android.content.Context;

import com.valrilix.kkt.model.pluggabledevices.ECR.ECRDriverFields;
import com.valrilix.kkt.model.pluggabledevices.transports.IDeviceName;
import com.valrilix.kkt.model.pluggabledevices.transports.TransportDevice;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;

import java.util.Map;

public class ShtrihProtocolECR extends ECRDriverFields implements IDeviceName {

    /**
     * Created from getClass(), so a subclass instance logs under its own runtime class rather than
     * ShtrihProtocolECR.
     */
    protected final ILog log = LogFactory.create(getClass());

    /**
     * Sets processor.isNewConnect before probing, then uses the full status request
     * ЗапросСостоянияФР as the identity check. On success the name is built from SerialNumber,
     * which that request has just set from its 4-byte serial field. Any failure, including a
     * transport error, yields the fixed text NotECRDevice, never null. The probe also overwrites
     * every status field that ЗапросСостоянияФР writes, so calling this during a session replaces
     * values the caller may have read earlier.
     */
    @Override
    public String GetDeviceName() {
        processor.isNewConnect = true;
        if(ЗапросСостоянияФР()) {
            return "ККМ №" + this.SerialNumber;
        }
        return "NotECRDevice";
    }

    /**
     * Answered entirely by the transport device; no command is sent.
     */
    public boolean isCashCore() {
        return device.isCashCore();
    }

    /**
     * Built in Create from the same transport device. Every command method, plus Connect,
     * Disconnect, isConnected and Resume, goes through this object, and GetDeviceName sets its
     * isNewConnect flag. Replacing it through Create drops whatever connection state it held.
     */
    ShtrihProtocolProcessor processor;

    /**
     * Owns the error code, error message and settings for this driver. The delegating getters and
     * setters below read and write its state, so errors reported here are transport-level ones and
     * are not the device's result codes.
     */
    private TransportDevice device;
    /**
     * Written only by setLicenseInformation. Until that call succeeds it keeps the int default of
     * 0, which getLastErrorCode returns.
     */
    private int mLastErrorCode;
    /**
     * One packet instance is reused by every command. Each command clears it with SetNull, builds
     * the request into it, passes it to process, and then reads the reply from the same object.
     * Any request or reply left from the previous command is therefore gone once the next command
     * starts.
     */
    private ShtrihPacket packet;

    /**
     * Does all its setup through Create, so the constructor and a later Create call leave the
     * object in the same shape.
     */
    public ShtrihProtocolECR(TransportDevice mainDevice, Context context) {
        Create(mainDevice, context);
    }

    /**
     * Always returns 0. Calling it again on a live object switches to the new transport and
     * replaces both the processor and the packet, so connection state held by the old processor is
     * not carried over. The context argument is accepted but not stored.
     */
    public int Create(TransportDevice mainDevice, Context context) {
        device = mainDevice;
        processor = new ShtrihProtocolProcessor(device);
        packet = new ShtrihPacket();
        return 0;
    }

    /**
     * Error state is stored on the transport device. A later GetErrorCode or GetErrorMessage
     * returns what was set here unless the transport changes it in between.
     */
    protected void SetError(int code, String message){
        device.SetError(code, message);
    }

    public int  GetErrorCode(){
        return device.GetErrorCode();
    }

    public String GetErrorMessage(){
        return device.GetErrorMessage();
    }

    /**
     * Settings pass straight through to the transport device in both directions. The string and
     * Map overloads of SetSettings both return the device's own success flag.
     */
    public String GetSettings(){
        return device.GetSettings();
    }

    public boolean SetSettings(String settings){
        return device.SetSettings(settings);
    }

    public boolean SetSettings(Map<String, String> settings){
        return device.SetSettings(settings);
    }

    /**
     * Property fillers describe the transport's settings, not this protocol layer, so they come
     * from the device unchanged.
     */
    public Map<String, ChoiceList.Filler> getPropertyFillers(){
        return device.getPropertyFillers();
    }

    /**
     * Connect, Disconnect, isConnected and Resume hold no state here; the processor alone decides
     * the connection state.
     */
    public boolean Connect(){
        return processor.Connect();
    }

    public boolean Disconnect(){
        return processor.Disconnect();
    }

    public boolean isConnected(){
        return processor.isConnected();
    }

    public boolean Resume(){
        return processor.Resume();
    }

    protected boolean АктивизацияЭКЛЗ() {return  true;}
    /**
     * Shows the pattern every real command below follows. It clears the packet and sets the
     * command byte, then adds parameters in wire order, each value followed by its width in bytes.
     * It then calls process with the same command byte, a label and a number. If process fails,
     * the method returns false before touching any field, so fields keep their previous values. On
     * success the method returns true even when the device reports an error in ResultCode, and the
     * caller must inspect ResultCode.
     */
    protected boolean АннулированиеЧека() {
        final byte code = (byte)0x88;
        packet.SetNull();
        packet.SetCommand(code);
        // Password is sent in 4 bytes. Every command method here starts its parameters with it
        // except ВозвратНазванияОшибки, ПолучитьТипУстройства and setLicenseInformation.
        packet.AddParam(Password, 4);
        if (!processor.process(code, "АннулированиеЧека", packet, 20000))
            return false;
        // The reply is read in order: the first byte goes to ResultCode and the next byte to
        // OperatorNumber. Swapping these two lines would swap the values.
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Builds exactly the same request as АннулированиеЧека, with the same command byte and
     * parameters. Only the label passed to process differs.
     */
    protected boolean АннулированиеЧекаАдминистратором() {
        final byte code = (byte)0x88;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "АннулированиеЧекаАдминистратором", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Sends Summ1 as a 5-byte amount after the password. The reply carries a 2-byte DocumentNumber
     * after the result code and operator number. Выплата uses the same layout with a different
     * command byte.
     */
    protected boolean Внесение() {
        final byte code = (byte)0x50;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Summ1, 5);
        if (!processor.process(code, "Внесение", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        DocumentNumber = (short) packet.GetParam(2);
        return true;
    }
    protected boolean ВводДлинногоЗаводскогоНомера() {return  true;}
    protected boolean ВводЗаводскогоНомера() {return  true;}
    protected boolean ВернутьОшибкуЭКЛЗ() {return  true;}
    /**
     * Sends the stored ResultCode as its only parameter, so it describes whatever code the
     * previous command left there. The reply goes to ResultCodeForDescription and
     * ResultCodeDescription, while ResultCode itself is left unchanged, so the original code
     * survives this call.
     */
    protected boolean ВозвратНазванияОшибки() {
        final byte code = (byte)0x6B;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(ResultCode, 1);
        if (!processor.process(code, "ВозвратНазванияОшибки", packet, 20000))
            return false;
        ResultCodeForDescription = (byte) packet.GetParam(1);
        // After the one echoed byte, the rest of the reply is treated as text: GetDataLength() - 1
        // bytes. For example, a 30-byte reply yields 29 bytes of description.
        ResultCodeDescription = ShtrihPacket.FromBytesToString(packet.GetParamBytes(packet.GetDataLength() - 1));
        return true;
    }
    /**
     * Item-line layout shared with ВозвратПродажи, Продажа, Покупка and Сторно, which differ only
     * in command byte and label. The fields are Quantity and Price in 5 bytes each, Department in
     * 1, four one-byte tax fields and StringForPrinting padded or cut to 40. That is 4 + 5 + 5 + 1
     * + 4 + 40 = 59 parameter bytes.
     */
    protected boolean ВозвратПокупки() {
        final byte code = (byte)0x83;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Quantity, 5);
        packet.AddParam(Price, 5);
        packet.AddParam(Department, 1);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "ВозвратПокупки", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Same 59-byte item layout as ВозвратПокупки, with its own command byte.
     */
    protected boolean ВозвратПродажи() {
        final byte code = (byte)0x82;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Quantity, 5);
        packet.AddParam(Price, 5);
        packet.AddParam(Department, 1);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "ВозвратПродажи", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ВыбросПодкладногоДокумента() {return  true;}
    /**
     * Same request and reply shape as Внесение: a 5-byte Summ1 in, and a 2-byte DocumentNumber out
     * after the result code and operator number.
     */
    protected boolean Выплата() {
        final byte code = (byte)0x51;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Summ1, 5);
        if (!processor.process(code, "Выплата", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        DocumentNumber = (short) packet.GetParam(2);
        return true;
    }
    protected boolean ДопечататьПД() {return  true;}
    protected boolean УстановитьПарольЦТО() {return  true;}
    /**
     * Sends one row: LineNumber in 1 byte and LineGraphics in 40 bytes. ПечатьГрафики takes a
     * first and a last line number, each in 1 byte, and prints the range between them.
     */
    protected boolean ЗагрузкаГрафики() {
        final byte code = (byte)0xC0;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(LineNumber, 1);
        packet.AddParam(LineGraphics, 40);
        if (!processor.process(code, "ЗагрузкаГрафики", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ПечатьГрафики() {
        final byte code = (byte)0xC1;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(FirstLineNumber, 1);
        packet.AddParam(LastLineNumber, 1);
        if (!processor.process(code, "ПечатьГрафики", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ЗагрузкаРасширеннойГрафики() {return  true;}
    /**
     * Sends a data block addressed by BlockType and BlockNumber, one byte each, followed by
     * BlockDataHex in 64 bytes.
     */
    protected boolean ЗагрузкаДанных() {
        final byte code = (byte)0xDD;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(BlockType, 1);
        packet.AddParam(BlockNumber, 1);
        packet.AddParam(BlockDataHex, 64);
        if (!processor.process(code, "ЗагрузкаДанных", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ЗаданиеДозыРКВДенежныхЕдиницах() {return  true;}
    protected boolean ЗаданиеДозыРКВМиллилитрах() {return  true;}
    protected boolean ЗаданиеПараметровРК() {return  true;}
    protected boolean ЗакрытиеАрхиваЭКЛЗ() {return  true;}
    /**
     * Sends four payment amounts Summ1 to Summ4 in 5 bytes each, DiscountCharge in 2 bytes, four
     * tax bytes and a 40-byte text. That is 4 + 20 + 2 + 4 + 40 = 70 parameter bytes.
     */
    protected boolean ЗакрытиеЧека() {
        final byte code = (byte)0x85;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Summ1, 5);
        packet.AddParam(Summ2, 5);
        packet.AddParam(Summ3, 5);
        packet.AddParam(Summ4, 5);
        packet.AddParam(DiscountCharge, 2);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        // The number passed to process here is 6000000, far above the 20000 used by every other
        // command in this class.
        if (!processor.process(code, "ЗакрытиеЧека", packet, 6000000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        // Change is read as a 5-byte value after the result code and operator number.
        Change = packet.GetParam(5);
        return true;
    }
    protected boolean ЗаписьЛицензии() {return  true;}
    protected boolean ЗаписьПоложенияДесятичнойТочки() {return  true;}
    /**
     * Table addressing shared with ЧтениеТаблицы: TableNumber in 1 byte, RowNumber in 2 and
     * FieldNumber in 1. Here it is followed by FieldValue in 40 bytes. The reply is read only for
     * its result code; no operator number is taken.
     */
    protected boolean ЗаписьТаблицы() {
        final byte code = (byte)0x1E;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(TableNumber, 1);
        packet.AddParam(RowNumber, 2);
        packet.AddParam(FieldNumber, 1);
        packet.AddParam(FieldValue, 40);
        if (!processor.process(code, "ЗаписьТаблицы", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Most methods here return true whenever process succeeds. This one returns true only when the
     * device's ResultCode is 0, and on a non-zero code it leaves the other outputs untouched.
     */
    protected boolean ЗапросСтруктурыТаблицы() {
        final byte code = (byte)0x2D;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(TableNumber, 1);
        if (!processor.process(code, "ЗапросСтруктурыТаблицы", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        if (ResultCode == 0) {
            // The reply is written into FieldValue (40 bytes), RowNumber (2 bytes) and FieldNumber
            // (1 byte). These are the same fields that ЗаписьТаблицы and ЧтениеТаблицы send as
            // inputs, so set them again before the next table access.
            FieldValue = packet.GetParamBytes(40);
            RowNumber = (int) packet.GetParam(2);
            FieldNumber = (int) packet.GetParam(1);
            return true;
        }
        return false;
    }
    /**
     * Unlike ЗапросСтруктурыТаблицы, this reads FieldValue (40 bytes) and FieldType (1 byte) even
     * when ResultCode is non-zero. Only then does it return whether the code was 0, so the outputs
     * may hold bytes from an error reply when it returns false.
     */
    protected boolean ЗапросСтруктурыПоля() {
        final byte code = (byte)0x2E;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(TableNumber, 1);
        packet.AddParam(FieldNumber, 1);
        if (!processor.process(code, "ЗапросСтруктурыПоля", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        FieldValue = packet.GetParamBytes(40);
        FieldType = (int) packet.GetParam(1);
        return ResultCode == 0;
    }
    protected boolean ЗапросДанных() {return  true;}
    protected boolean ЗапросВерсииЭКЛЗ() {return  true;}
    protected boolean ЗапросВЭКЛЗИтоговСменыПоНомеруСмены() {return  true;}
    protected boolean ЗапросДампа() {return  true;}
    protected boolean ЗапросКоличестваСтрокВБуфереПечати() {return  true;}
    protected boolean ЗапросКонтрольнойЛентыЭКЛЗ() {return  true;}
    protected boolean КонтрольнаяЛентаИзЭКЛЗПоНомеруСмены() {return  true;}
    protected boolean ЗапросДатыПоследнейЗаписиВФП() {return  true;}
    protected boolean ЗапросРегистровКупюроприемника() {return  true;}
    protected boolean ЗапросСостоянияКупюроприемника() {return  true;}
    protected boolean ЗапросСостоянияПоКоду1ЭКЛЗ() {return  true;}
    protected boolean ЗапросСостоянияПоКоду2ЭКЛЗ() {return  true;}
    protected boolean ЗапросСостоянияРК() {return  true;}
    protected boolean ЗапросСостоянияФРIBMДлинный() {return  true;}
    protected boolean ЗапросТекущейДозыРК() {return  true;}
    protected boolean ИнициализацияАрхиваЭКЛЗ() {return  true;}
    protected boolean ИтогАктивизацииЭКЛЗ() {return  true;}
    protected boolean ИтогиСменыПоНомеруСменыЭКЛЗ() {return  true;}
    protected boolean ИнициализацияФП() {return  true;}
    protected boolean ИнициализацияТаблицНачальнымиЗначениями() {return  true;}
    protected boolean ОбщееГашение() {return  true;}
    protected boolean ОстановРК() {return  true;}
    protected boolean КодыОшибок() {return  true;}
    protected boolean КонфигурацияПодкладногоДокумента() {return  true;}
    protected boolean ЧтениеЛицензии() {return  true;}
    protected boolean ЧтениеПараметровОбмена() {return  true;}
    protected boolean ОбщаяКонфигурацияПодкладногоДокумента() {return  true;}
    protected boolean УстановкаСтандартнойКонфигурацииПодкладногоДокумента() {return  true;}
    protected boolean ОперативныйОтчетНИ() {return  true;}
    protected boolean ОткрытьСтандартныйФискальныйПодкладнойДокумент() {return  true;}
    protected boolean ЧтениеПараметровФискализации() {return  true;}
    protected boolean ПлатежныйДокументИзЭКЛЗПоНомеруКПК() {return  true;}
    protected boolean ОчисткаСтрокиБуфераПодкладногоДокументаОтНефискальнойИнформации() {return  true;}
    protected boolean Протяжка() {return  true;}
    protected boolean УправлениеПортомДополнительногоВнешнегоУстройства() {return  true;}
    protected boolean СбросВсехТРК() {return  true;}
    protected boolean СчитатьЛитровыйСуммарныйСчетчик() {return  true;}
    protected boolean СбросРК() {return  true;}
    protected boolean ПечатьЗаголовкаДокумента() {return  true;}
    protected boolean ПечатьПодкладногоДокумента() {return  true;}
    protected boolean СнятиеПоказанийОперационныхРегистров() {return  true;}
    protected boolean ПовторДокумента() {return  true;}
    protected boolean ЗапросИтогаАктивизацииЭКЛЗ() {return  true;}
    protected boolean Фискализация() {return  true;}
    protected boolean ФискализацияСДлиннымРНМ() {return  true;}
    protected boolean ПечатьРеквизита() {return  true;}
    protected boolean ПечатьРекламногоТекста() {return  true;}
    protected boolean ТехнологическоеОбнуление() {return  true;}
    protected boolean ТестовыйПрогон() {return  true;}
    /**
     * Sends only the password and takes the result code and operator number from the reply.
     */
    protected boolean ПрерываниеТестовогоПрогона() {
        final byte code = (byte)0x2B;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ПрерываниеТестовогоПрогона", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ОткрытьФискальныйПодкладнойДокумент() {return  true;}
    protected boolean ФормированиеСтандартногоЗакрытияЧекаНаПодкладномДокументе() {return  true;}
    protected boolean УстановкаПараметровОбмена() {return  true;}
    protected boolean ЗапросРегистрационногоНомераЭКЛЗ() {return  true;}
    protected boolean ОчиститьБуферПечати() {return  true;}
    protected boolean ПечатьЛинии() {return  true;}
    protected boolean РаспечататьОтчетИзБуфера() {return  true;}
    protected boolean ПолучитьСтрокуБуфераПечати() {return  true;}
    protected boolean ПечатьРасширеннойГрафики() {return  true;}
    protected boolean ОчисткаВсегоБуфераПодкладногоДокументаОтНефискальнойИнформации() {return  true;}
    protected boolean ЗаполнениеБуфераПодкладногоДокументаНефискальнойИнформацией() {return  true;}
    protected boolean СуточныйОтчетСГашениемВБуфер() {return  true;}
    protected boolean ПрекращениеЭКЛЗ() {return  true;}
    protected boolean ПрерываниеПолногоОтчетаЭКЛЗИлиКонтрольнойЛентыЭКЛЗИлиПечатиПлатежногоДокументаЭКЛЗ() {return  true;}
    protected boolean ФискальныйОтчетПоДиапазонуДат() {return  true;}
    protected boolean ФискальныйОтчетПоДиапазонуСмен() {return  true;}
    protected boolean ЗапросДанныхОтчётаЭКЛЗ() {return  true;}
    protected boolean ОтчетПоКупюроприемнику() {return  true;}
    protected boolean ОтчетЭКЛЗПоЗакрытиямСменВЗаданномДиапазонеДат() {return  true;}
    protected boolean ОтчетЭКЛЗПоЗакрытиямСменВЗаданномДиапазонеНомеровСмен() {return  true;}
    protected boolean ОтчетЭКЛЗПоОтделамВЗаданномДиапазонеДат() {return  true;}
    protected boolean ОтчетЭКЛЗПоОтделамВЗаданномДиапазонеНомеровСмен() {return  true;}
    protected boolean ОтчётПоНалогам() {return  true;}
    protected boolean ОтчётПоСекциям() {return  true;}
    /**
     * The local variable shadows the inherited ResultCodeDescription, so this lookup never changes
     * the field. Sub-modes 0 to 5 have their own text; any other value, for example 7 or -1, gets
     * the default text.
     */
    protected String ПолучитьОписаниеПодрежима(int Podrejim) {
        String ResultCodeDescription = "";
        switch (Podrejim) {
            case 0:
                ResultCodeDescription = "Бумага есть – ФР не в фазе печати операции – может принимать от хоста " +
                        "команды, связанные с печатью на том ленте, датчик которой сообщает о наличии бумаги";
                break;
            case 1:
                ResultCodeDescription = "Пассивное отсутствие бумаги – ККМ не в фазе печати операции – не принимает от " +
                        "хоста команды, связанные с печатью на том ленте, датчик которой сообщает об отсутствии бумаги";
            	break;
            case 2:
                ResultCodeDescription = "Активное отсутствие бумаги – ККМ в фазе печати операции – принимает только " +
                        "команды, не связанные с печатью. Переход из этого подрежима только в подрежим 3";
               break;
            case 3:
            ResultCodeDescription = "После активного отсутствия бумаги – ККМ ждет команду продолжения печати. " +
                        "Кроме этого принимает команды, не связанные с печатью";
               break;
            case 4:
            ResultCodeDescription = "Фаза печати операции длинного отчета (полные фискальные отчеты, полные отчеты " +
                        "ЭКЛЗ, печать контрольных лент из ЭКЛЗ) – ККМ не принимает от хоста команды, связанные с " +
                        "печатью, кроме команды прерывания печати";
            	break;
            case 5:
           ResultCodeDescription = "Фаза печати операции – ККМ не принимает от хоста команды, связанные с печатью";
            	break;
            default:
                ResultCodeDescription = "Неопределенно";
        }
        return ResultCodeDescription;
    }
    protected boolean ФормированиеСтандартнойОперацииНаПодкладномДокументе() {return  true;}
    protected boolean ФормированиеОперацииНаПодкладномДокументе() {return  true;}
    protected boolean ФормированиеСтандартнойСкидкиНадбавкиНаПодкладномДокументе() {return  true;}
    protected boolean ФормированиеСкидкиНадбавкиНаПодкладномДокументе() {return  true;}
    protected boolean ФормированиеЗакрытияЧекаНаПодкладномДокументе() {return  true;}
    /**
     * Sends only the password. ОткрытьНефискальныйДокумент and ЗакрытьНефискальныйДокумент below
     * use the same request and reply shape with their own command bytes.
     */
    protected boolean ОткрытьСмену() {
        final byte code = (byte)0xE0;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ОткрытьСмену", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ОткрытьНефискальныйДокумент() {
        final byte code = (byte)0xE2;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ОткрытьНефискальныйДокумент", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ЗакрытьНефискальныйДокумент() {
        final byte code = (byte)0xE3;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ЗакрытьНефискальныйДокумент", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * The request carries BarcodeType, a 2-byte BarcodeDataLength, BarcodeStartBlockNumber, five
     * one-byte parameters and BarcodeAlignment, but no barcode bytes themselves. That is 4 + 1 + 2
     * + 1 + 5 + 1 = 14 parameter bytes.
     */
    protected boolean ПечатьМногомерногоШтрихКода() {
        final byte code = (byte)0xDE;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(BarcodeType, 1);
        packet.AddParam(BarcodeDataLength, 2);
        packet.AddParam(BarcodeStartBlockNumber, 1);
        packet.AddParam(BarcodeParameter1, 1);
        packet.AddParam(BarcodeParameter2, 1);
        packet.AddParam(BarcodeParameter3, 1);
        packet.AddParam(BarcodeParameter4, 1);
        packet.AddParam(BarcodeParameter5, 1);
        packet.AddParam(BarcodeAlignment, 1);
        if (!processor.process(code, "ПечатьМногомерногоШтрихКода", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ФормированиеЧекаКоррекцииПриНеполномОтпускеНефтепродуктов() {return  true;}
    protected boolean ФормированиеЧекаОтпускаНефтепродуктовВРежимеПредоплатыЗаданнойДозы() {return  true;}
    protected boolean ФормированиеЧекаОтпускаНефтепродуктовВРежимеПредоплатыНаЗаданнуюСумму() {return  true;}
    protected boolean ЗапросДиапазонаДатИСмен() {return  true;}
    protected boolean ПродажаНефтепродуктов() {return  true;}
    protected boolean ЗапросОтчётаЭКЛЗПоЗакрытиямСменВЗаданномДиапазонеНомеровСмен() {return  true;}
    protected boolean ЗапросОтчётаЭКЛЗПоЗакрытиямСменВЗаданномДиапазонеДат() {return  true;}
    protected boolean ЗапросОтчётаЭКЛЗПоОтделамВЗаданномДиапазонеНомеровСмен() {return  true;}
    protected boolean ЗапросОтчётаЭКЛЗПоОтделамВЗаданномДиапазонеДат() {return  true;}
    protected boolean ЗапросДокументаЭКЛЗ() {return  true;}
    /**
     * The reply is read only for its result code; no operator number is taken.
     */
    protected boolean ПрерываниеВыдачиДанных() {
        packet.SetNull();
        packet.SetCommand((byte)0x03);
        packet.AddParam(Password, 4);
        packet.GetPacket();

        if (!processor.process((byte)0x03, "ПрерываниеВыдачиДанных", packet, 20000))
            return false;

        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * SerialNumber is rebuilt from a 7-byte field, while ЗапросСостоянияФР builds it from 4 bytes.
     * Whichever of the two ran last decides its value. RNM keeps the next 7 bytes as a raw number.
     */
    protected boolean ЗапросДлинногоЗаводскогоНомераИДлинногоРНМ() {
        final byte code = (byte)0x0F;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ЗапросДлинногоЗаводскогоНомераИДлинногоРНМ", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        SerialNumber = ShtrihPacket.FromLongToString(packet.GetParam(7), (byte) 7);
        RNM = packet.GetParam(7);
        return true;
    }
    /**
     * Built with SetCommandAdditional instead of SetCommand, while process still receives only the
     * byte 0x4A. The amounts CheckSubTotal and Summ1 to Summ5 go in 5 bytes each, and
     * CheckSubTotal can come from a prior ПодытогЧека. Six 5-byte tax slots and a one-byte
     * taxSystem follow.
     */
    protected boolean СформироватьЧекКоррекцииV2() {
        packet.SetNull();
        packet.SetCommandAdditional((byte)0x4A);
        packet.AddParam(Password, 4);
        packet.AddParam(corrType, 1);
        packet.AddParam(corrOperation, 1);
        packet.AddParam(CheckSubTotal, 5);
        packet.AddParam(Summ1, 5);
        packet.AddParam(Summ2, 5);
        packet.AddParam(Summ3, 5);
        packet.AddParam(Summ4, 5);
        packet.AddParam(Summ5, 5);
        // corrNalog is padded to exactly six slots: missing entries are sent as 0 and entries past
        // the sixth are not sent. For example, an array of length 2 sends [a, b, 0, 0, 0, 0].
        if (corrNalog.length > 0) packet.AddParam(corrNalog[0], 5); else packet.AddParam(0L ,5);
        if (corrNalog.length > 1) packet.AddParam(corrNalog[1], 5); else packet.AddParam(0L ,5);
        if (corrNalog.length > 2) packet.AddParam(corrNalog[2], 5); else packet.AddParam(0L ,5);
        if (corrNalog.length > 3) packet.AddParam(corrNalog[3], 5); else packet.AddParam(0L ,5);
        if (corrNalog.length > 4) packet.AddParam(corrNalog[4], 5); else packet.AddParam(0L ,5);
        if (corrNalog.length > 5) packet.AddParam(corrNalog[5], 5); else packet.AddParam(0L ,5);
        packet.AddParam(taxSystem, 1);

        if (!processor.process((byte)0x4A, "СформироватьЧекКоррекцииV2", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean УправлениеЗаслонкой() {return  true;}
    /**
     * The reply is read as result code, three 4-byte values (NumberFD, FiscalFeature,
     * CountUnconfirmedReports) and a 3-byte date turned into text with the date flag true.
     * ПередатьПроизвольнуюTLVСтруктуру reads its reply the same way.
     */
    protected boolean СформироватьОтчётОСостоянииРасчётов() {
        packet.SetNull();
        packet.SetCommandAdditional((byte)0x38);
        packet.AddParam(Password, 4);
        if (!processor.process((byte)0x38, "СформироватьОтчётОСостоянииРасчётов", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        NumberFD = (int) packet.GetParam(4);
        FiscalFeature = (int) packet.GetParam(4);
        CountUnconfirmedReports = (int) packet.GetParam(4);
        DateFirstUnconfirmedReport = ShtrihPacket.FromBytesToDateString(packet.GetParamBytes(3), true);
        return true;
    }
    /**
     * ПрерываниеВыдачиДанных passes the same byte 0x03 to process. Here the packet is built with
     * SetCommandAdditional, so the packet builder, not the byte given to process, tells the two
     * requests apart.
     */
    protected boolean ПолучитьСрокДействияФН() {
        packet.SetNull();
        packet.SetCommandAdditional((byte)0x03);
        packet.AddParam(Password, 4);
        if (!processor.process((byte)0x03, "ПолучитьСрокДействияФН", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        // The expiry date comes from 3 reply bytes after the result code and is converted with the
        // date flag true, as dates are in ЗапросСостоянияФР.
        DataExpFN = ShtrihPacket.FromBytesToDateString(packet.GetParamBytes(3), true);
        return true;
    }
    /**
     * Same 59-byte item layout as ВозвратПокупки: quantity, price, department, four tax bytes and
     * a 40-byte text.
     */
    protected boolean Продажа() {
        final byte code = (byte)0x80;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Quantity, 5);
        packet.AddParam(Price, 5);
        packet.AddParam(Department, 1);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "Продажа", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Same item layout as Продажа with its own command byte.
     */
    protected boolean Покупка() {
        final byte code = (byte)0x81;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Quantity, 5);
        packet.AddParam(Price, 5);
        packet.AddParam(Department, 1);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "Покупка", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Same item layout as Продажа with its own command byte.
     */
    protected boolean Сторно() {
        final byte code = (byte)0x84;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Quantity, 5);
        packet.AddParam(Price, 5);
        packet.AddParam(Department, 1);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "Сторно", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Amount-line layout shared with Надбавка, СторноСкидки and СторноНадбавки. Summ1 goes in 5
     * bytes, followed by four tax bytes and a 40-byte text: 4 + 5 + 4 + 40 = 53 parameter bytes.
     * No quantity or price is sent.
     */
    protected boolean Скидка() {
        final byte code = (byte)0x86;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Summ1, 5);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "Скидка", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Same 53-byte amount layout as Скидка with its own command byte.
     */
    protected boolean Надбавка() {
        final byte code = (byte)0x87;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Summ1, 5);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "Надбавка", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Stores the 5-byte subtotal in CheckSubTotal, which СформироватьЧекКоррекцииV2 later sends as
     * an input. Running this first is one way to fill that field from the device.
     */
    protected boolean ПодытогЧека() {
        final byte code = (byte)0x89;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ПодытогЧека", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        CheckSubTotal = packet.GetParam(5);
        return true;
    }
    /**
     * Same amount layout as Скидка; only the command byte and label change.
     */
    protected boolean СторноСкидки() {
        final byte code = (byte)0x8A;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Summ1, 5);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "СторноСкидки", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Same amount layout as Скидка; only the command byte and label change.
     */
    protected boolean СторноНадбавки() {
        final byte code = (byte)0x8B;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(Summ1, 5);
        packet.AddParam(Tax1, 1);
        packet.AddParam(Tax2, 1);
        packet.AddParam(Tax3, 1);
        packet.AddParam(Tax4, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "СторноНадбавки", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Unlike the other commands, a failed exchange copies the transport's error message into
     * ResultCodeDescription before returning false. Callers can then show one description field
     * for both transport and device failures.
     */
    protected boolean КороткийЗапросСостоянияФР() {
        packet.SetNull();
        packet.SetCommand((byte)0x10);
        packet.AddParam(Password, 4);
        if (!processor.process((byte)0x10, "КороткийЗапросСостоянияФР", packet, 20000)) {
            ResultCodeDescription = device.GetErrorMessage();
            return false;
        }
        // Reply order is result code, operator number, 2-byte ECRFlags, mode byte, advanced mode,
        // operation count, two voltage bytes, and the FM and EKLZ result codes. The flag bits are
        // decoded only when ПолучитьФлагиФР is called.
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        ECRFlags = (short) packet.GetParam(2);
        ECRMode = (byte) packet.GetParam(1);
        // The mode byte holds status in its upper half and mode in its lower half. For example,
        // 0x28 (40) gives ECRModeStatus 2 and ECRMode 8.
        ECRModeStatus = (byte) (ECRMode / 16);
        ECRMode = (byte) (ECRMode % 16);
        ECRAdvancedMode = (byte) packet.GetParam(1);
        QuantityOfOperations = (byte) packet.GetParam(1);
        BatteryVoltage = (byte) packet.GetParam(1);
        PowerSourceVoltage = (byte) packet.GetParam(1);
        FMResultCode = (byte) packet.GetParam(1);
        EKLZResultCode = (byte) packet.GetParam(1);
        QuantityOfOperations +=  packet.GetParam(1) * 0L;
            return true;
    }
    /**
     * Sends only the password and takes the result code and operator number from the reply.
     */
    protected boolean Гудок() {
        final byte code = (byte)0x13;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "Гудок", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Reads the full status reply strictly in order, so each field's width decides where every
     * later field starts. Changing one width or removing a read, even a discarded one, shifts
     * everything after it. The method leaves ECRFlags and FMFlags raw; ПолучитьФлагиФР and
     * ПолучитьФлагиФП decode them into booleans.
     */
    protected boolean ЗапросСостоянияФР() {
        packet.SetNull();
        packet.SetCommand((byte)0x11);
        packet.AddParam(Password, 4);
        if (!processor.process((byte)0x11, "ЗапросСостоянияФР", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        // The firmware version comes from 2 bytes through FromBytesToStringVersion, followed by a
        // 2-byte build number and a 3-byte firmware date.
        ECRSoftVersion = ShtrihPacket.FromBytesToStringVersion(packet.GetParamBytes(2), 2);
        ECRBuild = (short) packet.GetParam(2);
        ECRSoftDate = ShtrihPacket.FromBytesToDateString(packet.GetParamBytes(3), true);
        LogicalNumber = (byte) packet.GetParam(1);
        OpenDocumentNumber = (short) packet.GetParam(2);
        ECRFlags = (short) packet.GetParam(2);
        ECRMode = (byte) packet.GetParam(1);
        // Here the mode byte is split at 16, as in КороткийЗапросСостоянияФР: byte 8
        // gives status 0 and mode 8. Keep the two splits the same.
        ECRModeStatus = (byte) ((ECRMode & 0xFF) / 16);
        ECRMode = (byte) ((ECRMode & 0xFF) % 16);
        ECRAdvancedMode = (byte) packet.GetParam(1);
        // PortNumber is one byte. The FM version, build and date that follow repeat the version,
        // build and date pattern used for the ECR fields above.
        PortNumber = (byte) packet.GetParam(1);
        FMSoftVersion = ShtrihPacket.FromBytesToStringVersion(packet.GetParamBytes(2), 2);
        FMBuild = (short) packet.GetParam(2);
        FMSoftDate = ShtrihPacket.FromBytesToDateString(packet.GetParamBytes(3), true);
        // Date and Time both take 3 bytes. The flag passed to FromBytesToDateString is true for
        // the date and false for the time, the same pairing ПрограммированиеДаты and
        // ПрограммированиеВремени use when encoding.
        Date = ShtrihPacket.FromBytesToDateString(packet.GetParamBytes(3), true);
        Time = ShtrihPacket.FromBytesToDateString(packet.GetParamBytes(3), false);
        FMFlags = (byte) packet.GetParam(1);
        // This 4-byte serial is the one GetDeviceName shows, because GetDeviceName calls this
        // method right before building its text.
        SerialNumber = ShtrihPacket.FromLongToString(packet.GetParam(4), (byte) 4);
        SessionNumber = (byte) packet.GetParam(1);
        FreeRecordInFM = (byte) packet.GetParam(1);
        RegistrationNumber = (byte) packet.GetParam(1);
        FreeRegistration = (byte) packet.GetParam(1);
        // Two bytes are read and discarded so that the 6-byte INN that follows is read from its
        // right place.
        packet.GetParam(2);
        INN = ShtrihPacket.FromLongToString(packet.GetParam(6), (byte) 6);
        return true;
    }
    /**
     * Selects the register by RegisterNumber in one byte and stores the 6-byte value in
     * ContentsOfCashRegister.
     */
    protected boolean ЗапросДенежногоРегистра() {
        final byte code = (byte)0x1A;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(RegisterNumber, 1);
        if (!processor.process(code, "ЗапросДенежногоРегистра", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        ContentsOfCashRegister = packet.GetParam(6);
        return true;
    }
    /**
     * Same request as ЗапросДенежногоРегистра with its own command byte; the value is 2 bytes and
     * is kept as a short.
     */
    protected boolean ЗапросОперационногоРегистра() {
        final byte code = (byte)0x1B;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(RegisterNumber, 1);
        if (!processor.process(code, "ЗапросОперационногоРегистра", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        ContentsOfOperationRegister = (short) packet.GetParam(2);
        return true;
    }
    /**
     * Sends only the password. СуточныйОтчетСГашением below has the same shape with its own
     * command byte.
     */
    protected boolean СуточныйОтчетБезГашения() {
        final byte code = (byte)0x40;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "СуточныйОтчетБезГашения", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean СуточныйОтчетСГашением() {
        final byte code = (byte)0x41;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "СуточныйОтчетСГашением", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Sends only the password and reads back the result code and operator number.
     */
    protected boolean ПечатьКлише() {
        final byte code = (byte)0x52;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ПечатьКлише", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * WithPromo is sent as one byte after the password.
     */
    protected boolean КонецДокумента() {
        final byte code = (byte)0x53;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(WithPromo, 1);
        if (!processor.process(code, "КонецДокумента", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * The reply overwrites Summ1 (8 bytes) and Summ2 to Summ4 (6 bytes each). These are the fields
     * that Внесение, Выплата and ЗакрытиеЧека send as inputs, so set them again before any of
     * those commands.
     */
    protected boolean ЗапросСуммыЗаписейВФП() {
        final byte code = (byte)0x62;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(QueryType, 1);
        if (!processor.process(code, "ЗапросСуммыЗаписейВФП", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        Summ1 = packet.GetParam(8);
        Summ2 = packet.GetParam(6);
        Summ3 = packet.GetParam(6);
        Summ4 = packet.GetParam(6);
        return true;
    }
    /**
     * The reply is read only for its result code.
     */
    protected boolean ПрерываниеПолногоОтчета() {
        final byte code = (byte)0x68;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ПрерываниеПолногоОтчета", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * DrawerNumber is sent as one byte after the password.
     */
    protected boolean ОткрытьДенежныйЯщик() {
        final byte code = (byte)0x28;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(DrawerNumber, 1);
        if (!processor.process(code, "ОткрытьДенежныйЯщик", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * The reply has no operator number. After the result code come PrintWidth (2 bytes),
     * CharWidth, CharHeight and FontCount (1 byte each).
     */
    protected boolean ПрочитатьПараметрыШрифта() {
        final byte code = (byte)0x26;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(FontType, 1);
        if (!processor.process(code, "ПрочитатьПараметрыШрифта", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        PrintWidth = (short) packet.GetParam(2);
        CharWidth = (byte) packet.GetParam(1);
        CharHeight = (byte) packet.GetParam(1);
        FontCount = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Sends only the password and takes the result code and operator number from the reply.
     */
    protected boolean ПродолжениеПечати() {
        final byte code = (byte)0xB0;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        if (!processor.process(code, "ПродолжениеПечати", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ПечатьШтрихКода() {
        final byte code = (byte)0xC2;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        // Barcode is a string, converted to a number by FromStringToLong and sent in 6 bytes.
        // ФНОперацияСоСкидкамиИНадбавками converts it the same way but sends 5 bytes.
        packet.AddParam(ShtrihPacket.FromStringToLong(Barcode), 6);
        if (!processor.process(code, "ПечатьШтрихКода", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ПускРК() {return  true;}
    /**
     * Uses the same table, row and field addressing as ЗаписьТаблицы. Everything after the result
     * code byte, GetDataLength() - 1 bytes, becomes FieldValue. A 41-byte reply therefore gives a
     * 40-byte FieldValue.
     */
    protected boolean ЧтениеТаблицы() {
        final byte code = (byte)0x1F;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(TableNumber, 1);
        packet.AddParam(RowNumber, 2);
        packet.AddParam(FieldNumber, 1);
        if (!processor.process(code, "ЧтениеТаблицы", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        FieldValue = packet.GetParamBytes(packet.GetDataLength() - 1);
        return true;
    }
    protected boolean ТестЦелостностиАрхиваЭКЛЗ() {return  true;}
    protected boolean ПрограммированиеВремени() {
        final byte code = (byte)0x21;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        // Time is encoded into 3 bytes with the flag false, the same flag ЗапросСостоянияФР uses
        // when decoding the time.
        packet.AddParam(ShtrihPacket.FromDateTimeStringToBytes(Time, false), 3);
        if (!processor.process(code, "ПрограммированиеВремени", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ПрограммированиеДаты() {
        final byte code = (byte)0x22;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        // Date is encoded into 3 bytes with the flag true, matching how ЗапросСостоянияФР decodes
        // the date.
        packet.AddParam(ShtrihPacket.FromDateTimeStringToBytes(Date, true), 3);
        if (!processor.process(code, "ПрограммированиеДаты", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ПодтверждениеПрограммированияДаты() {
        final byte code = (byte)0x23;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        // Sends the current Date encoded exactly as ПрограммированиеДаты does, only under a
        // different command byte.
        packet.AddParam(ShtrihPacket.FromDateTimeStringToBytes(Date, true), 3);
        if (!processor.process(code, "ПодтверждениеПрограммированияДаты", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ОтрезкаЧека() {
        final byte code = (byte)0x25;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        // CutType is sent as one byte after the password.
        packet.AddParam(CutType, 1);
        if (!processor.process(code, "ОтрезкаЧека", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * FlagsForPrint goes in one byte, and the text is sent at its own array length instead of a
     * fixed width. ПечатьСтроки uses the same layout, while ПечатьСтрокиДаннымШрифтом pads or cuts
     * to 40 bytes.
     */
    protected boolean ПечатьЖирнойСтроки() {
        final byte code = (byte)0x12;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(FlagsForPrint, 1);
        packet.AddParam(StringForPrinting, (byte) StringForPrinting.length);
        if (!processor.process(code, "ПечатьЖирнойСтроки", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ПечатьСтроки() {
        final byte code = (byte)0x17;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(FlagsForPrint, 1);
        packet.AddParam(StringForPrinting, (byte) StringForPrinting.length);
        if (!processor.process(code, "ПечатьСтроки", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Adds FontType in one byte between the print flags and a text fixed at 40 bytes.
     */
    protected boolean ПечатьСтрокиДаннымШрифтом() {
        final byte code = (byte)0x2F;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        packet.AddParam(FlagsForPrint, 1);
        packet.AddParam(FontType, 1);
        packet.AddParam(StringForPrinting, 40);
        if (!processor.process(code, "ПечатьСтрокиДаннымШрифтом", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ОткрытьЧек() {
        final byte code = (byte)0x8D;
        packet.SetNull();
        packet.SetCommand(code);
        packet.AddParam(Password, 4);
        // CheckType is sent as one byte after the password.
        packet.AddParam(CheckType, 1);
        if (!processor.process(code, "ОткрытьЧек", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        OperatorNumber = (byte) packet.GetParam(1);
        return true;
    }
    protected boolean ВыдатьЧек() {return  true;}
    protected boolean ПередатьПроизвольнуюTLVСтруктуру() {
        packet.SetNull();
        packet.SetCommandAdditional((byte)0xC);
        packet.AddParam(Password, 4);
        // The whole TLVStruct array is sent at its own length. The reply is read exactly as in
        // СформироватьОтчётОСостоянииРасчётов.
        packet.AddParam(TLVStruct, TLVStruct.length);
        if (!processor.process((byte)0xC, "ПередатьПроизвольнуюTLVСтруктуру", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        NumberFD = (int) packet.GetParam(4);
        FiscalFeature = (int) packet.GetParam(4);
        CountUnconfirmedReports = (int) packet.GetParam(4);
        DateFirstUnconfirmedReport = ShtrihPacket.FromBytesToDateString(packet.GetParamBytes(3), true);
        return true;
    }
    /**
     * Sends no password or other parameter, only the command byte. The label handed to process is
     * getDeviceMetrics rather than the method name.
     */
    protected boolean ПолучитьТипУстройства() {
        packet.SetNull();
        packet.SetCommand((byte)0xFC);
        if (!processor.process((byte)0xFC, "getDeviceMetrics", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        // Six bytes after the result code are read and dropped. The rest, data length minus 7,
        // becomes DeviceName, so a 20-byte reply gives 13 name bytes.
        packet.GetParam(6);
        DeviceName = packet.GetParamBytes(packet.GetDataLength()-7);
        return true;
    }
    /**
     * Built with SetCommandAdditionalFE. The parameters are the literal 4 in one byte, then
     * license and pukCode in 4 bytes each. The first reply byte goes to mLastErrorCode instead of
     * ResultCode, so ResultCode still holds the previous command's value.
     */
    protected boolean setLicenseInformation() {
        packet.SetNull();
        packet.SetCommandAdditionalFE((byte)0xEE);
        packet.AddParam(4L, 1);
        packet.AddParam(license, 4);
        packet.AddParam(pukCode, 4);
        if (!processor.process((byte)0xEE, "setLicenseInformation", packet, 20000))
            return false;
        mLastErrorCode = (int) packet.GetParam(1);
        return true;
    }
    /**
     * Returns only what setLicenseInformation stored; no other command updates it.
     */
    protected int getLastErrorCode() {
        return mLastErrorCode;
    }
    /**
     * Parameter order: FNTypeOperation (1 byte), then Quantity, Price, Summ1 and Summ2 in 5 bytes
     * each. Department (1 byte), the tax mask (1 byte), a 5-byte barcode number and a 64-byte text
     * follow.
     */
    protected boolean ФНОперацияСоСкидкамиИНадбавками() {
        packet.SetNull();
        packet.SetCommandAdditional((byte)0x0D);
        packet.AddParam(Password, 4);
        packet.AddParam(FNTypeOperation, 1);
        packet.AddParam(Quantity, 5);
        packet.AddParam(Price, 5);
        packet.AddParam(Summ1, 5);
        packet.AddParam(Summ2, 5);
        packet.AddParam(Department, 1);
        // tax number 1..4 is sent as a bit mask
        switch (Tax1) {
            // For example, Tax1 = 3 sends 4, binary 100.
            case 1: packet.AddParam(1, 1); break;
            case 2: packet.AddParam(2, 1); break;
            case 3: packet.AddParam(4, 1); break;
            case 4: packet.AddParam(8, 1); break;

            // Any other Tax1 value, such as 0 or 5, sends 0.
            default: packet.AddParam(0, 1);
        };
        packet.AddParam(ShtrihPacket.FromStringToLong(Barcode), 5);
        packet.AddParam(StringForPrinting, 64);
        if (!processor.process((byte)0x0D, "ФНОперацияСоСкидкамиИНадбавками", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Sends only the password through the additional command set and keeps just the result code.
     */
    protected boolean НачатьФормированиеЧекаКоррекции() {
        packet.SetNull();
        packet.SetCommandAdditional((byte)0x35);
        packet.AddParam(Password, 4);
        if (!processor.process((byte)0x35, "НачатьФормированиеЧекаКоррекции", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }
    /**
     * Same shape as НачатьФормированиеЧекаКоррекции with its own command byte.
     */
    protected boolean ОтменитьДокументВФН() {
        packet.SetNull();
        packet.SetCommandAdditional((byte)0x08);
        packet.AddParam(Password, 4);
        if (!processor.process((byte)0x08, "ОтменитьДокументВФН", packet, 20000))
            return false;
        ResultCode = (byte) packet.GetParam(1);
        return true;
    }

    //***************************************************************
    //  процедуры обработки кодов ошибок В ДРАЙВЕ для переформирования
    //  сообщений об ошибках
    //***************************************************************
    protected String ПолучитьОписаниеОшибки(final byte ResultCode) {
        // Both the parameter ResultCode and this local shadow the inherited fields. The lookup
        // depends only on its argument and changes neither field.
        String ResultCodeDescription = "";
        // The switch is on a signed byte, so codes from 0x80 upward are written as (byte) casts
        // below. For example, (byte) 0x84 matches the byte value -124.
        switch (ResultCode) {
            case 0:
                ResultCodeDescription = "Ошибок нет";
                break;
            case 1:
                ResultCodeDescription = "Неизвестная команда, неверный формат посылки или неизвестные параметры";
                break;
            case 2:
                ResultCodeDescription = "Неверное состояние ФН";
                break;
            case 3:
                ResultCodeDescription = "Ошибка ФН";
                break;
            case 4:
                ResultCodeDescription = "Ошибка КС";
                break;
            case 5:
                ResultCodeDescription = "Закончен срок эксплуатации ФН";
                break;
            case 6:
                ResultCodeDescription = "Архив ФН переполнен";
                break;
            case 7:
                ResultCodeDescription = "Неверные дата и/или время";
                break;
            case 8:
                ResultCodeDescription = "Нет запрошенных данных";
                break;
            case 9:
                ResultCodeDescription = "Некорректное значение параметров команды";
                break;
            case 0x10:
                ResultCodeDescription = "Превышение размеров TLV данных";
                break;
            case 0x11:
                ResultCodeDescription = "Нет транспортного соединения";
                break;
            case 0x12:
                ResultCodeDescription = "Исчерпан ресурс КС (криптографического сопроцессора)";
                break;
            case 0x14:
                ResultCodeDescription = "Исчерпан ресурс хранения";
                break;
            case 0x15:
                ResultCodeDescription = "Исчерпан ресурс Ожидания передачи сообщения";
                break;
            case 0x16:
                ResultCodeDescription = "Продолжительность смены более 24 часов";
                break;
            case 0x17:
                ResultCodeDescription = "Неверная разница во времени между 2 операциями";
                break;
            case 0x20:
                ResultCodeDescription = "Сообщение от ОФД не может быть принято";
                break;
            case 0x2F:
                ResultCodeDescription = "Таймаут обмена с ФН";
                break;
            case 0x30:
                ResultCodeDescription = "ФН не отвечает";
                break;
            case 0x33:
                ResultCodeDescription = "Некорректные параметры в команде";
                break;
            case 0x34:
                ResultCodeDescription = "Нет данных";
                break;
            case 0x35:
                ResultCodeDescription = "Некорректный параметр при данных настройках";
                break;
            case 0x36:
                ResultCodeDescription = "Некорректные параметры в команде для данной реализации ККТ";
                break;
            case 0x37:
                ResultCodeDescription = "Команда не поддерживается в данной реализации ККТ";
                break;
            case 0x38:
                ResultCodeDescription = "Ошибка в ПЗУ";
                break;
            case 0x39:
                ResultCodeDescription = "Внутренняя ошибка ПО ККТ";
                break;
            case 0x3A:
                ResultCodeDescription = "Переполнение накопления по надбавкам в смене";
                break;
            case 0x3C:
                ResultCodeDescription = "Смена открыта операция невозможна";
                break;
            case 0x3D:
                ResultCodeDescription = "Смена не открыта операция невозможна";
                break;
            case 0x3E:
                ResultCodeDescription = "Переполнение накопления по секциям в смене";
                break;
            case 0x3F:
                ResultCodeDescription = "Переполнение накопления по скидкам в смене";
                break;
            case 0x40:
                ResultCodeDescription = "Переполнение диапазона скидок";
                break;
            case 0x41:
                ResultCodeDescription = "Переполнение диапазона оплаты наличными";
                break;
            case 0x42:
                ResultCodeDescription = "Переполнение диапазона оплаты типом 2";
                break;
            case 0x43:
                ResultCodeDescription = "Переполнение диапазона оплаты типом 3";
                break;
            case 0x44:
                ResultCodeDescription = "Переполнение диапазона оплаты типом 4";
                break;
            case 0x45:
                ResultCodeDescription = "C\u0443\u043c\u043c\u0430 всех типов оплаты меньше итога чека";
                break;
            case 0x46:
                ResultCodeDescription = "Не хватает наличности в кассе";
                break;
            case 0x47:
                ResultCodeDescription = "Переполнение накопления по налогам в смене";
                break;
            case 0x48:
                ResultCodeDescription = "Переполнение итога чека";
                break;
            case 0x49:
                ResultCodeDescription = "Операция невозможна в открытом чеке данного типа";
                break;
            case 0x4A:
                ResultCodeDescription = "Открыт чек – операция невозможна";
                break;
            case 0x4B:
                ResultCodeDescription = "Буфер чека переполнен";
                break;
            case 0x4C:
                ResultCodeDescription = "Переполнение накопления по обороту налогов в смене";
                break;
            case 0x4D:
                ResultCodeDescription = "Вносимая безналичной оплатой сумма больше суммы чека";
                break;
            case 0x4E:
                ResultCodeDescription = "Смена превысила 24 часа";
                break;
            case 0x4F:
                ResultCodeDescription = "Неверный пароль";
                break;
            case 0x50:
                ResultCodeDescription = "Идет печать предыдущей команды";
                break;
            case 0x51:
                ResultCodeDescription = "Переполнение накоплений наличными в смене";
                break;
            case 0x52:
                ResultCodeDescription = "Переполнение накоплений по типу оплаты 2 в смене";
                break;
            case 0x53:
                ResultCodeDescription = "Переполнение накоплений по типу оплаты 3 в смене";
                break;
            case 0x54:
                ResultCodeDescription = "Переполнение накоплений по типу оплаты 4 в смене";
                break;
            case 0x55:
                ResultCodeDescription = "Чек закрыт – операция невозможна";
                break;
            case 0x56:
                ResultCodeDescription = "Нет документа для повтора";
                break;
            case 0x57:
                ResultCodeDescription = "ЭКЛЗ: количество закрытых смен не совпадает с ФП";
                break;
            case 0x58:
                ResultCodeDescription = "Ожидание команды продолжения печати";
                break;
            case 0x59:
                ResultCodeDescription = "Документ открыт другим оператором";
                break;
            case 0x5A:
                ResultCodeDescription = "Скидка превышает накопления в чеке";
                break;
            case 0x5B:
                ResultCodeDescription = "Переполнение диапазона надбавок";
                break;
            case 0x5C:
                ResultCodeDescription = "Понижено напряжение 24В";
                break;
            case 0x5D:
                ResultCodeDescription = "Таблица не определена";
                break;
            case 0x5E:
                ResultCodeDescription = "Некорректная операция";
                break;
            case 0x5F:
                ResultCodeDescription = "Отрицательный итог чека";
                break;
            case 0x60:
                ResultCodeDescription = "Переполнение при умножении";
                break;
            case 0x61:
                ResultCodeDescription = "Переполнение диапазона цены";
                break;
            case 0x62:
                ResultCodeDescription = "Переполнение диапазона количества";
                break;
            case 0x63:
                ResultCodeDescription = "Переполнение диапазона отдела";
                break;
            case 0x64:
                ResultCodeDescription = "ФП отсутствует";
                break;
            case 0x65:
                ResultCodeDescription = "Не хватает денег в секции";
                break;
            case 0x66:
                ResultCodeDescription = "Переполнение денег в секции";
                break;
            case 0x67:
                ResultCodeDescription = "Ошибка связи с ФП";
                break;
            case 0x68:
                ResultCodeDescription = "Не хватает денег по обороту налогов";
                break;
            case 0x69:
                ResultCodeDescription = "Переполнение денег по обороту налогов";
                break;
            case 0x6A:
                ResultCodeDescription = "Ошибка питания в момент ответа по I2C";
                break;
            case 0x6B:
                ResultCodeDescription = "Нет чековой ленты";
                break;
            case 0x6C:
                ResultCodeDescription = "Нет контрольной ленты";
                break;
            case 0x6D:
                ResultCodeDescription = "Не хватает денег по налогу";
                break;
            case 0x6E:
                ResultCodeDescription = "Переполнение денег по налогу";
                break;
            case 0x6F:
                ResultCodeDescription = "Переполнение по выплате в смене";
                break;
            case 0x70:
                ResultCodeDescription = "Переполнение ФП";
                break;
            case 0x71:
                ResultCodeDescription = "Ошибка отрезчика";
                break;
            case 0x72:
                ResultCodeDescription = "Команда не поддерживается в данном подрежиме";
                break;
            case 0x73:
                ResultCodeDescription = "Команда не поддерживается в данном режиме";
                break;
            case 0x74:
                ResultCodeDescription = "Ошибка ОЗУ";
                break;
            case 0x75:
                ResultCodeDescription = "Ошибка питания";
                break;
            case 0x77:
                ResultCodeDescription = "Ошибка принтера: нет сигнала с датчиков";
                break;
            case 0x78:
                ResultCodeDescription = "Замена ПО";
                break;
            case 0x7A:
                ResultCodeDescription = "Поле не редактируется";
                break;
            case 0x7B:
                ResultCodeDescription = "Ошибка оборудования";
                break;
            case 0x7C:
                ResultCodeDescription = "Не совпадает дата";
                break;
            case 0x7D:
                ResultCodeDescription = "Неверный формат даты";
                break;
            case 0x7E:
                ResultCodeDescription = "Неверное значение в поле длины";
                break;
            case 0x7F:
                ResultCodeDescription = "Переполнение диапазона итога чека";
                break;
            // Without the (byte) cast, 0x84 is the int 132, which a byte switch cannot match.
            case (byte) 0x84:
                ResultCodeDescription = "Переполнение наличности";
                break;
            case (byte) 0x85:
                ResultCodeDescription = "Переполнение по продажам в смене";
                break;
            case (byte) 0x86:
                ResultCodeDescription = "Переполнение по покупкам в смене";
                break;
            case (byte) 0x87:
                ResultCodeDescription = "Переполнение по возвратам продаж в смене";
                break;
            case (byte) 0x88:
                ResultCodeDescription = "Переполнение по возвратам покупок в смене";
                break;
            case (byte) 0x89:
                ResultCodeDescription = "Переполнение по внесению в смене";
                break;
            case (byte) 0x8A:
                ResultCodeDescription = "Переполнение по надбавкам в чеке";
                break;
            case (byte) 0x8B:
                ResultCodeDescription = "Переполнение по скидкам в чеке";
                break;
            case (byte) 0x8C:
                ResultCodeDescription = "Отрицательный итог надбавки в чеке";
                break;
            case (byte) 0x8D:
                ResultCodeDescription = "Отрицательный итог скидки в чеке";
                break;
            case (byte) 0x8E:
                ResultCodeDescription = "Нулевой итог чека";
                break;
            case (byte) 0x8F:
                ResultCodeDescription = "Касса не фискализирована";
                break;
            case (byte) 0x90:
                ResultCodeDescription = "Поле превышает размер, установленный в настройках";
                break;
            case (byte) 0x91:
                ResultCodeDescription = "Выход за границу поля печати при данных настройках шрифта";
                break;
            case (byte) 0x92:
                ResultCodeDescription = "Наложение полей";
                break;
            case (byte) 0x93:
                ResultCodeDescription = "Восстановление ОЗУ прошло успешно";
                break;
            case (byte) 0x94:
                ResultCodeDescription = "Исчерпан лимит операций в чеке";
                break;

            case (byte) 0xA0:
                ResultCodeDescription = "Ошибка связи с ФН";
                break;
            case (byte) 0xA1:
                ResultCodeDescription = "ФН отсутствует";
                break;
            case (byte) 0xA2:
                ResultCodeDescription = "ФН: Некорректный формат или параметр команды";
                break;
            case (byte) 0xA3:
                ResultCodeDescription = "Некорректное состояние ФН";
                break;
            case (byte) 0xA4:
                ResultCodeDescription = "Авария ФН";
                break;
            case (byte) 0xA5:
                ResultCodeDescription = "Авария КС в составе ФН";
                break;
            case (byte) 0xA6:
                ResultCodeDescription = "Исчерпан временной ресурс ФН";
                break;
            case (byte) 0xA7:
                ResultCodeDescription = "ФН переполнена";
                break;
            case (byte) 0xA8:
                ResultCodeDescription = "ФН: Неверные дата и время";
                break;
            case (byte) 0xA9:
                ResultCodeDescription = "ФН: Нет запрошенных данных";
                break;
            case (byte) 0xAA:
                ResultCodeDescription = "Переполнение ФН (отрицательный итог документа)";
                break;
            case (byte) 0xB0:
                ResultCodeDescription = "ФН: Переполнение в параметре количество";
                break;
            case (byte) 0xB1:
                ResultCodeDescription = "ФН: Переполнение в параметре сумма";
                break;
            case (byte) 0xB2:
                ResultCodeDescription = "ФН: Уже активизирована";
                break;
            case (byte) 0xC0:
                ResultCodeDescription = "Контроль даты и времени (подтвердите дату и время)";
                break;
            case (byte) 0xC1:
                ResultCodeDescription = "ФН: суточный отчёт с гашением прервать нельзя";
                break;
            case (byte) 0xC2:
                ResultCodeDescription = "Превышение напряжения в блоке питания";
                break;
            case (byte) 0xC3:
                ResultCodeDescription = "Несовпадение итогов чека и ФН";
                break;
            case (byte) 0xC4:
                ResultCodeDescription = "Несовпадение номеров смен";
                break;
            case (byte) 0xC5:
                ResultCodeDescription = "Буфер подкладного документа пуст";
                break;
            case (byte) 0xC6:
                ResultCodeDescription = "Подкладной документ отсутствует";
                break;
            case (byte) 0xC7:
                ResultCodeDescription = "Поле не редактируется в данном режиме";
                break;
            case (byte) 0xC8:
                ResultCodeDescription = "Нет связи с принтером или отсутствуют импульсы от таходатчика";
                break;
            default:
                // The fallback prints the signed decimal value of the byte. A code of 0x0A gives
                // "Ошибка 10", and a code of 0xFF gives "Ошибка -1".
                ResultCodeDescription = "Ошибка " + ResultCode;
        }
        return  ResultCodeDescription;
    }

    /**
     * Static and free of side effects. Podrejim matters only for modes 8, 13 and 14, and for those
     * an unlisted sub-mode leaves the base text without a suffix. For example, (8, 2) gives the
     * mode 8 text with the sub-mode 2 suffix, and (8, 9) gives the mode 8 text alone. Any mode
     * outside 0 to 15 gets the default text.
     */
    public static String ПолучитьОписаниеРежима(final int Rejim, final int Podrejim) {
        String Mode = "";
        switch (Rejim) {
            case 0:
                Mode = "Принтер в рабочем режиме";
                break;
            case 1:
                Mode = "Выдача данных";
                break;
            case 2:
                Mode = "Открытая смена, 24 часа не кончились";
                break;
            case 3:
                Mode = "Открытая смена, 24 часа кончились";
                break;
            case 4:
                Mode = "Закрытая смена";
                break;
            case 5:
                Mode = "Блокировка по неправильному паролю налогового инспектора";
                break;
            case 6:
                Mode = "Ожидание подтверждения ввода даты";
                break;
            case 7:
                Mode = "Разрешение изменения положения десятичной точки";
                break;
            case 8:
                Mode = "Открытый документ";
                switch (Podrejim) {
                    case 0: Mode += "(Продажа)";break;
                    case 1: Mode += "(Покупка)";break;
                    case 2: Mode += "(Возврат продажи)";break;
                    case 3: Mode += "(Возврат покупки)";break;
                }
                break;
            case 9:
                Mode = "Режим разрешения технологического обнуления";
                break;
            case 10:
                Mode = "Тестовый прогон";
                break;
            case 11:
                Mode = "Печать полного фис. отчета";
                break;
            case 12:
                Mode = "Печать отчёта ЭКЛЗ";
                break;
            case 13:
                Mode = "Работа с фискальным подкладным документом:";
                switch (Podrejim) {
                    case 0:Mode += "(Продажа (открыт))";break;
                    case 1:Mode += "(Покупка (открыт))";break;
                    case 2:Mode += "(Возврат продажи (открыт))";break;
                    case 3:Mode += "(Возврат покупки (открыт))";break;
                }
                break;
            case 14:
                Mode = "Печать подкладного документа";
                switch (Podrejim) {
                    case 0: Mode += "(Ожидание загрузки)"; break;
                    case 1: Mode += "(Загрузка и позиционирование)"; break;
                    case 2: Mode += "(Позиционирование)"; break;
                    case 3: Mode += "(Печать)"; break;
                    case 4: Mode += "(Печать закончена)"; break;
                    case 5: Mode += "(Выброс документа)"; break;
                    case 6: Mode += "(Ожидание извлечения)"; break;
                }
                break;
            case 15:
                Mode = "Фискальный подкладной документ сформирован";
                break;
            default:
                Mode = "Неопределенно";
        }
        return Mode;
    };

    /**
     * Needs ECRFlags filled first by ЗапросСостоянияФР or КороткийЗапросСостоянияФР. The bits are
     * peeled from the lowest upward with % 2 and / 2, so the order of these lines is the bit
     * order, bit 0 first through bit 15 last.
     */
    protected void ПолучитьФлагиФР() {
        // The mask turns a negative short into its unsigned 16-bit value, so bit 15 comes out as a
        // 1 instead of a sign. For example, 0x0803 sets the first two flags and IsDrawerOpen (bit
        // 11), and all others come out false.
        int _флаги = ECRFlags & 0xFFFF;
        JournalRibbonIsPresent              = ((_флаги % 2)==1);_флаги /= 2;
        ReceiptRibbonIsPresent              = ((_флаги % 2)==1);_флаги /= 2;
        SlipDocumentIsPresent               = ((_флаги % 2)==1);_флаги /= 2;
        SlipDocumentIsMoving                = ((_флаги % 2)==1);_флаги /= 2;
        PointPosition                       = ((_флаги % 2)==1);_флаги /= 2;
        EKLZIsPresent                       = ((_флаги % 2)==1);_флаги /= 2;
        JournalRibbonOpticalSensor          = ((_флаги % 2)==1);_флаги /= 2;
        ReceiptRibbonOpticalSensor          = ((_флаги % 2)==1);_флаги /= 2;
        JournalRibbonLever                  = ((_флаги % 2)==1);_флаги /= 2;
        ReceiptRibbonLever                  = ((_флаги % 2)==1);_флаги /= 2;
        LidPositionSensor                   = ((_флаги % 2)==1);_флаги /= 2;
        IsDrawerOpen                        = ((_флаги % 2)==1);_флаги /= 2;
        IsPrinterLeftSensorFailure          = ((_флаги % 2)==1);_флаги /= 2;
        IsPrinterRightSensorFailure         = ((_флаги % 2)==1);_флаги /= 2;
        IsEKLZOverflow                      = ((_флаги % 2)==1);_флаги /= 2;
        QuantityPointPosition               = ((_флаги % 2)==1);_флаги /= 2;
    }

    /**
     * Needs FMFlags filled first by ЗапросСостоянияФР. The eight bits are read lowest first after
     * masking to 0 to 255. For example, (byte) 0x81 becomes 129, which sets FM1IsPresent and
     * IsFM24HoursOver and clears the rest.
     */
    protected void ПолучитьФлагиФП() {
        int _флаги = FMFlags & 0xFF;
        FM1IsPresent                         = ((_флаги % 2)==1);_флаги /= 2;
        FM2IsPresent                         = ((_флаги % 2)==1);_флаги /= 2;
        LicenseIsPresent                     = ((_флаги % 2)==1);_флаги /= 2;
        FMOverflow                           = ((_флаги % 2)==1);_флаги /= 2;
        IsBatteryLow                         = ((_флаги % 2)==1);_флаги /= 2;
        IsLastFMRecordCorrupted              = ((_флаги % 2)==1);_флаги /= 2;
        IsFMSessionOpen                      = ((_флаги % 2)==1);_флаги /= 2;
        IsFM24HoursOver                      = ((_флаги % 2)==1);_флаги /= 2;
    }
}
