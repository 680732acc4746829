/*
 * Base class for the JSON-backed models. It holds the parsed object that subclasses read through
 * getJson, and serializes it as its text form.
 */
package ibox.pro.sdk.external.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent different types that could be get from server.
 * Knows how to be serialized.
 *
 */
public abstract class JsonModel implements Serializable {

    private static final long SERIAL_VERSION_UID = 3780267147362035822L;

    private JSONObject json = null;

    public JsonModel(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    private void writeObject(ObjectOutputStream stream)
            throws IOException {
        // Java serialization stores only the JSON text. readObject parses it back; a parse failure
        // is printed and leaves json null.
        stream.writeObject(json.toString());
    }

    private void readObject(ObjectInputStream stream)
            throws ClassNotFoundException, IOException {
        try {
            this.json = new JSONObject(stream.readObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Returns the text "null" instead of throwing when no object is held.
        if (json == null)
            return "null";
        return json.toString();
    }

}
