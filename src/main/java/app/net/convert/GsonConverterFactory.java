/*
 * Retrofit converter factory backed by one shared Gson. For any request or response type, it
 * fetches Gson's TypeAdapter for that type. It wraps the adapter in GsonRequestBodyConverter for
 * request bodies or JsonResponseConverter for responses.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
		public final Gson gson;

		public GsonConverterFactory(Gson gson) {
				this.gson = gson;
		}

		@Override
		public Converter<?, RequestBody> requestBodyConverter(Type type,
																					 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
				// The unchecked cast lets one generic converter take the adapter; types still
				// match because the adapter came from this same Type.
				TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
				return new GsonRequestBodyConverter<>(gson, adapter);
		}

		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
																						Retrofit retrofit) {
				TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
				return new JsonResponseConverter<>(gson, adapter);
		}
}
