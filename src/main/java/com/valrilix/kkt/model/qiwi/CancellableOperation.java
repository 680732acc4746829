package com.valrilix.kkt.model.qiwi;

import c.b.ag;
import c.b.c.b_2;
import c.b.c.c_2;
import c.b.f.a_2;
import c.b.f.g_2;
import c.b.q;
import c.b.y;

import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

/**
 * Wraps a source with a wait dialog. Dismissing the dialog calls c() on one collection shared by
 * every operation started through this instance.
 */
public class CancellableOperation {


	private final ILog log = LogFactory.create(this.getClass());


	private final b_2 disposables = new b_2();
	private final IViewService mViewService;
	/**
	 * One field serves all calls. The consumer reads it when it runs, so a later start() changes
	 * the text shown for an earlier source that is not yet subscribed.
	 */
	private String waitMessage;


	private final a_2 closeWaitAction;
	private final g_2<? super c_2> defaultConsumer;


	@javax.a.a_2
	CancellableOperation(IViewService viewService) {
		mViewService = viewService;
		// A null message is what closes the wait view.
		closeWaitAction = () -> mViewService.showWait(null);
		defaultConsumer = d -> {
			disposables.a(d);
			mViewService.showWait(waitMessage, dialog -> {
				log.i("dismiss wait message");
				disposables.c();
			});
		};
	}

	private void setMessage(String message) {
		// Checked when start() or network() is called, before the source is touched.
		if (StrUtils.isNullOrEmpty(message)) {
			throw new IllegalArgumentException("wait message can't be null or empty");
		}
		waitMessage = message;
	}


	public <T> ag<T> start(ag<T> choiceListSource, String message) {
		setMessage(message);
		return choiceListSource
				.c(closeWaitAction)
				.a(closeWaitAction)
				.b(defaultConsumer);
	}

	public <T> y<T> start(y<T> choiceListSource, String message) {
		setMessage(message);
		return choiceListSource
				.c(closeWaitAction)
				.a(closeWaitAction)
				.h(defaultConsumer);
	}

	public <T> q<T> start(q<T> tFlowable, String message) {
		setMessage(message);
		return tFlowable
				.d(closeWaitAction)
				.b(closeWaitAction)
				.c(defaultConsumer);
	}

	public c.b.c_2 start(c.b.c_2 completable, String message) {
		setMessage(message);
		return completable
				.c(closeWaitAction)
				.e(closeWaitAction)
				.c(defaultConsumer);
	}


	/**
	 * Same message rule as start(): an invalid message throws at call time.
	 */
	public <T> ag<T> network(ag<T> choiceListSource, String message) {
		return start(ag.a(() -> choiceListSource.b(c.b.m.a_2.b())), message)
				.a(c.b.a.b.a_2.a());
	}

	public <T> y<T> network(y<T> choiceListSource, String message) {
		return start(y.a(() -> choiceListSource.c(c.b.m.a_2.b())), message)
				.a(c.b.a.b.a_2.a());
	}

	public <T> q<T> network(q<T> tFlowable, String message) {
		return start(q.a(() -> tFlowable.b(c.b.m.a_2.b())), message)
				.a(c.b.a.b.a_2.a());
	}

	public c.b.c_2 network(c.b.c_2 completable, String message) {
		return start(c.b.c_2.a(() -> completable.b(c.b.m.a_2.b())), message)
				.a(c.b.a.b.a_2.a());
	}

}
