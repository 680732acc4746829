/*
 * Maps the device's reported manufacturer and model to fixed flags and small integer codes,
 * reading both from Build once when the class loads. Each check compares against hard-coded names
 * with equalsIgnoreCase, so the upper-cased copies still match lists written in mixed case.
 * getDeviceCode and getDeviceCategory pick their value by walking nested branches.
 * isKnownLegacyModel combines a model list with two flags not declared in this class.
 */
package com.bbpos.audio;

import android.os.Build;

import java.util.Locale;

final class DeviceQuirks extends DeviceBase {
  /**
   * Upper-casing with Locale.US keeps the result independent of the device's default locale, such
   * as the Turkish dotted and dotless i.
   */
  private static final String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.US);
  private static final String model = Build.MODEL.toUpperCase(Locale.US);

  static boolean isZteN881e = model.equalsIgnoreCase("ZTE N881E");
  /**
   * True when the manufacturer is HTC or the model is ST25i; the ternary turns "neither matches"
   * into false and anything else into true.
   */
  static boolean hasHtcQuirk =
      !manufacturer.equalsIgnoreCase("HTC") && !model.equalsIgnoreCase("ST25i") ? false : true;
  /**
   * Same pattern: true only for these three models, so an HTC device with any other model leaves
   * it false.
   */
  static boolean isSpecialHtcModel =
      !model.equalsIgnoreCase("HTC T528w") && !model.equalsIgnoreCase("HTC S720t") && !model
          .equalsIgnoreCase("HM NOTE 1TD") ? false : true;
  // true when the model is one of the listed devices
  static boolean hasModelQuirk = !model
      .equalsIgnoreCase("HTC Wildfire") && !model.equalsIgnoreCase("TOOKY T85") && !model
      .equalsIgnoreCase("TOOKY T1982") && !model.equalsIgnoreCase("HYUNDAI H6") && !model
      .equalsIgnoreCase("Lenovo A360") && !model.equalsIgnoreCase("Lenovo A680") && !model
      .equalsIgnoreCase("Lenovo A690") && !model.equalsIgnoreCase("Lenovo S880") && !model
      .equalsIgnoreCase("HUAWEI C8800") && !model.equalsIgnoreCase("HUAWEI C8812") && !model
      .equalsIgnoreCase("P-02D") && !model.equalsIgnoreCase("P-07C") && !model
      .equalsIgnoreCase("ACER-A500") ? false : true;

  static {
    if (!model.equalsIgnoreCase("HTC One") && !model.equalsIgnoreCase("HTC One S") && !model
        .equalsIgnoreCase("HTC One X") && !model.equalsIgnoreCase("HTC Wildfire") && !model
        .equalsIgnoreCase("HTC T328w") && !model.equalsIgnoreCase("HTC T528w") && !model
        .equalsIgnoreCase("HTC S720t") && !model.equalsIgnoreCase("HTC Z560e") && !model
        .equalsIgnoreCase("HTC 603e") && !model.equalsIgnoreCase("HTC 802t") && !model
        .equalsIgnoreCase("HTC X920e") && !model.equalsIgnoreCase("HTC6435LVW") && !model
        .equalsIgnoreCase("GT-I9082i")) {
      model.equalsIgnoreCase("GT-I9128");
    }
    model.equalsIgnoreCase("Lenovo A590");
  }

  /**
   * Returns the constant 1 for every device, whatever the manufacturer and model.
   */
  static int getDefaultMode() {
    return 1;
  }

  // Returns a code for the current manufacturer and model
  static int getDeviceCode() {
    // Any of the three Motorola spellings takes the final else-if chain. Every other manufacturer
    // goes through the chain below, where a listed manufacturer with an unlisted model, such as
    // HTC with any other model, falls out to the closing return 0.
    if (!manufacturer.equalsIgnoreCase("motorola") && !manufacturer.equalsIgnoreCase("moto") && !manufacturer.equalsIgnoreCase("mot")) {
      // Samsung always yields a code: GT-S7562 gives -1, the two GT-I9082 variants give -6, and
      // any other Samsung model gives -3.
      if (manufacturer.equalsIgnoreCase("samsung")) {
        if (model.equalsIgnoreCase("GT-I9082") || model.equalsIgnoreCase("GT-I9082i")) {
          return -6;
        } else if (model.equalsIgnoreCase("GT-S7562")) {
          return -1;
        } else {
          return -3;
        }
      } else if (manufacturer.equalsIgnoreCase("HTC")) {
        if (model.equalsIgnoreCase("HTC One")) {
          return -2;
        } else if (model.equalsIgnoreCase("HTC 603e") || model.equalsIgnoreCase("HTC 603e") || model.equalsIgnoreCase("HTC M8t")) {
          return -3;
        } else if (model.equalsIgnoreCase("HTC 802d")) {
          return -4;
        } else if (model.equalsIgnoreCase("HTC EVO")) {
          return -5;
        }
      } else if (manufacturer.equalsIgnoreCase("Sony")) {
        if (model.equalsIgnoreCase("S36H")) {
          return -1;
        }
      } else if (manufacturer.equalsIgnoreCase("Lenovo")) {
        if (model.equalsIgnoreCase("Lenovo A288t") || model.equalsIgnoreCase("Lenovo K900")) {
          return -3;
        } else if (model.equalsIgnoreCase("Lenovo Idea TabA1020-T")) {
          return -3;
        }
      } else if (model.equalsIgnoreCase("T9200") || model.equalsIgnoreCase("U9200") || model
          .equalsIgnoreCase("U9500")) {
        return -2;
      } else if (manufacturer.equalsIgnoreCase("MEIZU")) {
        if (model.equalsIgnoreCase("M355")) {
          return -8;
        }
      } else if (manufacturer.equalsIgnoreCase("XIAOMI")) {
        if (model.equalsIgnoreCase("HM NOTE 1TD")) {
          return -6;
        }
      } else if (manufacturer.equalsIgnoreCase("COOLPAD")) {
        if (model.equalsIgnoreCase("7260A") || model.equalsIgnoreCase("Coolpad 8297") || model
            .equalsIgnoreCase("Coolpad 9080W")) {
          return -6;
        }
      } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
        if (model.equalsIgnoreCase("HUAWEI T8950")) {
          return -6;
        }
      } else if (manufacturer.equalsIgnoreCase("ZTE") || manufacturer.equalsIgnoreCase("BRCM")) {
        if (model.equalsIgnoreCase("ZTE V768")) {
          return -1;
        } else if (model.equalsIgnoreCase("X501_USA_Cricket")) {
          return -4;
        }
      }
    } else if (model.equalsIgnoreCase("MT620") || model.equalsIgnoreCase("MT680")) {
      return 0;
    } else if (!model.equalsIgnoreCase("milestone") && !model.equalsIgnoreCase("XT702")) {
      if (!model.equalsIgnoreCase("MB525") && !model.equalsIgnoreCase("DROIDX")) {
        if (!model.equalsIgnoreCase("MT870") && !model.equalsIgnoreCase("XT702")) {
          if (model.equalsIgnoreCase("MB612")) {
            return -7;
          } else {
            return -3;
          }
        } else {
          return -2;
        }
      } else {
        return -2;
      }
    } else {
      return -4;
    }
    // Reached only from the non-Motorola chain when no listed model matched.
    return 0;
  }

  static int getDeviceCategory() {
    // Returns 2 for the six listed models, 0 for Lenovo A789 or P700I, and 1 otherwise; for
    // example, GT-I9082 gets 2 and an unlisted device gets 1.
    return !model.equalsIgnoreCase("HTC Wildfire") && !model.equalsIgnoreCase("GT-I9082i") && !model
        .equalsIgnoreCase("GT-I9128") && !model.equalsIgnoreCase("GT-I9060") && !model
        .equalsIgnoreCase("GT-I9082") && !model.equalsIgnoreCase("GT-I9152") ? (!model
        .equalsIgnoreCase("Lenovo A789") && !model.equalsIgnoreCase("Lenovo P700I") ? 1 : 0) : 2;
  }

  // model check for legacy model
  static boolean isKnownLegacyModel() {
    // True for any listed model, or, whatever the model, when legacyOverride or legacyFallback is
    // true.
    return model.equalsIgnoreCase("MB860") || model.equalsIgnoreCase("MB855") || model
        .equalsIgnoreCase("MT870") || model.equalsIgnoreCase("DROID2") || model
        .equalsIgnoreCase("ME722") || model.equalsIgnoreCase("DROIDX") || model
        .equalsIgnoreCase("DROID X2") || model.equalsIgnoreCase("XT882") || model
        .equalsIgnoreCase("U9200") || model.equalsIgnoreCase("ST25i") || model
        .equalsIgnoreCase("LT22i") || model.equalsIgnoreCase("LG-LS970") || legacyOverride
        || legacyFallback;
  }

}
