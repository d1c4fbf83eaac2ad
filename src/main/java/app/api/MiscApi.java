package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.FeedbackReq;
import com.jalmenia.service.entity.response.OssParamsResponse;

import app.annotation.FormField;
import app.annotation.WrapBody;
import app.service.ServiceCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * WrapBody puts the argument under data, and FormField sends it as a one-key data map.
 */
public interface MiscApi {

	//获取上传凭证
	@POST("/v1/user/sts/get")
	ServiceCall<ResponseBase<OssParamsResponse>> getStsParams(
			@WrapBody @Body Empty request
	);

	//提交反馈
	@POST("/v1/user/feedback")
	ServiceCall<ResponseBase> submitFeedback(
			@WrapBody @Body FeedbackReq request
	);

	//修改设备推送ID
	@POST("/v1/user/pushid/modify")
	ServiceCall<ResponseBase> modifyPushId(
			@FormField("deviceToken") @Body String deviceToken
	);

	// 接口埋点上传
	@GET("/analytics/notify")
	ServiceCall<ResponseBase> notifyAnalytics(
			@Query("endpoint") String data,
			@Query("category") String category,
			@Query("action") String action
	);

	/**
	 * Without WrapBody or FormField this factory gives no converter, so the body is not wrapped in
	 * the envelope.
	 */
	@POST
	ServiceCall<ResponseBase> postUrl(
			@Url String url,
			@Body RequestBody body
	);

}
