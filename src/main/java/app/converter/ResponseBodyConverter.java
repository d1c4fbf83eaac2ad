/*
 * Reads the whole response body as text, logs it under the "OkHttp" tag, then parses it with
 * JsonUtils into the type held by the TypeToken. A JsonParseException is rethrown as
 * ModelConvertException. The finally block closes the body whether parsing succeeds or fails.
 */
package app.converter;

import com.google.gson.JsonParseException;
import com.jalmenia.service.exception.ModelConvertException;

import app.json.JsonUtils;
import com.jalmenia.briterio.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import app.service.ServiceContext;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	private final TypeToken<T> typeConverter;

	public ResponseBodyConverter(ServiceContext sc, TypeToken<T> type) {
		this.typeConverter = type;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		return parseResponse(value);
	}

	public T parseResponse(ResponseBody value) throws IOException {
		try {
			String json = value.string();
			LogUtil.debug("OkHttp",json);
			return JsonUtils.fromJson(json,typeConverter);
		} catch (JsonParseException e) {
			e.printStackTrace();
			throw new ModelConvertException();
		} finally {
			value.close();
		}
	}
}
