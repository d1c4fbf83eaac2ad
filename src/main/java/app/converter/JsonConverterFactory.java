/*
 * Retrofit converter factory that builds JSON converters sharing one ServiceContext. Every
 * response type gets a ResponseBodyConverter. Each request body gets a RequestBodyConverter whose
 * mode is chosen from the parameter type and its annotations.
 */
package app.converter;

import com.jalmenia.service.entity.RequestBase;
import com.jalmenia.service.entity.request.Empty;

import app.annotation.FormField;
import app.annotation.WrapBody;
import com.google.gson.reflect.TypeToken;
import app.service.ServiceContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
	private ServiceContext serviceContext;

	public JsonConverterFactory(ServiceContext sc) {
		this.serviceContext = sc;
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit
			retrofit) {
		// The type is not checked, so this factory takes every response.
		return new ResponseBodyConverter<>(serviceContext, TypeToken.get(type));
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
	                                                      Annotation[] methodAnnotations, Retrofit
			                                                      retrofit) {

		// 已配置完整请求的请求
		if (RequestBase.class.isAssignableFrom(TypeToken.get(type).getRawType())) {
			// FULL mode takes precedence over any FormField or WrapBody on the same parameter.
			return new RequestBodyConverter<>(serviceContext, RequestBodyConverter.RequestType.FULL);
		}

		// The first FormField or WrapBody found decides the mode, and later annotations are not
		// examined.
		for (Annotation annotation : parameterAnnotations) {
			// 标注了FormField键名的请求
			if (annotation instanceof FormField) {
				FormField formField = (FormField) annotation;
				String formDataKey = formField.value();
				// For example, @FormField("videoId") on a String gives a converter that sends
				// {"videoId": value} as data.
				return new RequestBodyConverter<>(serviceContext, formDataKey);
			}
			// 仅提交数据部分
			if (annotation instanceof WrapBody) {
				if (type instanceof Empty.Null) {
					return new RequestBodyConverter<>(serviceContext, RequestBodyConverter.RequestType
							.NON_DATA);
				} else {
					return new RequestBodyConverter<>(serviceContext, RequestBodyConverter.RequestType
							.DATA_ONLY);
				}
			}
		}

		// Returning null tells Retrofit this factory cannot convert the parameter, so Retrofit
		// moves on to the next factory.
		return null;
	}
}
