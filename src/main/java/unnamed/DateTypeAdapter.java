/*
 * Converts java.util.Date to and from JSON strings for Gson. FACTORY hands out a fresh adapter
 * only when the requested raw type is exactly Date. Reading tries each entry of formats in order
 * and then falls back to ISO 8601. Writing always uses the first entry, the US-locale format, so
 * the output does not depend on the device locale.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The == comparison matches Date only, not its subclasses. Any other type gets null,
            // so Gson goes on to look for another factory.
            if (type.getRawType() == Date.class) {
                return (TypeAdapter<T>) new DateTypeAdapter();
            }
            return null;
        }
    };
    public final List<DateFormat> formats = new ArrayList();

    public DateTypeAdapter() {
        // The US format stays at index 0 because write always
        // formats with it.
        this.formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
        // On Java 9 and later, the pre-Java 9 US pattern is added last so that strings in that
        // older form still parse.
        if (JavaVersion.isJava9OrLater()) {
            this.formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            return parseDate(in.nextString());
        }
        in.nextNull();
        return null;
    }

    /**
     * Synchronized because DateFormat instances hold mutable state and are shared by read and
     * write.
     */
    public final synchronized Date parseDate(String value) {
        for (DateFormat dateFormat : this.formats) {
            try {
                return dateFormat.parse(value);
            } catch (ParseException e) {
                // try the next format
            }
        }
        try {
            return ISO8601Utils.parse(value, new ParsePosition(0));
        } catch (ParseException e) {
            // Fails only when every format and ISO 8601 reject the text, using the offending
            // string as the message.
            throw new JsonSyntaxException(value, e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(this.formats.get(0).format(value));
        }
    }
}
