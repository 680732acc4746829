package com.valrilix.kkt.model.contentproviderdescription;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class FRDatabaseDescription {
    /**
     * Every URI below is built from this authority, so it must match the authority the provider
     * registers.
     */
    public static final String AUTHORITY = "com.shtrih.airsettings.contentprovider";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Implementing BaseColumns makes _ID and _COUNT available as column names for this table.
     */
    public static final class FRTable implements BaseColumns {

        /**
         * The table name offered by this provider
         */
        public static final String TABLE_NAME = "fr_table";
        /**
         * The content URI for this table.
         */
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

        public static final String IP = "ip";
        public static final String PORT = "port";
        public static final String SSID = "ssid";
        public static final String SERIAL = "serial";
        public static final String IS_USED = "is_used";

        /**
         * Builds a URI that points to a specific fr
         *
         * @param id the row id to point to
         */
        public static Uri buildFRUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
