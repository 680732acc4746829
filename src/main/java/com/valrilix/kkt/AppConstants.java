/*
 * Holds fixed configuration as constants: base URLs, endpoint paths, build and version metadata,
 * debug and logging switches, and numeric limits. Each field is a static final primitive or String
 * initialised with a literal. Java inlines such constant variables into every class that reads
 * them, so a changed value takes effect only in readers that are recompiled.
 */
package com.valrilix.kkt;

public final class AppConstants {
  /**
   * Endpoint paths carry no scheme or host, so they form a full address only together with one of
   * the base URL constants.
   */
  public static final String ADMIN_SALEPOINT_PATH = "/admin/salepoint";
  public static final String STOCK_LICENSE_UPDATE_PATH = "/stock/licenseupdate";
  public static final String STOCK_PATH = "/stock/stock";
  public static final String ADMIN_STORE_PATH = "/admin/store";
  public static final String CATALOG_SUBSCRIPTIONS_PATH = "/catalog/subscriptions";
  public static final String OAUTH_TOKEN_PATH = "/oauth/token";
  public static final String OAUTH_FRDELETE_PATH = "/oauth/frdelete";
  /**
   * A bare word with no slash, unlike the path constants around it.
   */
  public static final String CURRENT_VALUE = "current";
  public static final String CATALOG_SP_PATH = "/catalog/sp";
  public static final String STATIC_BASE_URL = "https://static.cashdesk.example/";
  public static final String OAUTH_USERS_PATH = "/oauth/oauth/users";
  public static final String CATALOG_UPDATES_USERS_PATH = "/catalog/updates/users";
  public static final String CATALOG_V2_UPDATES_USERS_PATH = "/catalog/v2/updates/users";
  public static final String CATALOG_VALIDATE_PASSWORD_PATH = "/catalog/registration/validate/password";
  public static final String CATALOG_VALIDATE_SMS_PATH = "/catalog/registration/validate/sms";
  public static final String BUILD_DATE = "15.08.2018";
  /**
   * Because this is the constant false, an if (DEBUG_ENABLED) block in a reader is a constant
   * condition that Java permits to be omitted from the class file; the same holds for
   * LOGGING_ENABLED.
   */
  public static final boolean DEBUG_ENABLED = false;
  public static final String PACKAGE_NAME = "com.valrilix.kkt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 126;
  public static final String VERSION_NAME = "1.6";
  public static final int MIN_SDK_VERSION = 8;
  public static final String STATISTIC_SAVE_URL = "https://statistic.vendor.example/rest/statistic/kkt/mobile/android/save/";
  public static final String OAUTH_AUTHORIZE_PATH = "/oauth/authorize";
  public static final String OAUTH_BASE_URL = "https://oauth.cashdesk.example/";
  public static final int MAX_RETRY_COUNT = 8;
  public static final String CHANGE_PIN_CONFIRM_PATH = "/catalog/registration/change/pin/confirm";
  public static final String CHANGE_PIN_START_PATH = "/catalog/registration/change/pin/start";
  public static final String CHEQUE_PATH = "/cheque/cheque";
  public static final String CATALOG_COMMANDS_PATH = "catalog/commands";
  public static final String ADMIN_COMPANY_INFO_PATH = "/admin/companyinfo";
  public static final String REGISTRATION_CREATE_PATH = "/catalog/registration/create";
  public static final String ADMIN_FR_PATH = "/admin/fr";
  public static final String API_BASE_URL = "https://api.cashdesk.example/";
  public static final String CATALOG_UPDATES_GOODS_PATH = "/catalog/updates/goods";
  public static final String CATALOG_GOODS_GROUP_PATH = "/catalog/goodsgroup";
  public static final String CATALOG_UPDATES_GROUPS_PATH = "/catalog/updates/groups";
  public static final boolean LOGGING_ENABLED = false;
  public static final String CATALOG_PING_PATH = "/catalog/ping";
  public static final int PAGE_SIZE = 2;
  public static final String CATALOG_UPDATES_ROLES_PATH = "/catalog/updates/roles";
}
