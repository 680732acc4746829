/*
 * Emulates a cash register by appending framed receipt text to a file and keeping its registers
 * (payment totals, operation counters, drawer cash, cheque number) in a JSON file. connect opens
 * the receipt file in append mode and loads the register file into memData. Printing goes through
 * writeToFile, which connects on demand and starts each new receipt with a separator and the
 * header lines. closeCheque, cashIncome, cashFlow and zReport change memData and then rewrite the
 * whole register file. Many calls sleep a number of 100 ms ticks to imitate device latency.
 */
package com.valrilix.kkt.model.pluggabledevices;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.valrilix.kkt.model.domainobjects.Money;
import com.valrilix.kkt.model.domainobjects.Payment;
import com.valrilix.kkt.model.domainobjects.Quantity;
import com.valrilix.kkt.model.domainobjects.Tax;
import com.valrilix.kkt.model.exceptions.PluggableDeviceException;
import com.valrilix.kkt.model.presenters.ChoiceList;
import com.valrilix.kkt.model.serialization.JsonSerializer;
import com.valrilix.kkt.model.utils.StrUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EmulatorECR extends AbstractECRDevice implements IECRDevice {
	/**
	 * Letters printed after an item amount for tax ids 1 to 6: id 1 gives 'A' and id 6 gives 'F'.
	 */
	private static final char[] CHAR_OF_TAX = {'A','B','C','D','E','F'};
	/**
	 * Length of one doWait tick, so doWait(5) sleeps 500 ms.
	 */
	private static final int ONE_TICK_LENGTH = 100;	//Запаздывание эмуляции (в милисекундах)

	private String name = "EmulatorECR";
	private String outFileName = name + ".txt";
	private String memFileName = name + ".dat";
	private BufferedWriter receiptFile;
	/**
	 * Characters per receipt line inside the frame, not counting the '|' or '+' on each side; set
	 * from CharsInLine.
	 */
	private int receiptWidth = 36;
	private String tin = "000000000000";
	private String[] headerLines = {"Добро Пожаловать!","ООО \"Рога и Копыта\""};
	private String[] payNames = {"НАЛИЧНЫМИ", "КРЕДИТОМ", "ТАРОЙ", "ПЛАТ. КАРТОЙ"};
	/**
	 * True when the next written line opens a new receipt, so writeToFile first prints the
	 * separator and header lines; endDocument(true) sets it back.
	 */
	private boolean isFirstLine = true;
	/**
	 * Register state shared by every operation; readMemFile fills it in place and writeMemFile
	 * saves it.
	 */
	private ECREmulatorData memData = new ECREmulatorData();
	private Money subtotal = new Money(0);

	@Override
	public void beginDocument() throws PluggableDeviceException{
	}

	@Override
	public void endDocument(boolean cut) throws PluggableDeviceException {
		// Without cut the receipt stays open, and later lines continue it without a new header.
		if (cut) {
			writeReceiptSeparator();
			// Empty strings are not framed by writeToFile, so these become two fully blank lines.
			writeToFile("");	//дополнительно протягиваем кассоый ленты, если возможно?
			writeToFile("");
			isFirstLine = true;
		}
	}

	@Override
	public void printStrings(AlignedString[] strings) throws PluggableDeviceException {
		for (AlignedString line: strings)
			writeToFile(line);
	}

	@Override
	public void openChequeECR() throws PluggableDeviceException {
	}

	@Override
	public void registerBuy(Money textPrice, Quantity qty, int n, String s,	TaxData[] tax) throws PluggableDeviceException {
		// Item line: position in parentheses, then price times quantity followed by tax letters;
		// for n = 2, price 10, quantity 3 and tax ids {1}, it shows "(2)" and the amount 30
		// followed by 'A'.
		writeToFile(new AlignedString("(" + String.valueOf(n) + ")"
				+ "<hr> </hr>≡" + Money.multiply(textPrice, qty).toString() +taxLetters(tax)));
		doWait(5);
	}

	@Override
	public void closeCheque(Money leftAmount, List<Payment> payments, String s) throws PluggableDeviceException {
		writeToFile(new AlignedString("ИТОГО<hr> </hr>≡" + leftAmount.toString()));
		// Slots 0 to 3 hold the payments with ECR pay type ids 1 to 4, and share their index with
		// payNames.
		Money[] payTotals = new Money[4];	//обработка возврата - очень примитивная: вся сдача "вычитается" из стоимости наличными
		for (int i=0; i < payTotals.length; i++) {
			payTotals[i] = new Money(0);
		}
		for (Payment pay: payments) {
			// Payments whose id is outside 1 to 4 match no case, so they count neither in the
			// printed totals nor in the change.
			switch (pay.getPayType().getIdInECR()) {
			case 1 :
			{
				payTotals[0].add(pay.getAmount());
				break;
			}
			case 2 :
			{
				payTotals[1].add(pay.getAmount());
				break;
			}
			case 3 :
			{
				payTotals[2].add(pay.getAmount());
				break;
			}
			case 4 :
			{
				payTotals[3].add(pay.getAmount());
				break;
			}
			}
		}
		// Starts at minus the amount due and gains every slot total, ending as paid minus due; due
		// 100 and cash 150 give -100 + 150 = 50, printed as change.
		Money leftover = Money.subtract(new Money(0), leftAmount);
		for (int i=0; i < payTotals.length; i++) {
			leftover = Money.add(leftover, payTotals[i]);
			// Only payment kinds that were used are printed.
			if (!payTotals[i].isZero())
				writeToFile(new AlignedString("  " + payNames[i] + "<hr> </hr>≡" + payTotals[i].toString()));
		}
		if (!leftover.isZero())
			writeToFile(new AlignedString("  СДАЧА<hr> </hr>" + leftover.toString()));
		//запоминаем эту операцию
		memData.CashValue.add(Money.subtract(payTotals[0], leftover));
		memData.SaleQuantity++;
		// Slot 0 of the sale totals gets cash minus change like the drawer; the other slots get
		// their full payment totals.
		for (int i=0; i < memData.SaleTotals.length; i++) {
			memData.SaleTotals[i].add(i==0?Money.subtract(payTotals[i], leftover):payTotals[i]);
		}
		// Advances the cheque number, which wraps from 9999 back to 1, and saves the registers
		// before the print delay.
		memData.IncreaseChequeNumber();
		writeMemFile();
		//ждем окончания печати чека
		doWait(10);
		subtotal = new Money(0);
	}

	@Override
	public void cancelCheque() throws PluggableDeviceException {
		doWait(5);	//висящий чек закрыт...
		subtotal = new Money(0);
	}

	@Override
	public ReportAttributes zReport(AlignedString[] header) throws PluggableDeviceException {
		// Taken before the registers are zeroed below, so the result reflects the session being
		// closed.
		ReportAttributes ra= getReportAttributes();
		writeToFile(new AlignedString("<center>Z - отчёт"));
		writeToFile(new AlignedString("Продажи<hr> </hr>" + memData.SaleTotals[0].toString()));
		// The session's cash sales are added to NonNullableCash before the sale totals are zeroed.
		memData.NonNullableCash.add(memData.SaleTotals[0]);
		memData.SaleQuantity = 0;
		memData.PurchaseQuantity = 0;
		memData.ReturnSaleQuantity = 0;
		memData.ReturnPurchaseQuantity = 0;
		// Four matches the slot count of each totals array in ECREmulatorData.
		for (int i=0; i < 4; i++) {
			memData.SaleTotals[i] = new Money(0);
			memData.ReturnSaleTotals[i] = new Money(0);
			memData.PurchaseTotals[i] = new Money(0);
			memData.ReturnPurchaseTotals[i] = new Money(0);
		}
		memData.getNextChequeNumber();
		writeMemFile();
		doWait(15);
		return ra;
	}

	@Override
	public ReportAttributes xReport(AlignedString[] header) throws PluggableDeviceException {
		ReportAttributes ra= getReportAttributes();
		writeToFile(new AlignedString("<center>X - отчёт"));
		writeToFile(new AlignedString("Продажи<hr> </hr>" + memData.SaleTotals[0].toString()));
		doWait(10);
		return ra;
	}

	@Override
	public void cashIncome(Money amount, AlignedString[] s) throws PluggableDeviceException {
		// Zero and negative amounts are rejected before anything is printed or stored.
		if (!amount.isGreater(Money.ZERO))
			throw new PluggableDeviceException(new Exception("Не верная сумма"));
		writeToFile(new AlignedString("<center>Внесение"));
		writeToFile(new AlignedString("Внесено:<hr> </hr>" + amount.toString()));
		memData.CashValue.add(amount);
		memData.CashIncome.add(amount);
		writeMemFile();
		doWait(5);
	}

	@Override
	public void cashFlow(Money amount,	AlignedString[] s) throws PluggableDeviceException {
		if (!amount.isGreater(Money.ZERO))
			throw new PluggableDeviceException(new Exception("Не верная сумма"));
		writeToFile(new AlignedString("<center>Выплата"));
		writeToFile(new AlignedString("Изъято:<hr> </hr>" + amount.toString()));
		// Cash paid out leaves the drawer but is kept as a positive amount in CashFlow.
		memData.CashValue.subtract(amount);
		memData.CashFlow.add(amount);
		writeMemFile();
		doWait(5);		
	}

	@Override
	public void checkCanCloseCheque() throws PluggableDeviceException {
	}

	@Override
	public int getDocumentNumber(boolean next) throws PluggableDeviceException {
		doWait(1);
		// With next set, returns the number the following cheque will get without advancing it; at
		// 9999 this is 1.
		return next?memData.getNextChequeNumber():memData.ChequeNumber;
	}

	@Override
	public int getSession() throws PluggableDeviceException {
		doWait(1);
		return 1;	//сессия всегда первая...
	}

	@Override
	public String getTIN() throws PluggableDeviceException {
		doWait(1);
		return tin;
	}

	@Override
	public String getSerial() throws PluggableDeviceException {
		doWait(1);
		return mEncryptionSafeService.getAppUID();
	}

	@Override
	public String getUin() throws PluggableDeviceException {
		doWait(1);
		return mEncryptionSafeService.getAppUID();
	}

	@Override
	public int getSNO() throws PluggableDeviceException {
		doWait(1);
		return 0;	//Фиктивный
	}	

	@Override
	public void setDocType(DocType type, boolean prepayment) {
	}

	@Override
	public void setCashier(String name) {
	}

	@Override
	public void setDate(Date date) {
	}

	@Override
	public int setLicense(int simLic, int hdLic) throws PluggableDeviceException {
		return -1;
	}


	@Override
	public void printCorrectionReceipt(int type, Money[] vatTotals, Money[] vatValues, String descr, Date docDate, String docNumber) throws PluggableDeviceException {
	}

	@Override
	public List<Tax> getAllTaxes() throws PluggableDeviceException {
		doWait(5);
		List<Tax> s = new ArrayList<Tax>();
		// Fixed table of two taxes: id 1 at 18 percent and id 2 at 10 percent.
		s.add(new Tax(1, 18.0));
		s.add(new Tax(2, 10.0));
		return s;
	}

	@Override
	public Money getCash() throws PluggableDeviceException {
		return memData.CashValue;
	}

	@Override
	public Date getDate() throws PluggableDeviceException {
		return new Date();	//будет возвращаться всегда
	}

	@Override
	public boolean isSessionOpen() {
		// The session counts as open as soon as any operation counter or cash income or payout
		// total is non-zero.
		if (memData.SaleQuantity != 0)
			return true;
		if (memData.PurchaseQuantity != 0)
			return true;
		if (memData.ReturnSaleQuantity != 0)
			return true;
		if (memData.ReturnPurchaseQuantity != 0)
			return true;
		if (!memData.CashIncome.equals(Money.ZERO))
			return true;
		if (!memData.CashFlow.equals(Money.ZERO))
			return true;
		return false;
	}

	@Override
	public boolean canPrintZReport() throws PluggableDeviceException{
		return isSessionOpen();
	}

	@Override
	public DiagnosticInfo getDiagnosticInfo() throws PluggableDeviceException {
		throw new PluggableDeviceException("Не поддерживается");
	}

	@Override
	public String getDeviceName() {
		return name;
	}

	@Override
	public String getAttribute(ECRAttribute key) {
		return null;
	}

	@Override
	public void setProperties(Map<String, String> properties) {
		// Each missing key falls back to its default; the map itself must not be null.
		name = tryGetValue(properties.get("Name"),"EmulatorECR");
		memFileName = tryGetValue(properties.get("MemoryFileName"),"EmulatorECR.dat");
		outFileName = tryGetValue(properties.get("ReceiptFileName"),"EmulatorECR.txt");
		tin = tryGetValue(properties.get("TIN"),"000000000000");
		// A missing or non-integer value gives 36, so "abc" gives 36 and "42" gives 42.
		String cnt = properties.get("CharsInLine");
		if (cnt == null)
			receiptWidth = 36;
		else
			try {
				receiptWidth = Integer.valueOf(cnt);
			} catch (Exception e) {
				receiptWidth = 36;
			}
		//UDHeader
		headerLines[0] = tryGetValue(properties.get("HeadText.Line_1"),"");
		headerLines[1] = tryGetValue(properties.get("HeadText.Line_2"),"");
		//Plat names
		payNames[0] = tryGetValue(properties.get("pt.n_1"),"НАЛИЧНЫМИ");
		payNames[1] = tryGetValue(properties.get("pt.n_2"),"КРЕДИТОМ");
		payNames[2] = tryGetValue(properties.get("pt.n_3"),"ТАРОЙ");
		payNames[3] = tryGetValue(properties.get("pt.n_4"),"ПЛАТ. КАРТОЙ");
	}

	@Override
	public Map<String, ChoiceList.Filler> getPropertyFillers() {
		return null;
	}

	@Override
	public String getPropertyPage() {
		// Group and item Ids correspond to the keys setProperties reads: group "HeadText" with
		// item "Line_1" matches "HeadText.Line_1", and the main group's empty Id leaves plain keys
		// such as "MemoryFileName".
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
				"<Settings>\n"+
				"\n"+
				"\t<Group Id=\"\" Text=\"Основные\">\n"+
				"\t\t<Str Id=\"MemoryFileName\" Text=\"Имя файла регистра эмулятора\" Value=\"EmulatorECR.dat\"/>\n"+
				"\t\t<Str Id=\"ReceiptFileName\" Text=\"Имя файла чековой ленты\" Value=\"EmulatorECR.txt\"/>\n"+
				"\t\t<Int Id=\"CharsInLine\" Text=\"Символов в строке чека\" Value=\"36\"/>\n"+
				"\t\t<Int Id=\"TIN\" Text=\"ИНН\" Value=\"000000000000\"/>\n"+
				"\t</Group>\n"+
				"\t<Group Id=\"HeadText\" Text=\"Фиксированный текст заголовка\">\n"+
				"\t\t<Str Id=\"Line_1\" Text=\"Строка 1\" Value=\"\"/>\n"+
				"\t\t<Str Id=\"Line_2\" Text=\"Строка 2\" Value=\"\"/>\n"+
				"\t</Group>\n"+
				"\t<Group Id=\"pt\" Text=\"Названия видов оплат\">\n"+
				"\t\t<Str Id=\"n_1\" Text=\"Вид оплаты 1\" Value=\"НАЛИЧНЫМИ\"/>\n"+
				"\t\t<Str Id=\"n_2\" Text=\"Вид оплаты 2\" Value=\"КРЕДИТОМ\"/>\n"+
				"\t\t<Str Id=\"n_3\" Text=\"Вид оплаты 3\" Value=\"ТАРОЙ\"/>\n"+
				"\t\t<Str Id=\"n_4\" Text=\"Вид оплаты 4\" Value=\"ПЛАТ. КАРТОЙ\"/>\n"+
				"\t</Group>\n"+
				"\n"+
				"</Settings>";
	}

	@Override
	public void connect() throws PluggableDeviceException {
		try {
			// The true flag opens the file for appending, so receipts from earlier runs are kept.
			receiptFile = new BufferedWriter(new FileWriter(getApplicationService().getFilesFolder() + "/" + outFileName, true));
		} catch (IOException e) {
			throw new PluggableDeviceException(new Exception(e.getMessage()));
		}
		// Registers load after the receipt file opens; a failed read is ignored and memData keeps
		// its values.
		readMemFile();
		doWait(1);
	}

	@Override
	public void disconnect() {
		// A NullPointerException here means disconnect ran without a prior connect, and it is
		// ignored.
		try {
			receiptFile.close();
		} catch (IOException e) {
		} catch (NullPointerException e) {
		}
		// A null writer makes isConnected false and makes the next writeToFile connect again.
		receiptFile = null;
	}

	@Override
	public boolean isConnected() {
		return receiptFile != null;
	}

	@Override
	public String getDescription() throws PluggableDeviceException {
		return "UIN:" + getUin();
	}


	private void writeToFile(String str) throws PluggableDeviceException {
		// A non-empty line is framed, so "abc" becomes "|abc|"; an empty or null line is written
		// unframed.
		if (!StrUtils.isNullOrEmpty(str))
			str = "|" + str + "|";

		// Checked again inside the lock so that two threads reaching this point together open the
		// file only once.
		if (receiptFile == null) {
			synchronized (this){
				if (receiptFile == null)
					connect();
			}	
		}
		try {
			// The flag is cleared first, then the separator and centered header lines are written,
			// so these come only once per receipt.
			if (isFirstLine) {
				isFirstLine = false;
				writeReceiptSeparator();
				for (String s: headerLines) {
					String framedLine = "|" + new AlignedString("<center>" + s).toString(receiptWidth) + "|";
					receiptFile.write(framedLine);
					receiptFile.newLine();
				}
			}
			receiptFile.write(str);
			receiptFile.newLine();
			// Flushing after each line keeps the file in step with what has been printed so far.
			receiptFile.flush();
		} catch (IOException e) {
			throw new PluggableDeviceException(new Exception(e.getMessage()));
		}
	}

	private void writeToFile(AlignedString alignedStr) throws PluggableDeviceException {
		// A 2D barcode is wrapped in "||" here and gets one more '|' on each side in the String
		// overload.
		if (alignedStr.isBarcode2D()) {
			writeToFile("||" + alignedStr.toBarcode2D() + "||");
		} else {
			// Text wider than receiptWidth is split and each piece is written as its own framed
			// line.
			if (alignedStr.isMultiline(receiptWidth)) {
				String[] list = alignedStr.toMultilineString(receiptWidth);
				for (String s: list)
					writeToFile(s);
			} else {
				writeToFile(alignedStr.toString(receiptWidth));
			}
		}
	}

	private void writeReceiptSeparator() throws PluggableDeviceException {
		try {
			// The border is receiptWidth + 2 characters, so 36 gives 38, the same width as a
			// framed line.
			receiptFile.write("+" + StrUtils.repeat('-',receiptWidth) + "+");
			receiptFile.newLine();
		} catch (IOException e) {
			throw new PluggableDeviceException(new Exception(e.getMessage()));
		}
	}

	/**
	 * Register state: each totals array has four slots indexed like the payment slots in
	 * closeCheque, plus operation counters, cash totals and the cheque number.
	 */
	class ECREmulatorData {
		Money[] SaleTotals = {new Money(0),new Money(0),new Money(0),new Money(0)};
		long SaleQuantity = 0;
		Money[] PurchaseTotals = {new Money(0),new Money(0),new Money(0),new Money(0)};
		long PurchaseQuantity = 0;
		Money[] ReturnSaleTotals = {new Money(0),new Money(0),new Money(0),new Money(0)};
		long ReturnSaleQuantity = 0;
		Money[] ReturnPurchaseTotals = {new Money(0),new Money(0),new Money(0),new Money(0)};
		long ReturnPurchaseQuantity = 0;
		Money NonNullableCash = new Money(0);
		int ChequeNumber = 0;
		Money CashIncome = new Money(0);
		Money CashFlow = new Money(0);
		Money CashValue = new Money(0);

		/**
		 * Wraps past 9999: 9999 becomes 10000, which is reset to 1.
		 */
		void IncreaseChequeNumber() {
			ChequeNumber++;
			if (ChequeNumber >= 9999+1)
				ChequeNumber = 1;
		}

		/**
		 * Only computes the next number and leaves ChequeNumber unchanged; 41 gives 42, and 9999
		 * or more gives 1.
		 */
		int getNextChequeNumber() {
			if (ChequeNumber < 9999)
				return ChequeNumber + 1;
			return 1;
		}
	}

	/**
	 * Converts ECREmulatorData to and from JSON: Money values as strings, totals as arrays of
	 * strings, counters as numbers.
	 */
	public static class EmulatorJsonValues implements JsonSerializer.IReadable<EmulatorJsonValues.ReadInfo>, JsonSerializer.IWritable<EmulatorJsonValues.WriteInfo> {
		private ECREmulatorData storedData;

		public EmulatorJsonValues(ECREmulatorData storedData) {
			super();
			this.storedData = storedData;
		}

		public static class WriteInfo {
			private ECREmulatorData storedData;

			public WriteInfo(ECREmulatorData storedData) {
				super();
				this.storedData = storedData;
			}
		}

		private void writeArray(Money[] arr, JsonWriter writer) throws IOException {
			writer.beginArray();
			for (Money value: arr) {
				writer.value(value.toString());
			}
			writer.endArray();
		}

		@Override
		public void write(WriteInfo serializedInstance, JsonWriter writer) throws IOException {
			// Property names written here must match those checked in read for the register file
			// to load back.
			writer.beginObject();
			writer.name("NonNullableCash").value(serializedInstance.storedData.NonNullableCash.toString());
			writer.name("CashIncome").value(serializedInstance.storedData.CashIncome.toString());
			writer.name("CashValue").value(serializedInstance.storedData.CashValue.toString());
			writer.name("CashFlow").value(serializedInstance.storedData.CashFlow.toString());
			writeArray(serializedInstance.storedData.SaleTotals, writer.name("SaleTotals"));
			writeArray(serializedInstance.storedData.PurchaseTotals, writer.name("PurchaseTotals"));
			writeArray(serializedInstance.storedData.ReturnSaleTotals, writer.name("ReturnSaleTotals"));
			writeArray(serializedInstance.storedData.ReturnPurchaseTotals, writer.name("ReturnPurchaseTotals"));
			writer.name("SaleQuantity").value(serializedInstance.storedData.SaleQuantity);
			writer.name("PurchaseQuantity").value(serializedInstance.storedData.PurchaseQuantity);
			writer.name("ReturnSaleQuantity").value(serializedInstance.storedData.ReturnSaleQuantity);
			writer.name("ReturnPurchaseQuantity").value(serializedInstance.storedData.ReturnPurchaseQuantity);
			writer.name("ChequeNumber").value(serializedInstance.storedData.ChequeNumber);
			writer.endObject();
		}

		@Override
		public ReadInfo read(JsonReader reader) throws IOException {
			// Names are matched ignoring case and unknown names are skipped; values go straight
			// into storedData, so the object passed to the constructor is updated in place.
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equalsIgnoreCase("NonNullableCash"))
					storedData.NonNullableCash = new Money(reader.nextString());
				else if (name.equalsIgnoreCase("CashIncome"))
					storedData.CashIncome = new Money(reader.nextString());
				else if (name.equalsIgnoreCase("CashValue"))
					storedData.CashValue = new Money(reader.nextString());
				else if (name.equalsIgnoreCase("CashFlow"))
					storedData.CashFlow = new Money(reader.nextString());

				else if (name.equalsIgnoreCase("SaleTotals"))
					readArray(reader,storedData.SaleTotals);
				else if (name.equalsIgnoreCase("PurchaseTotals"))
					readArray(reader,storedData.PurchaseTotals);
				else if (name.equalsIgnoreCase("ReturnSaleTotals"))
					readArray(reader,storedData.ReturnSaleTotals);
				else if (name.equalsIgnoreCase("ReturnPurchaseTotals"))
					readArray(reader,storedData.ReturnPurchaseTotals);

				else if (name.equalsIgnoreCase("SaleQuantity"))
					storedData.SaleQuantity = reader.nextLong();
				else if (name.equalsIgnoreCase("PurchaseQuantity"))
					storedData.PurchaseQuantity = reader.nextLong();
				else if (name.equalsIgnoreCase("ReturnSaleQuantity"))
					storedData.ReturnSaleQuantity = reader.nextLong();
				else if (name.equalsIgnoreCase("ReturnPurchaseQuantity"))
					storedData.ReturnPurchaseQuantity = reader.nextLong();
				else if (name.equalsIgnoreCase("ChequeNumber"))
					storedData.ChequeNumber = reader.nextInt();
				else
					reader.skipValue();
			}
			reader.endObject();
			return new ReadInfo(storedData);
		}

		/**
		 * Fills slots from index 0 in order; slots past the last element keep their values, and an
		 * array longer than the target throws ArrayIndexOutOfBoundsException.
		 */
		private void readArray(JsonReader reader, Money[] arr) throws IOException  {
			reader.beginArray();
			int c = 0;
			while (reader.hasNext()){
				arr[c] = new Money(reader.nextString());
				c++;
			}
			reader.endArray();
		}

		public static class ReadInfo {
			ECREmulatorData storedData;

			private ReadInfo(ECREmulatorData storedData) {
				this.storedData = storedData;
			}
		}
	}



	/**
	 * Any exception is ignored, so on first connect with no file the defaults stay, and after a
	 * read that fails midway the values already read stay.
	 */
	private void readMemFile() {		
		try {
			JsonSerializer.IReadable<EmulatorJsonValues.ReadInfo> reader = new EmulatorJsonValues(memData);
			JsonSerializer.fromFile(new File(getApplicationService().getFilesFolder(), memFileName), reader);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Rewrites the whole register state to the memory file after each stored change.
	 */
	private void writeMemFile() {
		JsonSerializer.IWritable<EmulatorJsonValues.WriteInfo> writer = new EmulatorJsonValues(memData);
		EmulatorJsonValues.WriteInfo readInfo = new EmulatorJsonValues.WriteInfo(memData);		
		JsonSerializer.toFile(readInfo, writer, new File(getApplicationService().getFilesFolder(), memFileName));		
	}

	/**
	 * Net result uses slot 0 only: sales minus sale returns, less purchases minus purchase
	 * returns; sales 500 and nothing else give 500.
	 */
	private ReportAttributes getReportAttributes() {
		Money totalsIncomeSub = Money.subtract(memData.SaleTotals[0], memData.ReturnSaleTotals[0]);
		Money totalsOutgoSub = Money.subtract(memData.PurchaseTotals[0], memData.ReturnPurchaseTotals[0]);
		return new ReportAttributes(Money.subtract(totalsIncomeSub, totalsOutgoSub), 1);
	}

	/**
	 * Sleeps tickCount * 100 ms; an interruption only ends the sleep early.
	 */
	private void doWait(int tickCount) {
		try {
			Thread.sleep(tickCount * ONE_TICK_LENGTH, 0);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Maps each tax id from 1 to 6 to its letter and skips the rest, so ids {1, 3, 9} give "AC"
	 * and a null array gives "".
	 */
	private String taxLetters(TaxData[] tax) {
		if (tax == null) 
			return "";
		String str = "";
		for (TaxData td: tax) {
			if ((td.idInECR > 0) && (td.idInECR < 7)) {
				str = str + CHAR_OF_TAX[td.idInECR - 1]; 
			}
		}
		return str;
	}

	/**
	 * Only null is replaced, so an empty value set in properties stays empty.
	 */
	private String tryGetValue(String x, String def) {
		if (x == null)
			return def;
		else 
			return x;
	}
}
