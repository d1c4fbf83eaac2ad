package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.DailyEditReq;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.FeedbackReq;
import com.jalmenia.service.entity.response.DailyCardResp;
import com.jalmenia.service.entity.bean.ContactInfo;
import com.jalmenia.service.entity.bean.PushId;
import com.jalmenia.service.entity.bean.PushInfo;
import com.jalmenia.service.entity.response.FeedbackAddResp;
import com.jalmenia.service.entity.response.FeedbackListResp;
import com.jalmenia.service.entity.response.OssParamsResponse;
import com.jalmenia.service.entity.response.ShortUrlResp;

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

	// 今日卡片
	@POST("/v1/daily/card/get")
	ServiceCall<ResponseBase<DailyCardResp>> getDailyCard(
			@WrapBody @Body Empty request
	);

	// 修改今日卡片的文字
	@POST("/v1/daily/card/edit")
	ServiceCall<ResponseBase> editDailyCard(
			@WrapBody @Body DailyEditReq request
	);

	// 短链接, the long URL goes under "url"
	@POST("/v1/url/short")
	ServiceCall<ResponseBase<ShortUrlResp>> shortenUrl(
			@FormField("url") @Body String url
	);

	// 反馈对话: one page of messages, newest first; pageId starts at 0
	@POST("/v1/user/feedback/list")
	ServiceCall<ResponseBase<FeedbackListResp>> listFeedback(
			@FormField("pageId") @Body int pageId
	);

	// 反馈对话: sends one message (text, or the uploaded image URL in content)
	@POST("/v1/user/feedback/add")
	ServiceCall<ResponseBase<FeedbackAddResp>> addFeedback(
			@WrapBody @Body ContactInfo message
	);

	// 反馈对话: deletes one of the user's messages
	@POST("/v1/user/feedback/delete")
	ServiceCall<ResponseBase> deleteFeedback(
			@FormField("messageId") @Body String messageId
	);

	// 推送到达/点击上报: msgId with action 0 (arrived) or 1 (clicked)
	@POST("/v1/user/push/report")
	ServiceCall<ResponseBase> reportPush(
			@WrapBody @Body PushInfo pushInfo
	);

	// 修改设备推送ID, with the push channel: {token, type} (e.g. type "xiaomi")
	@POST("/v1/user/pushid/modify")
	ServiceCall<ResponseBase> reportPushId(
			@WrapBody @Body PushId pushId
	);
}
