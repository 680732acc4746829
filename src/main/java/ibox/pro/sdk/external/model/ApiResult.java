package ibox.pro.sdk.external.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent base type for server response.
 * Contains error code, describing result of operation,
 */
public class ApiResult extends JsonModel {

    private static final long SERIAL_VERSION_UID = -771842661237716091L;

    private static String connectionError = "Connection error";

    /**
     * Only the nested "Result" object is kept as this model's JSON, so every getter reads inside
     * it. The constructor throws JSONException when "Result" is absent.
     */
    public ApiResult(JSONObject response) throws JSONException {
        super(response.getJSONObject(ResultKeys.RESULT));
    }



    /**
     * To get more information about error or result of operation.
     *
     * @return error code
     */
    public int getMetadata() {
        // -1 marks a missing Error object or Code. Only 0 counts as success, so isSuccess is false
        // whenever the code cannot be read.
        try {
            return getJson().getJSONObject(ResultKeys.ERROR).getInt(ResultKeys.CODE);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns empty on success or when Message is null. If the error block cannot be read, returns
     * the connection-error text, adding the code only when it is positive, e.g. "Connection error
     * (5)".
     */
    public String getErrorMessage() {
        try {
            if (getMetadata() != 0 && !getJson().getJSONObject(ResultKeys.ERROR).isNull(ResultKeys.MESSAGE))
                return getJson().getJSONObject(ResultKeys.ERROR).getString(ResultKeys.MESSAGE);
            return "";
        } catch (Exception e) {
            return connectionError + (getMetadata() > 0 ? " (" + getMetadata() + ")" : "");
        }
    }

    /**
     * To get information about success of operation.
     *
     * @return result
     */
    public boolean isSuccess() {
        return getMetadata() == 0;
    }

    private static class ResultKeys {
        private static final String RESULT = "Result";
        private static final String ERROR = "Error";
        private static final String CODE = "Code";
        private static final String MESSAGE = "Message";
    }

}
