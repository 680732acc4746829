/*
 * Turns user actions in the cash-register app into named analytics events. Each event goes to a
 * background task that stamps it with the owner's phone, a derived owner id and the next sequence
 * number, then stores it through BaseAnalyticsEvent.send. A shared params map carries state
 * between calls: the flow set by attachCashRegisterTap, createAccountTap or addCoworkerTap decides
 * which event enterCashRegister records. Values stored earlier through putParam, such as role or
 * additional info, are consumed by later calls like coworkerAdded and addProductTap.
 * Event-specific values are passed as small maps that become one stored record per entry.
 */
package com.valrilix.kkt.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valrilix.kkt.R;
import com.valrilix.kkt.model.domainobjects.repository.AnalyticsRepository;
import com.valrilix.kkt.model.qiwi.SalePointUtils;
import com.valrilix.kkt.model.sequence.Sequence;
import com.valrilix.kkt.model.services.IEncryptionSafeService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsImpl implements Analytics {

  /**
   * Static, so every instance posts its work through one executor; each call still gets its own io
   * subscription.
   */
  private static final AnalyticsExecutor executor = new AnalyticsExecutor();
  private String screenName = null;
  @Inject Sequence sequence;
  @Inject AnalyticsRepository repository;
  @Inject IEncryptionSafeService encryptionSafeService;

  /**
   * State kept across calls until cleared: the current flow plus values such as role and
   * additional info. sendEvent's background task reads only its own parameters argument, never
   * this map.
   */
  private Map<String, Object> params = new HashMap<>();

  @Inject
  public AnalyticsImpl() {
  }

  /**
   * Keeps the previous screen name when the lookup yields null or an empty string, which happens
   * for a null activity or an anonymous class.
   */
  @Override
  public void setScreenName(Activity activity) {
    String name = getScreenName(activity);
    if (!TextUtils.isEmpty(name)) {
      screenName = name;
    }
  }

  @Override
  public void setScreenName(Fragment fragment) {
    String name = getScreenName(fragment);
    if (!TextUtils.isEmpty(name)) {
      screenName = name;
    }
  }

  @Override
  public void putParam(String field, String value) {
    params.put(field, value);
  }

  @Override
  public void putParam(String field, Long value) {
    params.put(field, value);
  }

  @Override
  public void clearParams() {
    params.clear();
  }

  @Override
  public void setFlow(String currentFlow) {
    params.put(FLOW, currentFlow);
  }

  @Override
  public void firstAppLaunch() {
    trackEvent("first app launch");
  }

  @Override
  public void enterCashRegister() {
    // With no flow set nothing is recorded and params are left as they are; an unrecognised flow
    // records nothing but still clears params.
    Object currentFlow = params.get(FLOW);
    if (currentFlow == null) {
      return;
    }
    String flow = (String)currentFlow;
    if (FLOW_ADD_COWORKER.equalsIgnoreCase(flow)) {
      trackEvent("add coworker_enter cash register");
    } else if (FLOW_ATTACH_ACCOUNT.equalsIgnoreCase(flow)) {
      trackEvent("attach register_enter cash register");
    } else if (FLOW_CREATE_ACCOUNT.equalsIgnoreCase(flow)) {
      trackEvent("сreate account_enter cash register");
    }
    // Clears every parameter, not just the flow, so a role or additional info left from this flow
    // does not carry into the next one.
    params.clear();
  }

  public static final String FLOW = "flow";

  public static final String FLOW_CREATE_ACCOUNT = "flow_create_account";

  public static final String FLOW_ATTACH_ACCOUNT = "flow_attach_account";

  public static final String FLOW_ADD_COWORKER = "flow_add_coworker";

  @Override
  public void attachCashRegisterTap() {
    // The flow is stored before the event so a later enterCashRegister records the attach-register
    // variant.
    setFlow(FLOW_ATTACH_ACCOUNT);
    trackEvent("attach cash register tap");
  }

  @Override
  public void attachRegisterPhoneAndPassword() {
	  trackEvent("attach register_phone and password");
  }

  @Override
  public void attachRegisterSmsCode() {
	  trackEvent("attach register_sms code");
  }

  @Override
  public void createAccountTap() {
    setFlow(FLOW_CREATE_ACCOUNT);
    trackEvent("сreate account tap");
  }

  @Override
  public void createAccountPhone() {
    trackEvent("сreate account_phone");
  }

  @Override
  public void createAccountSmsCode() {
    trackEvent("сreate account_sms code");
  }

  @Override
  public void createAccountPassword() {
    trackEvent("сreate account_password");
  }

  @Override
  public void createAccountPin() {
    trackEvent("сreate account_pin");
  }

  @Override
  public void addCoworkerTap(final String source) {
    setFlow(FLOW_ADD_COWORKER);
    trackEvent("add coworker tap", new HashMap<String, Object>() {
      {
        put("source", source);
      }
    });
  }

  @Override
  public void addCoworkerAdminPin() {
    trackEvent("add coworker_admin pin");
  }

  @Override
  public void addCoworkerCoworkerPin() {
    trackEvent("add coworker_coworker pin");
  }

  @Override
  public void addCoworkerPinConfirmation() {
    trackEvent("add coworker_pin confirmation");
  }

  @Override
  public void coworkerAdded() {
    // Records only when an earlier putParam stored a role; the role is removed first, so a second
    // call without a new role records nothing.
    final Object role = params.get("role");
    if (role != null) {
      params.remove("role");

      trackEvent("add coworker_succesfully added", new HashMap<String, Object>() {
        {
          put("role", role);
        }
      });
    }
  }

  @Override
  public void detachCashRegister() {
    trackEvent("detach cash register");
  }

  @Override
  public void coworkersListOpen(final String source) {
    trackEvent("coworkers list open", new HashMap<String, Object>() {
      {
        put("source", source);
      }
    });
  }

  @Override
  public void chooseAccount(final String source, final String role) {
    trackEvent("choose account", new HashMap<String, Object>() {
      {
        put("source", source);
        put("role", role);
      }
    });
  }

  @Override
  public void successfulPinEntry() {
    trackEvent("successful pin entry");
  }

  @Override
  public void blockCashRegister() {
    trackEvent("block cash register");
  }

  @Override
  public void quitAccount() {
    trackEvent("quit account");
  }

  @Override
  public void makeDeposit() {
    trackEvent("make deposit");
  }

  @Override
  public void depositSumFieldTap() {
    trackEvent("deposit sum field tap");
  }

  @Override
  public void successfulDeposit(final String sum) {
    trackEvent("successful deposit", new HashMap<String, Object>() {
      {
        put("sum", sum);
      }
    });
  }

  @Override
  public void makeWithdrawal() {
    trackEvent("make withdrawal");
  }

  @Override
  public void withdrawalSumFieldTap() {
    trackEvent("withdrawal sum field tap");
  }

  @Override
  public void successfulWithdrawal(final String sum) {
    trackEvent("successful withdrawal", new HashMap<String, Object>() {
      {
        put("sum", sum);
      }
    });
  }

  @Override
  public void salesChecksOpen() {
    trackEvent("checks section open", new HashMap<String, Object>() {
      {
        put("checks type", "sales checks");
      }
    });
  }

  @Override
  public void refundChecksOpen() {
    trackEvent("checks section open", new HashMap<String, Object>() {
      {
        put("checks type", "refund checks");
      }
    });
  }

  @Override
  public void printXReport() {
    trackEvent("print report", new HashMap<String, Object>() {
      {
        put("report type", "X report");
      }
    });
  }

  @Override
  public void printZReport() {
    trackEvent("print report", new HashMap<String, Object>() {
      {
        put("report type", "Z report");
      }
    });
  }

  @Override
  public void plusProductTap() {
    trackEvent(" + product tap");
  }

  @Override
  public void addProductTap() {
    Long additionalInfo;
    try {
      // Expects the value from putParam(field, Long). If putParam(field, String) stored it, the
      // cast throws before the remove, so the value stays in params and 0 is sent. If nothing was
      // stored, info is null and the record carries only the parameter id.
      additionalInfo = (Long) params.get("additional info");
      params.remove("additional info");
    } catch (Exception e) {
      additionalInfo = 0L;
    }
    final Long info = additionalInfo;
    trackEvent("add product tap", new HashMap<String, Object>() {
      {
        put("additional info", info);
      }
    });
  }

  @Override
  public void copyProduct() {
    trackEvent("copy product");
  }

  @Override
  public void editProduct(boolean is_price, boolean is_barcode, boolean is_location, boolean is_other) {
    // The local map shadows the shared params field, so shared state is untouched. Each true flag
    // adds a value of 1, one record per changed aspect: price and other true gives two records,
    // and no flag passes null for a single bare record.
    HashMap<String, Object> params = new HashMap<>();
    if (is_price) {
      params.put("price", 1L);
    }
    if (is_barcode) {
      params.put("barcode", 1L);
    }
    if (is_location) {
      params.put("location", 1L);
    }
    if (is_other) {
      params.put("other", 1L);
    }
    trackEvent("edit product", 0 == params.size() ? null : params);
  }

  @Override
  public void deleteProduct() {
    trackEvent("delete product");
  }

  @Override
  public void plusGroupTap() {
    trackEvent(" + group tap");
  }

  @Override
  public void addGroupTap() {
    trackEvent("add group tap");
  }

  @Override
  public void editGroup(boolean is_title, boolean is_location) {
    // Same scheme as editProduct, with title and location as the two flags.
    HashMap<String, Object> params = new HashMap<>();
    if (is_title) {
      params.put("title", 1L);
    }
    if (is_location) {
      params.put("location", 1L);
    }
    trackEvent("edit group", 0 == params.size() ? null : params);
  }

  @Override
  public void deleteGroup() {
    trackEvent("delete group");
  }

  // Uses the string resource named after the class, falling back to the class name.
  public static String getScreenName(Activity activity) {
    String label = null;
    if (activity != null) {
      label = activity.getClass().getSimpleName();
      try {
        // Reads the public static int field of R.string named after the class, with dots turned
        // into underscores; a missing field or any other failure keeps the simple class name.
        label = activity.getString(
            R.string.class.getField(label.replace('.', '_')).getInt(null));
      } catch (Exception ignored) {
      }
    }
    return label;
  }

  public static String getScreenName(Fragment fragment) {
    String label = null;
    if (fragment != null) {
      label = fragment.getClass().getSimpleName();
      // Without an attached context the resource lookup is skipped and the simple class name is
      // returned.
      final Context context = fragment.getContext();
      if (context != null) {
        try {
          label = context.getString(
              R.string.class.getField(label.replace('.', '_')).getInt(null));
        } catch (Exception ignored) {
        }
      }
    }
    return label;
  }

  private static void execute(Runnable runnable) {
    executor.execute(runnable);
  }

  private void trackEvent(String eventId) {
    // The cast selects the map overload; a null map makes send store one bare record.
    sendEvent(eventId, (Map<String, Object>)null);
  }

  private void trackEvent(String eventId, Map<String, Object> parameters) {
    sendEvent(eventId, parameters);
  }

  private void sendEvent(final String eventId, final Map<String, Object> parameters) {
    // Runs on the executor's io thread, so the encryption service and the sequence are called off
    // the caller's thread.
    execute(() -> {
      String ownerId = encryptionSafeService.getAppUID();
      if (ownerId == null) {
        ownerId = "";
      }
      // A non-empty app UID must parse as a UUID; otherwise UUID.fromString throws, the executor
      // logs it and the event is dropped. A valid id is sent as k- followed by the derived kin,
      // and a missing id as an empty string.
      if (!"".equals(ownerId)) {
        ownerId = "k-"+ SalePointUtils.getKinFromUUID(UUID.fromString(ownerId)).toString();
      }
      String ownerPhone = encryptionSafeService.getOwnerPhone();
      if (ownerPhone == null) {
        ownerPhone = "";
      }
      AnalyticsEvent event = AnalyticsEvent.create(eventId);
      if (parameters != null) {
        event.putAll(parameters);
      }
      // The sequence is advanced once per event, so every record of that event shares the number.
      event.send(repository, sequence.next(), ownerPhone, ownerId);
    });
  }
}
