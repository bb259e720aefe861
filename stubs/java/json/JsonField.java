// Stands in for Gson's @SerializedName: the JSON name of a field; NAMING makes Gson read it, GSON is that Gson.
package json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    String value();

    /** The annotation's name where a field has one, else the field's own name. */
    FieldNamingStrategy NAMING = field -> {
        JsonField name = field.getAnnotation(JsonField.class);
        return name != null ? name.value() : field.getName();
    };

    Gson GSON = new GsonBuilder().setFieldNamingStrategy(NAMING).create();
}
