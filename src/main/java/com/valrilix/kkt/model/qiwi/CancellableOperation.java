/*
 * Wraps Rx sources so that a wait dialog is shown while they run and closes when they finish, fail
 * or are disposed; dismissing the dialog disposes every subscription made through this instance.
 * The start overloads attach the dialog hooks. The network overloads also run the source on the io
 * scheduler and deliver results on the main thread. Each call sets the message, but it is held in
 * one shared field.
 */
package com.valrilix.kkt.model.qiwi;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import com.valrilix.kkt.model.services.IViewService;
import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.LogFactory;
import com.valrilix.kkt.model.utils.StrUtils;

public class CancellableOperation {


	private final ILog log = LogFactory.create(this.getClass());


	/**
	 * Every subscription started through any overload is added here, so one dialog dismissal
	 * cancels all of them, not just the latest.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();
	private final IViewService mViewService;
	/**
	 * Read only at subscription time, so if two sources are wrapped before either is subscribed,
	 * both show the later message.
	 */
	private String waitMessage;


	private final Action closeWaitAction;
	private final Consumer<? super Disposable> defaultConsumer;


	@javax.inject.Inject
	CancellableOperation(IViewService viewService) {
		mViewService = viewService;
		// Runs both after termination and on dispose, so cancelled work also clears the wait
		// state.
		closeWaitAction = () -> mViewService.showWait(null);
		defaultConsumer = d -> {
			disposables.add(d);
			// The dismiss callback clears, and so disposes, all tracked subscriptions.
			mViewService.showWait(waitMessage, dialog -> {
				log.i("dismiss wait message");
				disposables.clear();
			});
		};
	}

	/**
	 * Rejects null or empty text before any source is wrapped, so a bad message throws at the call
	 * site rather than on subscribe.
	 */
	private void setMessage(String message) {
		if (StrUtils.isNullOrEmpty(message)) {
			throw new IllegalArgumentException("wait message can't be null or empty");
		}
		waitMessage = message;
	}


	public <T> Single<T> start(Single<T> choiceListSource, String message) {
		setMessage(message);
		return choiceListSource
				.doAfterTerminate(closeWaitAction)
				.doOnDispose(closeWaitAction)
				.doOnSubscribe(defaultConsumer);
	}

	public <T> Observable<T> start(Observable<T> choiceListSource, String message) {
		setMessage(message);
		return choiceListSource
				.doAfterTerminate(closeWaitAction)
				.doOnDispose(closeWaitAction)
				.doOnSubscribe(defaultConsumer);
	}

	public <T> Maybe<T> start(Maybe<T> tFlowable, String message) {
		setMessage(message);
		return tFlowable
				.doAfterTerminate(closeWaitAction)
				.doOnDispose(closeWaitAction)
				.doOnSubscribe(defaultConsumer);
	}

	public io.reactivex.Completable start(io.reactivex.Completable completable, String message) {
		setMessage(message);
		return completable
				.doAfterTerminate(closeWaitAction)
				.doOnDispose(closeWaitAction)
				.doOnSubscribe(defaultConsumer);
	}


	public <T> Single<T> network(Single<T> choiceListSource, String message) {
		// defer applies subscribeOn separately for each subscriber. doOnSubscribe sits downstream
		// of it, so the dialog is shown on the subscribing thread while the source runs on io.
		return start(Single.defer(() -> choiceListSource.subscribeOn(io.reactivex.schedulers.Schedulers.io())), message)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	public <T> Observable<T> network(Observable<T> choiceListSource, String message) {
		return start(Observable.defer(() -> choiceListSource.subscribeOn(io.reactivex.schedulers.Schedulers.io())), message)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	public <T> Maybe<T> network(Maybe<T> tFlowable, String message) {
		return start(Maybe.defer(() -> tFlowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())), message)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	public io.reactivex.Completable network(io.reactivex.Completable completable, String message) {
		return start(io.reactivex.Completable.defer(() -> completable.subscribeOn(io.reactivex.schedulers.Schedulers.io())), message)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

}
