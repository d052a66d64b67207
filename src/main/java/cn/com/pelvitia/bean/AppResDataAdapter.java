/*
 * Lets Gson read and write the interface-typed AppResData by handing the work to a fresh Gson
 * instance. BaseTask.parseBean registers it only when a task supplies a result type.
 */
package cn.com.pelvitia.bean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AppResDataAdapter implements JsonDeserializer<AppResData>, JsonSerializer<AppResData> {

    private Type mResultType;

    public AppResDataAdapter(Type p_ResultType) {
        mResultType = p_ResultType;
    }

    @Override
    public AppResData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The element is parsed as the concrete type given to the constructor, whatever typeOfT
        // Gson passes in.
        return new Gson().fromJson(json, mResultType);
    }

    @Override
    public JsonElement serialize(AppResData src, Type typeOfSrc, JsonSerializationContext context) {
        // toJsonTree uses the runtime class of src, so the concrete object's fields are written.
        return new Gson().toJsonTree(src);
    }

}
