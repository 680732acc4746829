/*
 * Keeps the pending transaction list and its discounts in two tables, temp_txn and
 * temp_txn_discounts, linked by the discount's ttxn column. store clears the transaction rows and
 * the unbound discounts, then inserts each transaction and uses the returned row id as ttxn for
 * that transaction's discounts. Discounts not bound to a transaction are saved with a null ttxn.
 * load and loadDiscounts read the rows back, telling ManualDiscount from FixedDiscount by whether
 * a code is stored.
 */
package com.valrilix.kkt.model.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.valrilix.kkt.model.db.tables.TemporaryTransactionDiscountRow;
import com.valrilix.kkt.model.db.tables.TemporaryTransactionRow;
import com.valrilix.kkt.model.domainobjects.FixedDiscount;
import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.ManualDiscount;
import com.valrilix.kkt.model.domainobjects.TemporaryTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Room supplies the bodies of the abstract query, insert and delete methods; the public methods
 * combine them into store and load.
 */
@Dao
public abstract class TemporaryTransactionRowDao
{
	@Query(value="select * from temp_txn order by id asc")
	abstract List<TemporaryTransactionRow> getAllTempTransactions();

	/**
	 * Selects only the discounts not bound to a transaction.
	 */
	@Query(value="select * from temp_txn_discounts where ttxn is null")
	abstract List<TemporaryTransactionDiscountRow> emptyDiscounts();

	/**
	 * Room expands the id list into the IN clause, so one query fetches the discounts of every
	 * listed transaction.
	 */
	@Query(value="select * from temp_txn_discounts where ttxn in (:ids)")
	abstract List<TemporaryTransactionDiscountRow> discounts(List<Long> ids);

	@Insert(onConflict=5)
	abstract long insert(TemporaryTransactionDiscountRow row);

	@Insert(onConflict=5)
	abstract long insert(TemporaryTransactionRow row);

	@Delete
	abstract int delete(List<TemporaryTransactionRow> row);

	@Delete
	abstract int deleteDiscounts (List<TemporaryTransactionDiscountRow> rows);

	/**
	 * Removes every transaction row and every unbound discount; discounts whose ttxn is set are
	 * not selected by either query here.
	 */
	public void clear ()
	{
		this.delete(this.getAllTempTransactions());
		this.deleteDiscounts(this.emptyDiscounts());
	}

	/**
	 * Store transactions with their discounts, replacing the stored ones.
	 *
	 * <p>Discounts not bound to a transaction are passed separately.
	 */
	public void store (List<TemporaryTransaction> transactions, List<IDiscount> parent)
	{
		// Same clearing as clear(), so the stored list replaces the previous one rather than
		// adding to it.
		this.delete(this.getAllTempTransactions());
		this.deleteDiscounts(this.emptyDiscounts());
		for (final TemporaryTransaction transaction : transactions)
		{
			// The id returned by insert becomes ttxn for this transaction's discounts, linking
			// them to the new row.
			final Long id = this.insert(from(transaction));
			this.storeDiscountList(transaction.getDiscounts(), id);
		}
		// Null ttxn marks these discounts as unbound, which is what emptyDiscounts and
		// loadDiscounts select later.
		this.storeDiscountList(parent, null);
	}

	private void storeDiscountList(List<IDiscount> discounts, Long ttxnId)
	{
		// A null list stores nothing; an empty list also inserts no rows.
		if (discounts == null)
			return;

		for (final IDiscount discount : discounts)
		{
			final TemporaryTransactionDiscountRow row = new TemporaryTransactionDiscountRow ();
			row.setAmount(discount.getAmount());
			row.setCalculatedAmount(discount.getCalculatedAmount());
			row.setName(discount.getName());
			row.setPercent(discount.getPercent());
			row.setTextECR(discount.getTextECR());
			row.setTtxn(ttxnId);
			// Only a FixedDiscount gets a code; any other IDiscount is stored without one and
			// reloads as a ManualDiscount.
			if (discount instanceof FixedDiscount)
				row.setCode(((FixedDiscount) discount).getCode());
			this.insert(row);
		}
	}

	/**
	 * Use to filter discount table by transaction id.
	 * @param ttxnId id of the transaction; null selects the discounts not bound to a transaction.
	 */
	private List<IDiscount> getByForeignKey(List<TemporaryTransactionDiscountRow> discountRows, Long ttxnId)
	{
		final List<IDiscount> result = new ArrayList<IDiscount>();
		for (final TemporaryTransactionDiscountRow row : discountRows)
		{
			// Objects.equals treats two nulls as equal. With ttxnId null, a row with null ttxn is
			// kept and a row with ttxn 7 is skipped.
			if (!Objects.equals(row.getTtxn(), ttxnId))
				continue;

			if (row.getCode() == null)
			{
					/* No code means a manual discount. */
				final ManualDiscount manual = new ManualDiscount(
						row.getPercent(),
						row.getAmount(),
						row.getName(),
						row.getTextECR());
				manual.setCalculatedAmount(row.getCalculatedAmount());
				result.add(manual);
			}
			else
			{
					/* Consider it like fixed discount. */
				final FixedDiscount fixed = new FixedDiscount(row.getCode());
				fixed.setTextECR(row.getTextECR());
				fixed.setPercent(row.getPercent());
				fixed.setName(row.getName());
				fixed.setCalculatedAmount(row.getCalculatedAmount());
				fixed.setAmount(row.getAmount());
				result.add(fixed);
			}
		}

		return result;
	}

	/**
	 * Load cheque discounts.
	 */
	public List<IDiscount> loadDiscounts()
	{
		return this.getByForeignKey(this.emptyDiscounts(), null);
	}

	/**
	 * Load transactions.
	 */
	public List<TemporaryTransaction> load()
	{
		// Each row's id is collected so all discounts can be fetched with one query instead of one
		// query per transaction.
		final List<TemporaryTransactionRow> allTempTransactions = this.getAllTempTransactions();
		final List<Long> ids = new ArrayList<Long>();
		for (final TemporaryTransactionRow row : allTempTransactions)
		{
			ids.add(row.getId());
		}

		// Each transaction then filters this shared list in memory via getByForeignKey.
		final List<TemporaryTransactionDiscountRow> discounts = this.discounts(ids);
		final List<TemporaryTransaction> transactions = new ArrayList<TemporaryTransaction>();
		for (final TemporaryTransactionRow row : allTempTransactions)
		{
			transactions.add(this.from(row, discounts));
		}

		return transactions;
	}

	private TemporaryTransaction from (TemporaryTransactionRow row, List<TemporaryTransactionDiscountRow> rows)
	{
		final TemporaryTransaction result = new TemporaryTransaction();
		result.setAmount(row.getAmount());
		result.setChequeNumber(row.getChequeNumber());
		result.setChildId(row.getChildId());
		// The row id becomes the transaction code. from(TemporaryTransaction) writes the code back
		// as the id, so the code round-trips as the key.
		result.setCode(row.getId());
		result.setDate(row.getDate());
		result.setDepartment(row.getDepartment());
		result.setGoodCode(row.getGoodCode());
		result.setPOS(row.getPos());
		result.setPrice(row.getPrice());
		result.setQuantity(row.getQuantity());
		result.setType(row.getType());
		result.setUserCode(row.getUserCode());

		result.setDiscounts(this.getByForeignKey(rows, row.getId()));

		return result;
	}

	private TemporaryTransactionRow from(TemporaryTransaction transaction)
	{
		final TemporaryTransactionRow result = new TemporaryTransactionRow();
		result.setId(transaction.getCode());
		result.setAmount(transaction.getAmount());
		result.setChequeNumber(transaction.getChequeNumber());
		result.setChildId(transaction.getChildId());
		result.setDate(transaction.getDate());
		result.setDepartment(transaction.getDepartment());
		result.setGoodCode(transaction.getGoodCode());
		result.setPos(transaction.getPOS());
		result.setPrice(transaction.getPrice());
		result.setQuantity(transaction.getQuantity());
		result.setType(transaction.getType());
		result.setUserCode(transaction.getUserCode());
		return result;
	}
}
