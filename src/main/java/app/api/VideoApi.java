package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.AddVideo;
import com.jalmenia.service.entity.request.CommentListReq;
import com.jalmenia.service.entity.request.CommentSendReq;
import com.jalmenia.service.entity.request.VideoOpReq;
import com.jalmenia.service.entity.response.AddVideoResponse;
import com.jalmenia.service.entity.response.CommentListResp;
import com.jalmenia.service.entity.response.VideoDetailResp;
import com.jalmenia.service.entity.response.VideoListResp;
import com.jalmenia.service.entity.response.VideoSuggestResp;

import app.annotation.FormField;
import app.annotation.WrapBody;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file VideoApi
 */
public interface VideoApi {

	/**
	 * The following and trending lists page by an int pageId, sent as a number.
	 */
	@POST("/v1/interaction/video/follow/list")
	ServiceCall<ResponseBase<VideoListResp>> listFollowingVideos(
			@FormField("pageId") @Body int pageId
	);

	/**
	 * The whole AddVideo object goes under data.
	 */
	@POST("/v1/short/video/add")
	ServiceCall<ResponseBase<AddVideoResponse>> addVideo(
			@WrapBody @Body AddVideo videoInfo
	);

	/**
	 * CommentListReq is sent whole as data.
	 */
	@POST("/v1/comment/list")
	ServiceCall<ResponseBase<CommentListResp>> listComments(
			@WrapBody @Body CommentListReq request
	);

	@POST("/v1/comment/send")
	ServiceCall<ResponseBase> sendComment(
			@WrapBody @Body CommentSendReq request
	);

	/**
	 * Detail, play, favor, unfavor and share all send VideoOpReq, and the path selects the action.
	 */
	@POST("/v1/interaction/video/detail/get")
	ServiceCall<ResponseBase<VideoDetailResp>> getVideoDetail(
			@WrapBody @Body VideoOpReq request
	);

	/**
	 * Unlike the detail call, recommendations take a bare videoId string under "videoId".
	 */
	@POST("/v1/interaction/video/recommend")
	ServiceCall<ResponseBase<VideoSuggestResp>> recommendVideos(
			@FormField("videoId") @Body String videoId
	);

	@POST("/v1/interaction/video/trending/list")
	ServiceCall<ResponseBase<VideoListResp>> listTrendingVideos(
			@FormField("pageId") @Body int pageId
	);

	@POST("/v1/interaction/video/play")
	ServiceCall<ResponseBase> playVideo(
			@WrapBody @Body VideoOpReq request
	);

	@POST("/v1/interaction/video/favor")
	ServiceCall<ResponseBase> favorVideo(
			@WrapBody @Body VideoOpReq request
	);

	@POST("/v1/interaction/video/unfavor")
	ServiceCall<ResponseBase> unfavorVideo(
			@WrapBody @Body VideoOpReq request
	);

	@POST("/v1/interaction/video/share")
	ServiceCall<ResponseBase> shareVideo(
			@WrapBody @Body VideoOpReq request
	);

	@POST("/v1/interaction/video/daily/list")
	ServiceCall<ResponseBase<VideoListResp>> listDailyVideos(
			@FormField("pageId") @Body int pageId
	);
}
