/*
 * Turns a value into a JSON request body. The type's Gson adapter writes UTF-8 text into an
 * in-memory Okio buffer, and those bytes become a RequestBody tagged application/json.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
		public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
		public static final Charset UTF_8 = Charset.forName("UTF-8");

		public final Gson gson;
		public final TypeAdapter<T> adapter;

		public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
				this.gson = gson;
				this.adapter = adapter;
		}

		@Override
		public RequestBody convert(T value) throws IOException {
				Buffer buffer = new Buffer();
				// The writer's encoding and the media type's charset are both UTF-8, so the bytes
				// match their declared charset.
				Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
				JsonWriter jsonWriter = gson.newJsonWriter(writer);
				adapter.write(jsonWriter, value);
				// Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Without
				// it, buffered characters could be missing from the bytes read next.
				jsonWriter.close();
				return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
		}
}
