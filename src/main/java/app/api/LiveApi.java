/*
 * Retrofit declarations for live-stream endpoints, each a POST returning a ServiceCall of
 * ResponseBase. Whole request objects are marked WrapBody. A lone video id is marked
 * FormField("videoId"), so JsonConverterFactory sends it as data holding a one-key map.
 */
package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.LiveInfo;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.LiveAddInfo;
import com.jalmenia.service.entity.request.LiveLikeReq;
import com.jalmenia.service.entity.request.LiveReportReq;
import com.jalmenia.service.entity.response.LiveAddResp;
import com.jalmenia.service.entity.response.TagListResp;

import app.annotation.FormField;
import app.annotation.WrapBody;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file LiveApi
 */
public interface LiveApi {

	/**
	 * The Empty body means the caller supplies no data of its own for the topic list.
	 */
	@POST("/v1/action/user/topic/list")
	ServiceCall<ResponseBase<TagListResp>> listTopics(
			@WrapBody @Body Empty request
	);

	@POST("/v1/action/live/add")
	ServiceCall<ResponseBase<LiveAddResp>> addLive(
			@WrapBody @Body LiveAddInfo request
	);

	@POST("/v1/action/video/like")
	ServiceCall<ResponseBase> likeLive(
      @WrapBody @Body LiveLikeReq request
	);

	@POST("/v1/action/video/report")
	ServiceCall<ResponseBase> reportLive(
			@WrapBody @Body LiveReportReq request
	);

	/**
	 * Detail, preview and status lookups all send the same {"videoId": id} data and differ only in
	 * path and result type.
	 */
	@POST("/v1/action/live/detail/get")
	ServiceCall<ResponseBase<LiveInfo>> getLiveDetail(
			@FormField("videoId") @Body String videoId
	);

	/**
	 * Editing reuses LiveAddInfo and LiveAddResp, the same shapes that addLive uses.
	 */
	@POST("/v1/action/live/edit")
	ServiceCall<ResponseBase<LiveAddResp>> editLive(
			@WrapBody @Body LiveAddInfo request
	);

	//获取直播预览数据
	@POST("/v1/action/preview/detail/get")
	ServiceCall<ResponseBase<LiveAddInfo>> getPreviewDetail(
			@FormField("videoId") @Body String videoId
	);

	// 查询直播状态
	@POST("/v1/action/live/status/get")
	ServiceCall<ResponseBase<LiveInfo>> getLiveStatus(
			@FormField("videoId") @Body String videoId
	);


}
