/*
 * Contract for exporting a cheque by document id, loading predefined data and restarting.
 */
package com.valrilix.kkt.model.services;

public interface IDataExchangeService {

	boolean exportCheque(long pDocumentId, long pTextFile);

	/** Загрузить предустановленные данные */
	void loadPredefinedData(int pAssetFolder);

	/** Перезапустить */
	void restart();
}
