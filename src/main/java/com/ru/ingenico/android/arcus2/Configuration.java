package com.ru.ingenico.android.arcus2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * This is configuration class for the Arcus2 service.
 */
public final class Configuration implements Parcelable, Serializable {

    /**
     * -1 and null mean "not set" throughout. Arcus2ServicePreferences.saveConfiguration skips
     * fields that still hold these markers.
     */
    private String deviceHwAddress = null;
    /**
     * Boxed so that null ("not set") stays distinct from false.
     */
    private Boolean requestUsbPermissionOnAttach;

    // *********************************************************************************************
    private int arcus2Software = -1;

    // *********************************************************************************************
    private int arcus2Port = -1;
    /**
     * Milliseconds. Stored as given, with no range check.
     */
    private long arcus2Timeout = -1;
    private long arcus2DialogTimeout = -1;
    private String arcus2SoftwareEdition;


    // *********************************************************************************************
    protected Configuration() {
        super();
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcel is positional, so this write order must match the read order in
        // Configuration(Parcel) exactly. Adding a field means adding it at the same place in both.
        dest.writeString(this.deviceHwAddress);
        // writeSerializable carries a null Boolean through the parcel, which writeInt could not.
        dest.writeSerializable(this.requestUsbPermissionOnAttach);

        dest.writeInt(this.arcus2Software);

        dest.writeInt(this.arcus2Port);
        dest.writeLong(this.arcus2Timeout);
        dest.writeLong(this.arcus2DialogTimeout);

        dest.writeString(this.arcus2SoftwareEdition);

    }

    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {

        @Override
        public Configuration createFromParcel(Parcel source) {

            return new Configuration(source);
        }

        @Override
        public Configuration[] newArray(int size) {

            return new Configuration[size];
        }
    };

    // ---------------------------------------------------------------------------------------------
    protected Configuration(Parcel source) {

        // Reads in the same order as writeToParcel.
        this.deviceHwAddress = source.readString();
        this.requestUsbPermissionOnAttach = (Boolean)source.readSerializable();

        this.arcus2Software = source.readInt();

        this.arcus2Port = source.readInt();
        this.arcus2Timeout = source.readLong();
        this.arcus2DialogTimeout = source.readLong();

        this.arcus2SoftwareEdition = source.readString();

    }

    // ---------------------------------------------------------------------------------------------
    /**
     * Copies configuration parameters to new instance.
     *
     * @param origin is an instance to copy parameters from.
     */
    protected Configuration(Configuration origin) {
        super();

        // A null origin leaves every default in place, and Builder() relies on this. All fields
        // are Strings, a Boolean or primitives, so this copy shares no mutable state with origin.
        if (origin != null) {

            this.deviceHwAddress = origin.deviceHwAddress;
            this.requestUsbPermissionOnAttach = origin.requestUsbPermissionOnAttach;

            this.arcus2Software = origin.arcus2Software;

            this.arcus2Port = origin.arcus2Port;
            this.arcus2Timeout = origin.arcus2Timeout;
            this.arcus2DialogTimeout = origin.arcus2DialogTimeout;
            this.arcus2SoftwareEdition = origin.arcus2SoftwareEdition;

        }
    }

    // *********************************************************************************************
    /**
     * Gets MAC-address of terminal.
     * ${@code null} by default.
     *
     * @return MAC-address of terminal device.
     */
    @Nullable
    public String getDeviceHwAddress() {

        return deviceHwAddress;
    }

    protected void setDeviceHwAddress(String deviceHwAddress) {

        this.deviceHwAddress = deviceHwAddress;
    }

    /**
     * Gets whether to ask the user for the permission of accessing the USB device as soon
     * as it gets attached to the workstation.
     *
     * ${@code null} by default.
     *
     * @return if ${@code true} then request USB permission on device attached.
     */
    public Boolean isRequestUsbPermissionOnAttach() {

        return requestUsbPermissionOnAttach;
    }

    /**
     * Sets whether to ask the user for the permission of accessing the USB device as soon
     * as it gets attached to the workstation.
     */
    protected void setRequestUsbPermissionOnAttach(Boolean requestUsbPermissionOnAttach) {

        this.requestUsbPermissionOnAttach = requestUsbPermissionOnAttach;
    }


    // Arcus2-specific properties***************************************************************

    public int getArcus2SoftwareFamily() {

        return arcus2Software;
    }

    /**
     * -1 is accepted so a caller can reset the family to "unset". Preferences save only 0 and 1.
     */
    protected void setArcus2SoftwareFamily(int arcus2Software) throws IllegalArgumentException {

        switch (arcus2Software) {
            case -1:
            case 0:
            case 1:
                this.arcus2Software = arcus2Software;
                break;
            default:
                throw new IllegalArgumentException(String.format(Locale.getDefault()
                        , "Arcus2 software family can't be %d", arcus2Software));
        }

    }

    @Nullable
    public String getArcus2SoftwareEdition() {

        return arcus2SoftwareEdition;
    }

    protected void setArcus2SoftwareEdition(String arcus2SoftwareEdition)
            throws IllegalArgumentException {

        // Matching is exact and case-sensitive. A null argument throws NullPointerException from
        // the String switch, not IllegalArgumentException.
        switch (arcus2SoftwareEdition) {
            case "NewWay":
            case "SV":
            case "CORTEX":
            case "I-CTL":
            case "I-CFT":
            case "MP":
            case "TE":
            case "SPDH":
            case "TITP":
            case "TPTP":
                this.arcus2SoftwareEdition = arcus2SoftwareEdition;
                break;
            default:
                throw new IllegalArgumentException(String
                        .format("Edition value can't be '%s'", arcus2SoftwareEdition));
        }
    }

    public int getArcus2Port() {

        return arcus2Port;
    }

    protected void setArcus2Port(
            @IntRange(from = 1024, to = 65535) int arcus2Port) throws IllegalArgumentException {

        // @IntRange is only checked by lint, so the range is enforced here at runtime. Once a port
        // is set, the -1 default cannot be restored through this setter.
        if (arcus2Port < 1024 || arcus2Port > 65535) {
            throw new IllegalArgumentException("Port number must be in range [1024, 65535]");
        }

        this.arcus2Port = arcus2Port;
    }

    public long getArcus2Timeout() {

        return arcus2Timeout;
    }

    /**
     * No runtime check. Negative values, including the -1 read from preferences, are stored as
     * given.
     */
    protected void setArcus2Timeout(@IntRange(from = 0) long arcus2Timeout) {

        this.arcus2Timeout = arcus2Timeout;
    }

    public long getArcus2DialogTimeout() {

        return arcus2DialogTimeout;
    }

    protected void setArcus2DialogTimeout(
            @IntRange(from = 0) long arcus2DialogTimeout, @NonNull TimeUnit timeUnit) {

        // Stored in milliseconds, for example 30 SECONDS becomes 30000. toMillis keeps the sign,
        // so -1 ms stays -1, and it saturates at Long.MAX_VALUE on overflow.
        this.arcus2DialogTimeout = timeUnit.toMillis(arcus2DialogTimeout);
    }


    /**
     * Utility class to help building an arcus2 configuration.
     *
     * <p>The {@link Builder} class is used to create a new arcus2 configuration instance.
     *
     *
     * <p>Usage example:
     * <pre>
     *
     *     Configuration configuration = new Configuration.Builder()
     *
     *          .requestUsbPermissionOnAttach(false)
     *
     *          .deviceAddress("00:11:22:33:44:55")
     *
     *          // software
     *          .arcus2SoftwareFamily(0)
     *          .arcus2SoftwareEdition("NewWay")
     *
     *          // communication settings
     *          .arcus2Port(9301)
     *          .arcus2Timeout(15000L)
     *          .arcus2DialogTimeout(30L, TimeUnit.SECONDS)
     *          .build();
     * </pre>
     *
     */
    public final static class Builder {

        /**
         * Only this builder changes its private copy. Neither origin nor any built result shares
         * it.
         */
        private final Configuration configuration;

        /**
         * Creates empty configuration.
         *
         */
        public Builder() {

            this(null);
        }

        /**
         * Populate builder with given configuration.
         *
         * @param origin Configuration is used as base to build on.
         */
        public Builder(Configuration origin) {

            // Copying here means later builder calls never change the origin passed in.
            this.configuration = new Configuration(origin);
        }

        /**
         * Builds configuration.
         *
         * @return new configuration instance.
         */
        public Configuration build() {

            // Each build returns a new copy, so setters called after build do not change
            // configurations already built.
            return new Configuration(configuration);
        }


        /**
         * Sets MAC-address to connect to terminal.
         *
         * NOTE: Default value is no address
         *
         * @param deviceHwAddress MAC address of terminal to connect
         * @return Builder instance.
         */
        public Builder deviceAddress(String deviceHwAddress) {

            configuration.setDeviceHwAddress(deviceHwAddress);

            return this;
        }

        /**
         * Sets whether to ask the user for the permission of accessing the USB device as soon
         * as it gets attached to the workstation.
         *
         * @param requestUsbPermissionOnAttach if null then not saved to preferences.
         *
         * @return Builder instance.
         */
        public Builder requestUsbPermissionOnAttach(Boolean requestUsbPermissionOnAttach) {

            configuration.setRequestUsbPermissionOnAttach(requestUsbPermissionOnAttach);

            return this;
        }


        // Arcus2-specific properties***********************************************************

        /**
         * Sets terminal software family.
         *
         * @param arcus2Software one of -1, 0 or 1, otherwise {@code IllegalArgumentException}
         *                       is thrown.
         * @return Builder instance.
         */
        public Builder arcus2SoftwareFamily(int arcus2Software) {

            configuration.setArcus2SoftwareFamily(arcus2Software);

            return this;
        }

        /**
         * Sets terminal software edition.
         *
         * <p>Accepted values: "NewWay", "SV", "CORTEX", "I-CTL", "I-CFT", "MP", "TE", "SPDH",
         * "TITP", "TPTP"; any other value throws {@code IllegalArgumentException}.
         *
         * @param arcus2SoftwareEdition can't be null
         * @return Builder instance.
         */
        public Builder arcus2SoftwareEdition(String arcus2SoftwareEdition) {

            configuration.setArcus2SoftwareEdition(arcus2SoftwareEdition);

            return this;
        }

        /**
         * Sets port number use to connect to terminal.
         *
         * @param arcus2Port is range [1024, 65535].
         * @return Builder instance.
         */
        public Builder arcus2Port(@IntRange(from = 1024, to = 65535) int arcus2Port) {

            configuration.setArcus2Port(arcus2Port);

            return this;
        }

        /**
         * Sets terminal connection timeout.
         *
         * <p>Default value is -1 (not specified timeout).
         *
         * @param arcus2Timeout timeout in milliseconds.
         * @return Builder instance.
         */
        public Builder arcus2Timeout(@IntRange(from = 0) long arcus2Timeout) {

            configuration.setArcus2Timeout(arcus2Timeout);

            return this;
        }

        /**
         * Sets terminal connection timeout.
         *
         * <p>Default value is -1 (not specified timeout).
         *
         * @param arcus2Timeout timeout in {@code timeUnit} units.
         * @param timeUnit is timeout time units.
         * @return Builder instance.
         */
        public Builder arcus2Timeout(@IntRange(from = 0) long arcus2Timeout
                , TimeUnit timeUnit) {

            // Converted before storing, for example 15 SECONDS becomes 15000 ms.
            configuration.setArcus2Timeout(timeUnit.toMillis(arcus2Timeout));

            return this;
        }

        /**
         * Sets terminal dialog timeout.
         *
         * <p>Default value is -1 (not specified timeout).
         *
         * @param arcus2DialogTimeout timeout in {@code timeUnit} units.
         * @param timeUnit is timeout time units.
         * @return Builder instance.
         */
        public Builder arcus2DialogTimeout(
                @IntRange(from = 0) long arcus2DialogTimeout, @NonNull TimeUnit timeUnit) {

            configuration.setArcus2DialogTimeout(arcus2DialogTimeout, timeUnit);

            return this;
        }

    }
}
