/*
 * Singleton presenter that adds no behaviour of its own to BasePresenter.
 */
package com.valrilix.kkt.model.presenters;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ChequeCardPresenter extends BasePresenter {

	@Inject
	ChequeCardPresenter() {
	}
}
