/*
 * Read accessors for a goods hierarchy entry: parent group code, name, code and isGood flag.
 */
package com.valrilix.kkt.model.dao;

public interface IGoodsHierarchyDAO extends IGenericDAO {
	String getParentGroupCode();
	String getName();
	@Override
	String getCode();
	boolean isGood();
}
