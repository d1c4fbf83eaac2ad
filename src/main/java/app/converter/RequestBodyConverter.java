/*
 * Turns one Retrofit argument into a JSON RequestBody inside the RequestBase envelope. The mode
 * fixed at construction decides the data part: no data, the value itself, a one-key map, or the
 * value used as the whole envelope. The result then passes through RequestBase.fill with the
 * context's base info before JsonUtils serializes it.
 */
package app.converter;

import com.jalmenia.service.entity.RequestBase;

import app.json.JsonUtils;
import app.service.ServiceContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class RequestBodyConverter<T> implements Converter<T, RequestBody> {

	private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Defaults to FULL, where the value is already a complete RequestBase.
	 */
	private int contentType = RequestType.FULL;
	/**
	 * Form key, which only the String constructor sets, together with SINGLE_VALUE mode.
	 */
	private String singleName = null;

	private ServiceContext serviceContext;

	public class RequestType {
		static final int SINGLE_VALUE = 1;
		static final int DATA_ONLY = 2;
		static final int FULL = 3;
		static final int NON_DATA = 4;
	}

	public RequestBodyConverter(ServiceContext sc, int type) {
		this.serviceContext = sc;
		this.contentType = type;
	}

	public RequestBodyConverter(ServiceContext sc, String name) {
		this.serviceContext = sc;
		this.singleName = name;
		this.contentType = RequestType.SINGLE_VALUE;
	}

	@Override
	public RequestBody convert(T value) throws IOException {

		RequestBase reqBase = null;

		switch (contentType) {
			case RequestType.NON_DATA:
				reqBase = new RequestBase<>();
				break;
			case RequestType.DATA_ONLY:
				reqBase = new RequestBase<>();
				// The value goes in as it is; for example, a LiveLikeReq becomes the data part of
				// a fresh envelope.
				reqBase.setData(value);
				break;
			// FULL casts the value, so the value must already be a RequestBase.
			case RequestType.FULL:
				// 全包
				reqBase = (RequestBase) value;
				break;
			case RequestType.SINGLE_VALUE:
				// 表单提交
				reqBase = new RequestBase<Object>();
				// A new map is made for each call, so key "pageId" with value 2 gives data
				// {"pageId": 2}.
				Map<String, Object> objectMap = new HashMap<>();
				objectMap.put(singleName, value);
				reqBase.setData(objectMap);
				break;
		}

		// 系统字段
		reqBase = RequestBase.fill(reqBase, serviceContext.getBaseInfo());
		// Serialization happens after fill, so the filled base fields appear in the JSON.
		String json = JsonUtils.toJson(reqBase);
		return RequestBody.create(JSON_MEDIA_TYPE, json);
	}
}
