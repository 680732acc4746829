/*
 * Decides whether the current user may perform cash-register operations such as cash income and
 * payout, refunds, editing purchase lines, discounts, reports and settings. Each check reads the
 * current user from the authorization service and the current cheque from the registration
 * service, then asks the user's role whether a Right is allowed. Most reactive methods return a
 * Single that emits true or fails with PermissionException; a role that lacks the right is routed
 * to increasePrivilegeRequest, which throws, so a denial arrives as an error rather than false.
 * The boolean methods catch exceptions and return false, and the Single checks read state only
 * when subscribed, not when created.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.valrilix.kkt.model.domainobjects.IDiscount;
import com.valrilix.kkt.model.domainobjects.IDocumentCheque;
import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.exceptions.PermissionException;
import com.valrilix.kkt.model.exceptions.ShtrihCashException;
import com.valrilix.kkt.model.services.IAppSettingsCacheService;
import com.valrilix.kkt.model.services.IAuthorizationService;
import com.valrilix.kkt.model.services.IRegistrationService;
import com.valrilix.kkt.user.Right;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance; all state lives in the three injected services, so every answer reflects
 * their current user, cheque and settings.
 */
@Singleton
public class PermissionChecker {
    private static final boolean DEBUG = false;
    @Inject IAppSettingsCacheService mAppSettingsCacheService;
    @Inject IAuthorizationService mAuthorizationService;
    @Inject IRegistrationService mRegistrationService;

    private IDocumentCheque getCheque() {
        return mRegistrationService.getCheque();
    }

    private RoleOfUser getRole() {
        return mAuthorizationService.getUser().getRole();
    }

    @Inject
    PermissionChecker() {
    }

    /**
     * Never returns a Single: it throws PermissionException naming the right on every call, so any
     * flatMap branch that reaches it ends the chain with that error.
     */
    private Single<Boolean> increasePrivilegeRequest(Right right, String comment) throws PermissionException {
        throw new PermissionException("Право \"" + right.getName() + "\" не доступно");
    }

    /**
     * Valid indexes are 0 to buyCount-1; with 3 buys, index 2 passes while 3 and -1 fail.
     */
    private boolean isCorrectPosition(int position) {
        return position >= 0 && position < getCheque().getBuyCount();
    }

    /**
     * True only when the role code equals "1"; the literal-first equals tolerates a null code, but
     * a null user from the service raises NullPointerException here.
     */
    public Boolean editingUsers() {
        return "1".equals(mAuthorizationService.getUser().getRole().getCode());
    }

    public Single<Boolean> cashIncome(String comment) {
        return
                checkCommonAccess(Right.CASH_INCOME, "Внесение запрещено. Чек открыт", "Внесение запрещено. Неверный пользователь")
                        .flatMap(isAllow -> {
                            if (!isAllow) return increasePrivilegeRequest(Right.CASH_INCOME, "");
                            else return Single.fromCallable(() -> true);
                        });
    }

    /**
     * The order of checks is fixed: an open cheque fails first, then a missing user, then the role
     * test. A null right skips the role test and yields true, which purchase relies on. The
     * callable runs on the Android main thread because of subscribeOn.
     */
    private Single<Boolean> checkCommonAccess(Right requiredRight, String errorMessageWhenOpened, String errorMessageWhenUserIsIncorrect) {
        return Single.fromCallable(() -> {
                    if (getCheque().isOpen())
                        throw new PermissionException(errorMessageWhenOpened);

                    //Нет пользователя, очевидно
                    User user = mAuthorizationService.getUser();
                    if (user == null)
                        throw new PermissionException(errorMessageWhenUserIsIncorrect);

                    //Разрешение на функции
                    if (requiredRight != null)
                        return user.getRole().isAllow(requiredRight);
                    //Разрешение на действия
                    else
                        return true;
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    public Single<Boolean> refund() {

        return checkCommonAccess(Right.NEW_REFUND, "Возврат запрещен. Чек открыт", "Возврат запрещен. Неверный пользователь")
                        .flatMap(isAllow -> {
                            if (!isAllow) return increasePrivilegeRequest(Right.NEW_REFUND, "");
                            else return Single.fromCallable(() -> true);
                        });
    }

    /**
     * Passes no right, so this only requires a closed cheque and a logged-in user.
     */
    public Single<Boolean> purchase() {
        return checkCommonAccess(null, "Покупка запрещена. Чек открыт", "Покупка запрещена. Неверный пользователь");
    }

    /**
     * Emits true without consulting the user or the cheque.
     */
    public Single<Boolean> sale() {
        return Single.just(true);
    }

    public Single<Boolean> refundByChequeNumber(String comment) {
        return checkCommonAccess(Right.REFUND_BY_CHEQUE_NUMBER, "Возврат запрещен. Чек открыт", "Возврат запрещен. Неверный пользователь")
                .flatMap(isAllow -> {
                    if (!isAllow) {
                        return increasePrivilegeRequest(Right.REFUND_BY_CHEQUE_NUMBER, "");
                    } else return Single.fromCallable(() -> true);
                });
    }

    /**
     * Gates run in order: the selected line must be in range, the registration service must allow
     * editing that line, a user must exist, and only then is the role consulted. The result is
     * true or an error, never false.
     */
    public Single<Boolean> editQuantityOfBuy(String comment) {
        return Single.fromCallable(() -> {
                    int selectedIndex = getCheque().getSelectedPosition();
                    if (!isCorrectPosition(selectedIndex))
                        throw new PermissionException("Изменение количества запрещено. Неверная позиция");

                    if (!mRegistrationService.canEditQuantityOfBuy(selectedIndex))
                        throw new PermissionException("Изменение количества запрещено");

                    User user = mAuthorizationService.getUser();
                    if (user == null)
                        throw new PermissionException("Изменение количества запрещено. Неверный пользователь");

                    //Разрешение на функции
                    return user.getRole().isAllow(Right.EDIT_BUY_QUANTITY);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(isAllowance -> {
                    if (!isAllowance)
                        return increasePrivilegeRequest(Right.EDIT_BUY_QUANTITY, "");
                    else
                        return Single.fromCallable(() -> true);
                });

    }

    public Single<Boolean> cashFlow(String comment) {
        return checkCommonAccess(Right.CASH_FLOW, "Выплата запрещена. Чек открыт", "Выплата запрещена. Неверный пользователь")
                .flatMap(isAllow -> {
                    if (!isAllow) {
                        return increasePrivilegeRequest(Right.CASH_FLOW, "");
                    } else return Single.fromCallable(() -> true);
                });
    }

    /**
     * Follows the same sequence of gates as the quantity edit, with the role finally checked for
     * EDIT_BUY_PRICE.
     */
    public Single<Boolean> editPriceOfBuy(String comment) {
        return Single.fromCallable(() -> {
                    int selectedIndex = getCheque().getSelectedPosition();
                    if (!isCorrectPosition(selectedIndex))
                        throw new PermissionException("Изменение цены запрещено. Неверная позиция");

                    if (!mRegistrationService.canEditQuantityOfBuy(selectedIndex))
                        throw new PermissionException("Изменение цены запрещено");

                    User user = mAuthorizationService.getUser();
                    if (user == null)
                        throw new PermissionException("Изменение цены запрещено. Неверный пользователь");
                    //Разрешение на функции
                    return user.getRole().isAllow(Right.EDIT_BUY_PRICE);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(isAllowance -> {
                    if (!isAllowance)
                        return increasePrivilegeRequest(Right.EDIT_BUY_PRICE, "");
                    else
                        return Single.fromCallable(() -> true);
                });

    }

    /**
     * Refund-by-number cheques reject every discount; line-level discounts also need a valid
     * selected line. The right is chosen from scope, kind and sign, and when the role lacks it
     * increasePrivilegeRequest throws before blockingGet runs, failing the Single.
     */
    public Single<Boolean> manualDiscount(String comment, boolean isOnCheck, IDiscount.Kind kind, IDiscount.Sign sign) {
        return Single.fromCallable(() -> {
            if (getCheque().isRefundByNumber())
                throw new PermissionException("При возврате по номеру чека скидка запрещена");

            if (!isOnCheck) {
                if (!isCorrectPosition(getCheque().getSelectedPosition())) {
                    throw new PermissionException("Неверная позиция");
                }
            }


            User user = mAuthorizationService.getUser();
            if (user == null) {
                throw new PermissionException("Неверный пользователь");
            }

            // Example: isOnCheck true, kind PERCENT, sign DISCOUNT selects
            // PERCENT_DISCOUNT_ON_CHEQUE; isOnCheck false, AMOUNT, INCREASE selects
            // AMOUNT_INCREASE_ON_BUY.
            Right right = null;

            if (isOnCheck) {
                if (kind == IDiscount.Kind.PERCENT) {
                    if (sign == IDiscount.Sign.DISCOUNT) right = Right.PERCENT_DISCOUNT_ON_CHEQUE;
                    if (sign == IDiscount.Sign.INCREASE) right = Right.PERCENT_INCREASE_ON_CHEQUE;
                }
                if (kind == IDiscount.Kind.AMOUNT) {
                    if (sign == IDiscount.Sign.DISCOUNT) right = Right.AMOUNT_DISCOUNT_ON_CHEQUE;
                    if (sign == IDiscount.Sign.INCREASE) right = Right.AMOUNT_INCREASE_ON_CHEQUE;
                }
            } else {
                if (kind == IDiscount.Kind.PERCENT) {
                    if (sign == IDiscount.Sign.DISCOUNT) right = Right.PERCENT_DISCOUNT_ON_BUY;
                    if (sign == IDiscount.Sign.INCREASE) right = Right.PERCENT_INCREASE_ON_BUY;
                }
                if (kind == IDiscount.Kind.AMOUNT) {
                    if (sign == IDiscount.Sign.DISCOUNT) right = Right.AMOUNT_DISCOUNT_ON_BUY;
                    if (sign == IDiscount.Sign.INCREASE) right = Right.AMOUNT_INCREASE_ON_BUY;
                }
            }

            // Reached when kind or sign is null or matches none of the branches above.
            if (right == null) {
                throw new PermissionException("Неизвестная скидка");
            }

            if (user.getRole().isAllow(right))
                return true;
            else return increasePrivilegeRequest(right, comment).blockingGet();
        })

        .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes to both the percent and amount checks through zip and blocks the caller until
     * both finish. PermissionException becomes false, while any other error is rethrown by
     * blockingGet. Example: percent denied and amount allowed gives false || true = true.
     */
    public boolean manualDiscount(boolean isOnCheck, IDiscount.Sign sign) {
        return Single.zip(manualDiscount("", isOnCheck, IDiscount.Kind.PERCENT, sign)
                        .onErrorResumeNext(e -> e instanceof PermissionException ? Single.just(false) : Single.<Boolean>error(e)),
                manualDiscount("", isOnCheck, IDiscount.Kind.AMOUNT, sign)
                        .onErrorResumeNext(e -> e instanceof PermissionException ? Single.just(false) : Single.<Boolean>error(e)),
                (isPercentAllowed, isAmountAllowed) -> isPercentAllowed || isAmountAllowed).blockingGet();
    }

    /**
     * Tries the cheque-level check first; the line-level check runs only if that returns false,
     * and it fails when no valid line is selected.
     */
    public boolean manualDiscount(IDiscount.Sign sign) {
        return manualDiscount(true, sign) || manualDiscount(false, sign);
    }

    /**
     * True if either a discount or an increase of the given scope is allowed; increase is checked
     * only when discount is false.
     */
    public boolean manualDiscount(boolean isOnCheck) {
        return manualDiscount(isOnCheck, IDiscount.Sign.DISCOUNT) || manualDiscount(isOnCheck, IDiscount.Sign.INCREASE);
    }

    /**
     * Catches Throwable, so a missing user or cheque, which raises NullPointerException, yields
     * false instead of crashing.
     */
    public boolean fixDiscount() {
        try {
            return getRole().isAllow(Right.FIXED_DISCOUNT) && !getCheque().isRefundByNumber();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Example: a cheque-level request on a cheque whose lines are only reversed, by a user with
     * none of the three add-buy rights, gives false. Otherwise the fixed-discount right or any
     * manual-discount right decides.
     */
    public boolean discount(boolean isOnCheck){
        boolean b = true;
        if(isOnCheck) {
            if (getCheque().hasReversedOnly() && !(addBuyByBarcodeScanner() || addBuyByVisualSearch() || addBuyByFavorites())) {
                b = false;
            }
        }
        return b && (fixDiscount() || manualDiscount(isOnCheck));
    }


    /**
     * Unlike the cash and purchase-line checks, there is no subscribeOn here, so the callable runs
     * on the subscriber's thread; the cheque may be open.
     */
    public Single<Boolean> reversal() {
        return Single.fromCallable(() -> {
                    int selectedIndex = getCheque().getSelectedPosition();
                    if (!isCorrectPosition(selectedIndex))
                        throw new PermissionException("Сторнирование позиции запрещено");

                    User user = mAuthorizationService.getUser();
                    if (user == null)
                        throw new PermissionException("Сторнирование запрещено. Неверный пользователь");
                    //Разрешение на функции
                    return user.getRole().isAllow(Right.REVERSAL_BUY);
                })
                .flatMap(isAllowance -> {
                    if (!isAllowance) {
                        return increasePrivilegeRequest(Right.REVERSAL_BUY, "");
                    } else {
                        return Single.fromCallable(() -> true);
                    }
                });
    }

    /**
     * A user whose role allows SETTINGS gets true at once. A null user or role, or a role without
     * the right, emits false. That falls through to a scan of all allowed users, which grants
     * access only if none of them holds SETTINGS; so the Single emits true or fails, never false.
     */
    public Single<Boolean> settings() {
        return
                Single.<Boolean>create(ch-> {
                    // Текущий пользователь с правом настройки
                    User user = mAuthorizationService.getUser();
                    if (user != null) {
                        RoleOfUser role = user.getRole();
                        if (role != null) {
                            //Разрешение на функции
                            if (role.isAllow(Right.SETTINGS)) {
                                ch.onSuccess(true);
                                return;
                            }
                        }
                    }
                    ch.onSuccess(false);
                })

                        .flatMap(result -> {

                            if (result) {
                                return Single.just(true);
                            } else {
                                // Доступ открыт, только если ни у одного пользователя нет права настройки
                                return mAuthorizationService.getAllowedUsers()
                                        .flatMap(this::checkLock);
                            }
                        });
    }

    /**
     * Skips null users and null roles. The first user whose role allows SETTINGS makes the throw
     * fail the outer Single; an empty list yields true.
     */
    private Single<Boolean> checkLock(List<User> users) throws PermissionException {
        for (User user : users) {
            if (user == null) continue;
            RoleOfUser role = user.getRole();
            if (role == null) continue;
            if (role.isAllow(Right.SETTINGS))
                throw new PermissionException("Нет прав на настройку программы");
        }
        return Single.just(true);
    }



    /**
     * Any exception, such as a missing user, yields false; adding goods is also refused on
     * refund-by-number cheques.
     */
    public boolean addBuyByVisualSearch() {
        try {
            return getRole().isAllow(Right.ADD_BUY_BY_VISUAL_SEARCH) && !getCheque().isRefundByNumber();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Favourites are gated by exactly the visual-search right and rules.
     */
    public boolean addBuyByFavorites() {
        return addBuyByVisualSearch();
    }

    public boolean addBuyByBarcodeScanner() {
        try {
            return getRole().isAllow(Right.ADD_BUY_BY_BARCODE_SCANNER) && !getCheque().isRefundByNumber();
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * Requires an already open cheque as well as the role's right.
     */
    public boolean postponeCheque(){
        try {
            return getCheque().isOpen() && getRole().isAllow(Right.POSTPONE_CHEQUE);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean cancelCheque() {
        try {
            // Because && binds tighter than ||, this reads (open && right) || isRefund ||
            // isRefundByNumber; a refund cheque gives true even for a role without CANCEL_CHEQUE.
            return getCheque().isOpen() && getRole().isAllow(Right.CANCEL_CHEQUE) || getCheque().isRefund() || getCheque().isRefundByNumber();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports ignore the cheque state and only need a user whose role allows PRINT_X_REPORT.
     */
    public Single<Boolean> xReport() {
        return Single.fromCallable(() -> {
                    User user = mAuthorizationService.getUser();
                    if (user == null)
                        throw new PermissionException("Снятие отчета запрещено. Неверный пользователь");
                    //Разрешение на функции
                    return user.getRole().isAllow(Right.PRINT_X_REPORT);
                })
                .flatMap(isAllowance -> {
                    if (!isAllowance) {
                        return increasePrivilegeRequest(Right.PRINT_X_REPORT, "");
                    } else {
                        return Single.fromCallable(() -> true);
                    }
                });
    }

    /**
     * Same flow as the X report, with PRINT_Z_REPORT as the right checked.
     */
    public Single<Boolean> zReport() {
        return Single.fromCallable(() -> {
                    User user = mAuthorizationService.getUser();
                    if (user == null)
                        throw new PermissionException("Снятие отчета запрещено. Неверный пользователь");
                    //Разрешение на функции
                    return user.getRole().isAllow(Right.PRINT_Z_REPORT);
                })
                .flatMap(isAllowance -> {
                    if (!isAllowance) {
                        return increasePrivilegeRequest(Right.PRINT_Z_REPORT, "");
                    } else {
                        return Single.fromCallable(() -> true);
                    }
                });
    }

    /**
     * Decides by comparing the role code with "1", the same test as editingUsers, rather than
     * asking the role about CORRECTION_CHEQUE; that right only names the error message.
     */
    public Single<Boolean> isCorrectionCheque() throws ShtrihCashException{
        return Single.fromCallable(() -> {
            User user = mAuthorizationService.getUser();
            if (user == null || user.getRole() == null) {
                throw new PermissionException("Право \"" + Right.CORRECTION_CHEQUE.getName() + "\" не доступно. Неверный пользователь.");

            }
            //Разрешение на функции
            return "1".equals(user.getRole().getCode());
        })

        .flatMap(isAllow -> {
            if (!isAllow)
                return increasePrivilegeRequest(Right.CORRECTION_CHEQUE, "");
            else
                return Single.fromCallable(() -> true);
        });
    }

    /**
     * Generic form of the reactive checks: a missing user or role fails with an error naming the
     * right, and a role lacking the right fails through increasePrivilegeRequest.
     */
    public Single<Boolean> isPermited(Right right) throws ShtrihCashException {
        return Single.fromCallable(() -> {
            User user = mAuthorizationService.getUser();
            if (user == null || user.getRole() == null) {
                throw new PermissionException("Право \"" + right.getName() + "\" не доступно. Неверный пользователь.");
            }
            //Разрешение на функции
            return user.getRole().isAllow(right);
        })

                .flatMap(isAllow -> {
                    if (!isAllow)
                        return increasePrivilegeRequest(right, "");
                    else
                        return Single.fromCallable(() -> true);
                });
    }

    /**
     * Synchronous and never throws for a missing user or role, returning false. When the role
     * lacks the right, the answer is whatever getReaffirmTheRight reports from the cached
     * settings.
     */
    public boolean canBePermited(Right right) {
        User user = mAuthorizationService.getUser();
        if (user == null || user.getRole() == null) {
            return false;
        }
        if (user.getRole().isAllow(right)) {
            return true;
        }
        return mAppSettingsCacheService.getReaffirmTheRight();
    }
}
