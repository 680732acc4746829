package com.valrilix.kkt.app.views.activities.auth_views;

/**
 * Rx consumer for the hasUsers check on resume: with users and no root controller yet, it sets
 * the CREATE_USER flow and makes the user list the root.
 */
final class FirstLoginBooleanConsumerThree implements io.reactivex.functions.Consumer<Boolean> {
    private final QiwiFirstLoginActivity activity;

    private FirstLoginBooleanConsumerThree(QiwiFirstLoginActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer<Boolean> create(QiwiFirstLoginActivity activity) {
        return new FirstLoginBooleanConsumerThree(activity);
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean && !activity.router.hasRootController()) {
            activity.authPresenter.setFlow(com.valrilix.kkt.model.qiwi.presenters.Flow.CREATE_USER);
            activity.router.setRoot(com.bluelinelabs.conductor.RouterTransaction.with(new SelectUserController()));
        }
    }
}
