/*
 * Topic endpoints for listing, detail, suggestions, following, push settings and sharing, each a
 * POST that yields a ServiceCall of ResponseBase. Paged lists take an int pageId sent as a one-key
 * FormField map. Actions on one topic post a TopicOpReq as wrapped data. Calls with no input send
 * Empty.
 */
package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.suggestTopicInfo;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.TopicFollowReq;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.request.TopicVideoReq;
import com.jalmenia.service.entity.response.DefaultTopicList;
import com.jalmenia.service.entity.response.TopicDetailResp;
import com.jalmenia.service.entity.response.TopicLatestResp;
import com.jalmenia.service.entity.response.TopicRecommendResp;
import com.jalmenia.service.entity.response.TopicSuggestResp;
import com.jalmenia.service.entity.response.TopicUpdateResp;
import com.jalmenia.service.entity.response.TopicVideoResp;

import app.annotation.FormField;
import app.annotation.WrapBody;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file TopicApi
 */
public interface TopicApi {
	/**
	 * The page is chosen by an int pageId, which is sent as {"pageId": n}.
	 */
	@POST("/v1/interaction/topic/latest/list")
	ServiceCall<ResponseBase<TopicLatestResp>> listLatestTopics(
			@FormField("pageId") @Body int pageId
	);

	/**
	 * The update check needs no input beyond the Empty body.
	 */
	@POST("/v1/interaction/topic/update/check")
	ServiceCall<ResponseBase<TopicUpdateResp>> checkTopicUpdate(
			@WrapBody @Body Empty request
	);

	/**
	 * Initial follow uses its own TopicFollowReq, unlike the actions that take TopicOpReq.
	 */
	@POST("/v1/interaction/topic/initial/follow")
	ServiceCall<ResponseBase> initialFollowTopic(
			@WrapBody @Body TopicFollowReq request
	);

	/**
	 * Follow, unfollow, push switch and share all post TopicOpReq, so only the path picks the
	 * action.
	 */
	@POST("/v1/interaction/topic/follow")
	ServiceCall<ResponseBase> followTopic(
			@WrapBody @Body TopicOpReq request
	);

	/**
	 * Topic video lists take a full TopicVideoReq rather than a bare page number.
	 */
	@POST("/v1/interaction/topic/video/list")
	ServiceCall<ResponseBase<TopicVideoResp>> listTopicVideos(
			@WrapBody @Body TopicVideoReq request
	);

	@POST("/v1/interaction/topic/detail/get")
	ServiceCall<ResponseBase<TopicDetailResp>> getTopicDetail(
			@FormField("topicId") @Body String topicId
	);

	/**
	 * Suggested topics are selected by an int refreshType rather than by a page id.
	 */
	@POST("/v1/interaction/topic/suggest/list")
	ServiceCall<ResponseBase<TopicSuggestResp>> listSuggestedTopics(
			@FormField("refreshType") @Body int refreshType
	);

	@POST("/v1/interaction/topic/initial/list")
	ServiceCall<ResponseBase<DefaultTopicList>> listDefaultTopics(
			@WrapBody @Body Empty request
	);

	@POST("/v1/interaction/topic/unfollow")
	ServiceCall<ResponseBase> unfollowTopic(
			@WrapBody @Body TopicOpReq request
	);

	//推荐话题
	@POST("/v1/interaction/topic/recommend")
	ServiceCall<ResponseBase<suggestTopicInfo>> recommendTopic(
			@FormField("topicId") @Body String topicId
	);

	/**
	 * The push switch state travels inside TopicOpReq; no separate on/off argument exists here.
	 */
	@POST("/v1/interaction/topic/push/switch")
	ServiceCall<ResponseBase> setTopicPushSwitch(
			@WrapBody @Body TopicOpReq request
	);

	@POST("/v1/interaction/topic/share")
	ServiceCall<ResponseBase> shareTopic(
			@WrapBody @Body TopicOpReq request
	);

	/**
	 * Onboarding batch of recommended topics, paged by "pageId"; hasMore says if another batch exists.
	 */
	@POST("/v1/interaction/topic/recommend/list")
	ServiceCall<ResponseBase<TopicRecommendResp>> listRecommendTopics(
			@FormField("pageId") @Body int pageId
	);
}
